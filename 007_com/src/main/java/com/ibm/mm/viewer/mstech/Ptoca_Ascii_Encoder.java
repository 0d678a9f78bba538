/*
 * Writes the text of PTOCA data as plain bytes to an OutputStream, turning vertical moves into CR
 * LF pairs and horizontal positions into spaces. writePage(Page) collects the raw PTX data of an
 * MSModca page and parses it from the start, while writePage(byte[]) scans a raw stream for the
 * page numbered currentPageNo and parses from its PTX field. Both go through getPageText, which
 * keeps margin, position and line count in fields reset on each call. close flushes and closes the
 * stream once writing is done.
 */
package com.ibm.mm.viewer.mstech;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Ptoca_Ascii_Encoder {

    byte[] data=null;
    int currentPageNo=0; // default/current page = 1
    OutputStream output=null;
    /**
     * Column and line positions set by getPageText; m_nLines counts the CR LF pairs already
     * written so that absolute vertical positions become relative.
     */
    int m_nLines, m_nXMargin, m_nXLoc, m_nYLoc;
    MSPage m_MSPage=null;
    ByteArrayOutputStream buffer=null;
    /**
     * Scale applied by getCnvtValue; the scaled value is then divided by 17 to give columns or
     * lines.
     */
    double m_Ratio=10D/150D;

    public Ptoca_Ascii_Encoder(OutputStream output) {
        m_nXLoc = m_nYLoc = m_nXMargin = m_nLines = 0;
        this.output = output;
    }

    /**
     * Returns without writing unless the page belongs to an MSModca part, is flagged m_isPtoca and
     * resolves to a page without m_bPageHasIoca set.
     */
    public void writePage(Page pageObj) {

        if (!(pageObj.m_Part instanceof MSModca))
            return;

        if (!pageObj.m_isPtoca)
            return;

        getMSPage(pageObj);
        if (m_MSPage == null)
            return;

        // All raw PTX chunks are joined so that getPageText parses them as one sequence from
        // offset 0.
        buffer = new ByteArrayOutputStream();
        writePtocaTextData();

        data = buffer.toByteArray();
        getPageText(0);
    }

    /**
     * Pages are counted from 1, and the default currentPageNo of 0 selects the first page. If no
     * PTX follows the requested BPG, nothing is written.
     */
    public void writePage(byte[] data) {

        this.data = data;
        if (data == null)
            return;

        if (currentPageNo <= 0)
            currentPageNo = 1;

        int currPageNo = 0;
        byte currByte = 0;
        int fieldValue = 0, dataCount = 0;

        for (dataCount = 0; dataCount < data.length; dataCount++) {
            currByte = data[dataCount];
            // A 0xD3 byte with two bytes after it is read as a 24-bit field identifier.
            if (currByte == (byte)0xd3 && dataCount + 2 < data.length) {
                fieldValue = ((data[dataCount] & 0xFF) << 16) | ((data[dataCount + 1] & 0xFF) << 8) | (data[dataCount + 2] & 0xFF);
                switch (fieldValue) {
                    case 0xD3A8AF: // BPG
                        currPageNo++;
                        // Adding 4 plus the loop increment moves the scan 5 bytes past the 0xD3
                        // byte.
                        dataCount += 4;
                        break;
                    case 0xD3EE9B: // PTX
                        if (currPageNo == currentPageNo) {
                            getPageText(dataCount);
                            return;
                        }
                        break;
                }
            }
        }
    }

    /**
     * The compound assignment truncates the double product to int; for example 1440 gives
     * 1440*10/150 = 96.
     */
    private int getCnvtValue(int value) {
        value *= m_Ratio;
        return value;
    }

    /**
     * Reads control sequences from dataCount. Each starts with 2B D3 unless the previous one was
     * chained, then comes a length byte that counts itself and the code byte, then the code. A
     * code with its low bit set chains to the next sequence, which then has no 2B D3 prefix.
     */
    private void getPageText(int dataCount) {

            int conLength = 0, temp=0;
            byte csValue = 0;
            boolean gotData=false;
            byte[] textData=null, posData=null;
            boolean chainedCS=false;
            m_nXLoc = m_nYLoc = m_nXMargin = m_nLines = 0;

            while(dataCount < data.length) {

                // The dataCount++ in this test advances past the bytes even when they do not
                // match, so each pass moves the scan forward one or two bytes.
                if (chainedCS || (data[dataCount++] == (byte)0x2B && dataCount < data.length && data[dataCount++] == (byte)0xD3)) {

					if (data.length - dataCount < 2)
						break;
					conLength = data[dataCount++] & 0xFF;
					csValue = data[dataCount++];

					if (conLength == 0 && csValue == 0x08) {
						dataCount += 6; // skip NOP structured field
                        chainedCS = false;
						continue;
                    }
                    // A length under 2, or one that runs past the data, ends the parse.
                    if (conLength < 2 || conLength - 2 > data.length - dataCount)
                        break;
                        if (csValue == (byte)0xC0 || csValue == (byte)0xC1) {
                            if (data.length - dataCount < 2)
                                break;
                            temp = ((data[dataCount++] & 0xFF) << 8) | (data[dataCount++] & 0xFF);
                            // The 2-byte operand is scaled and then turned into a column count;
                            // the margin is kept for every later text run.
                            m_nXMargin = getCnvtValue(temp);
                            // round the margin to the nearest character column
                            temp = m_nXMargin%17;
                            // A remainder of 8 or more rounds up. For example, 42 gives 42/17=2
                            // with remainder 8, so the margin is 3.
                            temp = (temp >= 8) ? 1 : 0;
                            m_nXMargin /= 17;
                            m_nXMargin += temp;

                            chainedCS = (csValue == (byte)0xC1);
                        }
                        else
                            if (csValue == (byte)0xC6 || csValue == (byte)0xC7) {
                                if (data.length - dataCount < 2)
                                    break;
                                temp = ((data[dataCount++] & 0xFF) << 8) | (data[dataCount++] & 0xFF);
                                // Unlike the margin, this position is truncated rather than
                                // rounded; for example 96/17 gives 5 spaces.
                                m_nXLoc = getCnvtValue(temp);
                                m_nXLoc /= 17;
                                chainedCS = (csValue == (byte)0xC7);
                            }
                            else
                                if (csValue == (byte) 0xD2 || csValue == (byte)0xD3) {
                                    if (data.length - dataCount < 2)
                                        break;
                                    temp = ((data[dataCount++] & 0xFF) << 8) | (data[dataCount++] & 0xFF);
                                    // Subtracting the lines already written turns the absolute
                                    // position into the new lines still needed: 2550 scales to
                                    // 170, 170/17 = 10, and with 4 lines written 6 more follow.
                                    m_nYLoc = getCnvtValue(temp);
                                    m_nYLoc /= 17;
                                    m_nYLoc -= m_nLines;
                                    chainedCS = (csValue == (byte)0xD3);
                                }
                                else
                                    if (csValue == (byte)0xDA || csValue == (byte)0xDB) {
                                        // Text bytes are copied as they are, with no character
                                        // conversion.
                                        textData = new byte[conLength-2];
                                        for(int i=0; i < conLength-2; i++)
                                            textData[i] = data[dataCount++];

                                        gotData = true;
                                        chainedCS = (csValue == (byte)0xDB);
                                    }
                                    else if (csValue == (byte)0xD8 || csValue == (byte)0xD9) {
                                        // Advances one line without reading an operand.
                                        m_nYLoc++;
                                        chainedCS = (csValue == (byte)0xD9);
                                    }
                                    else
                                    {
                                        // Any other code skips its operand bytes but still follows
                                        // the chaining bit.
                                        int value = csValue & 0x0001;
                                        if (value == 0x0001)
                                            chainedCS = true;
                                        else
                                            chainedCS = false;

                                        dataCount += (conLength-2);
                                    }

                    // Text is written only after its position: pending line breaks first, then
                    // margin spaces, then horizontal spaces, then the text.
                    if (gotData)
                        try {
                            // Now write the text data
                            if (m_nYLoc > 0) {
                                posData = new byte[m_nYLoc*2];
                                for (int i=0; i < (m_nYLoc*2); i+=2) {
                                    posData[i] = 0x0D;
                                    posData[i+1] = 0x0A;
                                    m_nLines++;
                                }
                                // Pending lines and the horizontal position are cleared once
                                // written, but the margin is not, so it comes before every text
                                // run.
                                m_nYLoc = 0;
                                output.write(posData);
                            }

                            if (m_nXMargin > 0) {
                                posData = new byte[m_nXMargin];
                                for (int i=0; i < m_nXMargin; i++)
                                    posData[i] = 0x20;

                                output.write(posData);
                            }

                            if (m_nXLoc > 0) {
                                posData = new byte[m_nXLoc];
                                for (int i=0; i < m_nXLoc; i++)
                                    posData[i] = 0x20;
                                m_nXLoc = 0;
                                output.write(posData);
                            }

                            output.write(textData);
                            gotData = false;
                        }
                        catch (IOException ioe){
                            // A write failure drops the stream, which also makes close do nothing.
                            output = null;
                            break;
                        }
                }
                else
                    if (dataCount + 2 < data.length && data[dataCount] == (byte)0xD3 && (((data[dataCount] & 0xFF) << 16) | ((data[dataCount + 1] & 0xFF) << 8) | (data[dataCount + 2] & 0xFF)) == 0x00D3A9AF)
                        break;

            }
    }

    /**
     * flush runs first, and the finally makes close run even when flush throws; any IOException
     * drops the stream.
     */
    public void close() {
        if (output == null)
            return;
        try {
            try {
                output.flush();
            }
            finally {
                output.close();
            }
        }
        catch (IOException ioe) {
            output = null;
        }
    }

    /**
     * Walks m_iPageNum steps from the first page and moves to the next document's first page when
     * a page list ends, so pages are counted across all chained documents.
     */
    private void getMSPage(Page pageObj) {
        MSModca modcaObj = (MSModca) pageObj.m_Part;
        int nPageNo = pageObj.m_iPageNum;
        MODCADOCUMENT pstTempDocument = modcaObj.m_pDocument;
	int i = 0;
        MSPage pstTempPage = pstTempDocument.m_pPages;

		for ( i =0; i<nPageNo;i++)
		{
			if(pstTempPage.m_pNext != null)
				pstTempPage = pstTempPage.m_pNext;
			else
			{
				pstTempDocument = pstTempDocument.m_pNext;
				pstTempPage = pstTempDocument.m_pPages;
			}
		}

		m_MSPage = pstTempPage;
		// A page with m_bPageHasIoca set yields null, so writePage writes nothing.
		if (m_MSPage.m_bPageHasIoca)
			m_MSPage = null;
    }

	/**
	 * Appends each node's raw PTX bytes in list order and skips nodes that have none.
	 */
	private void writePtocaTextData(){

		MSPtocaRData tempMSPtocaRData = m_MSPage.m_MSPtocaRData;

		while (tempMSPtocaRData != null)
		{
			if ( tempMSPtocaRData.m_pPTXRawData != null)
				buffer.write(tempMSPtocaRData.m_pPTXRawData, 0, tempMSPtocaRData.m_pPTXRawData.length);

			tempMSPtocaRData = tempMSPtocaRData.m_pNextNode;
		}
	}

}
