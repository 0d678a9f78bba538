/*
 * Gathers the data of consecutive PTOCA structured fields into one buffer, m_pu8PtocaData, and
 * then walks that buffer's control sequences and bare text runs to build a linked list of TEXTAXIS
 * nodes, each holding either a PTOCATEXT (positioned, coloured text) or a DRAWAXIS (a rule). The
 * two ExtractText overloads are the entry points: one reads from an in-memory byte array and
 * returns the text one line per run, the other pulls bytes through a FileDownLoad and keeps the
 * graphics, page and index references. A Get*Data step must run before its Resolve* step, because
 * it fills m_pu8PtocaData and m_nPtocaDataSize. The shared cursor nByteCount is reused by both
 * phases and by GetCharArray, so their calls must not interleave. Each public step checks
 * MSTechTrace.m_bTraceEnabled on every call and hands over to a _T twin that writes trace
 * messages; ResolveParametersA_T also handles text bytes differently from ResolveParametersA.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * This class defines the PTOCA parameter extraction and processing
 */

public class MSPtoca {

    /** text data collected from the PTOCA structured fields **/
    byte[] m_pu8PtocaData;

    /** Text extracted is stored in the following structure **/
    TEXTAXIS m_pTextAxis;

    boolean m_bExtracted;

    /** byte array representing the file data being read **/
    byte[] m_hFile;

    /** inline orientation **/
    int m_nIorntion;

    /** baseline orientation **/
    int m_nBorntion;

    /** Pointer that points into the file data **/
    int m_nIPDPos;

    /** size of text extracted for PTOCA function **/
    int m_nPtocaDataSize;

    /** start position of the PTOCA structured fields **/
    int m_nTempIPDPos;

    /**
     * Shared read cursor. In GetPtocaDataA it is the write offset into m_pu8PtocaData. In
     * GetPtocaData it is the index into whatever array GetDownLoadedData last returned, which
     * resets it to 0 or to the absolute start position. In the Resolve methods it is the offset
     * into m_pu8PtocaData, and GetCharArray reads it as the start of the current text run.
     */
    int nByteCount;

    /** PTOCA function types that are chained **/
    int nChainedFunctions[] = { 0xC1, 0xC3, 0xC5, 0xC7, 0xC9, 0xD1, 0xD3, 0xD5, 0xD9, 0xF7, 0xDB, 0xEF, 0xF9, 0xE5,
            0xE7, 0x75, 0x81, 0xF1, 0xF3, 0xF5, 0x73, 0x77, 0x79 };

    /** Color of text to be drawn **/
    int m_u16TextColor;

    /** inline displacement used for positioning a text string **/
    short m_n16ILDsplcmnt;

    /** variable space increment **/
    short m_n16VSpaceInc;

    /** baseline Displacement to start of current line **/
    short m_n16BLDsplcmnt;

    /** ptoca language indentifier **/
    byte m_u8Lid;

    float m_fXResInch;

    float m_fYResInch;

    /** identify whether the text is in EBCDIC or ASCII **/
    boolean m_bIsEbcdic = false;

    /** total no of bytes downloaded till now **/
    int m_nTotalBytes;

    /** viewport graphics used for drawing text **/
    Graphics2D g2D = null;

    /** MSPage object associated with current page **/
    MSPage page;

    /**
     * Download manager that the FileDownLoad form of ExtractText uses as its byte source.
     * GetDownLoadedData reads its counters and flags, and locks its m_o2 object, to wait for
     * bytes.
     */
    FileDownLoad fileDownLoad = null;

    /** indices of PTOCA strings **/
    Vector ptocaindexes = null;

    /** trace level **/
    int m_TraceLevel;

    /**
     * default constructor
     */
    public MSPtoca() {
        // Starting value for the baseline orientation, 180 * 64 = 11520. Every text run copies
        // this into u16Borntion until a text orientation function (0xF6/0xF7) overwrites it.
        m_nBorntion = 180 * 64;
        // The trace level is copied once at construction, so a later change to
        // MSTechTrace.m_nTraceNo does not affect this instance; levels 2 and 3 turn on the entry
        // and exit messages.
        m_TraceLevel = MSTechTrace.m_nTraceNo;
    }

    /***********************************************************************
     * Function Name : public String ExtractText Description : Extracts
     * Ascii text from the PTOCA function into a Character array
     ***********************************************************************/
    public String ExtractText(byte[] m_hFile1, int m_nIPDPos1) {
        g2D = g2D;
        // The whole file is in memory here, so both passes in GetPtocaDataA index m_hFile directly
        // by absolute position, with no download waits.
        m_hFile = m_hFile1;
        // Clearing the list head means the first node that ResolveParametersA creates becomes
        // m_pTextAxis, and the local tail pointer takes over from there.
        m_pTextAxis = null;
        // Both passes of GetPtocaDataA start at this position: the first pass moves m_nIPDPos
        // forward, and the copy pass rewinds it from m_nTempIPDPos.
        m_nTempIPDPos = m_nIPDPos1;
        m_nIPDPos = m_nTempIPDPos;
        // The order matters: GetPtocaDataA sets m_nPtocaDataSize and m_pu8PtocaData, which
        // ResolveParametersA then parses into the text list and the returned string.
        GetPtocaDataA();
        String result = ResolveParametersA();
        return result;
    }

