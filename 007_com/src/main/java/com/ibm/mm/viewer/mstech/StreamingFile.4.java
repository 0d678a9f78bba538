package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.Vector;

public class StreamingFile extends Thread
{

    FileDownLoad fileDownLoad = null;

    int nFileType;

    boolean bTotPagesFound = false;

    int nTotPagesUntilNow = 0;

    byte[] m_FileData = null;

    String MAX_GDI_BMP_WIDTH = null;

    String MAX_GDI_BMP_HEIGHT = null;

    Vector vPageOffsets = null;

    Vector m_Pages;

    private Object m_Part;

    int m_TraceLevel;
    // To Store the Ascii Parameters for every page.
    Vector vAsciiParams = null;

    /* The below method is to read the TextFile here*/
    private void ReadTextFile_T() throws Exception
    {
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace( "StreamingFile.ReadTextFile_T() entered." );
		}
        int nMaxChars = 0;
        int nMaxLines = 0;
        int nChars = 0;
        int nLines = 0;
        int nPageMaxChars = 0;
        int nPageMaxLines = 0;
        int nStartOffset = 0;
        int nEndOffset = 0;
        int nFilePointer = 0;
        int nMaxWidth = 800;
        int nMaxHeight = 600;
        boolean bEOF = false;

		if(m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace( "MAX_GDI_BMP_HEIGHT : " + MAX_GDI_BMP_HEIGHT );
			MSTechTrace.engineCallbacks.trace( "MAX_GDI_BMP_WIDTH : " + MAX_GDI_BMP_WIDTH );
		}

        // Get the font and compute the various limits for that font

