package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * Thread that scans a downloaded file and builds its page list. The page count is final only once
 * bTotPagesFound is set, or isCurrupted marks a failed parse.
 */
public class StreamingFile extends Thread {
    FileDownLoad fileDownLoad      = null;
    int     nFileType;
    boolean bTotPagesFound         = false;
    int     nTotPagesUntilNow      = 0;
    Vector  vPageOffsets           = null;
    Vector  m_Pages;
    private Object  m_Part;
    boolean isCurrupted = false;
    Exception curruptException;
    int     m_nByteCount;

    IndexColorModel ICM = null;

    // Walks the downloaded GIF stream block by block and records the offset at which each image begins.
    private void ReadGif() throws Exception {
        // When tracing is on, the traced variant does all the work and this body is skipped.
        if (MSTechTrace.m_bTraceEnabled) {
            ReadGif_T();
            return;
        }
        // Parsing starts only after the download is concatenated or told to terminate. The loop
        // polls in 10 ms waits while holding the monitor.
        while ( fileDownLoad.bConcatenated == false && fileDownLoad.bToTerminate == false )
        {
            synchronized( fileDownLoad.m_o1 )
            {
                fileDownLoad.m_o1.m_isCon = true ;
                fileDownLoad.m_o1.m_term  = true ;
                try{
                    fileDownLoad.m_o1.wait(10);
                }catch(Exception ee){
                }//endof catch
            }//endof synchronize
        }//endof while
        int     nStartOffset       = 0;
        int     nEndOffset         = 0;
        int     nFilePointer       = 0;
        int     nBitsperPixel      = 0;
        boolean bGlobalColorTable  = false;

        vPageOffsets               = new Vector();
        byte [] imgData = null;

        // GIF header: 3-byte signature plus 3-byte version.
        nEndOffset      = nStartOffset + 6;

        imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
        nStartOffset    = nEndOffset;
        // Logical screen descriptor: width(2), height(2), packed(1), background index(1), aspect
        // ratio(1).
        nEndOffset      = nEndOffset + 7;

        imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
        // Skip width and height to reach the packed byte.
        m_nByteCount    = m_nByteCount + 4;

        // Bit 7 flags a global color table, and the low 3 bits give its size. For example 0x87
        // gives 8 bits per pixel and 256 colors.
        int nTemp       = imgData[m_nByteCount++] & 0XFF;
        if( (nTemp & 0x80) == 0x80 )
        {
            nBitsperPixel = ( nTemp & 0x07 ) + 1;
            bGlobalColorTable = true;
        }
        // Skip the background color index.
        m_nByteCount++;
        nTemp                 = imgData[m_nByteCount++] & 0XFF;

        // A nonzero pixel aspect ratio is treated as corrupt input, and parsing stops with no
        // pages.
        if( nTemp != 0 )
        {
            isCurrupted = true;
            return;
        }

        if( bGlobalColorTable )
        {
            // The color count is taken before the bit depth is rounded, so it matches the table
            // actually stored in the file.
            int nColors = 1 << nBitsperPixel;
            nStartOffset = nEndOffset;
            // Depths of 5 to 7 are widened to 8, and depths of 2 to 3 to 4. Depths 1, 4 and 8 stay
            // as they are.
            if (nBitsperPixel <= 7 && nBitsperPixel > 4)
            {
                nBitsperPixel = 8;
            }
            if (nBitsperPixel < 4 && nBitsperPixel > 1)
            {
                nBitsperPixel = 4;
            }
            nStartOffset    = nEndOffset;
            // Each table entry is 3 bytes, so 64 colors span 192 bytes.
            nEndOffset      = nEndOffset + ( nColors * 3 );
            int nOrigColors = nColors;
            // Palette arrays are padded to match the widened depth, e.g. 32 colors become 256
            // entries and 8 colors become 16. The padding entries stay zero.
            if (nColors <= 128 && nColors > 16)
            {
                nOrigColors = 256;
            }
            if (nColors < 16 && nColors > 2)
            {
                nOrigColors = 16;
            }
            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );

            byte[] red = new byte[nOrigColors];
            byte[] green = new byte[nOrigColors];
            byte[] blue = new byte[nOrigColors];

            for(int i=0; i<nColors;i++)
            {
                red[i] = imgData[m_nByteCount++];
                green[i] = imgData[m_nByteCount++];
                blue[i] = imgData[m_nByteCount++];
            }
            ICM = new IndexColorModel( nBitsperPixel, nOrigColors, red, green, blue );
        }