    /***********************************************************************
     * Function Name : public void GetPtocaDataA Description : Extracts Ascii
     * text from the PTOCA function into a Character array
     ***********************************************************************/
    public void GetPtocaDataA() {
        // The trace flag is read on every call, so tracing can be switched on or off between pages
        // without building a new object.
        if (MSTechTrace.m_bTraceEnabled == true) {
            GetPtocaDataA_T();
            return;
        }

        int nParamLen = 0;
        int nFunctionType = 0;
        int nChain = 0;
        // Both counters restart at zero because this object is reused. Stale values would move the
        // copy offset or inflate the buffer size.
        nByteCount = 0;
        m_nPtocaDataSize = 0;

        // first pass: sum up the sizes of the consecutive PTOCA structured fields
        do {
            // The first byte of a structured field is either the high length byte or 0x5A. When it
            // is 0x5A, the next byte is taken as the high length byte instead, so fields with and
            // without that leading byte are both accepted.
            nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            if (nParamLen == 0x5a) {
                nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            }
            // Builds a big-endian 16-bit length. For example, bytes 5A 00 10 or just 00 10 both
            // give nParamLen = 16. The 0x5A byte is not part of that count.
            nParamLen = (int) (nParamLen << 8 | m_hFile[m_nIPDPos++] & 0xFF);
            nChain = 0;
            // The next three bytes form the function type, high byte first. Only 0xD3EE9B
            // continues the loop, so the scan stops at the first field of any other type.
            nFunctionType = ((m_hFile[m_nIPDPos++] & 0xFF) << 16 | (m_hFile[m_nIPDPos++] & 0xFF) << 8 | m_hFile[m_nIPDPos++] & 0xFF);
            // A length below 8 cannot hold the 8 header bytes (two length, three type and three
            // more), so the field is treated as a non-PTOCA field and ends the loop.
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }
            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                // After the two length bytes and three type bytes, the pointer is 5 bytes into the
                // field. Adding nParamLen - 5 lands on the next field. A 16-byte field therefore
                // contributes 16 - 8 = 8 data bytes to m_nPtocaDataSize.
                m_nIPDPos += nParamLen - 5;
                m_nPtocaDataSize += nParamLen - 8;
            }
        } while (nFunctionType == 0xd3ee9b);

        // Rewind to the first field for the copy pass. The first pass has already read past the
        // header of the field that stopped it.
        m_nIPDPos = m_nTempIPDPos;
        // The buffer holds the summed data plus 16 spare bytes. The parsers only walk up to
        // m_nPtocaDataSize, so the spare bytes are never counted as data.
        m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];

        // second pass: copy the data of those fields
        do {
            // The second pass repeats the same header decoding as the first, so it visits exactly
            // the same run of 0xD3EE9B fields and stops at the same field.
            nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            if (nParamLen == 0x5a) {
                nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            }

            nParamLen = (int) (nParamLen << 8 | m_hFile[m_nIPDPos++] & 0xFF);

            nFunctionType = ((m_hFile[m_nIPDPos++] & 0xFF) << 16 | (m_hFile[m_nIPDPos++] & 0xFF) << 8 | m_hFile[m_nIPDPos++] & 0xFF);
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }
            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                // Skips the three header bytes that follow the function type, which puts m_nIPDPos
                // on the first data byte, 8 bytes past the length.
                m_nIPDPos += 3;

                // copy PTOCA text data to local buffers m_pu8PtocaData
                System.arraycopy(m_hFile, m_nIPDPos, m_pu8PtocaData, nByteCount, nParamLen - 8);

                // Data from each field is appended right after the previous field's data. Two
                // fields of lengths 16 and 20 fill offsets 0..7 and 8..19.
                nByteCount += (nParamLen - 8);
                m_nIPDPos += (nParamLen - 8);
            }
        } while (nFunctionType == 0xd3ee9b);
    }

    /**
     * Function Name : public void GetPtocaDataA_T Description : Trace enabled
     * version of GetPtocaDataA.
     */
    public void GetPtocaDataA_T() {
        // Only trace levels 2 and 3 write the entry and exit messages. The parsing below is the
        // same as in GetPtocaDataA.
        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() entered.");
        }

        int nParamLen = 0;
        int nFunctionType = 0;
        int nChain = 0;
        nByteCount = 0;
        m_nPtocaDataSize = 0;

        // Sizing pass: same header rules as GetPtocaDataA, including the optional 0x5A byte and
        // the rule that a length under 8 ends the loop.
        do { // read next structured field to find the PTOCA functions
            nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            if (nParamLen == 0x5a) {
                nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            }
            nParamLen = (int) (nParamLen << 8 | m_hFile[m_nIPDPos++] & 0xFF);
            nChain = 0;
            nFunctionType = ((m_hFile[m_nIPDPos++] & 0xFF) << 16 | (m_hFile[m_nIPDPos++] & 0xFF) << 8 | m_hFile[m_nIPDPos++] & 0xFF);
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }
            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                m_nIPDPos += nParamLen - 5;
                m_nPtocaDataSize += nParamLen - 8;
            }
        } while (nFunctionType == 0xd3ee9b);

        // Copy pass from the saved start. It relies on the sizing pass having set m_nPtocaDataSize
        // for exactly the fields it will copy again.
        m_nIPDPos = m_nTempIPDPos;
        m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];

        do {
            nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            if (nParamLen == 0x5a) {
                nParamLen = m_hFile[m_nIPDPos++] & 0xFF;
            }

            nParamLen = (int) (nParamLen << 8 | m_hFile[m_nIPDPos++] & 0xFF);

            nFunctionType = ((m_hFile[m_nIPDPos++] & 0xFF) << 16 | (m_hFile[m_nIPDPos++] & 0xFF) << 8 | m_hFile[m_nIPDPos++] & 0xFF);
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }
            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                m_nIPDPos += 3;

                // copy PTOCA text data to local buffers m_pu8PtocaData
                System.arraycopy(m_hFile, m_nIPDPos, m_pu8PtocaData, nByteCount, nParamLen - 8);

                nByteCount += (nParamLen - 8);
                m_nIPDPos += (nParamLen - 8);
            }
        } while (nFunctionType == 0xd3ee9b);

        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() exited.");
        }
    }

    /***********************************************************************
     * Function Name : public void ExtractText Description : Extracts ASCII
     * text from the PTOCA function into a Character array, using the
     * download manager for getting the data.
     ***********************************************************************/
    public void ExtractText(FileDownLoad fileDownLoad1, int m_nIPDPos1, Graphics2D g2D1, MSPage _page, Vector index)
            throws Exception {
        // Keeps the download source, index vector, graphics and page for this extraction. g2D is
        // passed on to ResolveParameters.
        fileDownLoad = fileDownLoad1;
        ptocaindexes = index;
        g2D = g2D1;
        page = _page;
        m_nTempIPDPos = m_nIPDPos1;

        // Unlike the byte-array overload, this path does not clear m_pTextAxis before parsing.
        m_nIPDPos = m_nTempIPDPos;
        // GetPtocaData sets m_hFile to null when the download is cancelled. That null skips
        // parsing, so no partial buffer gets resolved.
        GetPtocaData();
        if (m_hFile != null)
            ResolveParameters(g2D);
    }

    /***********************************************************************
     * Function Name : private byte[] GetDownLoadedData Description : Waits
     * until the requested range is downloaded and returns the buffer holding it
     ***********************************************************************/
    private byte[] GetDownLoadedData(int beginData, int endData) throws Exception {
        // Blocks until the download covers endData, then returns a buffer and sets nByteCount so
        // that m_hFile[nByteCount] is the byte at beginData. It returns null if termination is
        // requested while waiting, and rethrows any exception the download has stored.
        byte[] data = null;
        // Keeps polling while fewer than endData bytes have arrived. It stops as soon as enough
        // bytes are there or bConcatenated is set.
        while ((fileDownLoad.nTotBufGot < endData) && fileDownLoad.bConcatenated != true) {
            synchronized (fileDownLoad.m_o2) {
                // Under the lock, records the byte position needed and raises the request flags on
                // the shared m_o2 object, presumably for the download side to read.
                fileDownLoad.m_o2.m_value = endData;
                fileDownLoad.m_o2.m_isvalue = true;
                fileDownLoad.m_o2.m_isCon = true;
                try {
                    // An error recorded by the download side is thrown from here, so the
                    // extraction fails instead of waiting forever.
                    if (fileDownLoad.m_isException) {
                        throw fileDownLoad.m_Exception;
                    }
                    // Waits at most 50 ms before checking the counters again, so progress is seen
                    // even without a notify. An InterruptedException is swallowed and the loop
                    // simply retries.
                    fileDownLoad.m_o2.wait(50L);
                    // A termination request ends the wait with null; every caller in GetPtocaData
                    // then returns at once.
                    if (fileDownLoad.bToTerminate == true) {
                        return null; // terminate current download
                    }
                } catch (InterruptedException e) {
                }

            }
        }

        // With m_nPartSize at 0 and no concatenated buffer, the inclusive range is copied into a
        // new array. For example, 100..104 gives 5 bytes and nByteCount restarts at 0. Otherwise
        // the whole TotalFileData array is returned and nByteCount becomes beginData, so indexes
        // stay absolute.
        if (fileDownLoad.m_nPartSize == 0 && fileDownLoad.bConcatenated != true) {
            data = new byte[endData - beginData + 1];
            fileDownLoad.GetBuffer(beginData, endData, data);
            nByteCount = 0;
        } else {
            data = fileDownLoad.TotalFileData;
            nByteCount = beginData;
        }
        return data;
    }

    /***********************************************************************
     * Function Name : public void GetPtocaData Description : Extracts ASCII
     * text from the PTOCA function into a Character array
     ***********************************************************************/
    public void GetPtocaData() throws Exception {
        if (MSTechTrace.m_bTraceEnabled == true) {
            GetPtocaData_T();
            return;
        }

        int nParamLen = 0;
        int nFunctionType = 0;
        int nChain = 0;
        m_nPtocaDataSize = 0;

        // nStart and nEnd bound each GetDownLoadedData request. The first pass asks only for the
        // few bytes it is about to read, because a field's length is unknown until its header
        // arrives.
        int nStart = m_nIPDPos;
        int nEnd = m_nIPDPos;
        do {
            // Request the first header byte, which is either the high length byte or 0x5A. The
            // range m_nIPDPos..m_nIPDPos+1 is inclusive.
            nStart = m_nIPDPos;
            nEnd = m_nIPDPos + 1;
            m_hFile = GetDownLoadedData(nStart, nEnd);
            if (m_hFile == null) return;
            // Moves nStart past the byte just read, so it matches m_nIPDPos after the increment
            // below.
            nStart++;

            // Reads through nByteCount rather than m_nIPDPos, because the returned array may be a
            // copied slice starting at 0 or the whole file indexed absolutely.
            nParamLen = m_hFile[nByteCount++] & 0xFF;
            m_nIPDPos++;

            // For a leading 0x5A, fetch one more byte and take it as the high length byte, keeping
            // m_nIPDPos and nStart in step.
            if (nParamLen == 0x5a) {
                nStart = m_nIPDPos;
                nEnd = m_nIPDPos + 1;
                m_hFile = GetDownLoadedData(nStart, nEnd);
                if (m_hFile == null) return;
                nParamLen = m_hFile[nByteCount++] & 0xFF;
                m_nIPDPos++;
                nStart = m_nIPDPos;
            }

            // High byte of the length, shifted now. The low byte comes from the next fetch, which
            // also covers the three type bytes.
            int nFirst2Bytes = (int) (nParamLen << 8);
            // The inclusive range nStart..m_nIPDPos+4 covers the low length byte and the three
            // type bytes read next.
            nEnd = m_nIPDPos + 4;

            m_hFile = GetDownLoadedData(nStart, nEnd);
            if (m_hFile == null) return;
            nParamLen = nFirst2Bytes | (m_hFile[nByteCount++] & 0xFF);

            nChain = 0;

            nFunctionType = ((m_hFile[nByteCount++] & 0xFF) << 16 | (m_hFile[nByteCount++] & 0xFF) << 8 | m_hFile[nByteCount++] & 0xFF);

            // Four bytes were consumed (low length and three type bytes), so m_nIPDPos is now 5
            // bytes past the start of the length. The matching skip below therefore uses nParamLen
            // - 5.
            m_nIPDPos += 4;
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }
            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                // Moves to the next field without downloading this field's data; only the header
                // bytes are fetched in the first pass.
                m_nIPDPos += nParamLen - 5;
                m_nPtocaDataSize += nParamLen - 8;
            }
        } while (nFunctionType == 0xd3ee9b);

        // The end of the bulk request is the position just past the header already read from the
        // non-matching field. One fetch therefore covers every PTOCA field plus the header that
        // stops the copy loop.
        nEnd = m_nIPDPos;

        int nPtocaStart = m_nTempIPDPos;
        m_nIPDPos = m_nTempIPDPos;
        // Sized from the first pass, with 16 spare bytes. pos, not nByteCount, is the write offset
        // here, because nByteCount now indexes the downloaded buffer.
        m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
        int pos = 0;

        // A single request for the whole range. It resets nByteCount to the matching index for
        // m_nTempIPDPos, and the copy loop below advances it.
        m_hFile = GetDownLoadedData(nPtocaStart, nEnd);
        if (m_hFile == null) return;

        do {
            // The copy loop decodes headers exactly as the first pass did, but from the fetched
            // buffer. It stops at the same non-0xD3EE9B field.
            nParamLen = m_hFile[nByteCount++] & 0xFF;
            if (nParamLen == 0x5a) {
                nParamLen = m_hFile[nByteCount++] & 0xFF;
            }

            nParamLen = (int) (nParamLen << 8 | m_hFile[nByteCount++] & 0xFF);

            nFunctionType = ((m_hFile[nByteCount++] & 0xFF) << 16 | (m_hFile[nByteCount++] & 0xFF) << 8 | m_hFile[nByteCount++] & 0xFF);
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }
            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                // Skips the three bytes between the type and the data, as in GetPtocaDataA.
                nByteCount += 3;

                // copy PTOCA text data to local buffers m_pu8PtocaData
                System.arraycopy(m_hFile, nByteCount, m_pu8PtocaData, pos, nParamLen - 8);

                // pos advances by each field's data length, so fields are packed back to back.
                // After the loop it equals m_nPtocaDataSize.
                pos += nParamLen - 8;
                nByteCount += (nParamLen - 8);
            }
        } while (nFunctionType == 0xd3ee9b);
    }

    /**
     * Function Name : public void GetPtocaData_T Description : Trace enabled
     * version of GetPtocaData
     */
    public void GetPtocaData_T() throws Exception {
        // Only trace levels 2 and 3 write messages. Downloading and copying follow the same steps
        // as GetPtocaData.
        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() entered.");
        }

        int nParamLen = 0;
        int nFunctionType = 0;
        int nChain = 0;
        m_nPtocaDataSize = 0;

        int nStart = m_nIPDPos;
        int nEnd = m_nIPDPos;
        // Sizing pass over headers fetched a few bytes at a time. A null from GetDownLoadedData
        // leaves m_hFile null and returns early.
        do {
            nStart = m_nIPDPos;
            nEnd = m_nIPDPos + 1;
            m_hFile = GetDownLoadedData(nStart, nEnd);
            if (m_hFile == null) return;
            nStart++;

            nParamLen = m_hFile[nByteCount++] & 0xFF;
            m_nIPDPos++;

            if (nParamLen == 0x5a) {
                nStart = m_nIPDPos;
                nEnd = m_nIPDPos + 1;
                m_hFile = GetDownLoadedData(nStart, nEnd);
                if (m_hFile == null) return;
                nParamLen = m_hFile[nByteCount++] & 0xFF;
                m_nIPDPos++;
                nStart = m_nIPDPos;
            }

            int nFirst2Bytes = (int) (nParamLen << 8);
            nEnd = m_nIPDPos + 4;

            m_hFile = GetDownLoadedData(nStart, nEnd);
            if (m_hFile == null) return;
            nParamLen = nFirst2Bytes | (m_hFile[nByteCount++] & 0xFF);

            nChain = 0;

            nFunctionType = ((m_hFile[nByteCount++] & 0xFF) << 16 | (m_hFile[nByteCount++] & 0xFF) << 8 | m_hFile[nByteCount++] & 0xFF);

            m_nIPDPos += 4;
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }

            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                m_nIPDPos += nParamLen - 5;
                m_nPtocaDataSize += nParamLen - 8;
            }
        } while (nFunctionType == 0xd3ee9b);

        // Same bulk-range end as in GetPtocaData: just past the header bytes of the field that
        // ended the scan.
        nEnd = m_nIPDPos;

        int nPtocaStart = m_nTempIPDPos;
        m_nIPDPos = m_nTempIPDPos;
        m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
        int pos = 0;

        // The bulk fetch resets nByteCount, and the copy loop below reads from that point.
        m_hFile = GetDownLoadedData(nPtocaStart, nEnd);
        if (m_hFile == null) return;

        do {
            nParamLen = m_hFile[nByteCount++] & 0xFF;
            if (nParamLen == 0x5a) {
                nParamLen = m_hFile[nByteCount++] & 0xFF;
            }

            nParamLen = (int) (nParamLen << 8 | m_hFile[nByteCount++] & 0xFF);

            nFunctionType = ((m_hFile[nByteCount++] & 0xFF) << 16 | (m_hFile[nByteCount++] & 0xFF) << 8 | m_hFile[nByteCount++] & 0xFF);
            if (nParamLen < 8) {
                nFunctionType = 0; // shorter than a structured field header
            }
            if (nFunctionType == 0xd3ee9b) { // PTOCA function found
                nByteCount += 3;

                // copy PTOCA text data to local buffers m_pu8PtocaData
                System.arraycopy(m_hFile, nByteCount, m_pu8PtocaData, pos, nParamLen - 8);

                pos += nParamLen - 8;
                nByteCount += (nParamLen - 8);
            }
        } while (nFunctionType == 0xd3ee9b);

        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() exited.");
        }
    }

    /***********************************************************************
     * Function Name : public void ResolveParameters Description : resolves the
     * raw ptoca param and creates the ptoca structure
     ***********************************************************************/
    public void ResolveParameters(Graphics gr) {
        // Parsing fills the m_pTextAxis list. The Graphics argument is only passed on to the trace
        // twin.
        if (MSTechTrace.m_bTraceEnabled == true) {
            ResolveParameters_T(gr);
            return;
        }

        int nPtocaLen = 0;
        int nPtocaId = 0;
        nByteCount = 0;
        int nPtocaCnt = -100;
        short n16RlMvBsline = 0;
        short n16RlMvInline = 0;
        short n16BLDisplcmnt = 0;
        short n16ICDsplcmnt = 0;
        byte chPrevByte = 0;
        int nP2_1 = 0;
        // True after a chained function. It makes the next iteration skip reading the two prefix
        // bytes and go straight to a length and type pair.
        boolean bChained = false;
        // Tracks whether an inline margin is known. The first absolute inline position sets the
        // margin if no margin function came first.
        boolean bICDsplcmntSet = false;
        boolean bCCSNameSet = true;
        boolean bAbsBlPos = false;
        boolean bAbsIlPos = false;
        boolean bRlMvInlineSet = false;
        boolean bRlMvBslineSet = false;
        boolean bFirstTime = true;
        // Marks that the position was set anew since the last text. It is copied into bYPosChange
        // on the next text or rule, and cleared after each text run.
        boolean bPdcaFirstEntry = true;
        PTOCATEXT pTextRoot = null;
        PTOCATEXT pTemppTextRoot = null;
        int nTextCnt = 0;
        TEXTAXIS pAxisRoot = null;
        TEXTAXIS pTempAxisRoot = null;
        DRAWAXIS pTempDrawRoot = null;
        float fXEUBaseRes = 0, fEUIdRotX = 0, fYEUBaseRes = 0, fEUIdRotY = 0;
        float fLUnitBaseX = 1, fLUnitRotXX = 0, fLUnitBaseY = 1, fLUnitRotYX = 0;
        boolean bBLDisplcmntSet = false;
        // Line-height hint stored on each text run: -1 when unknown, 0 after an absolute baseline
        // position, or the baseline increment when a begin line follows a baseline increment.
        short n16BeginLineHeight = -1;

        // Any exception, such as an index running past the buffer, ends parsing silently in the
        // empty catch. The nodes already linked stay in m_pTextAxis.
        try {
            // Each iteration handles one control sequence or one bare text run, until the cursor
            // reaches the data size filled by the Get*Data step.
            while (nByteCount < m_nPtocaDataSize) {
                // Preset to the prefix value, so that when bChained is true the prefix read is
                // skipped and the else branch below runs.
                nP2_1 = 0x2BD3;

                // Unchained position: read the two bytes that should be the 0x2B 0xD3 prefix.
                // chPrevByte keeps the second byte for the text scan.
                if (bChained == false) {
                    int nFirstByte = (m_pu8PtocaData[nByteCount++] & 0xFF) << 8;
                    chPrevByte = m_pu8PtocaData[nByteCount++];
                    nP2_1 = nFirstByte | (chPrevByte & 0xFF);
                }
                //Check for text with no ptoca function
                if (nP2_1 != 0x2BD3) {
                    // the text runs up to the next 0x2B ,0xD3 in the ptocatext
                    int nIndex = nByteCount;
                    // Bare text case. The scan looks for a 0x2B followed by 0xD3, or the end of
                    // the data, to decide how long the text is.
                    while (true) {
                        byte b = m_pu8PtocaData[nIndex++];
                        // Example: bytes 'A','B',2B,D3 at 0..3. The prefix read leaves nByteCount
                        // at 2, and the match is found with nIndex = 4. nPtocaLen = 4 - 2 + 2 = 4,
                        // giving 2 text bytes.
                        if ((((chPrevByte & 0xFF) == 0x2B) && ((b & 0xFF) == 0xD3)) || nIndex >= m_nPtocaDataSize) {
                            // At the end of the data, 2 more are added so the last byte is
                            // included. For 'A','B','C' with a size of 3: nPtocaLen = 3 - 2 + 2 +
                            // 2 = 5, which gives 3 text bytes.
                            nPtocaLen = nIndex - nByteCount + 2;
                            if (nIndex >= m_nPtocaDataSize) {
                                nPtocaLen += 2;
                            }
                            nPtocaId = 0x000000DA;
                            // Steps back over the two prefix bytes, since they were text. After
                            // the text is consumed, the cursor sits on the 0x2B, so the next
                            // iteration reads a real prefix.
                            nByteCount -= 2;
                            break;
                        }
                        chPrevByte = b;
                    }
                } else {
                    // Not a text only record...it will start with with a 2 byte ptoca length
                    nPtocaLen = m_pu8PtocaData[nByteCount++] & 0xFF;
                    // The length byte counts itself and this type byte, so each function has
                    // nPtocaLen - 2 data bytes after the type.
                    nPtocaId = m_pu8PtocaData[nByteCount++] & 0xFF;
                    // A length under 2 cannot cover its own two bytes. Parsing stops here, which
                    // also avoids subtracting past the cursor in the skip cases.
                    if (nPtocaLen < 2) {
                        break; // a control sequence holds at least its length and type bytes
                    }
                }

                // Chaining is decided again for every function. Only ids listed in
                // nChainedFunctions keep the next function prefix-free.
                bChained = false;
                int i = 0;

                // check for PTOCA function being a chained function
                for (i = 0; i < 23; i++) {
                    // Example: 2B D3 04 C7 00 64 04 DA 48 69. 0xC7 is in the list, so the
                    // following 04 DA is read without a prefix. 0xDA is not in the list, so the
                    // function after that text needs its 2B D3 again.
                    if (nPtocaId == nChainedFunctions[i]) {
                        bChained = true;
                        break;
                    }
                }

                // Each case reads a fixed number of data bytes, or skips nPtocaLen - 2. The cursor
                // after the switch must land on the next function or on the next bare text.
                switch (nPtocaId) { // make sure to handle Chained
                // Functions here too

                    case 0x00000074: // text color
                    case 0x00000075: // text color chained
                        // Colour is a big-endian 16-bit value; bytes 00 02 give 2. With length 5
                        // there is a third data byte, which is skipped unread.
                        m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xFF;
                        m_u16TextColor = m_u16TextColor << 8;
                        m_u16TextColor = m_u16TextColor | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                        if (nPtocaLen == 5) {
                            nByteCount++;
                        }
                        break;

                    case 0x000000C0: // inline margin
                    case 0x000000C1: // inline margin chained
                        // The short cast makes this a signed 16-bit value. Bytes FF 9C give -100.
                        n16ICDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        bICDsplcmntSet = true;
                        break;

                    case 0x000000C4: // variable space increment
                    case 0x000000C5: // variable space increment chained
                        m_n16VSpaceInc = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        break;

                    case 0x000000C6: // absolute inline position
                    case 0x000000C7: // absolute inline position chained
                        m_n16ILDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        // Without an explicit margin, the first absolute inline position becomes
                        // the margin, so later begin-line functions return to it.
                        if (bICDsplcmntSet == false) {
                            n16ICDsplcmnt = m_n16ILDsplcmnt;
                            bICDsplcmntSet = true;
                        }
                        bPdcaFirstEntry = true;
                        bAbsIlPos = true;
                        break;

                    case 0x000000C8: // relative inline move
                    case 0x000000C9: // relative inline move chained
                        // A relative move is added to the current inline position. For example,
                        // 500 plus bytes FF 9C (-100) gives 400. The amount is also kept for the
                        // next text or rule.
                        n16RlMvInline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        m_n16ILDsplcmnt += n16RlMvInline;
                        bRlMvInlineSet = true;
                        break;

                    case 0x000000D0: // baseline increment
                    case 0x000000D1: // baseline increment chained
                        // The baseline increment is only stored here. It moves the baseline when a
                        // begin line function is processed.
                        n16BLDisplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
                        bBLDisplcmntSet = true;
                        break;

                    case 0x000000D2: // absolute baseline position
                    case 0x000000D3: // absolute baseline position chained
                        // An absolute baseline replaces the current baseline value and sets the
                        // line-height hint to 0.
                        m_n16BLDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                        n16BeginLineHeight = 0;
                        bAbsBlPos = true;
                        break;

                    case 0x000000D4: // relative baseline move
                    case 0x000000D5: // relative baseline move chained
                        // A signed relative baseline move is added to the current baseline. For
                        // example, 240 + 12 = 252.
                        n16RlMvBsline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                        m_n16BLDsplcmnt += n16RlMvBsline;
                        bRlMvBslineSet = true;
                        break;

                    case 0x000000D8: // begin line
                    case 0x000000D9: // begin line chained
                        // Begin line: inline goes back to the margin and the baseline advances by
                        // the stored increment. For example, with margin 100, baseline 200 and
                        // increment 40, the result is inline 100, baseline 240 and hint 40.
                        m_n16ILDsplcmnt = n16ICDsplcmnt;
                        m_n16BLDsplcmnt += n16BLDisplcmnt;
                        if (bBLDisplcmntSet) {
                            n16BeginLineHeight = n16BLDisplcmnt;
                        } else {
                            n16BeginLineHeight = -1;
                        }
                        bPdcaFirstEntry = true;
                        bAbsIlPos = true;
                        bAbsBlPos = true;
                        break;

                    case 0x000000DA: // text
                    case 0x000000DB: // text chained
                        TEXTAXIS pAxis = null;
                        // Each text run gets its own TEXTAXIS node. The first node becomes
                        // m_pTextAxis when it is null, and pTempAxisRoot then tracks the tail so
                        // later nodes are appended in stream order.
                        pTextRoot = new PTOCATEXT();
                        pAxis = new TEXTAXIS();
                        pAxis.pTextObj = pTextRoot;
                        if (m_pTextAxis == null) {
                            m_pTextAxis = pAxis;
                        } else {
                            pTempAxisRoot.pNext = pAxis;
                        }
                        pTempAxisRoot = pAxis;

                        // The node takes a snapshot of the current state: language id,
                        // absolute-position flags, inline and baseline positions, both
                        // orientations, colour and line-height hint.
                        pTextRoot.u8LID = m_u8Lid;
                        pTextRoot.bAbsBlPos = bAbsBlPos;
                        pTextRoot.bAbsIlPos = bAbsIlPos;
                        pTextRoot.nIc = m_n16ILDsplcmnt;
                        pTextRoot.nBc = m_n16BLDsplcmnt;
                        pTextRoot.u16Iorntion = m_nIorntion;
                        pTextRoot.u16Borntion = m_nBorntion;
                        pTextRoot.u16TextColor = m_u16TextColor;
                        pTextRoot.nBeginLineHeight = n16BeginLineHeight;
                        // Relative moves are recorded only if one happened since the last text or
                        // rule; otherwise 0. The position values above already include them.
                        if (bRlMvBslineSet) {
                            pTextRoot.nRlMvBsline = n16RlMvBsline;
                        } else {
                            pTextRoot.nRlMvBsline = 0;
                        }
                        if (bRlMvInlineSet) {
                            pTextRoot.nRlMvInline = n16RlMvInline;
                        } else {
                            pTextRoot.nRlMvInline = 0;
                        }
                        pTextRoot.bYPosChange = bPdcaFirstEntry;
                        // Must run before nByteCount advances, because GetCharArray measures from
                        // the current cursor to the next 0x2B 0xD3. It returns an array of at
                        // least 255 chars.
                        pTextRoot.pchText = GetCharArray(pTextRoot);
                        // size counts the text bytes plus the terminator. For nPtocaLen 4 there
                        // are 2 text bytes, size 3, and the terminator at index 2.
                        pTextRoot.size = nPtocaLen - 1;
                        pTextRoot.pchText[nPtocaLen - 2] = '\0';

                        // Each byte becomes a char from 0 to 255 by masking. No character set is
                        // applied at this step.
                        for (int i1 = 0; i1 < nPtocaLen - 2; i1++) {
                            pTextRoot.pchText[i1] = (char) (m_pu8PtocaData[i1 + nByteCount] & 0xFF);
                        }
                        // check for EBCDIC
                        if (false == m_bIsEbcdic) {
                            // In the non-EBCDIC case, only bytes 128..159 are replaced, through
                            // CEbcdicTOAscii.BlockChars indexed from 0. Byte 0xE1 is replaced by
                            // 0xDF.
                            for (int j = 0; j < nPtocaLen - 2; j++) {
                                int u8Byte = pTextRoot.pchText[j] & 0xFF;
                                if (u8Byte > 127 && u8Byte < 0xA0) {
                                    pTextRoot.pchText[j] = CEbcdicTOAscii.BlockChars[u8Byte - 128];
                                }

                                if (u8Byte == 0xe1) {
                                    pTextRoot.pchText[j] = (char) (0xDF);
                                }
                            }
                        } else {

                            // Convert the string from EBCDIC to ASCII
                            CEbcdicTOAscii ebcdic = new CEbcdicTOAscii();
                            // In the EBCDIC case, the whole run, terminator included (size chars),
                            // is converted by CEbcdicTOAscii.
                            ebcdic.ConvertToAscii(pTextRoot.pchText, pTextRoot.size);
                        }

                        // replace NUL chars with blanks
                        for (i = 0; i < pTextRoot.pchText.length; i++) {
                            // The cast keeps the low 8 bits. Every such zero in the whole array,
                            // including the terminator and the unused tail of the 255-char buffer,
                            // becomes a space.
                            byte nTemp = (byte) pTextRoot.pchText[i];
                            if (nTemp == 0) {
                                pTextRoot.pchText[i] = 0x20;
                            }
                        }

                        // Moves past the text bytes. Clearing the flags means a second text with
                        // no new positioning gets bYPosChange false and no relative moves.
                        nByteCount += nPtocaLen - 2;
                        bPdcaFirstEntry = false;
                        bAbsIlPos = false;
                        bAbsBlPos = false;
                        bRlMvBslineSet = false;
                        bRlMvInlineSet = false;
                        break;

                    case 0x000000E4: // draw inline rule
                    case 0x000000E5: // draw inline rule chained
                        // An inline rule is linked into the same list as text, through a TEXTAXIS
                        // whose pAxis holds the DRAWAXIS, so text and rules stay in stream order.
                        TEXTAXIS pAxis2 = null;
                        pTempDrawRoot = null;
                        pTempDrawRoot = new DRAWAXIS();
                        pAxis2 = new TEXTAXIS();
                        pAxis2.pAxis = pTempDrawRoot;
                        if (m_pTextAxis == null) {
                            m_pTextAxis = pAxis2;
                        } else {
                            pTempAxisRoot.pNext = pAxis2;
                        }
                        pTempAxisRoot = pAxis2;

                        pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                        pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                        pTempDrawRoot.bIAxis = true;
                        pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                        pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                        pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                        pTempDrawRoot.u16PenColor = m_u16TextColor;
                        if (bRlMvBslineSet) {
                            pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                        } else {
                            pTempDrawRoot.nRlMvBsline = 0;
                        }
                        if (bRlMvInlineSet) {
                            pTempDrawRoot.nRlMvInline = n16RlMvInline;
                        } else {
                            pTempDrawRoot.nRlMvInline = 0;
                        }
                        // The rule length is a signed 16-bit value. A longer function, length over
                        // 4, also carries a 2-byte width and a 1-byte fraction, 5 data bytes in
                        // all.
                        pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        if (nPtocaLen > 4) {
                            pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                            pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                        }
                        // Unlike text, an inline rule leaves bPdcaFirstEntry unchanged, so a
                        // following text keeps any pending position change.
                        bAbsIlPos = false;
                        bAbsBlPos = false;
                        bRlMvBslineSet = false;
                        bRlMvInlineSet = false;
                        break;

                    case 0x000000E6: // draw baseline rule
                    case 0x000000E7: // draw baseline rule chained

                        TEXTAXIS pAxis1 = null;
                        pTempDrawRoot = null;
                        pTempDrawRoot = new DRAWAXIS();
                        pAxis1 = new TEXTAXIS();
                        pAxis1.pAxis = pTempDrawRoot;
                        if (m_pTextAxis == null) {
                            m_pTextAxis = pAxis1;
                        } else {
                            pTempAxisRoot.pNext = pAxis1;
                        }
                        pTempAxisRoot = pAxis1;

                        pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                        pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                        pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                        pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                        pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                        pTempDrawRoot.bIAxis = false;
                        if (bRlMvBslineSet) {
                            pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                        } else {
                            pTempDrawRoot.nRlMvBsline = 0;
                        }
                        if (bRlMvInlineSet) {
                            pTempDrawRoot.nRlMvInline = n16RlMvInline;
                        } else {
                            pTempDrawRoot.nRlMvInline = 0;
                        }
                        pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        if (nPtocaLen > 4) {
                            pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                            pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                        }
                        // A baseline rule sets bPdcaFirstEntry, so the next text or rule is marked
                        // as having a changed position.
                        bPdcaFirstEntry = true;
                        bAbsIlPos = false;
                        bAbsBlPos = false;
                        bRlMvBslineSet = false;
                        bRlMvInlineSet = false;
                        break;

                    case 0x000000F0: // LID
                    case 0x000000F1: // LID chained
                        // The language id is one byte. It is copied into u8LID of every later text
                        // run.
                        m_u8Lid = m_pu8PtocaData[nByteCount++];
                        break;

                    case 0x000000F6: // text orientation
                    case 0x000000F7: // text orientation chained
                        // Two big-endian 16-bit values: the inline orientation first, then the
                        // baseline orientation, which replaces the constructor's starting value.
                        m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                        m_nIorntion = m_nIorntion << 8;
                        m_nIorntion = m_nIorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);

                        m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                        m_nBorntion = m_nBorntion << 8;
                        m_nBorntion = m_nBorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                        break;

                    case 0x000000F8:
                    case 0x000000F9:
                        // These ids carry no state here. Their nPtocaLen - 2 data bytes are
                        // skipped, the same as the default case.
                        nByteCount += nPtocaLen - 2;
                        break;

                    default:
                        // Unknown functions are skipped by their length, so a new function id does
                        // not break the parse of the functions after it.
                        nByteCount += nPtocaLen - 2;
                        break;

                }

            }
        } catch (Exception e) {}

    }

    /**
     * Function Name : public void ResolveParameters_T Description : This is the
     * Trace enabled version of ResolveParameters
     */
    public void ResolveParameters_T(Graphics gr) {
        // Parsing is the same as in ResolveParameters. The difference is the trace messages and
        // the exception logging in the catch below.
        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() entered.");
        }

        // The try also covers the local setup. Any failure is logged with its text and the method
        // returns, keeping the nodes already linked.
        try {
            int nPtocaLen = 0;
            int nPtocaId = 0;
            nByteCount = 0;
            int nPtocaCnt = -100;
            short n16RlMvBsline = 0;
            short n16RlMvInline = 0;
            short n16BLDisplcmnt = 0;
            short n16ICDsplcmnt = 0;
            byte chPrevByte = 0;
            int nP2_1 = 0;
            boolean bChained = false;
            boolean bICDsplcmntSet = false;
            boolean bCCSNameSet = true;
            boolean bAbsBlPos = false;
            boolean bAbsIlPos = false;
            boolean bRlMvInlineSet = false;
            boolean bRlMvBslineSet = false;
            boolean bFirstTime = true;
            boolean bPdcaFirstEntry = true;
            PTOCATEXT pTextRoot = null;
            PTOCATEXT pTemppTextRoot = null;
            int nTextCnt = 0;
            TEXTAXIS pAxisRoot = null;
            TEXTAXIS pTempAxisRoot = null;
            DRAWAXIS pTempDrawRoot = null;
            float fXEUBaseRes = 0, fEUIdRotX = 0, fYEUBaseRes = 0, fEUIdRotY = 0;
            float fLUnitBaseX = 1, fLUnitRotXX = 0, fLUnitBaseY = 1, fLUnitRotYX = 0;
            boolean bBLDisplcmntSet = false;
            short n16BeginLineHeight = -1;

            // The same loop as in ResolveParameters, ending at m_nPtocaDataSize or at a control
            // length under 2.
            while (nByteCount < m_nPtocaDataSize) {
                nP2_1 = 0x2BD3;

                if (bChained == false) {
                    int nFirstByte = (m_pu8PtocaData[nByteCount++] & 0xFF) << 8;
                    chPrevByte = m_pu8PtocaData[nByteCount++];
                    nP2_1 = nFirstByte | (chPrevByte & 0xFF);
                }
                //Check for text with no ptoca function
                if (nP2_1 != 0x2BD3) {
                    // the text runs up to the next 0x2B ,0xD3 in the ptocatext
                    int nIndex = nByteCount;
                    while (true) {
                        byte b = m_pu8PtocaData[nIndex++];
                        if ((((chPrevByte & 0xFF) == 0x2B) && ((b & 0xFF) == 0xD3)) || nIndex >= m_nPtocaDataSize) {
                            nPtocaLen = nIndex - nByteCount + 2;
                            if (nIndex >= m_nPtocaDataSize) {
                                nPtocaLen += 2;
                            }
                            nPtocaId = 0x000000DA;
                            nByteCount -= 2;
                            break;
                        }
                        chPrevByte = b;
                    }
                } else {
                    // Not a text only record...it will start with with a 2 byte ptoca length
                    nPtocaLen = m_pu8PtocaData[nByteCount++] & 0xFF;
                    nPtocaId = m_pu8PtocaData[nByteCount++] & 0xFF;
                    if (nPtocaLen < 2) {
                        break; // a control sequence holds at least its length and type bytes
                    }
                }

                bChained = false;
                int i = 0;

                // check for PTOCA function being a chained function
                for (i = 0; i < 23; i++) {
                    if (nPtocaId == nChainedFunctions[i]) {
                        bChained = true;
                        break;
                    }
                }

                switch (nPtocaId) { // make sure to handle Chained
                // Functions here too

                    case 0x00000074: // text color
                    case 0x00000075: // text color chained
                        m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xFF;
                        m_u16TextColor = m_u16TextColor << 8;
                        m_u16TextColor = m_u16TextColor | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                        if (nPtocaLen == 5) {
                            nByteCount++;
                        }
                        break;

                    case 0x000000C0: // inline margin
                    case 0x000000C1: // inline margin chained
                        n16ICDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        bICDsplcmntSet = true;
                        break;

                    case 0x000000C4: // variable space increment
                    case 0x000000C5: // variable space increment chained
                        m_n16VSpaceInc = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        break;

                    case 0x000000C6: // absolute inline position
                    case 0x000000C7: // absolute inline position chained
                        m_n16ILDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        if (bICDsplcmntSet == false) {
                            n16ICDsplcmnt = m_n16ILDsplcmnt;
                            bICDsplcmntSet = true;
                        }
                        bPdcaFirstEntry = true;
                        bAbsIlPos = true;
                        break;

                    case 0x000000C8: // relative inline move
                    case 0x000000C9: // relative inline move chained
                        n16RlMvInline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        m_n16ILDsplcmnt += n16RlMvInline;
                        bRlMvInlineSet = true;
                        break;

                    case 0x000000D0: // baseline increment
                    case 0x000000D1: // baseline increment chained
                        n16BLDisplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
                        bBLDisplcmntSet = true;
                        break;

                    case 0x000000D2: // absolute baseline position
                    case 0x000000D3: // absolute baseline position chained
                        m_n16BLDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                        n16BeginLineHeight = 0;
                        bAbsBlPos = true;
                        break;

                    case 0x000000D4: // relative baseline move
                    case 0x000000D5: // relative baseline move chained
                        n16RlMvBsline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                        m_n16BLDsplcmnt += n16RlMvBsline;
                        bRlMvBslineSet = true;
                        break;

                    case 0x000000D8: // begin line
                    case 0x000000D9: // begin line chained
                        m_n16ILDsplcmnt = n16ICDsplcmnt;
                        m_n16BLDsplcmnt += n16BLDisplcmnt;
                        if (bBLDisplcmntSet) {
                            n16BeginLineHeight = n16BLDisplcmnt;
                        } else {
                            n16BeginLineHeight = -1;
                        }
                        bPdcaFirstEntry = true;
                        bAbsIlPos = true;
                        bAbsBlPos = true;
                        break;

                    case 0x000000DA: // text
                    case 0x000000DB: // text chained
                        TEXTAXIS pAxis = null;
                        pTextRoot = new PTOCATEXT();
                        pAxis = new TEXTAXIS();
                        pAxis.pTextObj = pTextRoot;
                        if (m_pTextAxis == null) {
                            m_pTextAxis = pAxis;
                        } else {
                            pTempAxisRoot.pNext = pAxis;
                        }
                        pTempAxisRoot = pAxis;

                        pTextRoot.u8LID = m_u8Lid;
                        pTextRoot.bAbsBlPos = bAbsBlPos;
                        pTextRoot.bAbsIlPos = bAbsIlPos;
                        pTextRoot.nIc = m_n16ILDsplcmnt;
                        pTextRoot.nBc = m_n16BLDsplcmnt;
                        pTextRoot.u16Iorntion = m_nIorntion;
                        pTextRoot.u16Borntion = m_nBorntion;
                        pTextRoot.u16TextColor = m_u16TextColor;
                        pTextRoot.nBeginLineHeight = n16BeginLineHeight;
                        if (bRlMvBslineSet) {
                            pTextRoot.nRlMvBsline = n16RlMvBsline;
                        } else {
                            pTextRoot.nRlMvBsline = 0;
                        }
                        if (bRlMvInlineSet) {
                            pTextRoot.nRlMvInline = n16RlMvInline;
                        } else {
                            pTextRoot.nRlMvInline = 0;
                        }
                        pTextRoot.bYPosChange = bPdcaFirstEntry;
                        // The cursor must still point at the start of the text here, because
                        // GetCharArray scans from nByteCount.
                        pTextRoot.pchText = GetCharArray(pTextRoot);
                        pTextRoot.size = nPtocaLen - 1;
                        pTextRoot.pchText[nPtocaLen - 2] = '\0';

                        for (int i1 = 0; i1 < nPtocaLen - 2; i1++) {
                            pTextRoot.pchText[i1] = (char) (m_pu8PtocaData[i1 + nByteCount] & 0xFF);
                        }
                        // check for EBCDIC
                        if (false == m_bIsEbcdic) {
                            for (int j = 0; j < nPtocaLen - 2; j++) {
                                int u8Byte = pTextRoot.pchText[j] & 0xFF;
                                if (u8Byte > 127 && u8Byte < 0xA0) {
                                    pTextRoot.pchText[j] = CEbcdicTOAscii.BlockChars[u8Byte - 128];
                                }

                                if (u8Byte == 0xe1) {
                                    pTextRoot.pchText[j] = (char) (0xDF);
                                }
                            }
                        } else {

                            // Convert the string from EBCDIC to ASCII
                            CEbcdicTOAscii ebcdic = new CEbcdicTOAscii();
                            ebcdic.ConvertToAscii(pTextRoot.pchText, pTextRoot.size);
                        }

                        // replace NUL chars with blanks
                        for (i = 0; i < pTextRoot.pchText.length; i++) {
                            byte nTemp = (byte) pTextRoot.pchText[i];
                            if (nTemp == 0) {
                                pTextRoot.pchText[i] = 0x20;
                            }
                        }

                        // Advancing by nPtocaLen - 2 lands on the next function, or on the 0x2B of
                        // the prefix that ended a bare run.
                        nByteCount += nPtocaLen - 2;
                        bPdcaFirstEntry = false;
                        bAbsIlPos = false;
                        bAbsBlPos = false;
                        bRlMvBslineSet = false;
                        bRlMvInlineSet = false;
                        break;

                    case 0x000000E4: // draw inline rule
                    case 0x000000E5: // draw inline rule chained
                        TEXTAXIS pAxis2 = null;
                        pTempDrawRoot = null;
                        pTempDrawRoot = new DRAWAXIS();
                        pAxis2 = new TEXTAXIS();
                        pAxis2.pAxis = pTempDrawRoot;
                        if (m_pTextAxis == null) {
                            m_pTextAxis = pAxis2;
                        } else {
                            pTempAxisRoot.pNext = pAxis2;
                        }
                        pTempAxisRoot = pAxis2;

                        pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                        pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                        pTempDrawRoot.bIAxis = true;
                        pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                        pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                        pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                        pTempDrawRoot.u16PenColor = m_u16TextColor;
                        if (bRlMvBslineSet) {
                            pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                        } else {
                            pTempDrawRoot.nRlMvBsline = 0;
                        }
                        if (bRlMvInlineSet) {
                            pTempDrawRoot.nRlMvInline = n16RlMvInline;
                        } else {
                            pTempDrawRoot.nRlMvInline = 0;
                        }
                        pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        if (nPtocaLen > 4) {
                            pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                            pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                        }
                        bAbsIlPos = false;
                        bAbsBlPos = false;
                        bRlMvBslineSet = false;
                        bRlMvInlineSet = false;
                        break;

                    case 0x000000E6: // draw baseline rule
                    case 0x000000E7: // draw baseline rule chained

                        TEXTAXIS pAxis1 = null;
                        pTempDrawRoot = null;
                        pTempDrawRoot = new DRAWAXIS();
                        pAxis1 = new TEXTAXIS();
                        pAxis1.pAxis = pTempDrawRoot;
                        if (m_pTextAxis == null) {
                            m_pTextAxis = pAxis1;
                        } else {
                            pTempAxisRoot.pNext = pAxis1;
                        }
                        pTempAxisRoot = pAxis1;

                        pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                        pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                        pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                        pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                        pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                        pTempDrawRoot.bIAxis = false;
                        if (bRlMvBslineSet) {
                            pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                        } else {
                            pTempDrawRoot.nRlMvBsline = 0;
                        }
                        if (bRlMvInlineSet) {
                            pTempDrawRoot.nRlMvInline = n16RlMvInline;
                        } else {
                            pTempDrawRoot.nRlMvInline = 0;
                        }
                        pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        if (nPtocaLen > 4) {
                            pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                            pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                        }
                        bPdcaFirstEntry = true;
                        bAbsIlPos = false;
                        bAbsBlPos = false;
                        bRlMvBslineSet = false;
                        bRlMvInlineSet = false;
                        break;

                    case 0x000000F0: // LID
                    case 0x000000F1: // LID chained
                        m_u8Lid = m_pu8PtocaData[nByteCount++];
                        break;

                    case 0x000000F6: // text orientation
                    case 0x000000F7: // text orientation chained
                        m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                        m_nIorntion = m_nIorntion << 8;
                        m_nIorntion = m_nIorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);

                        m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                        m_nBorntion = m_nBorntion << 8;
                        m_nBorntion = m_nBorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                        break;

                    case 0x000000F8:
                    case 0x000000F9:
                        nByteCount += nPtocaLen - 2;
                        break;

                    default:
                        nByteCount += nPtocaLen - 2;
                        break;

                }

            }

            if (m_TraceLevel == 2 || m_TraceLevel == 3) {
                MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() exited.");
            }
        } catch (Exception e2) {
            // The exception's text is appended to the message so that the failure reason shows in
            // the trace output.
            MSTechTrace.engineCallbacks.trace(new StringBuffer("MSPage.ResolveParameters_T() exited abnormally.").append(e2).toString());
        }
    }

    /***********************************************************************
     * Function Name : public String ResolveParametersA Description :
     * resolves the raw ptoca param, creates the ptoca structure and returns
     * the text found, one line per text function
     ***********************************************************************/
    public String ResolveParametersA() {
        // Returns the trace twin's result directly. That twin builds the text differently, without
        // trimming.
        if (MSTechTrace.m_bTraceEnabled == true) {
            return ResolveParametersA_T();
        }

        // Collects the text of every run, each followed by a newline. An empty or text-free buffer
        // returns "".
        String strBuffer = "";
        int nPtocaLen = 0;
        int nPtocaId = 0;
        nByteCount = 0;
        int nPtocaCnt = -100;
        short n16RlMvBsline = 0;
        short n16RlMvInline = 0;
        short n16BLDisplcmnt = 0;
        short n16ICDsplcmnt = 0;
        byte chPrevByte = 0;
        int nP2_1 = 0;
        boolean bChained = false;
        boolean bICDsplcmntSet = false;
        boolean bCCSNameSet = true;
        boolean bAbsBlPos = false;
        boolean bAbsIlPos = false;
        boolean bRlMvInlineSet = false;
        boolean bRlMvBslineSet = false;
        boolean bFirstTime = true;
        boolean bPdcaFirstEntry = true;
        PTOCATEXT pTextRoot = null;
        PTOCATEXT pTemppTextRoot = null;
        int nTextCnt = 0;
        TEXTAXIS pAxisRoot = null;
        TEXTAXIS pTempAxisRoot = null;
        DRAWAXIS pTempDrawRoot = null;
        float fXEUBaseRes = 0, fEUIdRotX = 0, fYEUBaseRes = 0, fEUIdRotY = 0;
        float fLUnitBaseX = 1, fLUnitRotXX = 0, fLUnitBaseY = 1, fLUnitRotYX = 0;

        // This loop has no try/catch, so an index running past the buffer is thrown to
        // ExtractText's caller instead of being swallowed.
        while (nByteCount < m_nPtocaDataSize) {
            nP2_1 = 0x2BD3;

            if (bChained == false) {
                int nFirstByte = (m_pu8PtocaData[nByteCount++] & 0xFF) << 8;
                chPrevByte = m_pu8PtocaData[nByteCount++];
                nP2_1 = nFirstByte | (chPrevByte & 0xFF);
            }
            //Check for text with no ptoca function
            if (nP2_1 != 0x2BD3) {
                // the text runs up to the next 0x2B ,0xD3 in the ptocatext
                int nIndex = nByteCount;
                while (true) {
                    byte b = m_pu8PtocaData[nIndex++];
                    if ((((chPrevByte & 0xFF) == 0x2B) && ((b & 0xFF) == 0xD3)) || nIndex >= m_nPtocaDataSize) {
                        nPtocaLen = nIndex - nByteCount + 2;
                        if (nIndex >= m_nPtocaDataSize) {
                            nPtocaLen += 2;
                        }
                        nPtocaId = 0x000000DA;
                        nByteCount -= 2;
                        break;
                    }
                    chPrevByte = b;
                }
            } else {
                // Not a text only record...it will start with with a 2 byte ptoca length
                nPtocaLen = m_pu8PtocaData[nByteCount++] & 0xFF;
                nPtocaId = m_pu8PtocaData[nByteCount++] & 0xFF;
                if (nPtocaLen < 2) {
                    break; // a control sequence holds at least its length and type bytes
                }
            }

            bChained = false;
            int i = 0;

            // check for PTOCA function being a chained function
            for (i = 0; i < 23; i++) {
                if (nPtocaId == nChainedFunctions[i]) {
                    bChained = true;
                    break;
                }
            }

            switch (nPtocaId) { // make sure to handle Chained
            // Functions here too

                case 0x00000074: // text color
                case 0x00000075: // text color chained
                    m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xFF;
                    m_u16TextColor = m_u16TextColor << 8;
                    m_u16TextColor = m_u16TextColor | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (nPtocaLen == 5) {
                        nByteCount++;
                    }
                    break;

                case 0x000000C0: // inline margin
                case 0x000000C1: // inline margin chained
                    n16ICDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    bICDsplcmntSet = true;
                    break;

                case 0x000000C4: // variable space increment
                case 0x000000C5: // variable space increment chained
                    m_n16VSpaceInc = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    break;

                case 0x000000C6: // absolute inline position
                case 0x000000C7: // absolute inline position chained
                    m_n16ILDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (bICDsplcmntSet == false) {
                        n16ICDsplcmnt = m_n16ILDsplcmnt;
                        bICDsplcmntSet = true;
                    }
                    bPdcaFirstEntry = true;
                    bAbsIlPos = true;
                    break;

                case 0x000000C8: // relative inline move
                case 0x000000C9: // relative inline move chained
                    n16RlMvInline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    m_n16ILDsplcmnt += n16RlMvInline;
                    bRlMvInlineSet = true;
                    break;

                case 0x000000D0: // baseline increment
                case 0x000000D1: // baseline increment chained
                    // Here the increment is only stored; this variant keeps no line-height hint.
                    n16BLDisplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
                    break;

                case 0x000000D2: // absolute baseline position
                case 0x000000D3: // absolute baseline position chained
                    m_n16BLDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                    bAbsBlPos = true;
                    break;

                case 0x000000D4: // relative baseline move
                case 0x000000D5: // relative baseline move chained
                    n16RlMvBsline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                    m_n16BLDsplcmnt += n16RlMvBsline;
                    bRlMvBslineSet = true;
                    break;

                case 0x000000D8: // begin line
                case 0x000000D9: // begin line chained
                    // Begin line moves inline to the margin and adds the stored increment to the
                    // baseline, as in ResolveParameters, but it sets no nBeginLineHeight.
                    m_n16ILDsplcmnt = n16ICDsplcmnt;
                    m_n16BLDsplcmnt += n16BLDisplcmnt;
                    bPdcaFirstEntry = true;
                    bAbsIlPos = true;
                    bAbsBlPos = true;
                    break;

                case 0x000000DA: // text
                case 0x000000DB: // text chained
                    TEXTAXIS pAxis = null;
                    pTextRoot = new PTOCATEXT();
                    pAxis = new TEXTAXIS();
                    pAxis.pTextObj = pTextRoot;
                    if (m_pTextAxis == null) {
                        m_pTextAxis = pAxis;
                    } else {
                        pTempAxisRoot.pNext = pAxis;
                    }
                    pTempAxisRoot = pAxis;

                    pTextRoot.u8LID = m_u8Lid;
                    pTextRoot.bAbsBlPos = bAbsBlPos;
                    pTextRoot.bAbsIlPos = bAbsIlPos;
                    pTextRoot.nIc = m_n16ILDsplcmnt;
                    pTextRoot.nBc = m_n16BLDsplcmnt;
                    pTextRoot.u16Iorntion = m_nIorntion;
                    pTextRoot.u16Borntion = m_nBorntion;
                    pTextRoot.u16TextColor = m_u16TextColor;

                    if (bRlMvBslineSet) {
                        pTextRoot.nRlMvBsline = n16RlMvBsline;
                    } else {
                        pTextRoot.nRlMvBsline = 0;
                    }
                    if (bRlMvInlineSet) {
                        pTextRoot.nRlMvInline = n16RlMvInline;
                    } else {
                        pTextRoot.nRlMvInline = 0;
                    }
                    pTextRoot.bYPosChange = bPdcaFirstEntry;

                    // The text bytes are decoded with the platform default character set before
                    // any conversion below.
                    String str = new String(m_pu8PtocaData, nByteCount, nPtocaLen - 2);
                    // trim drops leading and trailing chars up to U+0020, NULs included. For
                    // example, "  AB" followed by a NUL becomes "AB", so len can be shorter than
                    // nPtocaLen - 2.
                    str = str.trim();
                    int len = str.length();
                    // The array is exactly len + 1, sized from the trimmed text rather than from
                    // GetCharArray.
                    pTextRoot.pchText = new char[len + 1]; //Extra one for NULL
                    // Unlike ResolveParameters, size here excludes the terminator, so the EBCDIC
                    // conversion below covers only the len text chars.
                    pTextRoot.size = len; //Size does not include NULL char

                    pTextRoot.pchText[len] = '\0';

                    for (int i1 = 0; i1 < len; i1++) {
                        pTextRoot.pchText[i1] = str.charAt(i1);
                    }

                    // check for EBCDIC
                    if (false == m_bIsEbcdic) {
                        for (int j = 0; j < len; j++) {
                            int u8Byte = pTextRoot.pchText[j] & 0xFF;
                            if (u8Byte > 127 && u8Byte < 0xA0) {
                                pTextRoot.pchText[j] = CEbcdicTOAscii.BlockChars[u8Byte - 128];
                            }
                            // The comparison is on the low byte of each char, so any char whose
                            // low 8 bits are 0xE1 is replaced by 0xDF.
                            if ((byte) u8Byte == (byte) 0xe1) {
                                pTextRoot.pchText[j] = (char) (0xDF);
                            }
                        }
                    } else {

                        // Convert the string from EBCDIC to ASCII
                        CEbcdicTOAscii ebcdic = new CEbcdicTOAscii();
                        ebcdic.ConvertToAscii(pTextRoot.pchText, pTextRoot.size);
                    }

                    // the returned text is the trimmed string after conversion
                    strBuffer += new String(pTextRoot.pchText, 0, len);
                    // One line per text run. Two runs "AB" and "CD" give "AB\nCD\n".
                    strBuffer += "\n";

                    // replace NUL chars with blanks
                    for (i = 0; i < pTextRoot.pchText.length; i++) {
                        byte nTemp = (byte) pTextRoot.pchText[i];
                        if (nTemp == 0) {
                            pTextRoot.pchText[i] = 0x20;
                        }
                    }

                    // The cursor advances by the untrimmed byte count, so trimming changes only
                    // the stored and returned text, not the parse position.
                    nByteCount += nPtocaLen - 2;
                    bPdcaFirstEntry = false;
                    bAbsIlPos = false;
                    bAbsBlPos = false;
                    bRlMvBslineSet = false;
                    bRlMvInlineSet = false;
                    break;

                case 0x000000E4: // draw inline rule
                case 0x000000E5: // draw inline rule chained
                    TEXTAXIS pAxis2 = null;
                    pTempDrawRoot = null;
                    pTempDrawRoot = new DRAWAXIS();
                    pAxis2 = new TEXTAXIS();
                    pAxis2.pAxis = pTempDrawRoot;
                    if (m_pTextAxis == null) {
                        m_pTextAxis = pAxis2;
                    } else {
                        pTempAxisRoot.pNext = pAxis2;
                    }
                    pTempAxisRoot = pAxis2;

                    pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                    pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                    pTempDrawRoot.bIAxis = true;
                    pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                    pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                    pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                    pTempDrawRoot.u16PenColor = m_u16TextColor;
                    if (bRlMvBslineSet) {
                        pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                    } else {
                        pTempDrawRoot.nRlMvBsline = 0;
                    }
                    if (bRlMvInlineSet) {
                        pTempDrawRoot.nRlMvInline = n16RlMvInline;
                    } else {
                        pTempDrawRoot.nRlMvInline = 0;
                    }
                    pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (nPtocaLen > 4) {
                        pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                    }
                    bAbsIlPos = false;
                    bAbsBlPos = false;
                    bRlMvBslineSet = false;
                    bRlMvInlineSet = false;
                    break;

                case 0x000000E6: // draw baseline rule
                case 0x000000E7: // draw baseline rule chained

                    TEXTAXIS pAxis1 = null;
                    pTempDrawRoot = null;
                    pTempDrawRoot = new DRAWAXIS();
                    pAxis1 = new TEXTAXIS();
                    pAxis1.pAxis = pTempDrawRoot;
                    if (m_pTextAxis == null) {
                        m_pTextAxis = pAxis1;
                    } else {
                        pTempAxisRoot.pNext = pAxis1;
                    }
                    pTempAxisRoot = pAxis1;

                    pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                    pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                    pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                    pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                    pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                    pTempDrawRoot.bIAxis = false;
                    if (bRlMvBslineSet) {
                        pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                    } else {
                        pTempDrawRoot.nRlMvBsline = 0;
                    }
                    if (bRlMvInlineSet) {
                        pTempDrawRoot.nRlMvInline = n16RlMvInline;
                    } else {
                        pTempDrawRoot.nRlMvInline = 0;
                    }
                    pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (nPtocaLen > 4) {
                        pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                    }
                    bPdcaFirstEntry = true;
                    bAbsIlPos = false;
                    bAbsBlPos = false;
                    bRlMvBslineSet = false;
                    bRlMvInlineSet = false;
                    break;

                case 0x000000F0: // LID
                case 0x000000F1: // LID chained
                    m_u8Lid = m_pu8PtocaData[nByteCount++];
                    break;

                case 0x000000F6: // text orientation
                case 0x000000F7: // text orientation chained
                    m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                    m_nIorntion = m_nIorntion << 8;
                    m_nIorntion = m_nIorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);

                    m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                    m_nBorntion = m_nBorntion << 8;
                    m_nBorntion = m_nBorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                    break;

                case 0x000000F8:
                case 0x000000F9:
                    nByteCount += nPtocaLen - 2;
                    break;

                default:
                    nByteCount += nPtocaLen - 2;
                    break;

            }

        }
        return strBuffer;
    }

    /***********************************************************************
     * Function Name : public String ResolveParametersA_T Description :
     * Trace enabled version of ResolveParametersA
     ***********************************************************************/
    public String ResolveParametersA_T() {
        // Only trace levels 2 and 3 write entry and exit messages. Text handling below differs
        // from ResolveParametersA.
        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() entered.");
        }

        // Accumulates each run's text plus a newline, as in ResolveParametersA, but from untrimmed
        // bytes.
        String strBuffer = "";
        int nPtocaLen = 0;
        int nPtocaId = 0;
        nByteCount = 0;
        int nPtocaCnt = -100;
        short n16RlMvBsline = 0;
        short n16RlMvInline = 0;
        short n16BLDisplcmnt = 0;
        short n16ICDsplcmnt = 0;
        byte chPrevByte = 0;
        int nP2_1 = 0;
        boolean bChained = false;
        boolean bICDsplcmntSet = false;
        boolean bCCSNameSet = true;
        boolean bAbsBlPos = false;
        boolean bAbsIlPos = false;
        boolean bRlMvInlineSet = false;
        boolean bRlMvBslineSet = false;
        boolean bFirstTime = true;
        boolean bPdcaFirstEntry = true;
        PTOCATEXT pTextRoot = null;
        PTOCATEXT pTemppTextRoot = null;
        int nTextCnt = 0;
        TEXTAXIS pAxisRoot = null;
        TEXTAXIS pTempAxisRoot = null;
        DRAWAXIS pTempDrawRoot = null;
        float fXEUBaseRes = 0, fEUIdRotX = 0, fYEUBaseRes = 0, fEUIdRotY = 0;
        float fLUnitBaseX = 1, fLUnitRotXX = 0, fLUnitBaseY = 1, fLUnitRotYX = 0;

        while (nByteCount < m_nPtocaDataSize) {
            nP2_1 = 0x2BD3;

            if (bChained == false) {
                int nFirstByte = (m_pu8PtocaData[nByteCount++] & 0xFF) << 8;
                chPrevByte = m_pu8PtocaData[nByteCount++];
                nP2_1 = nFirstByte | (chPrevByte & 0xFF);
            }
            //Check for text with no ptoca function
            if (nP2_1 != 0x2BD3) {
                // the text runs up to the next 0x2B ,0xD3 in the ptocatext
                int nIndex = nByteCount;
                while (true) {
                    byte b = m_pu8PtocaData[nIndex++];
                    if ((((chPrevByte & 0xFF) == 0x2B) && ((b & 0xFF) == 0xD3)) || nIndex >= m_nPtocaDataSize) {
                        nPtocaLen = nIndex - nByteCount + 2;
                        if (nIndex >= m_nPtocaDataSize) {
                            nPtocaLen += 2;
                        }
                        nPtocaId = 0x000000DA;
                        nByteCount -= 2;
                        break;
                    }
                    chPrevByte = b;
                }
            } else {
                // Not a text only record...it will start with with a 2 byte ptoca length
                nPtocaLen = m_pu8PtocaData[nByteCount++] & 0xFF;
                nPtocaId = m_pu8PtocaData[nByteCount++] & 0xFF;
                if (nPtocaLen < 2) {
                    break; // a control sequence holds at least its length and type bytes
                }
            }

            bChained = false;
            int i = 0;

            // check for PTOCA function being a chained function
            for (i = 0; i < 23; i++) {
                if (nPtocaId == nChainedFunctions[i]) {
                    bChained = true;
                    break;
                }
            }

            switch (nPtocaId) { // make sure to handle Chained
            // Functions here too

                case 0x00000074: // text color
                case 0x00000075: // text color chained
                    m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xFF;
                    m_u16TextColor = m_u16TextColor << 8;
                    m_u16TextColor = m_u16TextColor | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (nPtocaLen == 5) {
                        nByteCount++;
                    }
                    break;

                case 0x000000C0: // inline margin
                case 0x000000C1: // inline margin chained
                    n16ICDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    bICDsplcmntSet = true;
                    break;

                case 0x000000C4: // variable space increment
                case 0x000000C5: // variable space increment chained
                    m_n16VSpaceInc = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    break;

                case 0x000000C6: // absolute inline position
                case 0x000000C7: // absolute inline position chained
                    m_n16ILDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (bICDsplcmntSet == false) {
                        n16ICDsplcmnt = m_n16ILDsplcmnt;
                        bICDsplcmntSet = true;
                    }
                    bPdcaFirstEntry = true;
                    bAbsIlPos = true;
                    break;

                case 0x000000C8: // relative inline move
                case 0x000000C9: // relative inline move chained
                    n16RlMvInline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    m_n16ILDsplcmnt += n16RlMvInline;
                    bRlMvInlineSet = true;
                    break;

                case 0x000000D0: // baseline increment
                case 0x000000D1: // baseline increment chained
                    n16BLDisplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
                    break;

                case 0x000000D2: // absolute baseline position
                case 0x000000D3: // absolute baseline position chained
                    m_n16BLDsplcmnt = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                    bAbsBlPos = true;
                    break;

                case 0x000000D4: // relative baseline move
                case 0x000000D5: // relative baseline move chained
                    n16RlMvBsline = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | (m_pu8PtocaData[nByteCount++] & 0xFF));
                    m_n16BLDsplcmnt += n16RlMvBsline;
                    bRlMvBslineSet = true;
                    break;

                case 0x000000D8: // begin line
                case 0x000000D9: // begin line chained
                    m_n16ILDsplcmnt = n16ICDsplcmnt;
                    m_n16BLDsplcmnt += n16BLDisplcmnt;
                    bPdcaFirstEntry = true;
                    bAbsIlPos = true;
                    bAbsBlPos = true;
                    break;

                case 0x000000DA: // text
                case 0x000000DB: // text chained
                    TEXTAXIS pAxis = null;
                    pTextRoot = new PTOCATEXT();
                    pAxis = new TEXTAXIS();
                    pAxis.pTextObj = pTextRoot;
                    if (m_pTextAxis == null) {
                        m_pTextAxis = pAxis;
                    } else {
                        pTempAxisRoot.pNext = pAxis;
                    }
                    pTempAxisRoot = pAxis;

                    pTextRoot.u8LID = m_u8Lid;
                    pTextRoot.bAbsBlPos = bAbsBlPos;
                    pTextRoot.bAbsIlPos = bAbsIlPos;
                    pTextRoot.nIc = m_n16ILDsplcmnt;
                    pTextRoot.nBc = m_n16BLDsplcmnt;
                    pTextRoot.u16Iorntion = m_nIorntion;
                    pTextRoot.u16Borntion = m_nBorntion;
                    pTextRoot.u16TextColor = m_u16TextColor;
                    if (bRlMvBslineSet) {
                        pTextRoot.nRlMvBsline = n16RlMvBsline;
                    } else {
                        pTextRoot.nRlMvBsline = 0;
                    }
                    if (bRlMvInlineSet) {
                        pTextRoot.nRlMvInline = n16RlMvInline;
                    } else {
                        pTextRoot.nRlMvInline = 0;
                    }
                    pTextRoot.bYPosChange = bPdcaFirstEntry;
                    // Unlike ResolveParametersA, the raw bytes are not trimmed. The array holds
                    // exactly nPtocaLen - 2 text chars plus the terminator, and size includes the
                    // terminator.
                    pTextRoot.pchText = new char[nPtocaLen - 1];
                    pTextRoot.size = nPtocaLen - 1;

                    pTextRoot.pchText[nPtocaLen - 2] = '\0';

                    for (int i1 = 0; i1 < nPtocaLen - 2; i1++) {
                        pTextRoot.pchText[i1] = (char) (m_pu8PtocaData[i1 + nByteCount] & 0xFF);
                    }
                    // check for EBCDIC
                    if (false == m_bIsEbcdic) {
                        for (int j = 0; j < nPtocaLen - 2; j++) {
                            int u8Byte = pTextRoot.pchText[j] & 0xFF;
                            if (u8Byte > 127 && u8Byte < 0xA0) {
                                pTextRoot.pchText[j] = CEbcdicTOAscii.BlockChars[u8Byte - 128];
                            }

                            if (u8Byte == 0xe1) {
                                pTextRoot.pchText[j] = (char) (0xDF);
                            }
                        }
                    } else {

                        // Convert the string from EBCDIC to ASCII
                        CEbcdicTOAscii ebcdic = new CEbcdicTOAscii();
                        ebcdic.ConvertToAscii(pTextRoot.pchText, pTextRoot.size);
                    }

                    // the text is taken before NUL chars are replaced
                    strBuffer += new String(pTextRoot.pchText, 0, nPtocaLen - 2);
                    // Each run adds nPtocaLen - 2 chars and a newline. Any NULs left after
                    // conversion stay in the returned string, because the space replacement below
                    // runs afterwards.
                    strBuffer += "\n";

                    // replace NUL chars with blanks
                    for (i = 0; i < pTextRoot.pchText.length; i++) {
                        byte nTemp = (byte) pTextRoot.pchText[i];
                        if (nTemp == 0) {
                            pTextRoot.pchText[i] = 0x20;
                        }
                    }

                    nByteCount += nPtocaLen - 2;
                    bPdcaFirstEntry = false;
                    bAbsIlPos = false;
                    bAbsBlPos = false;
                    bRlMvBslineSet = false;
                    bRlMvInlineSet = false;
                    break;

                case 0x000000E4: // draw inline rule
                case 0x000000E5: // draw inline rule chained
                    TEXTAXIS pAxis2 = null;
                    pTempDrawRoot = null;
                    pTempDrawRoot = new DRAWAXIS();
                    pAxis2 = new TEXTAXIS();
                    pAxis2.pAxis = pTempDrawRoot;
                    if (m_pTextAxis == null) {
                        m_pTextAxis = pAxis2;
                    } else {
                        pTempAxisRoot.pNext = pAxis2;
                    }
                    pTempAxisRoot = pAxis2;

                    pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                    pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                    pTempDrawRoot.bIAxis = true;
                    pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                    pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                    pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                    pTempDrawRoot.u16PenColor = m_u16TextColor;
                    if (bRlMvBslineSet) {
                        pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                    } else {
                        pTempDrawRoot.nRlMvBsline = 0;
                    }
                    if (bRlMvInlineSet) {
                        pTempDrawRoot.nRlMvInline = n16RlMvInline;
                    } else {
                        pTempDrawRoot.nRlMvInline = 0;
                    }
                    pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (nPtocaLen > 4) {
                        pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                    }
                    bAbsIlPos = false;
                    bAbsBlPos = false;
                    bRlMvBslineSet = false;
                    bRlMvInlineSet = false;
                    break;

                case 0x000000E6: // draw baseline rule
                case 0x000000E7: // draw baseline rule chained

                    TEXTAXIS pAxis1 = null;
                    pTempDrawRoot = null;
                    pTempDrawRoot = new DRAWAXIS();
                    pAxis1 = new TEXTAXIS();
                    pAxis1.pAxis = pTempDrawRoot;
                    if (m_pTextAxis == null) {
                        m_pTextAxis = pAxis1;
                    } else {
                        pTempAxisRoot.pNext = pAxis1;
                    }
                    pTempAxisRoot = pAxis1;

                    pTempDrawRoot.nIc = m_n16ILDsplcmnt;
                    pTempDrawRoot.nBc = m_n16BLDsplcmnt;
                    pTempDrawRoot.bAbsBlPos = bAbsBlPos;
                    pTempDrawRoot.bAbsIlPos = bAbsIlPos;
                    pTempDrawRoot.bYPosChange = bPdcaFirstEntry;
                    pTempDrawRoot.bIAxis = false;
                    if (bRlMvBslineSet) {
                        pTempDrawRoot.nRlMvBsline = n16RlMvBsline;
                    } else {
                        pTempDrawRoot.nRlMvBsline = 0;
                    }
                    if (bRlMvInlineSet) {
                        pTempDrawRoot.nRlMvInline = n16RlMvInline;
                    } else {
                        pTempDrawRoot.nRlMvInline = 0;
                    }
                    pTempDrawRoot.nRLength = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                    if (nPtocaLen > 4) {
                        pTempDrawRoot.n16RWidth = (short) ((m_pu8PtocaData[nByteCount++] & 0xFF) << 8 | m_pu8PtocaData[nByteCount++] & 0xFF);
                        pTempDrawRoot.u8Fraction = m_pu8PtocaData[nByteCount++];
                    }
                    bPdcaFirstEntry = true;
                    bAbsIlPos = false;
                    bAbsBlPos = false;
                    bRlMvBslineSet = false;
                    bRlMvInlineSet = false;
                    break;

                case 0x000000F0: // LID
                case 0x000000F1: // LID chained
                    m_u8Lid = m_pu8PtocaData[nByteCount++];
                    break;

                case 0x000000F6: // text orientation
                case 0x000000F7: // text orientation chained
                    m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                    m_nIorntion = m_nIorntion << 8;
                    m_nIorntion = m_nIorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);

                    m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
                    m_nBorntion = m_nBorntion << 8;
                    m_nBorntion = m_nBorntion | (int) (m_pu8PtocaData[nByteCount++] & 0xFF);
                    break;

                case 0x000000F8:
                case 0x000000F9:
                    nByteCount += nPtocaLen - 2;
                    break;

                default:
                    nByteCount += nPtocaLen - 2;
                    break;

            }

        }
        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() exited.");
        }
        // The string is built from every text run in stream order; rules and control functions add
        // nothing to it.
        return strBuffer;
    }

    /**
     * Allocates the char buffer for the text run that starts at the current nByteCount. It scans
     * for the next 0x2B 0xD3 pair, or the end of the data, and returns an array of at least 255
     * chars. The parameter is not read.
     */
    public synchronized char[] GetCharArray(PTOCATEXT pPtocText) {
        // a text run ends at the next 0x2B, 0xD3 or at the end of the data
        int k = nByteCount + 1;
        // The scan starts one past the cursor so that k-1 and k form each adjacent byte pair. It
        // stops with k on the 0xD3, or at m_nPtocaDataSize.
        while (k < m_nPtocaDataSize && !(m_pu8PtocaData[k - 1] == 0x2B && m_pu8PtocaData[k] == (byte) 0xD3)) {
            k++;
        }
        // The size is the span to the marker plus 2, but never below 255. With the cursor at 10
        // and a marker at 14 and 15, k = 15 gives max(255, 7) = 255.
        char[] cTemp = new char[Math.max(255, k - nByteCount + 2)];
        return cTemp;
    }

}