        // Get a dummy image to get the default font
        BufferedImage bi = new BufferedImage(10, 10, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics g = bi.getGraphics();
        Font ff = g.getFont();

        // The toolkit is reached through a helper thread to measure the font.
        ImageThread t1 = new ImageThread();
        t1.start();
        FontMetrics fm = null;
        try
        {
            fm = t1.getToolkit().getFontMetrics(ff);
        }
        catch (CMBDocumentEngineException doc)
        {
            throw new CMBDocumentEngineException(doc.getMessage(), doc);
        }
        catch (Throwable doc)
        {
            throw new Exception(doc);
        }

        // Calculating the Chars/Line and Lines/Page ==> using the Font used.
        int m_nFontWidth = fm.charWidth(' ');
        int m_nFontHeight = fm.getHeight(); // Calculating the Height of the Font.
        int m_nHorzBorder = 20;
        int m_nVertBorder = 20;

        nMaxChars = (nMaxWidth - (2 * m_nHorzBorder)) / m_nFontWidth;
        nMaxLines = (nMaxHeight - (2 * m_nVertBorder)) / m_nFontHeight;

        nPageMaxChars = 0;
        nPageMaxLines = 0;

        nEndOffset = fileDownLoad.nTotBufGot;
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace( "StartOffset = " + nStartOffset + ":1" );
			MSTechTrace.engineCallbacks.trace( "EndOffset = " + nEndOffset + ":1" );
		}
        // This method may get only part of it because the buffer may split some line
        m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);
        int nTabs = 0, nLineCharsWidth = 0;
        // Create a vector to store the Space (in no. of Chars/Line) for every page.
        vAsciiParams = new Vector();

        // Store the First Page Offset into the Vector.
        MSTextParams textParams = new MSTextParams();
        textParams.nOffset = nFilePointer;
        boolean bMaxLinesReached = false;
        boolean bMaxCharsFound = false;
        nStartOffset = 0;

        int nEndIndex = 0;
        int nDataLength = 0;
        int nStartIndex = 0;
        nEndOffset = 0;
        String tmp = null;
        nMaxChars = nPageMaxChars;
        int PageWidth = 0;

        int charWidth = fm.charWidth(' ');

        // We are moving to next buffer
        nStartOffset = nEndOffset;  // As Increased in Previous Iteration
        nEndOffset = fileDownLoad.nTotBufGot;
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace( "StartOffset = " + nStartOffset + ":2" );
			MSTechTrace.engineCallbacks.trace( "EndOffset = " + nEndOffset + ":2" );
		}
        m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);
        nDataLength = fileDownLoad.nTotBufGot;

        nEndIndex = nStartOffset;
        int nBytes = 0, PageOffset = 0;

        byte b = m_FileData[nEndIndex++];
        nBytes++;
        PageOffset = 0;
        while ((fileDownLoad.nTotBufGot > (nStartOffset + nEndIndex)) && fileDownLoad.bEof)
        {
            int nNoofChars = 1;
            char[] ch = null;
            bEOF = false;
            PageWidth = 0;
            nTabs = 0;
            nLineCharsWidth = 0;
            if ((b & 0xFF) == 0x09)
            { // Special Character is Found, '\t'
                //Assuming Tab Size to be 5
                nTabs++;
                nLineCharsWidth += (5 * charWidth);
            }
            if ((b & 0xFF) == 0x0D)
            { // Special Character is Found, '\r' ends the line
                tmp = new String(m_FileData, nStartIndex, (nEndIndex - 1) - nStartIndex);
                ch = tmp.toCharArray();
                nLineCharsWidth += fm.charsWidth(ch, 0, ch.length) - (charWidth * nTabs);
                int zz = (nLineCharsWidth / nMaxWidth);
                nLines = nLines + zz;
                nLines++;
                if (PageWidth < nLineCharsWidth)
                    PageWidth = nLineCharsWidth;
                if (PageWidth > nMaxWidth)
                {
                    PageWidth = nMaxWidth;
                }
                nStartIndex = nEndIndex + 1;
                nEndIndex++;
                nBytes++;
                nLineCharsWidth = 0;
                nTabs = 0;
                if (nMaxLines <= nLines)
                {
                    // We have reached the max length of a page.
                    // So we need to create a page.
                    m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
                    nTotPagesUntilNow++;
                    textParams = new MSTextParams();
                    textParams.nMaxChars = nMaxChars;
                    textParams.nMaxLines = nMaxLines;
                    textParams.nHeight = nMaxHeight;
                    textParams.nWidth = nMaxWidth;
                    textParams.nOffset = nStartOffset + PageOffset;
                    textParams.nBytes = nBytes;
                    PageOffset = nStartOffset + nEndIndex;
                    vAsciiParams.add(textParams);

                    // Resetting all Vars to 0
                    nLines = 0;
                    nBytes = 0;
                    nMaxChars = nPageMaxChars;
                    if ((nEndIndex + nStartOffset >= fileDownLoad.nTotBufGot) && (fileDownLoad.bEof == true))
                    {
                        bTotPagesFound = true;
                    }
                }
                b = m_FileData[nEndIndex++];
                nBytes++;

                if (((((nEndIndex) + nStartOffset) >= nEndOffset) &&
                        (fileDownLoad.nTotBufGot > nEndOffset)) && (!fileDownLoad.bEof))
                {
                    nStartOffset = nEndOffset;  // As Increased in Previous Iteration
                    nEndOffset = fileDownLoad.nTotBufGot;
					if(m_TraceLevel == 2 || m_TraceLevel == 3)
					{
						MSTechTrace.engineCallbacks.trace( "StartOffset = " + nStartOffset + ":3" );
						MSTechTrace.engineCallbacks.trace( "EndOffset = " + nEndOffset + ":3" );
					}
                    m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);
                    nEndIndex = 0;
                }
                nLineCharsWidth = 0;
                continue; // Start looping from the New Line
            }
            b = m_FileData[nEndIndex++];
            nBytes++;
            if (((((nEndIndex) + nStartOffset) >= (fileDownLoad.nTotBufGot)) &&
                    (fileDownLoad.nTotBufGot > nEndOffset)) && (!fileDownLoad.bEof))
            {
                nStartOffset = nEndOffset;  // As Increased in Previous Iteration
                nEndOffset = fileDownLoad.nTotBufGot;
				if(m_TraceLevel == 2 || m_TraceLevel == 3)
				{
					MSTechTrace.engineCallbacks.trace( "StartOffset = " + nStartOffset + ":4" );
					MSTechTrace.engineCallbacks.trace( "EndOffset = " + nEndOffset + ":4" );
				}
                m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);

                nEndIndex = 0;
            }
        }
		if (bTotPagesFound != true)
		{
			// Create the last page
			m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
			nTotPagesUntilNow++;
			textParams = new MSTextParams();
			textParams.nMaxChars = nMaxChars;
			textParams.nMaxLines = nMaxLines;
			textParams.nHeight = nMaxHeight;
			textParams.nWidth = nMaxWidth;
			textParams.nOffset = nStartOffset + PageOffset;
			textParams.nBytes = nBytes;
			PageOffset = nEndIndex;
			vAsciiParams.add(textParams);
			nLines = 0;	 
			nMaxChars = nPageMaxChars;
			bTotPagesFound = true;
		}
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace( "StreamingFile.ReadTextFile_T() exited." );
		}

    }

    int nBytesCopied = 0; // - No of bytes in the buffer, not necessarily from offset 0
    int m_nByteCount; // Current position in m_FileData.

    private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset) throws Exception
    {
        byte[] fileData = null;

        //  Wait until the downloader has fetched past nEndOffset

        while ((fileDownLoad.nTotBufGot <= nEndOffset) &&
                (fileDownLoad.bEof != true) && (!fileDownLoad.bToTerminate))
        {
            synchronized (fileDownLoad.m_o1)
            {
                fileDownLoad.m_o1.m_value = nEndOffset;
                fileDownLoad.m_o1.m_isvalue = true;
                fileDownLoad.m_o1.m_noteof = true;
                fileDownLoad.m_o1.m_term = true;

                try
                {
                    fileDownLoad.m_o1.wait(0x0000000a);
                }
                catch (Exception ee)
                {}
            }

            if (fileDownLoad.m_isException)
            {
                throw fileDownLoad.m_Exception;
            }
        }
        if (fileDownLoad.bToTerminate)
        {
            return null;
        }
        // Here if m_nPartSize = 0, means no SPLITTING of File due to concatenated files.
        if ((fileDownLoad.m_nPartSize == 0) && !fileDownLoad.bConcatenated)
        {
            fileData = new byte[(nEndOffset - nStartOffset) + 2];
            nBytesCopied = fileDownLoad.GetBuffer(nStartOffset, nEndOffset, fileData);
            m_nByteCount = 0;
        }
        else
        {
            fileData = fileDownLoad.TotalFileData;
            nBytesCopied = nEndOffset - nStartOffset;
            m_nByteCount = nStartOffset;
        }

        return fileData;
    }

    private void ReadGif1() throws Exception
    {
        int nStartOffset = 0;
        int nEndOffset = 0;
        int nFilePointer = 0;
        //	Do while (not end of GIF)
        //		Read File Header(check for GIF)
        //		Read Logical Screen Descriptor
        //		If (Global Color Flag != 0) read Global Color Table
        //		Never mind anything within Page Separators
        //		If we encounter a page separator then go down
        //			one more level of and eat up any comments.
        //		After all of this is done
        //		Make a note of the position
        //		Go to the next page separator
        //  ? Page 0 can get special treatment

        vPageOffsets = new Vector();
        //	Start with File Header & Logical Screen Descriptor
        byte[] imgData = null;

        nEndOffset = nStartOffset + 6;
        imgData = GetDownLoadedData(nStartOffset, nEndOffset);

        String str = "";
        boolean bTransparent = false;

        for (int i = 0; i < 6; i++)
        {
            str += (char) (imgData[m_nByteCount++]);
        }
        nFilePointer += 6;
        if (str.compareTo("GIF89a") == 0)
            bTransparent = true;  // This means that a graphic extension block is needed

        int nPixelDepth = 0, nColors = 0, nComment = 0, nCommentBlock = 0;
        byte ColorMap = 0;
        char cSeparator = ' ';
        boolean bPageEnd = false; // This will tell us when to quit
        boolean bFirstPage = false;

        // This here is only for the first page. because for every other page it's a lot easier
        while (!bPageEnd)
        { //--------------------------------------------------------------------------------------
            if (nTotPagesUntilNow == 0)
            {

                if (bTransparent)
                {
                    // Skip 4 bytes and get nPixelDepth and the color map flag
                    nStartOffset = nEndOffset;
                    nEndOffset = nStartOffset + 7;

                    imgData = GetDownLoadedData(nStartOffset, nEndOffset);
                    m_nByteCount += 4;
                    nFilePointer += 4;
                    nPixelDepth = (imgData[m_nByteCount++] & 0xff);
                    m_nByteCount++;
                    nFilePointer += 2;

                    ColorMap = (imgData[m_nByteCount++]);
                    nFilePointer++;

                    nPixelDepth = ((nPixelDepth & 0xff) & 0x07) + 1;
                    if ((ColorMap & 0xff) != 0) // need to check the bit pattern here.
                    {
                        break;
                    }

                    nColors = ((nPixelDepth <= 8)) ? (1 << nPixelDepth) : 1;
                    nStartOffset = nEndOffset + 12;

                    // Check for a GIF comment block, skip over it if present
                    nEndOffset = nStartOffset;
                    nEndOffset += 3;
                    imgData = GetDownLoadedData(nStartOffset, nEndOffset);

                    nComment = ((imgData[m_nByteCount] & 0xff) << 8) | (imgData[m_nByteCount + 1] & 0xff);
                    nCommentBlock = 0;
                    if (nComment == 0x21FE) // ! and Comment Label
                    {
                        nCommentBlock = imgData[m_nByteCount + 2] & 0xff;
                        m_nByteCount += 3;       // Now we are pointing to the size of the comment
                        nEndOffset = nStartOffset = m_nByteCount + nCommentBlock + 1;  // Now we are pointing to the first block after since nCommentblock excludes its size
                        nFilePointer = nStartOffset;
                        nEndOffset = fileDownLoad.nTotBufGot;
                        imgData = GetDownLoadedData(nStartOffset, nEndOffset);
                    }
                    //we have skipped over the comment block, if any
                    cSeparator = ' ';
                    while (cSeparator != ',')
                    {
                        cSeparator = (char) (imgData[m_nByteCount++] & 0xff);
                        nFilePointer++;
                        // We need to make sure that if we get close to the end of buffer, data is fetched
                        if (nFilePointer == nEndOffset)
                        {
                            nStartOffset = nFilePointer;
                            nEndOffset = fileDownLoad.nTotBufGot;
                            imgData = GetDownLoadedData(nStartOffset, nEndOffset);
                        }
                    }
                    vPageOffsets.add("" + (nFilePointer + 9));
                    m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
                    nTotPagesUntilNow = 1;
                }
                else
                { // no transparent
                    //Read some more header data besides logical screen descriptor
                    // trying to read 7 bytes here, skip 4 and read nPixelDepth and nNextRead size
                    nStartOffset = nEndOffset;
                    nEndOffset = nStartOffset + 7;

                    imgData = GetDownLoadedData(nStartOffset, nEndOffset);
                    m_nByteCount += 4;
                    nFilePointer += 4;

                    vPageOffsets.add("" + nFilePointer);
                    m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
                    nTotPagesUntilNow = 1;

                    nPixelDepth = (imgData[m_nByteCount++] & 0xff);
                    m_nByteCount++;
                    nFilePointer += 2;

                    ColorMap = (imgData[m_nByteCount++]);
                    nFilePointer++;

                    nPixelDepth = ((nPixelDepth & 0xff) & 0x07) + 1;
                    if ((ColorMap & 0xff) != 0) // need to check the bit pattern here.
                    {
                        break;
                    }

                    nColors = ((nPixelDepth <= 8)) ? (1 << nPixelDepth) : 1;

                    // skip over the global color map
                    m_nByteCount += nColors * 3;
                    nFilePointer += nColors * 3;  // not caring about byte boundaries
                } // end else ...
                if (bTransparent)
                    nFilePointer += 8; // skip over the graphic control extension block
            } // End of First Page Processing
            // Now for the rest of the pages that we don't know anything about
            nStartOffset = nFilePointer;
            nEndOffset = fileDownLoad.nTotBufGot;
            imgData = GetDownLoadedData(nStartOffset, nEndOffset);

            while (true) // this should terminate because no separator always leaves to end of stream
            {
                char Separator = (char) (imgData[m_nByteCount++] & 0xff);
                nFilePointer++;

                if (Separator == ',')
                {

                    // actually create the page but we should set this page pointer
                    // now so we can move the file pointer ahead by the number of
                    // data bytes
                    if (bFirstPage)
                    {
                        vPageOffsets.add("" + nFilePointer);
                        m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
                        nTotPagesUntilNow++;
                    }
                    bFirstPage = true;
                }
                if ((nFilePointer >= fileDownLoad.nTotBufGot) && fileDownLoad.bEof)
                {
                    bPageEnd = true;
                    bTotPagesFound = true;
                    break;
                }
                // We need to make sure that if we get close to the end of buffer, data is fetched
                if (nFilePointer == nEndOffset)
                {
                    nStartOffset = nFilePointer;
                    nEndOffset = fileDownLoad.nTotBufGot;
                    imgData = GetDownLoadedData(nStartOffset, nEndOffset);
                }

                byte u8Byte = 1;

                while ((u8Byte & 0xff) != 0) // this is a loop to get to the end of this reading
                { //we skipped over the data of the gif image according to the programmer's manual
                    u8Byte = imgData[m_nByteCount++];
                    nFilePointer++;
                    // We need to make sure that if we get close to the end of buffer, data is fetched
                    if (nFilePointer == nEndOffset)
                    {
                        nStartOffset = nFilePointer;
                        nEndOffset = fileDownLoad.nTotBufGot;
                        imgData = GetDownLoadedData(nStartOffset, nEndOffset);
                    }
                } // end while loop
            }
        } // -----------------------------------------------------------------------------------------
    } // End of Read Gif

    IndexColorModel ICM = null;

}