        nStartOffset                        = nEndOffset;
        nEndOffset                          = nEndOffset + 2;
        imgData         = GetDownLoadedData( nStartOffset, nEndOffset );

        // The two-byte marker: 0x21 plus a label means an extension, and 0x2C alone starts an
        // image descriptor.
        nTemp           = ( imgData[m_nByteCount  ] & 0xFF ) << 8 |
                          ( imgData[m_nByteCount+1] & 0xFF );

        byte   u8byte   = 0x00;
        int    ImageSeparator = imgData[m_nByteCount] & 0XFF;
        // Steps back one byte so that a separator found directly leaves nEndOffset just past the
        // 0x2C byte. The increment inside the loop restores it otherwise.
        nEndOffset--;
        while( isCurrupted == false )
        {
            try{
                if( ImageSeparator != 0x2c )
                {
                    nEndOffset++;
                    while ( ImageSeparator != 0x2c )
                    {
                        //check if COMMENT EXTENSION
                        if ( nTemp == 0x21FE )
                        {
                            nStartOffset = nEndOffset;
                            nEndOffset   = nEndOffset + 1 ;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp           = imgData[m_nByteCount] & 0XFF;

                            nStartOffset   += nTemp + 1;
                            nEndOffset      =  nStartOffset +1;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp           = ( imgData[m_nByteCount  ] & 0xFF ) << 8 | (imgData[m_nByteCount+ 1] &0XFF);
                            //get image separator mark
                            ImageSeparator = ( imgData[m_nByteCount -1] & 0XFF) <<8 |
                                             ( imgData[m_nByteCount]    & 0XFF );
                            nEndOffset--;
                        }
                        else if ( nTemp == 0x21FF )
                        {
                           //check if APPLICATION EXTENSION
                            nStartOffset = nEndOffset;
                            nEndOffset   = nEndOffset + 1 ;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp           = imgData[m_nByteCount] & 0XFF;

                            nStartOffset   += 1 + nTemp;
                            nEndOffset      =  nStartOffset +1;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp           = imgData[m_nByteCount] & 0XFF;
                            // skip the data sub-blocks up to the zero-length terminator
                            while ( nTemp != 0x00 )
                            {
                                nStartOffset = nEndOffset;
                                nEndOffset   = nEndOffset + nTemp;
                                nStartOffset = nEndOffset;
                                nEndOffset   = nEndOffset + 1 ;
                                imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                                nTemp           = imgData[m_nByteCount] & 0XFF;
                            }
                            nStartOffset = nEndOffset;
                            nEndOffset   = nStartOffset + 2 ;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp           = ( imgData[m_nByteCount  ] & 0xFF ) << 8 | (imgData[m_nByteCount+ 1] &0XFF);
                            ImageSeparator  = ( imgData[m_nByteCount -1] & 0XFF ) << 8 | (imgData[m_nByteCount] &0XFF);
                            if ( ImageSeparator == 0x2c )
                            {
                                nEndOffset--;
                            }
                        }
                        else if ( nTemp == 0x21F9 )
                        {
                            //check if GRAPHIC EXTENSION
                            nStartOffset = nEndOffset;
                            nEndOffset   = nEndOffset + 7 ;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp           = ( imgData[m_nByteCount  ] & 0xFF ) << 8 | (imgData[m_nByteCount+ 1] &0XFF);
                            ImageSeparator  = ( imgData[m_nByteCount+4] & 0XFF ) << 8 | (imgData[m_nByteCount+ 5] &0XFF);

                            nEndOffset--;
                        }
                        else
                        {
                            nStartOffset = nEndOffset;
                            nEndOffset   = nStartOffset + 1 ;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp   = (nTemp<<8)&0xff | imgData[m_nByteCount] & 0XFF;
                            ImageSeparator = ( imgData[m_nByteCount -1] & 0XFF) <<8 |
                                             ( imgData[m_nByteCount]    & 0XFF );
                        }
                    }
                }

                // Page offsets are stored as decimal strings. Page numbers start at 1.
                vPageOffsets.add( "" + nEndOffset );
                m_Pages.add(new Page(m_Part, nTotPagesUntilNow +1, nFileType));

                nTotPagesUntilNow++;
                nStartOffset = nEndOffset;
                nEndOffset   = nEndOffset + 9;

                //get local color table
                imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                // The 9th of the remaining descriptor bytes is the packed field, after left, top,
                // width and height (8 bytes).
                nTemp           = ( imgData[m_nByteCount+8]&0XFF );
                if( (nTemp & 0x80) == 0x80 )
                {
                    nBitsperPixel   = ( nTemp & 0x07 ) + 1;
                    int nTotColors  = 1 << nBitsperPixel;
                    nStartOffset    = nEndOffset;
                    // The local color table is only skipped. ICM keeps the global palette.
                    nEndOffset      = nEndOffset + ( nTotColors * 3 );
                }
                //LZW MINIMUM CODE SIZE
                nStartOffset = nEndOffset;
                nEndOffset   = nEndOffset + 1;

                nStartOffset = nEndOffset;
                nEndOffset   = nEndOffset + 1;
                imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                while ( ( imgData[m_nByteCount]&0XFF ) != 0x00 )
                {
                    nStartOffset = nEndOffset;
                    nEndOffset   = nEndOffset + ( imgData[m_nByteCount]&0XFF );
                    nStartOffset = nEndOffset;
                    nEndOffset   = nEndOffset + 1 ;
                    imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                }
                nStartOffset = nEndOffset;
                nEndOffset   = nEndOffset + 1;
                imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                // With fewer than two bytes available, the marker becomes 0 and no extension
                // matches.
                if( imgData.length < m_nByteCount+2)
                    nTemp=0x0000;
                else
                    nTemp           = ( imgData[m_nByteCount  ] & 0xFF ) << 8 | (imgData[m_nByteCount+ 1] &0XFF);
                //check if COMMENT EXTENSION
                if ( nTemp == 0x21FE )
                {
                    nStartOffset = nEndOffset + 1;
                    nEndOffset   = nEndOffset + 2 ;
                    imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                    nTemp           = imgData[m_nByteCount] & 0XFF;
                    nStartOffset   += nTemp + 1;
                    nEndOffset      =  nStartOffset +1;
                    imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                    nTemp           = ( imgData[m_nByteCount  ] & 0xFF ) << 8 | (imgData[m_nByteCount+ 1] &0XFF);
                    nStartOffset    = nEndOffset;
                    nEndOffset      = nEndOffset + 1;
                    imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                    ImageSeparator  = imgData[m_nByteCount] & 0XFF;
                    nEndOffset--;

                }

                // 0x3B is the GIF trailer. Reaching it is the only normal way the page count is
                // marked complete.
                if( ( imgData[m_nByteCount] & 0XFF ) != 0x3B )
                {
                    // not the GIF trailer, so look for the next image
                    nEndOffset++;
                    imgData          = GetDownLoadedData( nStartOffset, nEndOffset );
                    nTemp            = ( imgData[m_nByteCount  ] & 0xFF ) << 8 | (imgData[m_nByteCount+ 1] &0XFF);
                    ImageSeparator   = imgData[m_nByteCount] & 0XFF;
                    nEndOffset--;
                    continue;
                }
                bTotPagesFound = true;
                break;
            }
            catch( Exception e )
            {
                // Failures before any page is found mark the input corrupt only for
                // ArrayIndexOutOfBoundsException. Other exceptions leave the loop running from the
                // current offsets.
                if( nTotPagesUntilNow == 0 )
                {
                    if( e instanceof ArrayIndexOutOfBoundsException){
                        isCurrupted = true;
                        curruptException = e;
                    }
                }
                else{ //consider the data as complete one with which it has been caught
                    // Once at least one page exists, any failure ends the scan, and the pages
                    // found so far are kept as the total.
                    bTotPagesFound = true;
                    break;
                }
            }
        }//endof while
    }

}
