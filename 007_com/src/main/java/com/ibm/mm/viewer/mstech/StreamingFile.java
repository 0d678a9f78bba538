/*
 * Finds the pages of a document on its own thread while the document downloads, adding one Page
 * per page to the shared m_Pages vector and setting bTotPagesFound once the count is final. run
 * picks a reader by nFileType: TIFF readers walk the IFD chain, MODCA readers build the page tree
 * held in modca, text readers cut text into pages with one MSTextParams each, and GIF readers
 * record image offsets. Most readers poll the FileDownLoad object, posting the byte count they
 * need on its m_o1 monitor and rechecking every 10 ms. Most failures inside run are stored in
 * m_Exception rather than thrown.
 */
package com.ibm.mm.viewer.mstech;
import com.ibm.mm.viewer.msannotation.MAPMEDOVLY;
import com.ibm.mm.viewer.msannotation.MAPPAGESEG;
import com.ibm.mm.viewer.msannotation.MCF1;
import com.ibm.mm.viewer.msannotation.MEDMAP;
import java.util.Vector;

import java.util.HashSet;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.text.CharacterIterator;
import javax.swing.JTextArea;
import java.awt.Graphics;
import java.awt.image.IndexColorModel;
public class StreamingFile extends Thread{
  
  /**
   * Source of every byte read here. The wait loops read its nTotBufGot, bEof, bConcatenated and
   * bToTerminate fields, post requests on its m_o1 monitor, and rethrow its m_Exception when
   * m_isException is set.
   */
  FileDownLoad fileDownLoad = null;
  /**
   * Static, so shared by every StreamingFile. ReadTriplets stores here the third and fourth data
   * bytes, big-endian, of a triplet with ID 0x01. It sets the value to 0 for each triplet read
   * while cpid_found is false.
   */
  public static int  cpid ;
  /**
   * Static partner of cpid. ReadTriplets sets it when an ID 0x01 triplet is read, and
   * ReadModcaFileDetails clears it before reading a begin-document record's triplets.
   */
  static boolean cpid_found = false;
  /**
   * Chooses the reader in run: 1, 5 and 8 are single pages, 2 is TIFF, 3 is MODCA, 6 is text and 7
   * is GIF. It is also passed on to every Page created.
   */
  int nFileType;
 
  boolean bTotPagesFound = false; // flag to check if Total Pages are found or not
  boolean bFirstPageMaxFound = false;//flag to check if First page max file pointers are found or not
  /**
   * Also the insertion index into IfdVector and sac_Ifd. Each new Page gets number
   * nTotPagesUntilNow + 1 before this count is incremented.
   */
  int nTotPagesUntilNow = 0; // No of pages current found, helps in knowing the first page
  /**
   * Only ever raised while IFDs are read. The TIFF readers copy it to fileDownLoad.nMaxDataNeeded
   * when they finish.
   */
  int nMaxDataNeeded = 0; // containes the max no of bytes to the tiff data needed
                   // at a paerticular instance
  int nFilePointer = 0; // the starting offset at which the image data is located
                            // it may be offsets or actual data depending on the file format
  int m_nStartOffset;
  int m_nEndOffset; // indicates the last offset to which the data is needed
                   // at a paerticular instance

  byte[] m_FileData = null; // buffer containg the data read from the file until now


  /**
   * Read only by ReadTextFile and its traced variant. They start as null and nothing in this class
   * assigns them, so ReadTextFile falls back to 800 x 1100 unless they are set elsewhere.
   */
  String MAX_GDI_BMP_WIDTH = null;
  String MAX_GDI_BMP_HEIGHT = null;

  /**
   * Recreated by each TIFF read. Entry n, counted from 0, holds the IFD of page n + 1.
   */
  Vector IfdVector = null; // Stores the IFDBLOCK structures, one per page
 
  
  /**
   * ReadModca and the MODCA readers dereference this without a null check, so it must be assigned
   * before run handles file type 3.
   */
  MSModca modca = null;
  /**
   * Set by the untraced ReadModca when it finishes, and by run's catch when a reader fails.
   */
  boolean isRunComplete;


  /**
   * Filled here only by the GIF readers, with decimal strings of byte offsets, one per image.
   */
  Vector vPageOffsets = null; // stores the page startoffset for tiff file
                  // the index indicates the page no
                  // the value store indicates the startoffset for
                  // the corresponding page

  public boolean m_isException; // is Exception assigned
  public Exception m_Exception; // if exception occurs it is assigned to this

  public boolean m_isImageComplete; // flag is used to indicate if GetNextImage
                     // has to be called again or not

  public M_Object m_o1 = new M_Object();

  /**
   * The caller's vector. Readers append Page objects numbered from 1, and ReadTextFile removes the
   * last one when building that page's params fails.
   */
  Vector m_Pages ;
  /**
   * Set by startrun before the thread starts, and handed to every Page constructed.
   */
  private Object m_Part ;
  /**
   * Set when ReadModcaFileDetails stops on an exception. The pages found before the failure stay
   * in m_Pages.
   */
  boolean bFormatError;

  /**
   * Only stores its collaborators and the trace level. Nothing is read until startrun launches the
   * thread.
   */
  public StreamingFile( Vector pages , FileDownLoad fileDownLoadParam,  int nFileTypeParam) {
    
    m_Pages = pages;
    fileDownLoad = fileDownLoadParam ;
    nFileType = nFileTypeParam;
    m_TraceLevel = MSTechTrace.m_nTraceNo;
  }
  /**
   * Set when a 0x0124 tag made ReadTiffMaxPointers force compression 7. It is never cleared here.
   */
  boolean G32dmodified;
  /**
   * Set by ReadGif when the header has a nonzero aspect byte, or when parsing throws
   * ArrayIndexOutOfBoundsException before any page is found. curruptException keeps that
   * exception.
   */
  boolean isCurrupted = false;
  Exception curruptException;
  /**
   * copies of the IFD blocks, one per page
   */
  Vector sac_Ifd = new Vector();
  /**
   * Scratch offset for ReadTiffMaxPointers, which sets it to the end of the 2-byte tag count of
   * the IFD being read. ReadTiffMaxPointers_T uses a local of the same name instead.
   */
  int nTempOffSet = 0;
  
  /**
   * Copied from MSTechTrace.m_nTraceNo at construction. The traced readers write entry and exit
   * messages at levels 2 and 3, and detail messages only at 3.
   */
  int m_TraceLevel;

  /**
   * Walks the chain of TIFF IFDs as bytes arrive. Each IFD becomes an IFDBLOCK stored in
   * IfdVector, with a copy in sac_Ifd, and adds one Page. nMaxDataNeeded records the furthest byte
   * reached by strip, color map and resolution data. The walk ends at a zero next-IFD offset, at
   * an offset already visited, or on any exception, and each of these marks bTotPagesFound.
   * Termination returns at once without publishing nMaxDataNeeded.
   */
  public void ReadTiffMaxPointers() throws Exception 
  {
      // With tracing on, the traced variant does the whole job and this body is skipped.
      if (MSTechTrace.m_bTraceEnabled) 
      {
          ReadTiffMaxPointers_T();
          return;
      }
    IfdVector = new Vector(); // Stores the IFDBLOCK structures, one per page
    boolean isG32D = false;
    // Termination before anything is read leaves every flag as it was.
    if (fileDownLoad.bToTerminate)
      return;
    byte[] Header = null;

    // With the whole file in TotalFileData the header is read in place. Otherwise the first 8
    // bytes (byte order, version and first IFD offset) are copied out.
    if (fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
      Header = fileDownLoad.TotalFileData;
    } else {
      Header = new byte[8];
      
      fileDownLoad.GetBuffer(0, 7, Header);
    }
    int nOffSet    = 0; // holds the offset of next IFD
    int nTagCount  = 0; //holds the tag count of each IFD
    int nByteCount = 0;
    int u16Tag     = 0;
    int u16Type    = 0;
    int nLength    = 0;/** nLength holds 32 bit field Length */
    int unLength  = 0;
    long nValue     = 0;
    long unValue    =0;
    int nValue1     = 0;
    int unValue1    = 0;
    int nValue2     = 0;
    int unValue2    = 0;
    int nValue3     = 0;
    int unValue3    = 0;
    int unStripOffset = 0;
    int unNoOfStrips = 0;
    int unSBCOffset  = 0;
    int unColorMapLength = 0;
    int unColorMapOffset = 0;
    int nImageHeight = 0;
    int nPrevRowsPerStrip = 0;
    int nRowsPerStrip = 0;
    int u8SamplesPerPixel = 0;
    int u8BitsPerSample = 0;
    int unCompression = 0;
    int unXRes  =0;
    int unYRes  = 0;
    int unResUnit = 0;
    int unPredictor = 0;
    int actualResChk = 0;
    int vcXRes = 0;
    int vcYRes = 0;

    // The first two bytes pick the byte order: "MM" makes m_isMac 1 and "II" makes it 0. Any other
    // pair keeps its raw nonzero value. Every later test only asks whether m_isMac is 0, so such a
    // file is read as big-endian.
    int m_isMac = ( Header[nByteCount++] << 8 )
                | ( Header[nByteCount++] & 0xFF );

    if ( m_isMac == 0x4D4D ) 
    {   /* "MM" Mac  format */
      m_isMac = 1;
    }
    else if ( m_isMac == 0x4949 ) 
    {  /* "II" Intel format */
      m_isMac = 0;
    }
    // The version is decoded only to move nByteCount past it. Its value is not used.
    if ( m_isMac == 0 ) 
    {
      int nVersion = ( Header[nByteCount++] & 0xFF )
                  | ( Header[nByteCount++] << 8 );
    }
    else
    { 
      int nVersion = ( ( Header[nByteCount++]   & 0xFF ) << 8 )
                  | ( Header[nByteCount++]   & 0xFF );
    }
    // The first IFD offset is kept as raw bytes. The loop then decodes it with the same code it
    // uses for each next-IFD pointer copied from the end of an IFD.
    byte OffsetData[] = new byte[4];
    OffsetData[0] = Header[nByteCount++];
    OffsetData[1] = Header[nByteCount++];
    OffsetData[2] = Header[nByteCount++];
    OffsetData[3] = Header[nByteCount++];
    
    // Offsets already read are remembered, so a chain that points back to an earlier IFD ends the
    // walk instead of looping.
    HashSet visitedIfds = new HashSet();
    try{

    while( true  ) {
      // Restarts at the first of the four pointer bytes.
      nByteCount  = 0;
      if ( m_isMac == 0 ) 
     { 
         // Little-endian assembly. For example, bytes 0x08 0x00 0x00 0x00 give offset 8.
         nOffSet =   ( OffsetData[nByteCount++]   & 0xFF )
              | ( ( OffsetData[nByteCount++] << 8  ) & 0x00ff00 )
              | ( ( OffsetData[nByteCount++] << 16 ) & 0xff0000 )
              | ( ( OffsetData[nByteCount++] << 24 ) & 0xff000000 );
      }
      else
      {  
          // Big-endian assembly. For example, bytes 0x00 0x00 0x00 0x08 give offset 8.
          nOffSet = ( ( OffsetData[nByteCount++]   & 0xFF ) << 24 )
              | ( ( OffsetData[nByteCount++]   & 0xFF ) << 16 )
              | ( ( OffsetData[nByteCount++]   & 0xFF ) << 8 )
              | ( ( OffsetData[nByteCount++]   & 0xFF ) );
      }
      // A zero pointer marks the last IFD, so the page count is final.
      if ( nOffSet == 0 ) 
      {
          bTotPagesFound = true;
          bTotPagesFound = true;
          break;
      }
      if ( !visitedIfds.add( Integer.valueOf( nOffSet ) ) )
      {
          bTotPagesFound = true;
          break;
      }
      // The 2-byte tag count must arrive before the IFD can be read.
      nTempOffSet = nOffSet+2; // 2 for tag count
      // Posts the needed end offset in m_o1 and waits 10 ms at a time while holding the monitor.
      // This continues until enough bytes have arrived, the download ends, or termination is asked
      // for. A download error is rethrown here and lands in the catch at the end, which ends the
      // walk.
      while(  (fileDownLoad.nTotBufGot <  nTempOffSet )  && ! (fileDownLoad.bEof) && !fileDownLoad.bToTerminate ) 
      {
          synchronized (fileDownLoad.m_o1) 
            {
              fileDownLoad.m_o1.m_value  = nTempOffSet;
              fileDownLoad.m_o1.m_isvalue = true;
              fileDownLoad.m_o1.m_noteof = true;
              fileDownLoad.m_o1.m_term = true;
              try {
                  fileDownLoad.m_o1.wait(10);
              } catch (Exception ee) { 
              }
          }
          if ( fileDownLoad.m_isException)
              throw fileDownLoad.m_Exception; // exception occurred
      }
      // Termination leaves without marking the page count final and without publishing
      // nMaxDataNeeded.
      if(fileDownLoad.bToTerminate)
          return;
     
      // In whole-buffer mode nByteCount is the absolute offset of the count. Otherwise the two
      // count bytes are copied to a small array that is read from index 0.
      if (fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
        Header = fileDownLoad.TotalFileData;
        nByteCount =  nOffSet ;
      } else {
        Header = null;
        
        Header = new byte[nTempOffSet - nOffSet  + 1];
        fileDownLoad.GetBuffer(nOffSet, nTempOffSet - 1, Header);
        nByteCount = 0;
      }


      IFDBLOCK pTempIfds = new IFDBLOCK();
      if ( m_isMac == 0 ) 
      {

        pTempIfds.u16TagCount = ( Header[nByteCount++] & 0xff)
                              | ( ( Header[nByteCount++] & 0xff) << 8 );
      }
      else
      {  
        pTempIfds.u16TagCount = ( ( Header[nByteCount++] & 0xff ) << 8 )
                              | ( Header[nByteCount++] & 0xff );
      }

      // Page numbers are 1-based.
      pTempIfds.n16PageNo = (short)(nTotPagesUntilNow + 1);
      nTagCount        = pTempIfds.u16TagCount;
      // End of the IFD: 12 bytes per entry plus the 4-byte next pointer. For example, an IFD at
      // offset 8 with 10 tags has its count end at 10 and ends at 10 + 120 + 4 = 134.
      int nTemp      = nTempOffSet + nTagCount * 12 + 4;
      while (  ( fileDownLoad.nTotBufGot < nTemp )  && ! ( fileDownLoad.bEof) && !fileDownLoad.bToTerminate) 
      {

          synchronized (fileDownLoad.m_o1) {
              fileDownLoad.m_o1.m_value  = nTemp;
              fileDownLoad.m_o1.m_isvalue = true;
              fileDownLoad.m_o1.m_noteof = true;
              fileDownLoad.m_o1.m_term = true;
               try {
                  fileDownLoad.m_o1.wait(10);
              } catch (Exception ee) { 
              }
          }
          if ( fileDownLoad.m_isException)
              throw fileDownLoad.m_Exception;
      }
      if(fileDownLoad.bToTerminate)
          return;
      // AllIfds is either the whole file, read from nTempOffSet, or a copy of just the entries and
      // pointer, read from 0. nByteCount tracks the position in both cases, and after the entry
      // loop it rests on the next-IFD pointer.
      byte[] AllIfds = null;
      Header         = null;
      if ( fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
        AllIfds = fileDownLoad.TotalFileData;
        nByteCount = nTempOffSet;
      } else {
        AllIfds = new byte[ nTagCount*12 + 4];

        fileDownLoad.GetBuffer(nTempOffSet,nTemp-1,AllIfds);
        nByteCount = 0;
      }
      // Per-IFD defaults that hold when the matching tag is absent. An n16Orientation of -1 marks
      // that there was no orientation tag.
      int nTempMaxPointer = 0;
      int nStripOffsets[] = null;
      int nStripByteCounts[] = null;
      pTempIfds.nTotalWhite = 0  ;/** number of white */
      pTempIfds.nTotalBlack = 0 ;/** number of black */
      pTempIfds.nFillBits = 0 ;
      pTempIfds.nFillOrder = 1;
      pTempIfds.nPhotometric = 1 ;
      pTempIfds.nPlanarConfig = 1;
      pTempIfds.n16Orientation = -1;
      pTempIfds.nRowsPerStrip = 0; /** No of rows per strip  */
      u8SamplesPerPixel = 0; /** SAMPLESPERPIXEL       */
      u8BitsPerSample = 0; /** No of bits per sample */
      // Each entry is 12 bytes: tag (2), type (2), count (4), then value or offset (4). Every
      // branch below consumes exactly 12 bytes, which keeps nByteCount on the start of the next
      // entry.
      for (int i = 0; i < nTagCount; i++) {
          nValue = 1;
          unValue = 1;
          // Big-endian entries. A type 3 value with a count of at most 2 puts its first 16-bit
          // half in unValue and the second in unValue1. Types 1 and 2 with a count of at most 4
          // keep one byte per variable, so unValue is the first byte. Anything else is one 32-bit
          // value.
          if (m_isMac != 0 ) 
          {
            u16Tag  =  ( ( AllIfds[nByteCount++] & 0xff ) << 8 ) | ( AllIfds[nByteCount++] & 0xff );
            u16Type   =  ( ( AllIfds[nByteCount++] & 0xff ) << 8 ) | ( AllIfds[nByteCount++]  & 0xff );
            unLength  =  ( ( AllIfds[nByteCount++] & 0xff ) << 24 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 16 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 8 )
                      | ( AllIfds[nByteCount++]  & 0xff );

            if ( unLength <= 2 && u16Type == 3 )
            {
                unValue = ( ( AllIfds[nByteCount++] & 0xff ) << 8 ) | ( AllIfds[nByteCount++] & 0xff );
                nValue  = unValue;
                unValue1 = ( ( AllIfds[nByteCount++] & 0xff ) << 8 ) | ( AllIfds[nByteCount++] & 0xff );
                nValue1  = unValue1;
            }
            else if ( unLength <= 4 && (u16Type == 1 || u16Type == 2))
            {
                unValue = AllIfds[nByteCount++] & 0xff;
                nValue  = unValue;
                unValue1 = AllIfds[nByteCount++] & 0xff;
                nValue1  = unValue1;
                unValue2 = AllIfds[nByteCount++] & 0xff;
                nValue2  = unValue2;
                unValue3 = AllIfds[nByteCount++] & 0xff;
                nValue3  = unValue3;
            }
            else
            {
                unValue =  ( ( AllIfds[nByteCount++]  & 0xff ) << 24 )
                      | ( ( AllIfds[nByteCount++]  & 0xff ) << 16 )
                      | ( ( AllIfds[nByteCount++]  & 0xff ) << 8 )
                      | ( AllIfds[nByteCount++]   & 0xff );
                nValue = unValue;
            }
          } else {
            // Little-endian entries always read the 4 value bytes as one 32-bit number. The type 3
            // branch differs only in trimming unValue afterwards.
            u16Tag  = ( AllIfds[nByteCount++] & 0xff )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 8 );
            u16Type  = ( AllIfds[nByteCount++] & 0xff )
                      | ( AllIfds[nByteCount++] << 8 );
            unLength = nLength =  ( AllIfds[nByteCount++] & 0xff )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 8 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 16 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 24 );

            // Tags 0x0212 and 0x0140 keep all 32 bits even for type 3. For other type 3 tags,
            // bytes 0x02 0x00 0x03 0x00 give nValue 0x00030002 and unValue 2.
            if (u16Type == 3 && !(u16Tag == 0x0212 || u16Tag == 0x0140))
            {

                unValue = ( AllIfds[nByteCount++] & 0xff )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 8 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 16 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 24 );
                nValue  = unValue;
                unValue = ( ( unValue ) & (0xffff) );// SHORT value: keep the low 16 bits
            }
            else
            {
                unValue = ( AllIfds[nByteCount++] & 0xff )
                        | ( ( AllIfds[nByteCount++]  & 0xff ) << 8 )
                        | ( ( AllIfds[nByteCount++]  & 0xff ) << 16 )
                        | ( ( AllIfds[nByteCount++]  & 0xff ) << 24 );
                nValue = unValue;
            }
          }

          // Tag 0x80A4 only records where its data lies. Its contents are not read here.
          if ( u16Tag == 0x80A4 ) 
          {
              pTempIfds.tiffAnnotated = true;
              pTempIfds.tiffAnnotationLength = unLength;
              pTempIfds.tiffAnnotationOffset = unValue;
          }
          
          // Tags 0x0111 and 0x0144 are handled alike. With one strip the value is the strip offset
          // itself. With more strips it is the offset of a table of 4-byte entries, read in the
          // file's byte order.
          if (u16Tag == 0x0111 || u16Tag == 0x0144 ) 
          {
            unStripOffset = (int)unValue;
            unNoOfStrips = unLength;
            pTempIfds.nNoOfStrips = unNoOfStrips;
            if ( unNoOfStrips > 1 ) 
            {
              // Rejects a table whose start or count is negative, or whose end would pass the int
              // range, before the end is computed. The exception ends the walk through the outer
              // catch.
              checkTableRange(unStripOffset, unNoOfStrips, 4);
              nTemp     = unStripOffset + unNoOfStrips * 4;

              while (  fileDownLoad.nTotBufGot < nTemp   && ! ( fileDownLoad.bEof) && !fileDownLoad.bToTerminate) 
              {
                  synchronized ( fileDownLoad.m_o1 ) 
                    {
                       fileDownLoad.m_o1.m_value  = nTemp;
                       fileDownLoad.m_o1.m_isvalue = true;
                       fileDownLoad.m_o1.m_noteof = true;
                       fileDownLoad.m_o1.m_term = true;
                       try {
                           fileDownLoad.m_o1.wait(10);
                       } catch (Exception ee) { 
                       }
                  }
                  if ( fileDownLoad.m_isException)
                      throw  fileDownLoad.m_Exception;
              }
              if( fileDownLoad.bToTerminate)
                  return;
              // If the download ended before the table arrived, this throws rather than reading
              // past the received bytes.
              checkDataAvailable(nTemp);
              nStripOffsets = new int[unNoOfStrips];

              byte[] data = null;
              int nTemp1     = 0;
              pTempIfds.nStripStart = new int[unNoOfStrips];

              // The table is read in place from the whole buffer, or copied to its own array that
              // is indexed from 0.
              if (fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
                data = fileDownLoad.TotalFileData;
                nTemp1     = unStripOffset;
              } else {
                data = new byte[unNoOfStrips*4];
                fileDownLoad.GetBuffer(unStripOffset,nTemp-1,data);
                nTemp1 = 0;
              }
              for ( int j = 0; j < unNoOfStrips; j++ ) 
              {
                if ( m_isMac != 0 ) 
                {
                    nStripOffsets[j] = ( ( data[nTemp1++] & 0xff ) << 24 )
                          | ( ( data[nTemp1++] & 0xff ) << 16 )
                          | ( ( data[nTemp1++] & 0xff ) << 8 )
                          | ( data[nTemp1++]  & 0xff );
                }
                else
                {
                    nStripOffsets[j] = ( data[nTemp1++] & 0xff )
                          | ( ( data[nTemp1++] & 0xff ) << 8 )
                          | ( ( data[nTemp1++] & 0xff ) << 16 )
                          | ( ( data[nTemp1++] & 0xff ) << 24 );
                }
                pTempIfds.nStripStart[j] = nStripOffsets[j];
              }
            }
            else
            {
              pTempIfds.nStripStart = new int[1];
              pTempIfds.nStripStart[ 0 ] = (int)unValue;
            }
          }
          // Tags 0x0117 and 0x0145 are handled alike. unNoOfStrips comes from the last
          // strip-offset tag read in this walk. A value of 0 means none was read, and it is
          // treated as one strip.
          if ( u16Tag == 0x0117 || u16Tag == 0x0145 ) 
          {
              if( unNoOfStrips == 0 )
                  unNoOfStrips = 1;
            unSBCOffset = (int)unValue;
            if ( unNoOfStrips == 1 ) 
            {
              // With one strip the data ends at offset plus byte count, for example 200 + 5000 =
              // 5200. That end raises nMaxDataNeeded when it is larger.
              nTempMaxPointer = unStripOffset + unSBCOffset;
              if ( nTempMaxPointer > nMaxDataNeeded )
                  nMaxDataNeeded = nTempMaxPointer;

              pTempIfds.nStripByteCount = new int[1];
              pTempIfds.nStripByteCount[0] = (int)unValue;
              if(pTempIfds.nStripByteCount[0] == 0)//For single strip image with missing BC value, make BC value as equal to file length
            	pTempIfds.nStripByteCount[0] = fileDownLoad.TotalFileData.length - pTempIfds.nStripStart[0];
            }
              
            else
            {
                // With several strips the value is the offset of a table of counts: 2-byte entries
                // for type 3, 4-byte entries otherwise. Each strip's offset plus count raises
                // nMaxDataNeeded. This step reads nStripOffsets, so the strip-offset tag must come
                // earlier in the same IFD.
                if( u16Type == 3 ){
                    checkTableRange(unSBCOffset, unNoOfStrips, 2);
                    nTemp = unSBCOffset + (unNoOfStrips) * 2;
                    while ((fileDownLoad.nTotBufGot < nTemp) && !(fileDownLoad.bEof) && !fileDownLoad.bToTerminate)
                    {
                        synchronized ( fileDownLoad.m_o1 )
                        {
                            fileDownLoad.m_o1.m_value = nTemp;
                            fileDownLoad.m_o1.m_isvalue = true;
                            fileDownLoad.m_o1.m_noteof = true;
                            fileDownLoad.m_o1.m_term = true;
                            try {
                                fileDownLoad.m_o1.wait(10);
                            } catch (Exception ee) {
                            }
                        }
                        if (fileDownLoad.m_isException)
                        {
                            throw fileDownLoad.m_Exception;
                        }
                    }
                    if (fileDownLoad.bToTerminate)
                        return;
              
                checkDataAvailable(nTemp);
                nStripByteCounts = new int[unNoOfStrips];
                byte data[] = null;
                pTempIfds.nStripByteCount = new int[unNoOfStrips];
                int nTemp1     = 0;

                if ( fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
                  data = fileDownLoad.TotalFileData;
                  nTemp1     = unSBCOffset;
                } else {
                  data = new byte[unNoOfStrips*2];

                  fileDownLoad.GetBuffer(unSBCOffset,nTemp-1,data);
                  nTemp1   = 0;
                }
                for (int j = 0; j < unNoOfStrips; j++) {
                  if ( m_isMac != 0 ) {
                      pTempIfds.nStripByteCount[j] =  ( ( data[nTemp1++] & 0xff ) << 8 )
                             | ( data[nTemp1++]  & 0xff );
                  }
                  else
                  {
                      pTempIfds.nStripByteCount[j] = ( data[nTemp1++] & 0xff )
                             | ( ( data[nTemp1++]  & 0xff ) << 8 );
                  }
                  nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
                  if ( (nStripOffsets[j] + nStripByteCounts[j] )> nMaxDataNeeded)
                      nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j];
                }
            }
            else {
                checkTableRange(unSBCOffset, unNoOfStrips, 4);
                nTemp     = unSBCOffset + (unNoOfStrips)*4;
                while (  fileDownLoad.nTotBufGot < nTemp  && ! (fileDownLoad.bEof) && !fileDownLoad.bToTerminate) {

                    synchronized ( fileDownLoad.m_o1 ) {
                         fileDownLoad.m_o1.m_value = nTemp;
                         fileDownLoad.m_o1.m_isvalue = true;
                         fileDownLoad.m_o1.m_noteof = true;
                         fileDownLoad.m_o1.m_term = true;
                         try {
                             fileDownLoad.m_o1.wait(10);
                         } catch (Exception ee) {
                         }
                   }
                  if ( fileDownLoad.m_isException )
                     throw fileDownLoad.m_Exception;
                }
                if (fileDownLoad.bToTerminate)
                    return;
              
                checkDataAvailable(nTemp);
                nStripByteCounts = new int[unNoOfStrips];
                byte data[] = null;
                pTempIfds.nStripByteCount = new int[unNoOfStrips];
                int nTemp1   = 0;
                if (fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
                  data = fileDownLoad.TotalFileData;
                  nTemp1     = unSBCOffset;
                } else {
                  data = new byte[unNoOfStrips*4];

                  fileDownLoad.GetBuffer(unSBCOffset,nTemp-1,data);
                  nTemp1   = 0;
                }
                for (int j = 0; j < unNoOfStrips; j++) {
                  if ( m_isMac != 0 ) 
                    {
                      pTempIfds.nStripByteCount[j] =  ( ( data[nTemp1++] & 0xff ) << 24 )
                              | ( ( data[nTemp1++]  & 0xff ) << 16 )
                              | ( ( data[nTemp1++]  & 0xff ) << 8 )
                              | ( data[nTemp1++]  & 0xff );
                  }
                  else
                  {
                      pTempIfds.nStripByteCount[j] =   ( data[nTemp1++] & 0xff )
                              | ( ( data[nTemp1++]  & 0xff ) << 8 )
                              | ( ( data[nTemp1++] & 0xff ) << 16 )
                              | ( ( data[nTemp1++]  & 0xff ) << 24 );
                  }
                  nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
                  if ( (nStripOffsets[j] + nStripByteCounts[j]) > nMaxDataNeeded)
                      nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j];
                }
            }// strip byte counts stored as LONG
          }// more than one strip
        }

          // The color map's offset plus its count, taken as it stands, raises nMaxDataNeeded.
          // Offset, count and type are kept on the IFD for later reading.
          if ( u16Tag == 0x0140 ) 
          {
            unColorMapLength = unLength;
            unColorMapOffset = (int)unValue;
              pTempIfds.unColorMapOffset = unColorMapOffset;
              pTempIfds.unColorMapLength = unLength;
              pTempIfds.u16ColorMapType = (short)u16Type;
              pTempIfds.u8Is_ColorMap = 1;
              if ( unColorMapOffset + unColorMapLength > nMaxDataNeeded )
                 nMaxDataNeeded = unColorMapOffset + unColorMapLength;
          }

        

          // Tags 0x0100 and 0x0142 both set the width.
          if ( u16Tag == 0x0100 || u16Tag == 0x0142 ) 
          {
            pTempIfds.nImageWidth = (int)unValue;
            pTempIfds.nWidth      = (int)unValue;
          }
        
          // Height is kept negated in nImageHeight and positive in nHeight. For example, 1100
          // gives -1100 and 1100.
          if ( u16Tag == 0x0101 || u16Tag == 0x0143 ) 
          {
              nImageHeight      = 0 - (int)unValue;
              pTempIfds.nImageHeight = nImageHeight;
              pTempIfds.nHeight  =  (Math.abs(nImageHeight));
          }
          
          if ( u16Tag == 0x0106 ) 
          {
            pTempIfds.nPhotometric = (short)unValue;
          }
          
          if ( u16Tag == 0x010A)
          {
              pTempIfds.nFillOrder = (short)unValue;
          }
          
          if ( u16Tag == 0x0116 ) 
          {
            pTempIfds.nRowsPerStrip = (int)unValue;
            nRowsPerStrip = (int)unValue;
            nPrevRowsPerStrip = (int)unValue;
          }
          if ( u16Tag == 0x0112) 
          {
              pTempIfds.n16Orientation = (short)unValue;
          }
          if ( u16Tag == 0x0115 ) 
          {
            u8SamplesPerPixel = (short)unValue;
          }
          
          if ( u16Tag == 0x0102 ) 
          {
            u8BitsPerSample = (short)unValue;
          }
      
          // A negative 32-bit value keeps only its low byte, so 0xFFFF0005 becomes 5. A type 3
          // value above 0xFFFF is cut to 16 bits by the short cast.
          if ( u16Tag == 0x0103 ) 
          {
              unCompression = (int)unValue;
              if ( unCompression < 0 ) 
              {
                unCompression = unCompression & 0xFF;
              }
              if ( (u16Type == 3 && unCompression > 0xFFFF)) 
              {
                unCompression = (short)unValue;
              }
          }
          // For resolution tags of type 5, the value is the offset of 8 bytes holding numerator
          // then denominator. Offset + 8 therefore raises nMaxDataNeeded, and the reader waits for
          // those bytes. Other types carry the resolution in the value itself.
          if ( u16Tag == 0x011A || u16Tag == 0x011B) 
          {
              int unPresentFilePointer  = nByteCount;
              int unXNumerator    = 0;
              int unXDenominator  = 0;
              int vcXNumerator = 0;
              int vcXDenominator = 0;
              if ( nMaxDataNeeded < (unValue + 8) )
                  nMaxDataNeeded = (int)unValue + 8;
            
              if ( u16Tag == 0x011A ) 
              {         
                  if (u16Type == 5) {
                      try {
                          while ((fileDownLoad.nTotBufGot < (unValue + 8))  && ! (fileDownLoad.bEof) && !fileDownLoad.bToTerminate) {
                              synchronized ( fileDownLoad.m_o1 ) {
                                  fileDownLoad.m_o1.m_value = unValue  + 8;
                                  fileDownLoad.m_o1.m_isvalue = true;
                                  fileDownLoad.m_o1.m_noteof = true;
                                  fileDownLoad.m_o1.m_term = true;
                                  try {
                                      fileDownLoad.m_o1.wait(10);
                                  } catch (Exception ee) {
                                  }
                              }
                              if ( fileDownLoad.m_isException )
                                  throw  fileDownLoad.m_Exception;
                          }
                          if ( fileDownLoad.bToTerminate )
                              return;
                          // The 8 bytes are read from the whole buffer at the offset, or from a
                          // 9-byte copy read from 0.
                          byte[] data = null;
                          int cursor = 0;
                          if ( fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
                              data = fileDownLoad.TotalFileData;
                              cursor = (int) unValue;
                          }
                          else {
                              data = new byte[9];

                              fileDownLoad.GetBuffer((int) unValue, (int) (unValue + 7), data);
                              cursor = 0;
                          }
                          // vcXNumerator and vcXDenominator are always assembled little-endian.
                          // cursor then steps back 8 so the same bytes are read again in the
                          // file's byte order.
                          vcXNumerator = (data[cursor++] & 0xff)
                              | ((data[cursor++] & 0xff) << 8)
                              | ((data[cursor++] & 0xff) << 16)
                              | ((data[cursor++] & 0xff) << 24);
                          vcXDenominator = (data[cursor++] & 0xff)
                              | ((data[cursor++] & 0xff) << 8)
                              | ((data[cursor++] & 0xff) << 16)
                              | ((data[cursor++] & 0xff) << 24);
                          cursor -= 8;
                          if (m_isMac == 0) {
                              unXNumerator = (data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24);
                              unXDenominator = (data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24);
                          }
                          else {
                              unXNumerator = (data[cursor++] << 24) | (((data[cursor++] & 0xFF) << 16) | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF)));
                              unXDenominator = (data[cursor++] << 24) | (((data[cursor++] & 0xFF) << 16) | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF)));
                          }
                          // For example, 300/1 gives 300. A zero denominator throws
                          // ArithmeticException, which the empty catch below absorbs, leaving
                          // unXRes and vcXRes as they were.
                          unXRes = unXNumerator / unXDenominator;
                          vcXRes = vcXNumerator / vcXDenominator;
                          // A result of 0 or less becomes 96, and actualResChk records that the
                          // substitute was used.
                          if (unXRes <= 0) {
                              actualResChk = 1;
                              unXRes = 96;
                          }
                      }
                      catch (Exception ee) {
                      }
                  } else 
                      unXRes = (int) unValue;
              }
              else 
              {
                  // Y resolution follows the X path but is not inside its own try. A failure here
                  // reaches the outer catch and ends the walk, keeping the pages read so far.
                  if (u16Type == 5) {
                      while ((fileDownLoad.nTotBufGot < (unValue + 8))  && ! (fileDownLoad.bEof) && !fileDownLoad.bToTerminate) {
                          synchronized ( fileDownLoad.m_o1 ) {
                              fileDownLoad.m_o1.m_value = unValue  + 8;
                              fileDownLoad.m_o1.m_isvalue = true;
                              fileDownLoad.m_o1.m_noteof = true;
                              fileDownLoad.m_o1.m_term = true;
                              try {
                                  fileDownLoad.m_o1.wait(10);
                              } catch (Exception ee) {
                              }
                          }
                          if ( fileDownLoad.m_isException)
                              throw  fileDownLoad.m_Exception;
                      }
                      if (fileDownLoad.bToTerminate)
                          return;
                      byte[] data = null;
                      int cursor = 0;
                      if ( fileDownLoad.bConcatenated || fileDownLoad.m_nPartSize != 0) {
                          data = fileDownLoad.TotalFileData;
                          cursor = (int) unValue;
                      } else {
                          data = new byte[9];
                          fileDownLoad.GetBuffer((int) unValue,(int) (unValue + 7),data);
                          cursor = 0;
                      }
                      vcXNumerator = (data[cursor++] & 0xff) | ((data[cursor++] & 0xff) << 8) | ((data[cursor++] & 0xff) << 16) | ((data[cursor++] & 0xff) << 24);
                      vcXDenominator = (data[cursor++] & 0xff) | ((data[cursor++] & 0xff) << 8) | ((data[cursor++] & 0xff) << 16) | ((data[cursor++] & 0xff) << 24);
                      cursor -= 8;
                      if (m_isMac == 0) 
                        {
                          unXNumerator = (data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24);
                          unXDenominator = (data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24);
                      } else {
                          unXNumerator = (data[cursor++] << 24)
                                  | (((data[cursor++] & 0xFF) << 16)
                                          | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF)));
                          unXDenominator = (data[cursor++] << 24)
                                  | (((data[cursor++] & 0xFF) << 16)
                                           | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF)));
                      }
                      unYRes = unXNumerator / unXDenominator;
                      vcYRes = unXNumerator / unXDenominator;
                      if (unYRes <= 0) 
                      {
                          unYRes = 96;
                      }
                  }
                  else
                      unYRes = (int) unValue;
              }
          }
          
          if ( u16Tag == 0x011C ) 
          {
              pTempIfds.nPlanarConfig = (int)unValue;
            
          }
          
          // Bit 0 set, with a compression other than 4 or 5, marks isG32D, which later forces
          // compression 7. Bit 2 becomes nFillBits, so a value of 5 gives nFillBits 4. The
          // compression test uses whatever compression tag was read before this entry.
          if ( u16Tag == 0x0124 ) 
          {
              isG32D = ((unValue&0x01) == 1) && (unCompression != 4) && (unCompression != 5);
              pTempIfds.t4Option = true;
              pTempIfds.t4OptionValue = (int) unValue;
              pTempIfds.nFillBits       = (short)((int)unValue & 0x00000004);
          }
          
          if ( u16Tag == 0x0128 ) 
          {
            unResUnit = (int)unValue;
          }
          
          if ( u16Tag == 0x013D ) 
          {
              pTempIfds.unPredictor = (int)unValue;
          }
          
          if ( u16Tag == 0x0212 )
          {
              pTempIfds.YCbCrSubSampling = (int)unValue;
          }
          
          if ( u16Tag == 0x0202 )
          {
              pTempIfds.nJpegHeaderLength = (int)unValue;
          }
          
          if ( u16Tag == 0x0201 )
          {
              pTempIfds.nJpegHeaderOffset = (int)unValue;
          }
          
          // Tag 0x015B marks newStyleJpeg and keeps its value as the only table start, with its
          // count in length.
          if ( u16Tag == 0x015B )
          {
              pTempIfds.newStyleJpeg = true;
              pTempIfds.nTableStart = new int[1];
              pTempIfds.nTableStart[0] = (int)unValue;
              pTempIfds.length = unLength;
          }
      } 
      
      // A missing samples tag or bits tag counts as 1.
      if (u8SamplesPerPixel == 0) {
          u8SamplesPerPixel = 1;
      }
      if(u8BitsPerSample ==0 )
          u8BitsPerSample = 1;
      
      // Two bits per sample with compression 34661 are treated as one bit.
      if ( u8BitsPerSample == 2 && unCompression == 34661)
      {
          u8BitsPerSample = 1;
      }

      if ( u8SamplesPerPixel == 4 && pTempIfds.nPhotometric == 5)
      {
          pTempIfds.m_isCMYKModel = true;
      }
        
      // With no rows-per-strip tag, one strip holds the whole height. A missing strip count is
      // then the height divided by the rows, rounded up. For example, 1100 rows at 256 per strip
      // give 5 strips.
      int nHeight         = Math.abs( nImageHeight );
      
      if( pTempIfds.nRowsPerStrip == 0 )
      {
          pTempIfds.nRowsPerStrip = nHeight;
      }
      if ( pTempIfds.nNoOfStrips == 0 )
      {
        pTempIfds.nNoOfStrips = nHeight / pTempIfds.nRowsPerStrip;
        if ( nHeight % pTempIfds.nRowsPerStrip != 0 )
              (pTempIfds.nNoOfStrips)++;
      }
        
      // Any depth other than 1, 4, 8 or 24 becomes 8, and the next test also turns 24 into 8. Only
      // 1, 4 or 8 remain.
      if ( u8BitsPerSample != 1 && u8BitsPerSample != 4 && u8BitsPerSample != 8 && u8BitsPerSample !=24)
         u8BitsPerSample = 8;
      if ( u8BitsPerSample > 8 )
          u8BitsPerSample = 8;
      // One bit per sample stays 1 whatever the sample count. Otherwise the count is samples times
      // bits, so 3 samples of 8 bits give 24.
      short u8BitCount = (short) u8BitsPerSample;
      if ( u8BitsPerSample !=1 )
          u8BitCount = (short) (u8SamplesPerPixel * u8BitsPerSample);
        
        pTempIfds.nColorDepth   = u8BitCount;
        pTempIfds.nBitsPerPixel = u8BitCount;

        // An original compression of 7 is recorded before it is remapped to 6 for 24 or 8 bits per
        // pixel.
        if ( unCompression == 7 )
            pTempIfds.origCompression = unCompression;
      
        unCompression = (unCompression == 7)?((pTempIfds.nBitsPerPixel == 24)?6:unCompression):unCompression;
        unCompression = (unCompression == 7)?((pTempIfds.nBitsPerPixel == 8)?6:unCompression):unCompression;
        
        // A pending isG32D overrides the compression with 7 and is consumed, while G32dmodified
        // stays set.
        if(isG32D) {
            unCompression = 7;
            isG32D = false;
            G32dmodified = true;
        }
        pTempIfds.nCompression = unCompression;
        pTempIfds.nResUnit    = unResUnit;
        // With resolution unit 3, m_nResolution is the X resolution times 100, so 118 gives 11800.
        // Otherwise it is the X resolution itself.
        if ( unResUnit == 3 ) {
         pTempIfds.m_nResolution= unXRes*100;
        } else {
         pTempIfds.m_nResolution= unXRes;
        }
        pTempIfds.unXRes        = unXRes;
        pTempIfds.unYRes      = unYRes;
        pTempIfds.vcXRes = vcXRes;
        pTempIfds.vcYRes = vcYRes;
		pTempIfds.actualResChk = actualResChk;
        if ( unResUnit  ==  1)
        {
            pTempIfds.unXRes = unXRes;
            pTempIfds.unYRes = unYRes;
            pTempIfds.m_nResolution = unXRes;
            pTempIfds.unRUnit = unResUnit; 
        }
        else
        {
            pTempIfds.unXRes = unXRes;
            pTempIfds.unYRes = unYRes;
            pTempIfds.unRUnit = unResUnit;
        }
        // The resolutions as stored above are also kept in nOriginalXRes and nOriginalYRes.
        pTempIfds.nOriginalXRes = pTempIfds.unXRes;
        pTempIfds.nOriginalYRes = pTempIfds.unYRes;
        // Bytes per row, rounded up. Width 1700 at 1 bit gives 212 with a remainder, so 213.
        pTempIfds.nRowEnd    = pTempIfds.nImageWidth*u8BitCount/8;
        if ( (pTempIfds.nImageWidth*u8BitCount)%8 != 0)
              pTempIfds.nRowEnd++;
        if( pTempIfds.nStripByteCount == null ) {
            // no strip byte counts: wait for the whole file and take the rest of it
            pTempIfds.nStripByteCount = new int[1];
            // This loop tests only bEof and download errors, so it waits until the whole file is
            // in. nStripByteCount[0] then runs from the strip start to the last received byte.
            while(  !fileDownLoad.bEof ) { 
                      synchronized(  fileDownLoad.m_o1 ) {                          
                           fileDownLoad.m_o1.m_noteof = true;
                           try {
                               fileDownLoad.m_o1.wait(10);
                           } catch (Exception ee) { 
                           }
                      }
                      if ( fileDownLoad.m_isException)
                          throw  fileDownLoad.m_Exception;
            }
            pTempIfds.nStripByteCount[0] =  fileDownLoad.nTotBufGot - pTempIfds.nStripStart[0];
            
        }
        pTempIfds.nPadAdd = 0;
       // Entries are inserted at index nTotPagesUntilNow, so IfdVector index n is page n + 1.
       // sac_Ifd gets a separate IFDBLOCK filled by copyIfd.
       IfdVector.add(nTotPagesUntilNow, pTempIfds);
       IFDBLOCK temp = new IFDBLOCK(); 
       pTempIfds.copyIfd(temp);
       sac_Ifd.add(nTotPagesUntilNow,temp); 
       // bFirstPageMaxFound turns true once the first IFD is stored.
       bFirstPageMaxFound = true;
       m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1,nFileType));
       nTotPagesUntilNow++;
       // The 4 bytes after the last entry are the next-IFD pointer, which is decoded at the top of
       // the loop.
       OffsetData[0] = AllIfds[nByteCount++];
       OffsetData[1] = AllIfds[nByteCount++];
       OffsetData[2] = AllIfds[nByteCount++];
       OffsetData[3] = AllIfds[nByteCount++];
    } // while nOffset != 0
    
    }
    catch (Exception ee){
        // Any exception ends the walk here and keeps the IFDs read so far, including range and
        // availability checks and download errors. Nothing is rethrown, so run does not record it.
        bTotPagesFound = true;

        // A caller waiting for the total page count is woken, and the request flag is cleared.
        if ( m_o1.m_TotPagesGot ) {
            synchronized ( m_o1 ) {
                try {
                      m_o1.notify();
                }
                catch (Exception e) {
                }
                m_o1.m_TotPagesGot = false;
            }
        }
    }
    // Reached after the chain ends or after a failure is caught. The termination returns above
    // skip it.
    fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
    fileDownLoad.bMaxDataNeededFound = true;//we have found how much more data is needed
  }

  /**
   * Long arithmetic keeps the end from overflowing before the check. For example, start
   * 2,000,000,000 with 100,000,000 entries of 4 bytes ends past Integer.MAX_VALUE and is rejected.
   * A negative start or count is rejected too.
   */
  private void checkTableRange(int nStart, int nCount, int nEntrySize) throws Exception {
      if (nStart < 0 || nCount < 0
              || (long) nStart + (long) nCount * nEntrySize > Integer.MAX_VALUE)
          throw new Exception("Invalid TIFF table range");
  }

  /**
   * With a concatenated download the bound is the buffer length; otherwise it is the bytes
   * received so far. A table end beyond the bound throws, so the caller never reads bytes that
   * have not arrived.
   */
  private void checkDataAvailable(int nEnd) throws Exception {
      if (fileDownLoad.bConcatenated) {
          if (fileDownLoad.TotalFileData == null || nEnd > fileDownLoad.TotalFileData.length)
              throw new Exception("Incomplete TIFF data");
      } else if (fileDownLoad.nTotBufGot < nEnd) {
          throw new Exception("Incomplete TIFF data");
      }
  }
	
	/**
	 * Traced variant of ReadTiffMaxPointers with the same chain walk and the same stopping rules.
	 * It reads in place only when bConcatenated, takes only tags 0x111 and 0x117 for strips, and
	 * converts resolutions by unit. It does no compression remapping and keeps no copies in
	 * sac_Ifd. It wakes threads waiting on m_o1 as pages appear.
	 */
	public void ReadTiffMaxPointers_T() throws Exception
	{
		int nVersion;
		int nOffSet = 0, nTagCount = 0, nByteCount = 0;
		byte[] Header = null;
		int u16Tag = 0, u16Type = 0, nLength = 0, unLength = 0;
		long nValue = 0, unValue = 0;
		int unValue1 = 0, nValue1 = 0;
		int unValue2 = 0, nValue2 = 0;
		int unValue3 = 0, nValue3 = 0;
		byte[] AllIfds = null;
		int unStripOffset = 0, unNoOfStrips = 0;
		int unSBCOffset = 0;
		int unColorMapLength = 0, unColorMapOffset = 0;
		int nHeight = 0, nImageHeight = 0, nPrevRowsPerStrip = 0, nRowsPerStrip = 0;
		short u8SamplesPerPixel = 0, u8BitsPerSample = 0;
		int unCompression = 0;
		int unXRes = 0, unYRes = 0;
		int unResUnit = 0;
		int unPredictor = 0;

		int nTempOffSet = 0;

		if ((m_TraceLevel==3) || (m_TraceLevel==2))
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() entered.");

		IfdVector = new Vector();	//New IFD Block
		// Unlike the untraced reader, this waits for the 8-byte header first.
		while ((fileDownLoad.nTotBufGot < 8) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
		{
			synchronized (fileDownLoad.m_o1)
			{
				fileDownLoad.m_o1.m_value = (long)8;
				fileDownLoad.m_o1.m_isvalue = true;
				fileDownLoad.m_o1.m_noteof = true;
				fileDownLoad.m_o1.m_term = true;
				try {fileDownLoad.m_o1.wait(10);} 
				catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 1 " + ee);}
			}
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
		}
		if (fileDownLoad.bToTerminate) return;

		// Only a concatenated download is read in place here. A split download is copied through
		// GetBuffer.
		if (fileDownLoad.bConcatenated)
			Header = fileDownLoad.TotalFileData;
		else
		{ 
			Header = new byte[8];
			fileDownLoad.GetBuffer(0, 7, Header);
		}
		nOffSet = 0;
		nTempOffSet = nTagCount = nByteCount = u16Tag = u16Type = nLength = unLength = 0;
		nValue = unValue = 0; nValue1 = unValue1 = 0; nValue2 = unValue2 = 0; nValue3 = unValue3 = 0;
		unStripOffset = unNoOfStrips	= 0; unSBCOffset = 0;
		unColorMapLength = unColorMapOffset = 0;	nImageHeight = 0; nPrevRowsPerStrip = nRowsPerStrip = 0;
		u8SamplesPerPixel = u8BitsPerSample	= 0;
		unCompression = unXRes = unYRes = unResUnit = unPredictor = 0;
		// Same byte-order rule: "II" gives 0, and any other pair is read as big-endian.
		int m_isMac = Header[nByteCount++] << 8 | (Header[nByteCount++]&0x00FF);
		if (m_isMac == 0x4d4d)
		{
			m_isMac = 1;
			if (m_TraceLevel==3)
				MSTechTrace.engineCallbacks.trace("Macintosh Format Found.");
		}
		else if (m_isMac == 0x4949) m_isMac = 0;
		nVersion = (m_isMac==0) ? ((Header[nByteCount++]&0x00ff) | (Header[nByteCount++] << 8)) : ((Header[nByteCount++]&0x00ff)<<8 | (Header[nByteCount++]&0x00ff));
		if (m_TraceLevel==3)
			MSTechTrace.engineCallbacks.trace("nVersion : " + nVersion);
		
		byte [] OffsetData = new byte[4];
		OffsetData[0] = Header[nByteCount++];
		OffsetData[1] = Header[nByteCount++];
		OffsetData[2] = Header[nByteCount++];
		OffsetData[3] = Header[nByteCount++];

		HashSet visitedIfds = new HashSet();
		try{
			while (true)
			{
			nByteCount = 0;
			// Decodes the pointer in the file's byte order. Shifts bind tighter than the masks, so
			// each byte lands in its own position.
			nOffSet = (m_isMac==0) ? (OffsetData[nByteCount++]&0x000000ff | OffsetData[nByteCount++] << 8&0x0000ff00 | OffsetData[nByteCount++] << 16&0x00ff0000 | OffsetData[nByteCount++] << 24&0xff000000) : ((OffsetData[nByteCount++]&0x000000ff)<<24 | (OffsetData[nByteCount++]&0x000000ff)<<16 | (OffsetData[nByteCount++]&0x000000ff)<<8 | (OffsetData[nByteCount++]&0x000000ff));
			if (nOffSet == 0)
			{		//Last Page
				bTotPagesFound	= true; 
				if (m_TraceLevel==3)
					MSTechTrace.engineCallbacks.trace("Next PageOffset is 0.  Total Pages Found.");
				break;
			}
			if (!visitedIfds.add(Integer.valueOf(nOffSet)))
			{		//Page chain points back to an IFD already read
				bTotPagesFound	= true; 
				if (m_TraceLevel==3)
					MSTechTrace.engineCallbacks.trace("Next PageOffset repeats.  Total Pages Found.");
				break;
			}
			if (m_TraceLevel==3)
				MSTechTrace.engineCallbacks.trace("Next page offset is : " + nOffSet);

			// nTempOffSet keeps the IFD start while nOffSet moves past the 2-byte count. After the
			// count is read they become the start and the end of the entries plus pointer, for
			// example 10 and 134 for 10 tags at offset 8.
			nTempOffSet = nOffSet;
			nOffSet += 2;
			while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
			{
				synchronized (fileDownLoad.m_o1)
				{
					fileDownLoad.m_o1.m_value = (long)nOffSet;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try {fileDownLoad.m_o1.wait(10);} 
					catch (Exception ee) {}
				}
				if (fileDownLoad.m_isException)
					throw fileDownLoad.m_Exception;
			}
			if (fileDownLoad.bToTerminate) return;

			// The tag count is read in place or from a copy, as in the untraced reader.
			if (fileDownLoad.bConcatenated)
			{
				Header = fileDownLoad.TotalFileData;
				nByteCount = nTempOffSet;
			}
			else
			{ 
				Header = null;
				Header = new byte[nOffSet - nTempOffSet + 1];
				fileDownLoad.GetBuffer(nTempOffSet, nOffSet - 1, Header);
				nByteCount = 0;
			}
			IFDBLOCK pTempIfds = new IFDBLOCK();	//New IFD Block
			pTempIfds.u16TagCount = (m_isMac==0) ? (Header[nByteCount++]&0x00ff | (Header[nByteCount++]&0x00ff)<<8) : ((Header[nByteCount++]&0x00ff)<<8 | (Header[nByteCount++]&0x00ff));
			pTempIfds.n16PageNo = (short)(nTotPagesUntilNow + 1);
			nTagCount	= pTempIfds.u16TagCount;
			nTempOffSet = nOffSet;
			nOffSet = nOffSet + (nTagCount * 12)+4;	//4 is for the next IFD offset
			
			while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
			{
				synchronized (fileDownLoad.m_o1)
				{
					fileDownLoad.m_o1.m_value = (long)nOffSet;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try {fileDownLoad.m_o1.wait(10);} 
					catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 3 " + ee);}
				}
				if (fileDownLoad.m_isException)
					throw fileDownLoad.m_Exception;
				// Termination while waiting gives up; termination seen before waiting still reads this IFD
				if (fileDownLoad.bToTerminate) return;
			}

			if (fileDownLoad.bConcatenated)
			{
				AllIfds = fileDownLoad.TotalFileData;
				nByteCount = nTempOffSet;
			}
			else
			{ 
				AllIfds = null;
				Header = null;
				AllIfds = new byte[(nTagCount * 12)+4];
				fileDownLoad.GetBuffer(nTempOffSet, nOffSet - 1, AllIfds);
				nByteCount = 0;
			}

			// Same per-IFD defaults as the untraced reader, applied before any tag is seen.
			int nTempMaxPointer = 0;
			int[] nStripByteCounts = null;
			int[] nStripOffsets = null;
			pTempIfds.nTotalWhite = 0;
			pTempIfds.nTotalBlack = 0;
			pTempIfds.nFillBits = 0;
			pTempIfds.nFillOrder = 1;
			pTempIfds.nPhotometric = 1;
			pTempIfds.nPlanarConfig = 1;
			pTempIfds.n16Orientation = -1;
 			pTempIfds.nRowsPerStrip = 0;

			if (m_TraceLevel==3)
				MSTechTrace.engineCallbacks.trace("nTagCount : " + nTagCount);
			for (int i=0; i<nTagCount; i++)
			{
				// Big-endian entries decode as in ReadTiffMaxPointers. Little-endian entries
				// always read a plain 32-bit value.
				if (m_isMac != 0)
				{
					u16Tag  = (AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff);
					u16Type = (AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff);
					unLength = (AllIfds[nByteCount++] & 0x000000ff)<<24 | (AllIfds[nByteCount++] & 0x000000ff)<<16 | (AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff);
					if ((unLength <= 2) && (u16Type == 3))
					{
						unValue = nValue = ((AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
						unValue1 = nValue1 = ((AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
					}
					else if ((unLength <= 4) && ((u16Type == 1) || (u16Type == 2)))
					{
						unValue = nValue = (AllIfds[nByteCount++] & 0x000000ff);
						unValue1 = nValue1 = (AllIfds[nByteCount++] & 0x000000ff);
						unValue2 = nValue2 = (AllIfds[nByteCount++] & 0x000000ff);
						unValue3 = nValue3 = (AllIfds[nByteCount++] & 0x000000ff);
					}
					else
					{
						unValue = nValue = (AllIfds[nByteCount++] & 0x000000ff)<<24 | (AllIfds[nByteCount++] & 0x000000ff)<<16 | (AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff);
					}
				}
				else
				{					
					u16Tag  = AllIfds[nByteCount++]&0x00ff | AllIfds[nByteCount++] << 8;
					u16Type = AllIfds[nByteCount++]&0x00ff | AllIfds[nByteCount++] << 8;
					unLength = nLength = AllIfds[nByteCount++]&0x00ff | (AllIfds[nByteCount++]&0x00ff) << 8 | (AllIfds[nByteCount++]&0x00ff) << 16 | (AllIfds[nByteCount++]&0x00ff) << 24;
					unValue = nValue = (AllIfds[nByteCount++] & 0x000000ff) | (AllIfds[nByteCount++]&0x000000ff)<<8 | (AllIfds[nByteCount++]&0x000000ff)<<16 | (AllIfds[nByteCount++]&0x000000ff) << 24;
				}
				// Only tag 0x111 is taken for strip offsets here.
				if (u16Tag == 0x111)
				{	//StripOffsets
					unStripOffset = (int)unValue;
					unNoOfStrips = unLength;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("unNoOfStrips : " + unNoOfStrips);
					pTempIfds.nNoOfStrips = unNoOfStrips;
					if (unNoOfStrips > 1)
					{
						// stripTableEnd validates the range and returns where the table ends.
						nOffSet = stripTableEnd(unStripOffset, unNoOfStrips, 4);
						while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
						{
							synchronized (fileDownLoad.m_o1)
							{
								fileDownLoad.m_o1.m_value = (long)nOffSet;
								fileDownLoad.m_o1.m_isvalue = true;
								fileDownLoad.m_o1.m_noteof = true;
								fileDownLoad.m_o1.m_term = true;
								try {fileDownLoad.m_o1.wait(10);} 
								catch (Exception ee) {}
							}
							if (fileDownLoad.m_isException)
								throw fileDownLoad.m_Exception;
						}
						if (fileDownLoad.bToTerminate) return;
						// checkAvailable throws if the download ended before the table did.
						checkAvailable(nOffSet);

						nStripOffsets = new int[unNoOfStrips];
						byte[] data = null;
						int nTemp1 = 0;
						pTempIfds.nStripStart = new int[unNoOfStrips];
						if (fileDownLoad.bConcatenated)
						{
							data = fileDownLoad.TotalFileData;
							nTemp1 = unStripOffset;
						}
						else
						{ 
							data = null;
							data = new byte[unNoOfStrips*4];
							fileDownLoad.GetBuffer(unStripOffset, nOffSet-1, data);
							nTemp1 = 0;
						}
						for (int j=0; j<unNoOfStrips; j++)
						{
							if (m_isMac != 0)
								nStripOffsets[j] =  (data[nTemp1++] & 0x000000ff)<<24 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff);
							else
								nStripOffsets[j] =  data[nTemp1++] & 0x000000ff | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<24;
							pTempIfds.nStripStart[j] = nStripOffsets[j];
							if (m_TraceLevel==3)
								MSTechTrace.engineCallbacks.trace("pTempIfds.nStripStart[j] : " + pTempIfds.nStripStart[j]);
						}
					}
					else
					{
						pTempIfds.nStripStart = new int[1];
						pTempIfds.nStripStart[0] = (int)unValue;
					}
				}
				// If no strip-offset tag came before this one, the count is 0. That takes the
				// table path below and builds empty arrays.
				if (u16Tag == 0x117)
				{	//StripByteCount
					unSBCOffset = (int)unValue;
					if (unNoOfStrips == 1)
					{
						nTempMaxPointer = unStripOffset + unSBCOffset;
						if (nTempMaxPointer > nMaxDataNeeded)
							nMaxDataNeeded = nTempMaxPointer;
						pTempIfds.nStripByteCount = new int[1];
						pTempIfds.nStripByteCount[0] = (int)unValue;
						// A zero count means the strip runs to the end of TotalFileData.
						if (pTempIfds.nStripByteCount[0] == 0)
						{
							pTempIfds.nStripByteCount[0] = fileDownLoad.TotalFileData.length-
								pTempIfds.nStripStart[0];
						}
					}
					else
					{
						// Count tables hold 2-byte entries for type 3 and 4-byte entries
						// otherwise. Each strip's offset plus count raises nMaxDataNeeded.
						if (u16Type == 3)
						{
							nOffSet = stripTableEnd(unSBCOffset, unNoOfStrips, 2);
							while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
							{
								synchronized (fileDownLoad.m_o1)
								{
									fileDownLoad.m_o1.m_value = (long)nOffSet;
									fileDownLoad.m_o1.m_isvalue = true;
									fileDownLoad.m_o1.m_noteof = true;
									fileDownLoad.m_o1.m_term = true;
									try {fileDownLoad.m_o1.wait(10);} 
									catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 4 " + ee);}
								}
								if (fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;
							}
							if (fileDownLoad.bToTerminate) return;
							checkAvailable(nOffSet);

							nStripByteCounts = new int[unNoOfStrips];

							byte[] data = null;
							pTempIfds.nStripByteCount = new int[unNoOfStrips];
							int nTemp1 = 0;
							if (fileDownLoad.bConcatenated)
							{
								data = fileDownLoad.TotalFileData;
								nTemp1 = unSBCOffset;
							}
							else
							{ 
								data = null;
								data = new byte[unNoOfStrips*2];
								fileDownLoad.GetBuffer(unSBCOffset, nOffSet-1, data);
								nTemp1 = 0;
							}
							for (int j=0; j<unNoOfStrips; j++)
							{
								if (m_isMac != 0)
									pTempIfds.nStripByteCount[j] =  (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++]&0x000000ff);
								else
									pTempIfds.nStripByteCount[j] =  data[nTemp1++]&0x000000ff | (data[nTemp1++]&0x000000ff)<<8;
								nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
								if (nStripOffsets[j] + nStripByteCounts[j] > nMaxDataNeeded)
									nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j];
							}
						}
						else
						{
							nOffSet = stripTableEnd(unSBCOffset, unNoOfStrips, 4);
							while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
							{
								synchronized (fileDownLoad.m_o1)
								{
									fileDownLoad.m_o1.m_value = (long)nOffSet;
									fileDownLoad.m_o1.m_isvalue = true;
									fileDownLoad.m_o1.m_noteof = true;
									fileDownLoad.m_o1.m_term = true;
									try {fileDownLoad.m_o1.wait(10);} 
									catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 5 " + ee);}
								}
								if (fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;
							}
							if (fileDownLoad.bToTerminate) return;
							checkAvailable(nOffSet);

							nStripByteCounts = new int[unNoOfStrips];

							byte[] data = null;
							pTempIfds.nStripByteCount = new int[unNoOfStrips];
							int nTemp1 = 0;
							if (fileDownLoad.bConcatenated)
							{
								data = fileDownLoad.TotalFileData;
								nTemp1 = unSBCOffset;
							}
							else
							{ 
								data = null;
								data = new byte[unNoOfStrips*4];
								fileDownLoad.GetBuffer(unSBCOffset, nOffSet-1, data);
								nTemp1 = 0;
							}
							for (int j=0; j<unNoOfStrips; j++)
							{
								if (m_isMac != 0)
									pTempIfds.nStripByteCount[j] =  (data[nTemp1++] & 0x000000ff )<<24 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff);
								else
									pTempIfds.nStripByteCount[j] =  data[nTemp1++] & 0x000000ff | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<24;
								nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
								if (nStripOffsets[j] + nStripByteCounts[j] > nMaxDataNeeded)
									nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j];
							}
						}
					}
				}
				// Color map handling matches the untraced reader: offset, count and type are
				// stored, and their end raises nMaxDataNeeded.
				if (u16Tag == 0x140)
				{	//ColorMap
					unColorMapLength = unLength;
					unColorMapOffset = (int)unValue;
					pTempIfds.unColorMapOffset = unColorMapOffset;
					pTempIfds.unColorMapLength = unLength;
					pTempIfds.u16ColorMapType = (short)u16Type;
					pTempIfds.u8Is_ColorMap = 1;
					if (unColorMapOffset + unColorMapLength > nMaxDataNeeded)
						nMaxDataNeeded = unColorMapOffset + unColorMapLength;
				}
				if (u16Tag == 0x100)
				{	//ImageWidth
					pTempIfds.nWidth = pTempIfds.nImageWidth = (int)unValue;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("pTempIfds.nWidth : " + pTempIfds.nWidth);
				}
				// Height is stored negated and positive, as in the untraced reader.
				if (u16Tag == 0x101)
				{	//ImageHeight
					nImageHeight = 0 - (int)unValue;
					pTempIfds.nImageHeight = nImageHeight;
					pTempIfds.nHeight = Math.abs(nImageHeight);
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("pTempIfds.nHeight : " + pTempIfds.nHeight);
				}
				if (u16Tag == 0x106)
				{	//Photometric Interpretation
					pTempIfds.nPhotometric = (short)unValue;
				}
				if (u16Tag == 0x10A)
				{	//FillOrder
					pTempIfds.nFillOrder = (short)unValue;
				}
				if (u16Tag == 0x116)
				{	//RowsPerStrip
					nRowsPerStrip = nPrevRowsPerStrip = pTempIfds.nRowsPerStrip = (int)unValue;
				}
				if (u16Tag == 0x112)
				{	//Image Orientation
					pTempIfds.n16Orientation = (short)unValue;
				}
				if (u16Tag == 0x115)
				{	//SamplesPerPixel
					u8SamplesPerPixel = (short)unValue;
				}
				if (u16Tag == 0x102)
				{	//BitsPerSampleArray
					u8BitsPerSample = (short)unValue;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("BitsPerSample : " + u8BitsPerSample);
				}
				if (u16Tag == 0x103)
				{	//Compression
					unCompression = (int)unValue;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("unCompression : " + unCompression);
				}
				// Rational resolutions (type 5) are not read here and leave 0. Other types take
				// the value directly.
				if ((u16Tag == 0x11A) || (u16Tag == 0x11B))
				{	//Xres and YRes
					if (nMaxDataNeeded < (unValue + 8))
						nMaxDataNeeded = (int)unValue + 8;
					if (u16Tag == 0x11A)
					{//Xres
						if (u16Type != 5)
							unXRes = (int)unValue;
					}
					else if (u16Type != 5)
						unYRes = (int)unValue;
				}
				if (u16Tag == 0x11C)
				{
					pTempIfds.nPlanarConfig = (int)unValue;
				}
				if (u16Tag == 0x124)
				{
					// With fill order 2 and compression 3 the value is forced to 4, so nFillBits
					// becomes 4 whatever the tag holds. The test sees only tags read earlier in
					// this IFD.
					if ((pTempIfds.nFillOrder == 2) && (unCompression == 3))
						unValue = 4;
					pTempIfds.nFillBits = (short)(unValue & 4);
				}
				if (u16Tag == 0x128)
				{	//Resolution Unit
					unResUnit = (int)unValue;
				}
				if (u16Tag == 0x13D)
				{	//Predictor
					unPredictor = (int)unValue;
				}
			}
			// Rows per strip and strip count get the same defaults as in ReadTiffMaxPointers, with
			// the count rounded up.
			nHeight = Math.abs(nImageHeight);
			if (pTempIfds.nRowsPerStrip == 0)
				pTempIfds.nRowsPerStrip = nHeight;
			if (pTempIfds.nNoOfStrips == 0)
			{
				pTempIfds.nNoOfStrips = nHeight / pTempIfds.nRowsPerStrip;
				if (nHeight % pTempIfds.nRowsPerStrip != 0)
					pTempIfds.nNoOfStrips++;
			}
			// Only 1, 4 or 8 bits per sample survive these two tests.
			if ((u8BitsPerSample != 1) && (u8BitsPerSample != 4) && (u8BitsPerSample != 8) && (u8BitsPerSample != 24))
				u8BitsPerSample = 8;
			if (u8BitsPerSample > 8)
				u8BitsPerSample = 8;
			// Bit count is samples times bits. There is no special case for one bit per sample
			// here.
			short u8BitCount = (short)(u8SamplesPerPixel * u8BitsPerSample);
			pTempIfds.nColorDepth = u8BitCount;
			pTempIfds.nBitsPerPixel = u8BitCount;
			pTempIfds.nCompression = unCompression;
			// Unit 2 converts by 100/2.54, so 300 becomes 11811. Unit 3 multiplies by 100. Any
			// other unit keeps the value.
			if (unResUnit == 2)		//Inches
				unXRes = (int)(unXRes * 100/2.54);
			else if (unResUnit == 3)//Centimetres
				unXRes = unXRes * 100;
			pTempIfds.unXRes = unXRes;
			if (unResUnit == 2)		//Inches
				unYRes = (int)(unYRes * 100/2.54);
			else if (unResUnit == 3)//Centimetres
				unYRes = unYRes * 100;
			pTempIfds.unYRes = unYRes;
			pTempIfds.nRowEnd = (pTempIfds.nImageWidth * u8BitCount / 8);
			if ((pTempIfds.nImageWidth * u8BitCount) % 8 != 0)
				pTempIfds.nRowEnd ++;
			// Without byte counts, the strip runs to the last byte received once the whole file is
			// in.
			if (pTempIfds.nStripByteCount == null)
			{
				pTempIfds.nStripByteCount = new int[1];
				while ((!fileDownLoad.bEof))
				{
					synchronized (fileDownLoad.m_o1)
					{
						fileDownLoad.m_o1.m_noteof = true;
						try {fileDownLoad.m_o1.wait(10);} 
						catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 6 " + ee);}
					}
					if (fileDownLoad.m_isException)
						throw fileDownLoad.m_Exception;
				}
				pTempIfds.nStripByteCount[0] = fileDownLoad.nTotBufGot - pTempIfds.nStripStart[0];
			}
			pTempIfds.nPadAdd = 0; 
			// The IFD is stored at its page index. No copy is made here.
			IfdVector.add(nTotPagesUntilNow,pTempIfds);	//Store the read IFD
			bFirstPageMaxFound = true;
			m_Pages.add(new Page(m_Part, (nTotPagesUntilNow+1), nFileType));
			nTotPagesUntilNow++;
			// A thread waiting on m_o1 with m_PagesTillNow set is woken. With m_Pages 0 it wakes
			// after the first page; otherwise it wakes once the requested count is reached, for
			// example after the third IFD for m_Pages 3. The request fields are then cleared.
			if (m_o1.m_PagesTillNow == true)
			{
					if (m_o1.m_Pages == 0)
					{
						if (nTotPagesUntilNow > 0)
						{
							synchronized (m_o1)
							{
								try{m_o1.notify();} catch(Exception e) {}
								m_o1.m_PagesTillNow = false;
							}
						}
					}
					else if (m_o1.m_Pages == nTotPagesUntilNow)
					{
						synchronized (m_o1)
						{
							try{m_o1.notify();} catch(Exception e) {}
							m_o1.m_Pages = 0;
							m_o1.m_PagesTillNow = false;
						}
					}
			}

			OffsetData[0] = AllIfds[nByteCount++];
			OffsetData[1] = AllIfds[nByteCount++];
			OffsetData[2] = AllIfds[nByteCount++];
			OffsetData[3] = AllIfds[nByteCount++];
			} //While True
		}
		catch (Exception ee) {bTotPagesFound = true; MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 7 " + ee);}		
		// Runs after a normal end or a caught failure. A failure here only traces, without the
		// m_TotPagesGot wake-up that the untraced reader does.
		fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
		fileDownLoad.bMaxDataNeededFound = true;
		if ((m_TraceLevel==3) || (m_TraceLevel==2))
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited.");

	}

	/**
	 * Same check as checkTableRange, but it returns the end. For example, start 100 with 5 entries
	 * of 4 bytes returns 120.
	 */
	private static int stripTableEnd(int nStart, int nCount, int nEntrySize) throws Exception
	{
		long lEnd = (long)nStart + (long)nCount * nEntrySize;
		if ((nStart < 0) || (nCount < 0) || (lEnd > Integer.MAX_VALUE))
			throw new Exception("Invalid strip table: offset " + nStart + ", count " + nCount);
		return (int)lEnd;
	}

	private void checkAvailable(int nEnd) throws Exception
	{
		// A concatenated download is bounded by its buffer length, anything else by the bytes
		// received.
		int nAvail = fileDownLoad.bConcatenated ? fileDownLoad.TotalFileData.length : fileDownLoad.nTotBufGot;
		if (nEnd > nAvail)
			throw new Exception("Strip table ends at " + nEnd + " beyond file data " + nAvail);
	}

    /**
     * setDaemon must run before start. If the security manager refuses it, the thread still starts
     * as a non-daemon thread. m_Part is set before start so run sees it.
     */
    public void startrun( Object partObject ) 
    {
        try 
        { 
            // A daemon thread does not keep the JVM running once the other threads end.
            setDaemon( true ); 
        }
        catch( SecurityException e ) 
        { 
        }

        m_Part = partObject; 
        start(); 
    }

    /**
     * Thread body: runs the reader for nFileType and sets m_isImageComplete when that reader
     * returns, including an early return on termination.
     */
    public void run()
    {
        try
        {
            // Types 1, 5 and 8 always become a single page. Unlisted types add no pages but are
            // still marked complete.
            switch( nFileType )
            {
                // Single-image types never wait for data, and their page count is final at once.
                case 1:

                m_Pages.add( new Page( m_Part, 1, nFileType ) );

                nTotPagesUntilNow = 1;

                bTotPagesFound = true;

                break;

                case 2:

                // TIFF pages come from walking the IFD chain.
                ReadTiffMaxPointers();

                break;

                case 3:

                // MODCA files go through ReadModca, which needs modca to be set.
                ReadModca();

                break;

                case 5:

                m_Pages.add( new Page( m_Part, 1, nFileType ) );

                nTotPagesUntilNow = 1;

                bTotPagesFound = true;

                break;

                case 6:

                // Text files are cut into screen pages.
                ReadTextFile();

                break;

                case 7:

                // GIF pages are the images found in the stream.
                ReadGif();

                break;

                case 8:

                m_Pages.add( new Page( m_Part, 1, nFileType ) );

                nTotPagesUntilNow = 1;

                bTotPagesFound = true;

                break;

                default:

                break;
            }

            m_isImageComplete = true;
        }
        catch( CMBDocumentEngineException doc )
        {
                // The exception is rethrown wrapped in a new one that has the original as cause.
                // It ends the thread without m_isImageComplete being set here and without anything
                // stored in m_Exception.
                throw new CMBDocumentEngineException( doc.getMessage(), doc );
        }
        catch( Exception exception )
        {
            // Both completion flags are set so that code waiting on them stops, and the cause is
            // kept in m_Exception.
            m_isImageComplete = true;
            m_isException = true;
            m_Exception = exception;
            isRunComplete = true;
        }
    }

    /**
     * Holds one MSTextParams per page, added at the same time as that page's entry in m_Pages.
     */
    Vector vAsciiParams = null;

    /**
     * Splits the downloaded text into pages of nMaxLines screen lines once the whole download is
     * concatenated. Each line is measured in a 17-point monospaced font against nMaxWidth pixels,
     * and lines that are too wide are wrapped with LineBreakMeasurer. Each full page adds a Page
     * and an MSTextParams holding its byte offset and length. The last page may be padded with
     * line breaks written into TotalFileData.
     */
    private void ReadTextFile() throws Exception
    {
        // With tracing on, the traced variant does the work instead.
        if( MSTechTrace.m_bTraceEnabled ) ReadTextFile_T();
        else
        {
            int nMaxChars = 0;

            int nMaxLines = 0;

            int nChars = 0;

            int nLines = 0;

            int nStartOffset = 0;

            int nEndOffset = 0;

            int nFilePointer = 0;

            int nMaxWidth = 820;

            int nMaxHeight = 1115;

            int i;

            // A missing or non-numeric setting falls back to 800 x 1100, so the initial 820 x 1115
            // is always replaced.
            try { nMaxWidth = Integer.parseInt( MAX_GDI_BMP_WIDTH ); }
            catch( Exception e ) { nMaxWidth = 800; }

            try { nMaxHeight = Integer.parseInt( MAX_GDI_BMP_HEIGHT ); }
            catch( Exception e ) { nMaxHeight = 1100; }

            // Both sizes are kept within 100..2200 pixels.
            if( nMaxWidth < 100 ) nMaxWidth = 100;
            else if( nMaxWidth > 2200 ) nMaxWidth = 2200;
            if( nMaxHeight < 100 ) nMaxHeight = 100;
            else if( nMaxHeight > 2200 ) nMaxHeight = 2200;

            // Page size in characters and lines comes from the pixel size in whole hundreds. For
            // example, 800 x 1100 gives 8*10-1 = 79 chars and 11*6-1 = 65 lines, and 850 also
            // gives 79.
            nMaxChars = nMaxWidth / 100;

            nMaxChars *= 10;

            nMaxChars--;

            nMaxLines = nMaxHeight / 100;

            nMaxLines *= 6;

            nMaxLines--;

            // GetDownLoadedData waits until more than nEndOffset bytes arrive or the download
            // ends. This read therefore blocks until the download grows past what was seen, and
            // its result is replaced after the wait below.
            nEndOffset = fileDownLoad.nTotBufGot;

            m_FileData = GetDownLoadedData( nStartOffset, nEndOffset );

            // One MSTextParams is added per page, at the same time as that page's Page.
            vAsciiParams = new Vector();

            MSTextParams textParams = new MSTextParams();

            textParams.nOffset = nFilePointer;

            boolean bMaxLinesReached = false;

            boolean bMaxCharsFound = false;

            nStartOffset = 0;

            int nEndIndex = 0;

            nEndOffset = 0;

            String tmp = null;

            // TotalFileData is complete only once the download is concatenated, so this polls
            // every 50 ms until then, or until the download fails or is terminated. Interrupts are
            // ignored.
            while( !fileDownLoad.bConcatenated )
            {
                if( fileDownLoad.m_isException )
                    throw fileDownLoad.m_Exception;
                if( fileDownLoad.bToTerminate )
                    return;
                try
                {
                    Thread.sleep( 50L );
                }
                catch( Exception exc )
                {
                }
            }

            nStartOffset = nEndOffset;

            nEndOffset = fileDownLoad.nTotBufGot;

            // From here the whole file is in TotalFileData, and every offset below counts from its
            // start.
            m_FileData = fileDownLoad.TotalFileData;

int index = 0;



boolean isDoubleByte = false;
// The text is decoded with the engine's encoding. index counts chars of str, and byte offsets are
// found by encoding prefixes of str again.
String str = new String(m_FileData,CMBMSTechDocumentEngine.encoding);
String encoding = CMBMSTechDocumentEngine.encoding;
isDoubleByte = (CMBMSTechDocumentEngine.encoding.compareToIgnoreCase("UTF-16") == 0);
boolean addTwoBytePerChar = false;
boolean nextCharNewLine = false;
// "UTF-16" and "UTF-16LE" both pad with two bytes per character. Only "UTF-16" counts as double
// byte.
addTwoBytePerChar = (CMBMSTechDocumentEngine.encoding.compareToIgnoreCase("UTF-16LE") == 0) ? true : isDoubleByte;


nEndIndex = (isDoubleByte) ? 2 : 1;

int n = 0;
int nDataLength = fileDownLoad.nTotBufGot;
// PageOffset is the byte offset where the current page starts.
int PageOffset = 0;
int nBytes = 1;

int previousIndexSpace = 0;

// A 1x1 image gives a Graphics2D only for font metrics and the render context.
BufferedImage bim = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB );
Graphics2D g = bim.createGraphics();
// Widths are measured in a 17-point monospaced font and compared with nMaxWidth pixels.
Font f1 = new Font( Font.MONOSPACED, Font.PLAIN, 17 );
f1 = f1.deriveFont( 17 );
FontMetrics fmt = g.getFontMetrics( f1 );

// The text area is only used to split the text into its lines
JTextArea textArea = new JTextArea(20,30);
try{textArea.append(str);}catch(Exception e){}
textArea.getLineCount();

AffineTransform af = new AffineTransform();
LineBreakMeasurer lineMeasurer = null;
af.scale(1, 1.12111);
FontRenderContext frc = g.getFontRenderContext(); 
int charCount = 0;
// The width of a run of spaces serves as the advance of one tab.
int tabWidth = fmt.stringWidth(
				"         ");
// Any exception that escapes the line loop is swallowed by the empty catch after it. The pages
// built so far stand, and the final-page step still runs.
try
{

// A JTextArea reports at least one line, so even empty text makes one pass.
for(n=0;n<textArea.getLineCount();n++)
{
	// The line's end offset includes its line break, so index stays a char offset into str at the
	// start of the next line.
	String tempString = (str.substring(textArea.getLineStartOffset(n),textArea.getLineEndOffset(n)));
	// Lines wider than a page are wrapped, counting each wrapped part as a line
	if(fmt.stringWidth(tempString.replaceAll(Character.toString('\t'), "     ")) >= nMaxWidth)
	{
		charCount = 0;
		// Long lines are laid out with LineBreakMeasurer over the line's text in the same font,
		// breaking at BreakIterator line boundaries.
		AttributedString as = new AttributedString(tempString);
				
		as.addAttribute(TextAttribute.FONT, f1);
	
		AttributedCharacterIterator text = as.getIterator();
		BreakIterator lb = BreakIterator.getLineInstance();
	
		lineMeasurer = new LineBreakMeasurer(text, lb, frc);
	
		lineMeasurer.setPosition(text.getBeginIndex());
		int tempIndex = 0;
		int tabCount = 0;
		int currentTab = 0;
		int tempWidth = 0;
		// Tabs are counted first so their position array can be sized, and a second pass fills it.
		for (char c = text.first(); c != CharacterIterator.DONE; c = text.next())
		{
		    if(c == '\t')
		      	tabCount++;
		}
		int tabLocations[] = new int[tabCount];
		int nyy = 0;
		for (char c = text.first(); c != CharacterIterator.DONE; c = text.next())
		{
		    if(c == '\t')
		      tabLocations[nyy++] = text.getIndex();
		}
		// Each pass lays out the next piece of the line until the measurer reaches the line's end.
		while ((tempIndex = lineMeasurer.getPosition()) < text.getEndIndex())
		{
			
	
				while (tabCount > 0 && currentTab < tabCount)
				{
					
					// The limit tabLocations[currentTab] + 1 makes the layout stop at the next
					// tab. If that count matches the count without the tab limit (next line), the
					// line wrapped before the tab and a new line starts. Otherwise the text up to
					// the tab fits, so its advance plus one tab width is added and the next tab is
					// measured.
					TextLayout tl = lineMeasurer.nextLayout(nMaxWidth - tempWidth - 2,tabLocations[currentTab] + 1,false);
					if(tl == null)
						continue;
					lineMeasurer.setPosition(tempIndex);
					int chkCharCount = 0;
					chkCharCount = lineMeasurer.nextLayout(nMaxWidth - tempWidth -2).getCharacterCount();
					lineMeasurer.setPosition(tempIndex);
					charCount = lineMeasurer.nextLayout(nMaxWidth - tempWidth - 2,tabLocations[currentTab] + 1 ,false).getCharacterCount();
	
					if(charCount == chkCharCount)
					{
						nLines++;
						tempWidth = 0;
					}
					else
					{
						lineMeasurer.setPosition(tempIndex);
						tempWidth += (int) lineMeasurer.nextLayout(nMaxWidth - tempWidth - 2,tabLocations[currentTab] + 1 ,false).getAdvance() + tabWidth;
						currentTab++;
					}
					tempIndex = lineMeasurer.getPosition();
					index += charCount;
					// A line within 10 pixels of the width, or with no room left, is closed and
					// the next segment starts a new line.
					if(tempWidth > nMaxWidth - 10 || ( nMaxWidth - 2 - tempWidth ) < 1)
					{
						tempWidth = 0;
						nLines++;
					}
					try{
					// A full page is closed here: a Page numbered count + 1 and an MSTextParams
					// with the page geometry are added together. If substring throws, the Page is
					// already added but its params are not, so the catch removes that Page and the
					// two lists stay the same length.
					if (nLines >= nMaxLines)
					{
	                                        m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
	                                        nTotPagesUntilNow++;
	                                        textParams = new MSTextParams();
	                                        textParams.nMaxChars = nMaxChars;
	                                        textParams.nMaxLines = nMaxLines;
	                                        textParams.nHeight = nMaxHeight;
	                                        textParams.nWidth = nMaxWidth;
	                                        // nStartOffset is 0 here, so the page starts
	                                        // PageOffset bytes into the file.
	                                        textParams.nOffset = nStartOffset + PageOffset;
	                                        // Page offsets are byte offsets into the file, found
	                                        // by re-encoding the decoded text up to index. For
	                                        // example, if the prefix encodes to 3000 bytes and
	                                        // PageOffset is 1200, this page gets nBytes 1800 and
	                                        // PageOffset becomes 3000.
	                                        textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
	                                        nEndIndex += textParams.nBytes;                                        
	                                        PageOffset = str.substring(0, index ).getBytes(encoding).length;
	                                        vAsciiParams.add( textParams );
	                                        nLines = 0;
	                                        nBytes = 0;
	                                        tempWidth = 0;
	                                }
					}
					catch(Exception e)          
					{ 
					    if( e instanceof StringIndexOutOfBoundsException )
					    {       
					    	// substring throws when index passes the end of str. The page added
					    	// above is removed and the loop over text lines ends.
					    	m_Pages.remove( --nTotPagesUntilNow );
					        break;
					    }
					}
					
				}
			
	
			
	
			lineMeasurer.setPosition(tempIndex);
			// After the last tab, the rest of the text is wrapped into the remaining width less 3
			// pixels.
			charCount = lineMeasurer.nextLayout(nMaxWidth - 3 - tempWidth).getCharacterCount();
	
				tempWidth = 0;
				index += charCount;
				nLines++;
	
			try{
			if (nLines >= nMaxLines)
			{
                                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
                                nTotPagesUntilNow++;
                                textParams = new MSTextParams();
                                textParams.nMaxChars = nMaxChars;
                                textParams.nMaxLines = nMaxLines;
                                textParams.nHeight = nMaxHeight;
                                textParams.nWidth = nMaxWidth;
                                textParams.nOffset = nStartOffset + PageOffset;
                                textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
                                nEndIndex += textParams.nBytes;                                        
                                PageOffset = str.substring(0, index ).getBytes(encoding).length;
                                vAsciiParams.add( textParams );
                                nLines = 0;
                                nBytes = 0;
			}
			}
			catch(Exception e)
			{ 
			    if( e instanceof StringIndexOutOfBoundsException )
			    {       
			    	m_Pages.remove( --nTotPagesUntilNow );
			        break;
			    }
			}
		}
		try{
		// The line count is checked once more after the last piece of a wrapped line.
		if (nLines >= nMaxLines)
		{
	                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
	                nTotPagesUntilNow++;
	                textParams = new MSTextParams();
	                textParams.nMaxChars = nMaxChars;
	                textParams.nMaxLines = nMaxLines;
	                textParams.nHeight = nMaxHeight;
	                textParams.nWidth = nMaxWidth;
	                textParams.nOffset = nStartOffset + PageOffset;
	                textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
	                nEndIndex += textParams.nBytes;                                        
	                PageOffset = str.substring(0, index ).getBytes(encoding).length;
	                vAsciiParams.add( textParams );
	                nLines = 0;
	                nBytes = 0;
                }
		}
		catch(Exception e)
		{ 
		    if( e instanceof StringIndexOutOfBoundsException )
		    {       
		    	m_Pages.remove( --nTotPagesUntilNow );
		        break;
		    }
		}
	}
	else
	{
	// A line that fits counts as one line, and index moves past its whole length including the
	// break.
	nLines++;
	charCount = tempString.length();
	
	index += charCount;
	try{
	if (nLines >= nMaxLines)
	{
                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
                nTotPagesUntilNow++;
                textParams = new MSTextParams();
                textParams.nMaxChars = nMaxChars;
                textParams.nMaxLines = nMaxLines;
                textParams.nHeight = nMaxHeight;
                textParams.nWidth = nMaxWidth;
                textParams.nOffset = nStartOffset + PageOffset;
                textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
                nEndIndex += textParams.nBytes;                                        
                PageOffset = str.substring(0, index ).getBytes(encoding).length;
                vAsciiParams.add( textParams );
                nLines = 0;
                nBytes = 0;
	}
	}
	catch(Exception e)
	{ 
	    if( e instanceof StringIndexOutOfBoundsException )
	    {       
	    	m_Pages.remove( --nTotPagesUntilNow );
	        break;
	    }
	}
	}
}
}catch(Exception exx){}


            // Operator precedence makes this (!bTotPagesFound && nLines > 1) || nTotPagesUntilNow
            // == 0. A final page is added when more than one line is left over, or when no page
            // exists yet, so an empty or short file still gets one page.
            if( !bTotPagesFound && nLines > 1 || nTotPagesUntilNow == 0 )
            {
                // xx stays 0 unless padding replaces TotalFileData. It then holds the padded
                // length.
                int xx = 0;
                // Pad the last page with blank lines before its final two bytes
                if( nLines < nMaxLines )
                {
                    byte[] newLineBuff = new byte[ ( nMaxLines - nLines + ( fileDownLoad.TotalFileData.length ) % 2 == 0 ? 1 : 0 ) ];
                     // Two-byte padding writes four bytes per pass and lowers ext_lines by 2,
                     // giving one line break per pass. For example, nMaxLines 65 and nLines 40
                     // give ext_lines 52, 26 passes and 104 bytes.
                     int ext_lines = 2 * ( nMaxLines - nLines + 1 );
                     i = 0;
                    if( addTwoBytePerChar )
                    {
                        newLineBuff = new byte[ 2 * ext_lines  ];
                         while( ext_lines > 0 )
                        {
                            try
                            {
                                // Plain "UTF-16" gets big-endian CR LF. "UTF-16LE" gets the
                                // little-endian byte order.
                                if( isDoubleByte )
                                {
                                	newLineBuff[ i++ ] = 0x00;
                                    newLineBuff[ i++ ] = 0x0D;
                                    newLineBuff[ i++ ] = 0x00;
                                    newLineBuff[ i++ ] = 0x0A;
                                }
                                else
                                {
                                    newLineBuff[ i++ ] = 0x0D;
                                    newLineBuff[ i++ ] = 0x00;
                                    newLineBuff[ i++ ] = 0x0A;
                                    newLineBuff[ i++ ] = 0x00;
                                }
                            }
                            catch( Exception exc )
                            {              
                            }
                            ext_lines -= 2; 
                        }
                    }
                    else
                    {                 
                        // Other encodings pad with single 0x0A bytes, one per missing line plus
                        // one. For example, nMaxLines 65 and nLines 40 give 26 bytes.
                        newLineBuff = new byte[ ( nMaxLines - nLines + 1 ) ];
                         while( ext_lines >= 0 )
                        {
                            try
                            {
                                newLineBuff[ i++ ] = 0x0A;
                            }
                            catch( Exception exc )
                            {
                            }
                            ext_lines -= 2;
                        }
                    }

                    byte[] tmpBuf = new byte[ fileDownLoad.TotalFileData.length + newLineBuff.length ];

                    // The padding goes in before the last two bytes of the file, and those two
                    // bytes stay at the end. A buffer shorter than two bytes makes this copy
                    // throw, and run records that as the failure.
                    System.arraycopy( fileDownLoad.TotalFileData, 0, tmpBuf, 0, fileDownLoad.TotalFileData.length - 2 );
                    System.arraycopy( newLineBuff, 0, tmpBuf, fileDownLoad.TotalFileData.length - 2, newLineBuff.length );
                    tmpBuf[ tmpBuf.length - 2] = fileDownLoad.TotalFileData[ fileDownLoad.TotalFileData.length - 2];
                    tmpBuf[ tmpBuf.length - 1] = fileDownLoad.TotalFileData[ fileDownLoad.TotalFileData.length - 1];
                    // Later readers of the download see the padded buffer. xx keeps its length for
                    // the last page's byte count.
                    fileDownLoad.TotalFileData = tmpBuf;
                    xx = tmpBuf.length;
                    tmpBuf = null;
                    newLineBuff = null;
                }

                // The last page takes the rest of the text.
                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
                nTotPagesUntilNow++;

                textParams = new MSTextParams();

                textParams.nMaxChars = nMaxChars;

                textParams.nMaxLines = nMaxLines;

                textParams.nHeight = nMaxHeight;

                textParams.nWidth = nMaxWidth;

                textParams.nOffset = nStartOffset + PageOffset;

                // The last page runs from its offset to the end of the buffer. For example, a
                // padded length of 5104 and an offset of 3000 give 2104 bytes.
                textParams.nBytes = xx != 0 ? xx - textParams.nOffset : fileDownLoad.TotalFileData.length - textParams.nOffset;

                vAsciiParams.add( textParams );

                nLines = 0;

                bTotPagesFound = true;
            }
            else
            {
                // Reaching here also fixes the page count as final.
                bTotPagesFound = true;
            }
        }
    }

    /* The below method is to read the TextFile here*/
    private void ReadTextFile_T() throws Exception
    {
		// Traced text reader with a simpler model. A line ends at each 0x0D byte, and lines per
		// page come from the default font of a small image on an 800 x 600 page with 20-pixel
		// borders.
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
            // A CMBDocumentEngineException passes through rewrapped, and any other Throwable
            // becomes a plain Exception.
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

        // For example, a space width of 7 and a font height of 15 give (800 - 40) / 7 = 108 chars
        // and (600 - 40) / 15 = 37 lines.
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
        // This second read starts at 0 again, since nEndOffset was reset, and reaches the bytes
        // received by now.
        m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);
        nDataLength = fileDownLoad.nTotBufGot;

        nEndIndex = nStartOffset;
        int nBytes = 0, PageOffset = 0;

        // nEndIndex points past the byte held in b, and nBytes counts the bytes of the current
        // page.
        byte b = m_FileData[nEndIndex++];
        nBytes++;
        PageOffset = 0;
        // The loop runs only if the download has reached EOF when it is first tested. Otherwise
        // nothing is counted and the whole text becomes one page below.
        while ((fileDownLoad.nTotBufGot > (nStartOffset + nEndIndex)) && fileDownLoad.bEof)
        {
            int nNoofChars = 1;
            char[] ch = null;
            bEOF = false;
            PageWidth = 0;
            nTabs = 0;
            nLineCharsWidth = 0;
            // A tab adds five space widths.
            if ((b & 0xFF) == 0x09)
            { // Special Character is Found, '\t'
                //Assuming Tab Size to be 5
                nTabs++;
                nLineCharsWidth += (5 * charWidth);
            }
            if ((b & 0xFF) == 0x0D)
            { // Special Character is Found, '\r' ends the line
                // The line text excludes the 0x0D and is decoded with the platform default
                // charset. Its width, less one space width per tab counted, gives width /
                // nMaxWidth extra lines plus one. For example, 1700 pixels at 800 count as 3
                // lines.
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
                // The byte after the 0x0D is skipped without being checked, and the next line
                // starts after it.
                nStartIndex = nEndIndex + 1;
                nEndIndex++;
                nBytes++;
                nLineCharsWidth = 0;
                nTabs = 0;
                // A full page records its start and byte count. PageOffset then moves to the
                // absolute position after the line.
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
                    // The count is final when the page ends at the end of a completed download.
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
		// If no page marked the count final, the remaining bytes become the last page.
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

    /**
     * Waits until more than nEndOffset bytes have arrived or the download has ended, and returns
     * null on termination. A download that is neither split nor concatenated gives a fresh copy of
     * the range, indexed from 0. Otherwise the whole TotalFileData comes back with m_nByteCount
     * set to nStartOffset. Callers therefore read imgData[m_nByteCount...] the same way in both
     * modes.
     */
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
            // The copy holds the range plus spare room. For example, 0 to 6 gives an 8-byte array.
            fileData = new byte[(nEndOffset - nStartOffset) + 2];
            nBytesCopied = fileDownLoad.GetBuffer(nStartOffset, nEndOffset, fileData);
            m_nByteCount = 0;
        }
        else
        {
            // nBytesCopied is the span length here, not a count of copied bytes.
            fileData = fileDownLoad.TotalFileData;
            nBytesCopied = nEndOffset - nStartOffset;
            m_nByteCount = nStartOffset;
        }

        return fileData;
    }

    /**
     * Walks a GIF with a running file pointer, recording in vPageOffsets where each image lies
     * after its ',' separator and adding a Page for each.
     */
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
            // The first 6 bytes are taken as chars, and only an exact "GIF89a" sets bTransparent.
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
            // The header and first image are handled only while no page has been found.
            if (nTotPagesUntilNow == 0)
            {

                if (bTransparent)
                {
                    // Skip 4 bytes and get nPixelDepth and the color map flag
                    nStartOffset = nEndOffset;
                    nEndOffset = nStartOffset + 7;

                    imgData = GetDownLoadedData(nStartOffset, nEndOffset);
                    // Skips width and height, then takes the depth from the low 3 bits of the
                    // packed byte plus 1.
                    m_nByteCount += 4;
                    nFilePointer += 4;
                    nPixelDepth = (imgData[m_nByteCount++] & 0xff);
                    m_nByteCount++;
                    nFilePointer += 2;

                    ColorMap = (imgData[m_nByteCount++]);
                    nFilePointer++;

                    nPixelDepth = ((nPixelDepth & 0xff) & 0x07) + 1;
                    // Any nonzero byte here leaves the outer loop, which ends the scan.
                    if ((ColorMap & 0xff) != 0) // need to check the bit pattern here.
                    {
                        break;
                    }

                    // Colors are 2 to the depth. For example, depth 8 gives 256 entries, or 768
                    // table bytes.
                    nColors = ((nPixelDepth <= 8)) ? (1 << nPixelDepth) : 1;
                    nStartOffset = nEndOffset + 12;

                    // Check for a GIF comment block, skip over it if present
                    nEndOffset = nStartOffset;
                    nEndOffset += 3;
                    imgData = GetDownLoadedData(nStartOffset, nEndOffset);

                    // 0x21FE at the current position is skipped as one comment block whose length
                    // byte follows.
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
                    // Scans byte by byte for ',' and fetches more data when the pointer reaches
                    // the end of the window.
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
                    // The page offset is 9 bytes past the separator.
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

            // Every ',' after the first one seen here starts another page. After each byte read, a
            // run of bytes is skipped up to a zero byte.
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
                // The scan ends once the pointer passes the received data after EOF.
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

    /**
     * Palette built from the global color table by ReadGif and ReadGif_T. It stays null when the
     * file has none.
     */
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

        // The 6 header bytes are fetched only to move past them.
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

            // The arrays use the padded size, and only the first nColors entries are filled from
            // the file.
            byte[] red = new byte[nOrigColors];
            byte[] green = new byte[nOrigColors];
            byte[] blue = new byte[nOrigColors];

            for(int i=0; i<nColors;i++)
            {
                red[i] = imgData[m_nByteCount++];
                green[i] = imgData[m_nByteCount++];
                blue[i] = imgData[m_nByteCount++];
            }
            // For example, an 8-color table gives a 4-bit model with 16 entries, of which the last
            // 8 are zero.
            ICM = new IndexColorModel( nBitsperPixel, nOrigColors, red, green, blue );
        }

        // The two bytes after the tables decide what follows.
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
        // Each pass finds the next image descriptor, records it as a page, and skips its data.
        while( isCurrupted == false )
        {
            try{
                if( ImageSeparator != 0x2c )
                {
                    nEndOffset++;
                    // Walks extensions until the separator byte is 0x2C.
                    while ( ImageSeparator != 0x2c )
                    {
                        //check if COMMENT EXTENSION
                        if ( nTemp == 0x21FE )
                        {
                            // Only one length byte is used to step over the comment. The next two
                            // bytes then become the new marker.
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
                            // The application header block is skipped by its length byte. Each
                            // data sub-block is then skipped by its own length until a zero length
                            // appears.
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
                                // For example, lengths 3 then 0 move past 3 data bytes and stop at
                                // the zero.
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
                            // The graphic control extension has a fixed size, so one window covers
                            // it and the marker after it.
                            nEndOffset   = nEndOffset + 7 ;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp           = ( imgData[m_nByteCount  ] & 0xFF ) << 8 | (imgData[m_nByteCount+ 1] &0XFF);
                            ImageSeparator  = ( imgData[m_nByteCount+4] & 0XFF ) << 8 | (imgData[m_nByteCount+ 5] &0XFF);

                            nEndOffset--;
                        }
                        else
                        {
                            // An unknown byte is shifted into the marker, so the two-byte window
                            // slides by one. 0x0021 followed by 0xFE gives 0x21FE.
                            nStartOffset = nEndOffset;
                            nEndOffset   = nStartOffset + 1 ;
                            imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                            nTemp   = (nTemp<<8)&0xffff | imgData[m_nByteCount] & 0XFF;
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
                // The image descriptor after the separator is 9 bytes.
                nEndOffset   = nEndOffset + 9;

                //get local color table
                imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                // The 9th of the remaining descriptor bytes is the packed field, after left, top,
                // width and height (8 bytes).
                nTemp           = ( imgData[m_nByteCount+8]&0XFF );
                if( (nTemp & 0x80) == 0x80 )
                {
                    // A local table of 2 to the bits colors is passed over. For example, packed
                    // 0x85 gives 64 colors and 192 bytes.
                    nBitsperPixel   = ( nTemp & 0x07 ) + 1;
                    int nTotColors  = 1 << nBitsperPixel;
                    nStartOffset    = nEndOffset;
                    // The local color table is only skipped. ICM keeps the global palette.
                    nEndOffset      = nEndOffset + ( nTotColors * 3 );
                }
                //LZW MINIMUM CODE SIZE
                nStartOffset = nEndOffset;
                nEndOffset   = nEndOffset + 1;

                // The first data sub-block length follows the code-size byte.
                nStartOffset = nEndOffset;
                nEndOffset   = nEndOffset + 1;
                imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                // Each nonzero length moves past that many data bytes and reads the next length. A
                // zero length ends the image data.
                while ( ( imgData[m_nByteCount]&0XFF ) != 0x00 )
                {
                    nStartOffset = nEndOffset;
                    nEndOffset   = nEndOffset + ( imgData[m_nByteCount]&0XFF );
                    nStartOffset = nEndOffset;
                    nEndOffset   = nEndOffset + 1 ;
                    imgData         = GetDownLoadedData( nStartOffset, nEndOffset );
                }
                // Reads the byte after the zero terminator to see what follows the image.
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
                // Failures before any page is found mark the input corrupt for
                // ArrayIndexOutOfBoundsException. Other exceptions end the scan: termination
                // returns and anything else is passed on.
                if( nTotPagesUntilNow == 0 )
                {
                    if( e instanceof ArrayIndexOutOfBoundsException){
                        isCurrupted = true;
                        curruptException = e;
                    }
                    else if( fileDownLoad.bToTerminate )
                        return;
                    else
                        throw e;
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

   /**
    * Walks the GIF stream as it is downloaded and records the offset of
    * every image in it as a page.
    */
	
   private void ReadGif_T() throws Exception
	{
		
		
	   if(m_TraceLevel == 2 || m_TraceLevel == 3)
			{
				MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() entered.");
			}
	
		int nStartOffset = 0 ;
        int nEndOffset = 0;
		int nFilePointer = 0;
		int nBitsperPixel = 0;
		
		
		boolean bGlobalColorTable = false;
		vPageOffsets = new Vector () ;
		
		byte[] imgData = null ;
	   

	    // The header end is set before waiting. Nothing is read until the download is concatenated
	    // or terminated.
	    nEndOffset = nStartOffset+6;
	       
	    while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
			 {
			 	synchronized(fileDownLoad.m_o1)
			 	{
			 		fileDownLoad.m_o1.m_isCon = true;
			 	    fileDownLoad.m_o1.m_term = true;
			     
				   try {
						fileDownLoad.m_o1.wait(10);
					} catch (Exception ee){}
			 	}
			 	
			 }
		
			imgData = GetDownLoadedData(nStartOffset,nEndOffset);	
		

		nStartOffset = nEndOffset;
		nEndOffset += 7;
	   	imgData = GetDownLoadedData(nStartOffset,nEndOffset);		
	
		// Skips width and height to reach the packed byte.
		m_nByteCount += 4;
	
		int nTemp = imgData[m_nByteCount++] & 0xFF; //packed byte
		if((nTemp & 0x80) == 0x80)
		{
			nBitsperPixel = (nTemp & 0x07) + 1;
			bGlobalColorTable = true;
			if( m_TraceLevel == 3 )
				{
					MSTechTrace.engineCallbacks.trace("GlobalColorTable Found. nBitsperPixel : " + nBitsperPixel);
				}
		}
		m_nByteCount += 2; // background color index + pixel aspect

		// Unlike ReadGif, the aspect byte is skipped without being checked, so no input is marked
		// corrupt here.
		if(bGlobalColorTable)
		{
			int nColors = 1 << nBitsperPixel;
			nStartOffset = nEndOffset;
			
			if(nBitsperPixel <= 7 && nBitsperPixel > 4)
				nBitsperPixel = 8 ;
			
			if(nBitsperPixel < 4 && nBitsperPixel > 1)
				nBitsperPixel = 4 ;
			
			nStartOffset = nEndOffset;	
			nEndOffset=nStartOffset+(nColors*3) ;
			int nOrigColors = nColors ;
			
			if(nColors <= 128 && nColors > 16)
				nOrigColors = 256;
			
			if(nColors < 16 && nColors > 2)
					nOrigColors = 16; 
				
			imgData = GetDownLoadedData(nStartOffset,nEndOffset);
			
			
			byte[] red =  new byte [nOrigColors] ; 
			byte[] green = new byte [nOrigColors] ;
			byte[] blue = new byte [nOrigColors] ; 
			
			for(int i = 0 ; i < nColors ; i ++)	
			{
				red[i] = imgData[m_nByteCount++];
				green[i] = imgData[m_nByteCount++];
				blue[i] = imgData[m_nByteCount++];
				
			}
			
			ICM = new IndexColorModel(nBitsperPixel,nOrigColors, red, green,blue);
			
		}// end global color table checks

		
		nStartOffset = nEndOffset;
		nEndOffset += 2;
		
		imgData = GetDownLoadedData(nStartOffset,nEndOffset);
		
		
		// Main Logic of the GIf Extraction
		
	
		
		nTemp =  ((imgData[m_nByteCount] &0xFF) << 8 ) | (imgData[m_nByteCount+1] &0xFF) ;
		byte u8byte = 0 ;
		int ImageSeparator = (imgData[m_nByteCount] & 0xFF) ;
		// Steps back one byte, as in ReadGif, so the increment at the loop start restores it.
		nEndOffset--;
		while(true){
			if(ImageSeparator != 0x2C){
				nEndOffset++;
			// This scan stops at a graphic control extension as well as at the separator. Comment
			// and application extensions are skipped in place.
			while((nTemp != 0x21F9) && (ImageSeparator != 0x2C)){
				if(nTemp ==0x21fe){ //comment extension
					nStartOffset = nEndOffset;
					nEndOffset++;
					imgData = GetDownLoadedData(nStartOffset,nEndOffset);
					nTemp = imgData[m_nByteCount] & 0xFF;
					nStartOffset+=(nTemp+1);
					nEndOffset =nStartOffset+1;
					imgData = GetDownLoadedData(nStartOffset,nEndOffset);
					nTemp =  ((imgData[m_nByteCount] &0xFF) << 8 ) | (imgData[m_nByteCount+1] &0xFF) ;
					ImageSeparator = (imgData[m_nByteCount] & 0xFF);
					nEndOffset--;
					continue;
				}
				else if(nTemp ==0x21ff){ // Application Extension
					nStartOffset = nEndOffset;
					nEndOffset++;
					imgData = GetDownLoadedData(nStartOffset,nEndOffset);
					nTemp = imgData[m_nByteCount] & 0xFF;
					nStartOffset+= (1+nTemp);
					nEndOffset = nStartOffset+1;	
					imgData = GetDownLoadedData(nStartOffset,nEndOffset);
					nTemp = imgData[m_nByteCount] & 0xFF;
					while(nTemp != 0){
						nStartOffset = nEndOffset ;
						nEndOffset+=nTemp;
						nStartOffset = nEndOffset ;
						nEndOffset++;
						imgData = GetDownLoadedData(nStartOffset,nEndOffset);
						nTemp = imgData[m_nByteCount] & 0xFF;
					}
					nStartOffset = nEndOffset;
					nEndOffset = nStartOffset+2;
					imgData = GetDownLoadedData(nStartOffset,nEndOffset);
					nTemp =  ((imgData[m_nByteCount] &0xFF) << 8 ) | (imgData[m_nByteCount+1] &0xFF) ;
					ImageSeparator = (imgData[m_nByteCount] & 0xFF);
					if(ImageSeparator == 0x2C)
					{
						nEndOffset--;
					}
					
					continue;
				}
				
				
				nStartOffset = nEndOffset;
				nEndOffset=nStartOffset+1;
			
				imgData = GetDownLoadedData(nStartOffset,nEndOffset);
				nTemp = ((nTemp << 8) & (0xFFFF))  | (imgData[m_nByteCount] & 0xFF) ;
			}

			
			// After a graphic control extension a 7-byte window is read, and its seventh byte is
			// taken as the next separator.
			nStartOffset = nEndOffset;
			nEndOffset=nStartOffset+7;
			imgData = GetDownLoadedData(nStartOffset,nEndOffset);
			
		
			

											
			ImageSeparator = nTemp = (imgData[m_nByteCount+6] & 0xFF);
			
			}
        // Here we get The total Pages and the offset of an image
		
	    vPageOffsets.add("" + nEndOffset) ;
		// Each image descriptor found adds its offset and a Page, as in ReadGif.
		m_Pages.add(new Page(m_Part, nTotPagesUntilNow+1, nFileType)) ;
		nTotPagesUntilNow++ ;
		nStartOffset = nEndOffset;
		nEndOffset=nStartOffset+9;
		
		 imgData = GetDownLoadedData(nStartOffset,nEndOffset);
		

		 nTemp = (imgData[m_nByteCount+8] & 0xFF);

			if((nTemp & 0x80) == 0x80)
			{
				nBitsperPixel = (nTemp & 0x07) + 1;
				int nTotColors = 1 << nBitsperPixel;
				nStartOffset = nEndOffset;
				nEndOffset=nStartOffset+(nTotColors*3) ;

			}
			nStartOffset = nEndOffset;
			nEndOffset++;
			
			 //  该字节是GIF码初始大小
			nStartOffset = nEndOffset;
			nEndOffset++;

			imgData = GetDownLoadedData(nStartOffset,nEndOffset);

			while((imgData[m_nByteCount] & 0xFF) != 0)
			{
				nStartOffset = nEndOffset;
				nEndOffset+=(imgData[m_nByteCount] & 0xFF) ;
				nStartOffset = nEndOffset;
				nEndOffset++;
				imgData = GetDownLoadedData(nStartOffset,nEndOffset);
			}
			
			
			nStartOffset = nEndOffset;
			nEndOffset++;
			imgData = GetDownLoadedData(nStartOffset,nEndOffset);
			
			// we reached end of GIF
			
			if((imgData[m_nByteCount] & 0xFF) == 0x3B)
			{
				// The trailer ends the method with the count marked final. No exception is caught
				// in this method, so failures reach run.
				bTotPagesFound = true;
				return  ;
			}
			
			else
			{
				nEndOffset++;
				imgData = GetDownLoadedData(nStartOffset,nEndOffset);
				nTemp =  ((imgData[m_nByteCount] &0xFF) << 8 ) | (imgData[m_nByteCount+1] &0xFF) ;
				ImageSeparator = (imgData[m_nByteCount] & 0xFF);
				nEndOffset--;

			}
		if( m_TraceLevel == 2 || m_TraceLevel == 3 )
			{
				MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() exited.");
			}
		}
		
		
	}
   
  /**
   * Blocks until the download reaches EOF, rechecking every 10 ms. It returns early on termination
   * and rethrows a download error.
   */
  private void WaitToDownLoad() throws Exception
  {
	 while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate)
	 {
	 	synchronized(fileDownLoad.m_o1)
	 	{
	 		fileDownLoad.m_o1.m_noteof = true;
	 	    fileDownLoad.m_o1.m_term = true;
	     
		   try {
				fileDownLoad.m_o1.wait(10);
				if(fileDownLoad.bToTerminate)
					return;
				
			} catch (Exception ee){}
	 	}
	 	
	 	if(fileDownLoad.m_isException)
			throw fileDownLoad.m_Exception;
	 }

  }
   /**
    * Waits for the whole download, then reads the first bytes to pick a path. A stream starting
    * 0x70 0x00 is one IOCA page, read after the download ends. Any other stream is walked record
    * by record by ReadModcaFileDetails. Before that walk, a form-overlay page is set up when bytes
    * 2 to 4 match 0xD3A8DF, and a first byte of 0x5A sets m_bIsAfp.
    */
   public void ReadModca() throws  Exception{
       if(MSTechTrace.m_bTraceEnabled)
       {
           ReadModca_T();
           return;
       }
       while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		 {
		 	synchronized(fileDownLoad.m_o1)
		 	{
		 		fileDownLoad.m_o1.m_isCon = true;
		 	    fileDownLoad.m_o1.m_term = true;
		     
			   try {
					fileDownLoad.m_o1.wait(10);
				} catch (Exception ee){}
		 	}
		 	
		 	if(fileDownLoad.m_isException)
			{
			 // We will throw the exception that has occured in the download here.
			 // We will not wait for bConcatenated to become true.
				
				throw fileDownLoad.m_Exception;
			}
		 }
       if(fileDownLoad.bToTerminate)
           return;
      
		 if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
   	{
   		m_FileData = new byte[6];
   		fileDownLoad.GetBuffer(0,5,m_FileData);
   	}
		 else
   	{
   		m_FileData = fileDownLoad.TotalFileData;
   	}

    modca.m_nTotalFileNames=1;
    // m_nHead is bytes 0 and 1 little-endian, so its low byte is the first byte. m_nModcaIde is
    // bytes 2 to 4 big-endian.
    modca.m_nHead =  (m_FileData[0] & 0x000000FF) | ((m_FileData[1]&0x000000FF) << 8 ) ;
    modca.m_nModcaIde =  ((m_FileData[2]&0x000000FF) << 16) | ((m_FileData[3]&0x000000FF) << 8) | (m_FileData[4]&0x000000FF) ;
    if(modca.m_nHead == 0x70) //if the data stream doesn't contain af/modca(.afp) file content, then consider its ioca file type.
    {
      WaitToDownLoad();
      ReadIocaHeader();
    }
    else
    {
        if((modca.m_nModcaIde)==0xD3A8DF) // Form Over lay 
        {
          ReadFormOverlayDetails(modca);
        } 
        if((modca.m_nHead & 0xFF)==0x5A) // Form if the file is AFP file
        {
           modca.m_bIsAfp = true ;
        }
        ReadModcaFileDetails(); //read af/modca file information saved in the data stream.
    }
     // m_nStartOffset is left at 5 once reading is done.
     m_nStartOffset = 5;
     
     isRunComplete = true;
   } 
   /*添加了打印跟踪*/
  public void ReadModca_T() throws Exception{
	  // Traced copy of ReadModca that calls the traced readers and does not set isRunComplete.
	  if(m_TraceLevel == 2 || m_TraceLevel == 3)
	    {
	      MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModca_T() entered.");
	    }
       while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
      {
       synchronized(fileDownLoad.m_o1)
       {
         fileDownLoad.m_o1.m_isCon = true;
           fileDownLoad.m_o1.m_term = true;
         
       try {
        fileDownLoad.m_o1.wait(10);
      } catch (Exception ee){}
       }
       
       if(fileDownLoad.m_isException)
     {
      // We will throw the exception that has occured in the download here.
      // We will not wait for bConcatenated to become true.
        
        throw fileDownLoad.m_Exception;
     }
      }
       if(fileDownLoad.bToTerminate)
           return;
       
       if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
     {
      m_FileData = new byte[6];
      fileDownLoad.GetBuffer(0,5,m_FileData);
     }
       else
     {
      m_FileData = fileDownLoad.TotalFileData;
     }

    modca.m_nTotalFileNames=1;
    modca.m_nHead =  (m_FileData[0] & 0x000000FF) | ((m_FileData[1]&0x000000FF) << 8 ) ;
    modca.m_nModcaIde =  ((m_FileData[2]&0x000000FF) << 16) | ((m_FileData[3]&0x000000FF) << 8) | (m_FileData[4]&0x000000FF) ;
    if(modca.m_nHead == 0x70) //if the data stream doesn't contain af/modca(.afp) file content, then consider its ioca file type.
    {
      WaitToDownLoad();
      ReadIocaHeader_T();
    }
    else
    {
        if((modca.m_nModcaIde)==0xD3A8DF) // Form Over lay 
        {
          ReadFormOverlayDetails_T(modca);
        } 
        if((modca.m_nHead & 0xFF)==0x5A) // Form if the file is AFP file
        {
           modca.m_bIsAfp = true ;
        }
        ReadModcaFileDetails_T(); //read af/modca file information saved in the data stream.
    }
     m_nStartOffset = 5;
     if(m_TraceLevel == 2 || m_TraceLevel == 3)
       {
         MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModca_T() exited.");
       }
   } 
  
  /**
   * Builds the tree for a stream holding one IOCA image: one document with one page carrying one
   * image object, flagged m_bIsIoca and m_bPageHasIoca. It adds a single Page and marks the count
   * final.
   */
  public void ReadIocaHeader()
  { 
      if(MSTechTrace.m_bTraceEnabled)
      {
          ReadIocaHeader_T();
          return;
      }
      modca.m_pDocument = new MODCADOCUMENT ();
      modca.m_pDocument.m_nTotalPages = 1;
      // A first byte of 0 marks the document name as empty. The page and AEG names below are
      // cleared the same way.
      modca.m_pDocument.m_pchDocName[0] = 0;
      MSPage pPage = new MSPage ();
      pPage.m_nPageNo =1;
      modca.m_pDocument.m_pPages = pPage;
      modca.m_pAllPages = new ALLPAGES ();
      modca.m_pAllPages.m_pPage = pPage;
      pPage.m_pchPageName[0] = 0;
      pPage.m_pchAEGName[0] = 0;
      pPage.m_nTotalImgObjects = 1;
      pPage.m_pImgObjects = new IMGOBJECT ();
      pPage.m_bIsIoca=true;
      modca.m_nTotPagesInFile = 1;
      if(m_Pages != null)
        m_Pages.add(new Page(m_Part, 1, nFileType)) ;
      nTotPagesUntilNow = 1; 
      bTotPagesFound = true;
      pPage.m_bPageHasIoca = true;
  }
  /**
   * Traced copy of ReadIocaHeader. It leaves m_bPageHasIoca as it was.
   */
  public void ReadIocaHeader_T()
  { 
	  if(m_TraceLevel == 2 || m_TraceLevel == 3)
	        {
	          MSTechTrace.engineCallbacks.trace("StreamingFile.ReadIocaHeader_T() entered.");
	        }
      modca.m_pDocument = new MODCADOCUMENT ();
      modca.m_pDocument.m_nTotalPages = 1;
      modca.m_pDocument.m_pchDocName[0] = 0;
      MSPage pPage = new MSPage ();
      pPage.m_nPageNo =1;
      modca.m_pDocument.m_pPages = pPage;
      modca.m_pAllPages = new ALLPAGES ();
      modca.m_pAllPages.m_pPage = pPage;
      pPage.m_pchPageName[0] = 0;
      pPage.m_pchAEGName[0] = 0;
      pPage.m_nTotalImgObjects = 1;
      pPage.m_pImgObjects = new IMGOBJECT ();
      pPage.m_bIsIoca=true;
      modca.m_nTotPagesInFile = 1;
      if(m_Pages != null)
        m_Pages.add(new Page(m_Part, 1, nFileType)) ;
      nTotPagesUntilNow = 1; 
      bTotPagesFound = true;
      if(m_TraceLevel == 2 || m_TraceLevel == 3)
      {
        MSTechTrace.engineCallbacks.trace("StreamingFile.ReadIocaHeader_T() exited.");
      }
  }
  
  /**
   * Reads triplets from m_FileData, starting at nFilePointer, until nByteCount reaches nLength.
   * Each is appended to the list whose head arrives in pTempParam.pTempTriplet, and the head goes
   * back out the same way. Returns nTripletCount plus the triplets added. Each triplet is a length
   * byte, an ID byte and length - 2 data bytes, and the shared nFilePointer is left just past the
   * last one.
   */
  public int ReadTriplets(int nLength, int nByteCount, int nTripletCount, PASSPARAM pTempParam, int nRGLength)
  {
    // Finds the tail of the incoming list so that new triplets are appended after it.
    TRIPLET pstStartTriplet = pTempParam.pTempTriplet, pTempTriplet1 = null,  pTempTriplet2 = pstStartTriplet;
    while(pTempTriplet2 != null && pTempTriplet2.m_pNext != null)
      pTempTriplet2 = pTempTriplet2.m_pNext;
    int nTripLength = 0;
    int nModcaLengthCount = 2;
    boolean bNewRG = false;
    
   /* Move across the modca stream till the first occurrence of a non-zero
      character
      */
    
    while((nLength > nByteCount) && (nTripLength == 0))
    {
    	// Leading zero bytes are skipped before the first triplet.
    	nTripLength = m_FileData[nFilePointer++] & 0xFF ;
      nByteCount = nByteCount + 1;
    }
    // Only zero bytes up to the end means there are no triplets, and the count comes back
    // unchanged.
    if(nLength == nByteCount)
      return nTripletCount;
    // Steps back so that the first nonzero byte is read again as a triplet length.
    nFilePointer--;
   /* If an application requests reconnection i.e. has more than one RG in the page segment
      the variable nRGLength would be set to the Reconnect Length. If the next triplet to be
      encountered happens to be the first triplet of the new RG then the boolean variable
      bNewRG should be set to 1 in the Triplet created for the page segment.
      */
    if(nRGLength != 0)
      bNewRG = true;
    while(nLength > nByteCount)
    {
      pTempTriplet1 = new TRIPLET();
      nTripLength = 0;
     
     /* When a reconnect is seen in an RSC file, then the next two bytes
         indicate the next RG length.
         */
      if((nModcaLengthCount == nRGLength) && nRGLength != 0)
      {
    	  // The two bytes form the next group length, big-endian, and the byte counters restart
    	  // for the new group.
    	  nRGLength = m_FileData[nFilePointer++] & 0xFF ;
        nRGLength = nRGLength << 8;
        nRGLength = nRGLength | (m_FileData[nFilePointer++] & 0xFF) ;
        nModcaLengthCount = 2;
        nByteCount = nByteCount + 2;
        bNewRG = true;
      }
      
      nTripLength =  m_FileData[nFilePointer++] & 0xFF;
      
      pTempTriplet1.bNewRG = bNewRG;
      bNewRG = false;
      
      pTempTriplet1.m_nTripletID =m_FileData[nFilePointer++] & 0xFF;
        /*如果triplet ID找到就进行CPID赋值*/
      if (pTempTriplet1.m_nTripletID == 0x01)
      {
          // Reads the third and fourth data bytes of an ID 0x01 triplet as a big-endian number
          // into the static cpid.
          cpid = ((m_FileData[2 + nFilePointer] & 0xFF) << 8) | (m_FileData[3 + nFilePointer] & 0xFF) ;
          cpid_found = true ;
      }
        
      /* If CPID triplet ID is not found then we set it to 0 */
      if ( ! cpid_found)
      {
          cpid = 0 ;
          cpid_found = false ;
      }
      // For example, a length byte of 10 gives 8 data bytes, copied into a 12-byte array.
      pTempTriplet1.nDataLength = nTripLength - 2;
      
      pTempTriplet1.m_pData = new byte[nTripLength + 2];

     
      for(int i = 0; i < (nTripLength - 2); i++)    
        pTempTriplet1.m_pData[i] = m_FileData[nFilePointer++];
      
      
      // The first triplet becomes the head when the incoming list was empty.
      if(pstStartTriplet == null)    
        pstStartTriplet = pTempTriplet1;
      else
        pTempTriplet2.m_pNext = pTempTriplet1;
      pTempTriplet2 = pTempTriplet1;
      
      // nByteCount advances by the full triplet length, including its length and ID bytes.
      nByteCount +=  nTripLength;
      nModcaLengthCount = nModcaLengthCount + nTripLength;
      nTripletCount++;
    }
    pTempParam.pTempTriplet = pstStartTriplet;
    return nTripletCount;
  }

	/**
	 * Reads the structured fields one at a time from offset 0. Each record's length header decides
	 * how far m_nEndOffset moves, the reader waits for the whole record, and a switch on its
	 * 3-byte identifier grows the tree in modca: documents, pages, overlays, page segments, image,
	 * text and graphics objects, and medium maps. Each new page also adds a Page to m_Pages. The
	 * scan stops at EOF, at a zero length, when bTotPagesFound is set, or on any exception, which
	 * sets bFormatError.
	 */
	public void ReadModcaFileDetails() {

		int nIdentifier = 0;

		int nLength = 0;

		int nTemp = 0;

		int nFlags = 0;

		int nByteCount = 0;

		int nTripLength = 0;

		int nPrstTemp = 0;

		int nIPOCount = 0;

		int nMPOCount = 0;

		int nPrstFilePointer = 0;

		int nTotCompSize = 0;

		boolean bFirst = false;

		boolean bEvnFileFirst = true;

		boolean bCellImage = false;

		int nCellImgXSize = 0, nCellImgYSize = 0;

		byte u8ResName[] = new byte[10], u8RsrcGrpName[] = new byte[10];

		MODCADOCUMENT pstPrstDocument = null, pstTempDocument = null;

		MSPage pstPrstPage = null, pstTempPage = null;

		ALLPAGES pstPrstAllPages = null;

		boolean bOverlay = false;

		// When a tree already exists, as one set up by ReadFormOverlayDetails does, the current
		// document, page and all-pages pointers start from it.
		if (modca.m_pDocument != null) {

			pstPrstDocument = modca.m_pDocument;

			pstPrstPage = modca.m_pDocument.m_pPages;

			pstPrstAllPages = modca.m_pAllPages;
		}

		DESCRIPTOR pstPrstGocaDescriptor = null;

		GRPOBJECT pstPrstGrpObject = null, pstTempGrpObject = null;

		IMGOBJECT pstPrstImgObject = null, pstTempImgObject = null, pstPageImgObject = null;

		OBJENVGROUP pstPrstObjEnvGroup = null;

		RESOURCEGROUP pTempRsGrp = null, pstPrstRsGrp = null;

		OVERLAY pstTempOverlay = null, pstPrstOverlay = null;

		IMIMAGE pstPrstImImage = null, pTempImImage = null;

		IMCELL pstPrstImCell = null, pTempImCell = null;

		MCF1 pstPrstMCF1 = null, pTempMCF1 = null;

		PAGESEGMENT pstPrstPageSeg = null, pTempPageSeg = null;

		PAGESEGPOINTER pstPrstPagePointer = null, pTempPagePointer = null, pstPagePagePointer = null;

		MAPPAGESEG pstTempMapPageSeg = null, pstPrstMapPageSeg = null, pstPageMapPageSeg = null;

		MEDMAP pstTempMedMap = null, pstPrstMedMap = null;

		MAPMEDOVLY pstPrstMapMedOvly = null;

		NAMEDPGGRP pstPrstNamedPgGrp = null, pstTempNamedPgGrp = null;

		byte[] u8CurInvkMedMap = new byte[9];

		boolean bSameImage = false;

		boolean bSameText = false;

		boolean bSameImImage = false;

		boolean bGraphicObject = false;

		boolean bNamedPgGrp = false;

		boolean bPageBegin = false;

		OBJAREAPOS pstTempObjAreaPos = null;

		PTOCAOBJ pstTempPtocaObject = null, pstPrstPtocaObject = null, pstPagePtocaObject = null;

		PTOCADESCRIPTOR pstTempPtocaDescriptor = null;

		u8ResName[0] = 0;

		u8RsrcGrpName[0] = 0;

		u8CurInvkMedMap[0] = 0;

		// nFilePointer is the shared field that ReadTriplets and Function also advance.
		nFilePointer = 0;

		PASSPARAM pTempParam = new PASSPARAM();

		m_nEndOffset = 0;
		m_nStartOffset = 0;

		// raw PTOCA records of the current page are chained here
		MSPtocaRData tempMSPtocaRData = new MSPtocaRData();

		// BPG turns true at the first begin-page record and stays true. Together with bOverlay it
		// gates the capture of presentation text records.
		boolean BOG = false;
		boolean BPG = false;

		try {
			while (true) {
				// Read SF Header
				m_nStartOffset = m_nEndOffset;

				// m_nEndOffset moves 3 past the start for AFP and 2 otherwise, and the wait below
				// needs the received count to reach it.
				if (modca.m_bIsAfp) {
					m_FileData = new byte[4];
					m_nEndOffset += 3;
				} else {
					m_FileData = new byte[3];
					m_nEndOffset += 2;
				}
				// Same wait protocol as the other readers: post the end offset, wait 10 ms, and
				// rethrow download errors.
				while (fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
					synchronized (fileDownLoad.m_o1) {
						fileDownLoad.m_o1.m_value = m_nEndOffset;

						fileDownLoad.m_o1.m_isvalue = true;
						fileDownLoad.m_o1.m_noteof = true;
						fileDownLoad.m_o1.m_term = true;
						try {

							fileDownLoad.m_o1.wait(10);
						} catch (Exception ee) {
						}
					}
					if (fileDownLoad.m_isException) {
						throw fileDownLoad.m_Exception;

					}
				}

				if (fileDownLoad.bToTerminate) {

					return;
				}

				// In whole-buffer mode nFilePointer is absolute. In copy mode it indexes the copy
				// from 0.
				if ((fileDownLoad.m_nPartSize != 0) || fileDownLoad.bConcatenated) {
					m_FileData = fileDownLoad.TotalFileData;

					nFilePointer = m_nStartOffset;
				} else {
					fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);

					nFilePointer = 0;
				}

				// In whole-buffer mode, once the download has ended, the scan stops when at most
				// two bytes lie past the record start.
				if (fileDownLoad.nTotBufGot <= (nFilePointer + 2) && fileDownLoad.bEof) {

					bTotPagesFound = true;
					nFilePointer = 0;
					break;
				}

				m_nStartOffset = m_nEndOffset;

				// For AFP the leading byte is read into nLength and at once overwritten, so it
				// only moves the pointer.
				if (modca.m_bIsAfp)

					nLength = m_FileData[nFilePointer++] & 0xFF;

				// The 2-byte big-endian length counts from the length bytes themselves, so
				// m_nEndOffset moves nLength - 2 past the header. For example, 0x0010 adds 14.
				nLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);

				if (nLength != 0) {
					m_nEndOffset += nLength - 2;

					while (fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
						synchronized (fileDownLoad.m_o1) {
							fileDownLoad.m_o1.m_value = m_nEndOffset;

							fileDownLoad.m_o1.m_isvalue = true;
							fileDownLoad.m_o1.m_noteof = true;
							fileDownLoad.m_o1.m_term = true;
							try {

								fileDownLoad.m_o1.wait(10);
							} catch (Exception ee) {
							}
						}
						if (fileDownLoad.m_isException) {
							throw fileDownLoad.m_Exception;

						}
					}

					if (fileDownLoad.bToTerminate) {

						return;
					}

					if ((fileDownLoad.m_nPartSize != 0) || fileDownLoad.bConcatenated) {
						m_FileData = fileDownLoad.TotalFileData;

						nFilePointer = m_nStartOffset;
					} else {
						m_FileData = new byte[nLength - 1];

						fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);

						nFilePointer = 0;
					}
					// After the length come a 3-byte identifier, a flag byte and 2 more bytes.
					// nByteCount 8 covers these and the length.
					nIdentifier = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);

					nFlags = m_FileData[nFilePointer++] & 0xFF;

					nTemp = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
					nByteCount = 8;

					// The next record always starts at m_nEndOffset, whatever nFilePointer reaches
					// in a case. Skipping the unread rest only keeps nFilePointer consistent
					// within the record.
					switch (nIdentifier) {

					// object area descriptor triplets
					case 13870699:
						try {
							// Triplets go to the current object environment group if one is open.
							// Otherwise they go to the page, whose previous list is dropped first.
							if (nLength > nByteCount) {
								if (pstPrstObjEnvGroup != null) {
									pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjAreaDescTriplets;
									pstPrstObjEnvGroup.nTotalObjAreaDescTriplets = ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjAreaDescTriplets, pTempParam, 0);
									pstPrstObjEnvGroup.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
								} else {
									pstPrstPage.m_pObjAreaDescTriplets = null;
									pTempParam.pTempTriplet = pstPrstPage.m_pObjAreaDescTriplets;
									pstPrstPage.m_nTotalObjAreaDescTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalObjAreaDescTriplets, pTempParam, 0);
									pstPrstPage.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
								}
							}
						} catch (Exception e) {
							// a broken descriptor is skipped
						}
						break;

					// resolution and size of the current IM image
					case 13870715:
						// Field positions are fixed: 14 bytes are skipped before the resolutions,
						// 6 before the cell sizes and 2 before the color. A zero cell X size marks
						// a plain image, whose cell sizes then copy the full size. pstPrstImImage
						// must have been set by a begin IM image record; otherwise the null
						// dereference ends the scan as a format error.
						if (nLength > nByteCount) {
							nFilePointer += 14;
							pstPrstImImage.u16XRes = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16YRes = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16XSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16YSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nFilePointer += 6;
							pstPrstImImage.u16XSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16YSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nFilePointer += 2;
							pstPrstImImage.un16Color = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							if (pstPrstImImage.u16XSizeD != 0) {
								bCellImage = true;
							} else {
								bCellImage = false;
								pstPrstImImage.u16XSizeD = pstPrstImImage.u16XSize;
								pstPrstImImage.u16YSizeD = pstPrstImImage.u16YSize;
							}
						}
						break;

					case 13870728:
					case 13870767:
						try {
							Function(nIdentifier, bOverlay, pstPrstOverlay, nLength, nByteCount, pstPrstPage);
						} catch (NullPointerException npe) {
							// nothing to attach the record to
						}
						break;

					// presentation text descriptor, the long form has 3-byte extents
					case 13870747:
					case 13873563:
						// nFilePointer - 8 is the record's first length byte, so the copy holds
						// the whole record of nLength bytes.
						tempMSPtocaRData.m_pPTDRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pPTDRawData, 0, nLength);
						// The 2 bytes before the units are read only to be skipped.
						nTemp = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
						pstTempPtocaDescriptor = new PTOCADESCRIPTOR();
						if (bOverlay) {
							pstPrstOverlay.pstPtocaDescriptor = pstTempPtocaDescriptor;
						} else {
							pstPrstPage.m_pstPtocaDescriptor = pstTempPtocaDescriptor;
						}
						pstTempPtocaDescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempPtocaDescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempPtocaDescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						// The long form adds a third extent byte. For example, 0x01 0x02 0x03
						// gives 0x010203.
						if (nIdentifier == 13873563) {
							pstTempPtocaDescriptor.nXPExtent <<= 8;
							pstTempPtocaDescriptor.nXPExtent |= m_FileData[nFilePointer++] & 0xFF;
						}
						pstTempPtocaDescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						if (nIdentifier == 13873563) {
							pstTempPtocaDescriptor.nYPExtent <<= 8;
							pstTempPtocaDescriptor.nYPExtent |= m_FileData[nFilePointer++] & 0xFF;
						}
						// 10 or 12 descriptor bytes have been read, and the rest of the record is
						// skipped.
						if (nIdentifier == 13873563) {
							nByteCount += 12;
						} else {
							nByteCount += 10;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13870843:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// output position and mapping of the current IM image
					case 13870971:
						if (nLength > nByteCount) {
							// Offsets are 3-byte big-endian. Orientations and maps are read
							// little-endian, with 8 bytes skipped between them.
							pstPrstImImage.unXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.unYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.unXoaOrent = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							pstPrstImImage.unYoaOrent = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							nFilePointer += 8;
							pstPrstImImage.u16XMap = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							pstPrstImImage.u16YMap = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							nByteCount += 22;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// begin page segment
					case 13871199:
						pTempPageSeg = new PAGESEGMENT();
						// New segments go at the end of the chain headed by modca.m_pPageSegment.
						// Clearing the current IM image and image object makes the next ones the
						// first of this segment.
						if (pstPrstPageSeg != null) {
							pstPrstPageSeg.pNext = pTempPageSeg;
						} else {
							modca.m_pPageSegment = pTempPageSeg;
						}
						pstPrstPageSeg = pTempPageSeg;
						pstPrstImImage = null;
						pstPrstImgObject = null;
						System.arraycopy(m_FileData, nFilePointer, pTempPageSeg.u8PsegName, 0, 8);
						nFilePointer += 8;
						// The segment also keeps the name from the last resource record, so it can
						// be found by either name.
						BinCopy(pTempPageSeg.u8ResName, u8ResName, 8);
						nByteCount += 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						modca.m_nTotPageSegs++;
						break;

					// begin IM image
					case 13871227:
						pTempImImage = new IMIMAGE();
						// An IM image follows the previous one. Otherwise it heads the list of the
						// current segment, overlay or page, in that order, with the first segment
						// as last resort. The count goes to the same owner.
						if (pstPrstImImage != null) {
							pstPrstImImage.pNext = pTempImImage;
						} else if (pstPrstPageSeg != null) {
							pstPrstPageSeg.pImImage = pTempImImage;
						} else if (bOverlay) {
							pstPrstOverlay.pImImages = pTempImImage;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_pImImages = pTempImImage;
						} else {
							modca.m_pPageSegment.pImImage = pTempImImage;
						}
						if (pstPrstPageSeg != null) {
							pstPrstPageSeg.nTotImImages++;
						} else if (bOverlay) {
							pstPrstOverlay.nTotalImImgObjects++;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_nTotalImImgObjects++;
						} else {
							modca.m_pPageSegment.nTotImImages++;
						}
						pstPrstImImage = pTempImImage;
						pstPrstImCell = null;
						if (nLength > nByteCount) {
							System.arraycopy(m_FileData, nFilePointer, pTempImImage.u8ImImageName, 0, 8);
							nFilePointer += 8;
						}
						bCellImage = false;
						nCellImgYSize = 0;
						nCellImgXSize = 0;
						break;

					// begin presentation text
					case 13871259:

						// The text object is built and its whole record copied only inside a page
						// or an overlay.
						if (BPG || bOverlay) {

							tempMSPtocaRData.m_pBPTRawData = new byte[nLength];

							System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pBPTRawData, 0, nLength);

							pstTempPtocaObject = new PTOCAOBJ();

							if (pstPrstPtocaObject != null) {
								pstPrstPtocaObject.pNext = pstTempPtocaObject;
							} else {
								if (bOverlay) {
									pstPrstOverlay.pPtocaObjects = pstTempPtocaObject;
								} else {
									pstPrstPage.m_pPtocaObjects = pstTempPtocaObject;
								}
							}

							pstPrstPtocaObject = pstTempPtocaObject;
							if (bOverlay) {
								pstPrstOverlay.nTotalPtocaObjects++;
							} else {
								pstPrstPage.m_nTotalPtocaObjects++;
							}

							if (nLength > nByteCount) {
								for (int i = 0; i < 8; i++) {
									pstTempPtocaObject.pchPtocaName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}

							nByteCount += 8;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
								pstTempPtocaObject.nTotalPtocaTriplets = ReadTriplets(nLength, nByteCount, pstTempPtocaObject.nTotalPtocaTriplets, pTempParam, 0);
								pstTempPtocaObject.pPtocaObjTriplets = pTempParam.pTempTriplet;

							}
						}
						break;

					// begin document
					case 13871272:
						// Outside a form-overlay file, each begin-document appends a document and
						// clears the page pointer, so the next page becomes its first page. In a
						// form-overlay file the single existing page is kept and marked
						// m_bDocPresent, and its image, text and environment-group pointers are
						// cleared.
						if (!modca.m_bFormOverlay) {
							pstTempDocument = new MODCADOCUMENT();

							if (pstPrstDocument != null) {
								pstPrstDocument.m_pNext = pstTempDocument;
							} else {
								modca.m_pDocument = pstTempDocument;
							}

							pstPrstDocument = pstTempDocument;

							pstPrstPage = null;
						} else {
							pstPrstPage.m_bDocPresent = true;
							pstTempDocument = pstPrstDocument;
							pstPrstImgObject = null;
							pstPrstPtocaObject = null;
							pstPrstObjEnvGroup = null;
						}

						if (nLength > nByteCount) {
							int size = pstTempDocument.m_pchDocName.length;
							System.arraycopy(m_FileData, nFilePointer, pstTempDocument.m_pchDocName, 0, 8);
							nFilePointer += 8;
						}

						nByteCount += 8;

						// Two zero bytes after the name are consumed. Anything else is stepped
						// back over and read as triplets.
						if (nLength > nByteCount) {
							nTemp = 0;
							nTemp = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							if (nTemp != 0) {
								nFilePointer -= 2;
							} else {
								nByteCount += 2;
							}
						}

						if (nLength > nByteCount) {
							if (!modca.m_bFormOverlay) {
								pTempParam.pTempTriplet = pstTempDocument.m_pDocTriplets;
								// Clearing cpid_found makes ReadTriplets reset cpid for each
								// triplet until an ID 0x01 triplet appears.
								cpid_found = false;
								pstTempDocument.m_nTotalDocTriplets = ReadTriplets(nLength, nByteCount, pstTempDocument.m_nTotalDocTriplets, pTempParam, 0);
								pstTempDocument.m_pDocTriplets = pTempParam.pTempTriplet;
							} else {
								nFilePointer += nLength - nByteCount;
							}
						}

						if (!modca.m_bFormOverlay)
							modca.m_nTotalDocuments++;

						// A new document ends any page segment, so later objects no longer attach
						// to it.
						pstPrstPageSeg = null;
						break;

					// begin named page group
					case 13871277:
						// While bNamedPgGrp is set, each new page copies the group name and the
						// name of the medium map invoked last.
						bNamedPgGrp = true;
						pstTempNamedPgGrp = new NAMEDPGGRP();
						if (pstPrstNamedPgGrp != null) {
							pstPrstNamedPgGrp.pNext = pstTempNamedPgGrp;
						} else {
							modca.m_pPgGrp = pstTempNamedPgGrp;
						}
						pstPrstNamedPgGrp = pstTempNamedPgGrp;
						modca.m_nTotNmdPgGrps++;
						System.arraycopy(m_FileData, nFilePointer, pstTempNamedPgGrp.pchGrpName, 0, 8);
						nFilePointer += 8;
						nByteCount += 8;
						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempNamedPgGrp.pNmdGrpTriplets;
							pstTempNamedPgGrp.nTotTriplets = ReadTriplets(nLength, nByteCount, pstTempNamedPgGrp.nTotTriplets, pTempParam, 0);
							pstTempNamedPgGrp.pNmdGrpTriplets = pTempParam.pTempTriplet;
						}
						break;

					// begin page
					case 13871279:
						// Outside a form-overlay file, each begin-page adds an MSPage to the
						// document and to the all-pages chain, and adds a Page to m_Pages. In a
						// form-overlay file the first begin-page reuses the existing page and
						// moves the overlays read so far out as outside overlays. Later
						// begin-pages add pages as in a normal file.
						BPG = true;
						bPageBegin = true;

						if (!modca.m_bFormOverlay || !bFirst) {
							if (!modca.m_bFormOverlay) {
								pstTempPage = new MSPage();
								pstTempPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
								if (pstPrstPage != null) {
									pstPrstPage.m_pNext = pstTempPage;
								} else {
									pstPrstDocument.m_pPages = pstTempPage;
								}
								if (modca.m_pAllPages == null || modca.m_bFormOverlay) {
									modca.m_pAllPages = new ALLPAGES();

									modca.m_pAllPages.m_pPage = pstTempPage;

									pstPrstAllPages = modca.m_pAllPages;
								} else {
									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pstTempPage;
								}

								pstPrstDocument.m_nTotalPages++;
								modca.m_nTotPagesInFile++;
								if (m_Pages != null) {
									m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
								}
								nTotPagesUntilNow++;
								pstPrstPage = pstTempPage;
							} else if (bEvnFileFirst) {
								// the overlays read so far lie outside the page
								pstTempPage = pstPrstPage;
								bEvnFileFirst = false;
								modca.m_pOutSideOvly = pstTempPage.m_pOverlays;
								modca.m_nTotOutSideOvlys = pstTempPage.m_nTotalOverlays;
								pstTempPage.m_pOverlays = null;
								pstTempPage.m_nTotalOverlays = 0;

								// Turns the pNext chain into a pOutSideOvly chain and clears each
								// pNext. For example, overlays A, B, C become A to B to C through
								// pOutSideOvly.
								OVERLAY pTempOvly1 = modca.m_pOutSideOvly;
								for (int i = 0; i < modca.m_nTotOutSideOvlys; i++) {
									OVERLAY pTempOvly2 = pTempOvly1.pNext;
									pTempOvly1.pOutSideOvly = pTempOvly2;
									pTempOvly1.pNext = null;
									pTempOvly1 = pTempOvly2;
								}
							} else {
								pstTempPage = new MSPage();
								pstTempPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
								pstPrstPage.m_pNext = pstTempPage;
								pstPrstDocument.m_nTotalPages++;
								modca.m_nTotPagesInFile++;

								if (m_Pages != null) {
									m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
								}
								nTotPagesUntilNow++;
								pstPrstPage = pstTempPage;
								pstPrstAllPages.m_pNext = new ALLPAGES();
								pstPrstAllPages = pstPrstAllPages.m_pNext;
								pstPrstAllPages.m_pPage = pstTempPage;
							}
						}

						// The current-object pointers restart, so the new page's objects form
						// their own lists.
						bFirst = false;
						pstPrstImgObject = null;
						pstPrstPtocaObject = null;
						pstPrstOverlay = null;
						pstPrstPagePointer = null;
						pstPrstMCF1 = null;
						pstPrstImImage = null;
						pstPrstMapPageSeg = null;
						nIPOCount = 0;
						nMPOCount = 0;

						if (bNamedPgGrp) {
							System.arraycopy(pstPrstNamedPgGrp.pchGrpName, 0, pstTempPage.m_pchPgGrpName, 0, 8);

							System.arraycopy(u8CurInvkMedMap, 0, pstTempPage.m_pu8InvkMedMapName, 0, 8);
						}

						// The page name takes as many bytes as m_pchPageName holds.
						if (nLength > nByteCount) {
							for (int i = 0; i < pstTempPage.m_pchPageName.length; i++) {
								pstTempPage.m_pchPageName[i] = m_FileData[nFilePointer++];
							}
						}

						nByteCount += 8;

						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempPage.m_pPageTriplets;
							pstTempPage.m_nTotalPageTriplets = ReadTriplets(nLength, nByteCount, pstTempPage.m_nTotalPageTriplets, pTempParam, 0);
							pstTempPage.m_pPageTriplets = pTempParam.pTempTriplet;
						}

						// the PTOCA raw data of this page is collected from here on
						tempMSPtocaRData = null;
						tempMSPtocaRData = pstPrstPage.m_MSPtocaRData;

						break;

					// begin graphics object
					case 13871291:
						// The new graphics object heads the overlay's list when inside an overlay
						// that has none. Otherwise it heads the page's list if the page has none,
						// or the segment's list when no page is current. Its count goes to the
						// overlay, page or segment.
						bGraphicObject = true;
						pstTempGrpObject = new GRPOBJECT();
						pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
						pstPrstGocaDescriptor = null;
						if (pstPrstGrpObject != null) {
							pstPrstGrpObject.m_pNext = pstTempGrpObject;
						}
						if ((bOverlay && pstPrstOverlay.pGrpObjects == null)) {
							pstPrstOverlay.pGrpObjects = pstTempGrpObject;
						} else if (pstPrstPage != null && pstPrstPage.m_pGrpObjects == null) {
							pstPrstPage.m_pGrpObjects = pstTempGrpObject;
						} else if (pstPrstPage == null) {
							pstPrstPageSeg.pGrpObjects = pstTempGrpObject;
						}
						pstPrstGrpObject = pstTempGrpObject;

						if (bOverlay) {
							pstPrstOverlay.nTotalGrpObjects++;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_nTotalGrpObjects++;
						} else {
							pstPrstPageSeg.nTotGrpObjects++;
						}
						if (nLength > nByteCount) {
							for (int k = 0; k < 8; k++)
								pstTempGrpObject.m_pchGrpObjName[k] = (char) (m_FileData[nFilePointer++] & 0xFF);
						}

						nByteCount += 8;

						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = null;
							pstTempGrpObject.m_nTotalGrpObjTriplets = ReadTriplets(nLength, nByteCount, pstTempGrpObject.m_nTotalGrpObjTriplets, pTempParam, 0);
						}

						break;

					// resource group name
					case 13871302:
						// The name is read only when 8 bytes remain, and the rest of the record is
						// skipped.
						if (nLength >= nByteCount + 8) {
							System.arraycopy(m_FileData, nFilePointer, u8RsrcGrpName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// begin image object
					case 13871355:
						pstTempImgObject = new IMGOBJECT();
						// Attached like an IM image: after the previous image object, or else to
						// the overlay, page or segment.
						if (pstPrstImgObject != null) {
							pstPrstImgObject.m_pNext = pstTempImgObject;
						} else if (bOverlay) {
							pstPrstOverlay.pImgObjects = pstTempImgObject;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_pImgObjects = pstTempImgObject;
						} else {
							pstPrstPageSeg.pImgObjects = pstTempImgObject;
						}
						if (bOverlay) {
							pstPrstOverlay.nTotalImgObjects++;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_nTotalImgObjects++;
						} else {
							pstPrstPageSeg.nTotImgObjects++;
						}
						pstPrstImgObject = pstTempImgObject;
						if (nLength > nByteCount) {
							for (int i = 0; i < 8; i++) {
								pstTempImgObject.pchImgObjName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
							}
						}
						nByteCount += 8;
						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempImgObject.m_pImgObjTriplets;
							pstTempImgObject.m_nTotalImgObjTriplets = ReadTriplets(nLength, nByteCount, pstTempImgObject.m_nTotalImgObjTriplets, pTempParam, 0);
							pstTempImgObject.m_pImgObjTriplets = pTempParam.pTempTriplet;
						}
						if (pstPrstPage != null)
							pstPrstPage.m_bPageHasIoca = true;
						break;

					// begin object environment group
					case 13871303:
						BOG = true;
						// Inside a graphics object the group belongs to that object. Otherwise it
						// belongs to the current image object.
						if (bGraphicObject) {
							pstPrstGrpObject.m_stObjEnvGroup = new OBJENVGROUP();
							pstPrstObjEnvGroup = pstPrstGrpObject.m_stObjEnvGroup;

							// The 8-byte name is read when the record holds at least 16 bytes.
							if (nLength >= 16) {

								for (int i = 0; i < 8; i++) {
									pstPrstObjEnvGroup.pchOEGName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}

							nByteCount += 8;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
								pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets, pTempParam, 0);
								pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = pTempParam.pTempTriplet;

							}

						} else {

							if (pstPrstImgObject != null) {
								pstPrstImgObject.m_stObjEnvGroup = new OBJENVGROUP();
								pstPrstObjEnvGroup = pstPrstImgObject.m_stObjEnvGroup;
							} else {
								pstPrstObjEnvGroup = null;
							}

							if (nLength >= 16) {

								for (int i = 0; i < 8; i++) {
									pstPrstObjEnvGroup.pchOEGName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}

							nByteCount += 8;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
								pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets, pTempParam, 0);
								pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = pTempParam.pTempTriplet;

							}
						}

						break;

					// active environment group of the page or overlay
					case 13871305:
						// Outside any page or overlay the record is ignored.
						if (!BPG && !bOverlay)
							break;

						if (nLength > nByteCount) {
							if (bOverlay) {
								for (int i = 0; i < 8; i++)
									pstPrstOverlay.pchAEGName[i] = m_FileData[nFilePointer++];
							} else {
								for (int i = 0; i < 8; i++)
									pstPrstPage.m_pchAEGName[i] = m_FileData[nFilePointer++];
							}
							nByteCount += 8;
						}
						if (nLength > nByteCount) {
							if (bOverlay) {
								pTempParam.pTempTriplet = pstPrstOverlay.pAEGTriplets;
								pstPrstOverlay.nTotalAEGTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalAEGTriplets, pTempParam, 0);
								pstPrstOverlay.pAEGTriplets = pTempParam.pTempTriplet;
							} else {
								pTempParam.pTempTriplet = pstPrstPage.m_pAEGTriplets;
								pstPrstPage.m_nTotalAEGTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalAEGTriplets, pTempParam, 0);
								pstPrstPage.m_pAEGTriplets = pTempParam.pTempTriplet;
							}

						}
						break;

					// begin medium map
					case 13871308:
						// A new medium map restarts its map-overlay chain and takes the last
						// resource and resource group names.
						pstPrstMapMedOvly = null;
						pstTempMedMap = new MEDMAP();

						if (pstPrstMedMap != null) {
							pstPrstMedMap.pNext = pstTempMedMap;
						} else {
							modca.m_pMedMap = pstTempMedMap;
						}
						pstPrstMedMap = pstTempMedMap;
						modca.m_nTotMedMaps++;
						if (nLength > nByteCount) {
							System.arraycopy(m_FileData, nFilePointer, pstTempMedMap.pchMedMapName, 0, 8);
							nFilePointer += 8;
						}

						nByteCount += 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						BinCopy(pstTempMedMap.u8ResName, u8ResName, 8);
						BinCopy(pstTempMedMap.u8RscGrpName, u8RsrcGrpName, 8);
						break;

					// resource name
					case 13871310:
						// The resource name is kept for later segments, maps and overlays until an
						// end-resource record clears it.
						if (nLength >= nByteCount + 8) {
							System.arraycopy(m_FileData, nFilePointer, u8ResName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// begin overlay; the page's current objects are kept aside until its end
					case 13871327:
						bOverlay = true;
						pstPageImgObject = pstPrstImgObject;
						pstPagePtocaObject = pstPrstPtocaObject;
						pstPagePagePointer = pstPrstPagePointer;
						pstPageMapPageSeg = pstPrstMapPageSeg;
						pstPrstPagePointer = null;
						pstPrstImgObject = null;
						pstPrstPtocaObject = null;
						pstPrstImImage = null;
						pstTempOverlay = new OVERLAY();

						// An overlay chains after the previous one. Otherwise it heads the page's
						// list, or else the list of overlays outside any page.
						if (pstPrstOverlay != null) {
							pstPrstOverlay.pNext = pstTempOverlay;
						} else {
							if (pstPrstPage != null) {
								pstPrstPage.m_pOverlays = pstTempOverlay;
							} else {
								modca.m_pOutSideOvly = pstTempOverlay;
							}

						}
						pstPrstOverlay = pstTempOverlay;

						if (pstPrstPage != null) {
							pstPrstPage.m_nTotalOverlays++;
						} else {
							modca.m_nTotOutSideOvlys++;
						}

						// pchFileName refers to the current m_FileData array, which is the whole
						// file in whole-buffer mode.
						pstTempOverlay.pchFileName = m_FileData;

						if (nLength > nByteCount) {
							System.arraycopy(m_FileData, nFilePointer, pstTempOverlay.pu8OverlayName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}

						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempOverlay.pOverlayTriplets;
							pstTempOverlay.nTotOverlayTriplets = ReadTriplets(nLength, nByteCount, pstTempOverlay.nTotOverlayTriplets, pTempParam, 0);
							pstTempOverlay.pOverlayTriplets = pTempParam.pTempTriplet;

						}
						// Copies as many bytes of the resource name as pu8ResourceName holds.
						for (int i = 0; i < pstTempOverlay.pu8ResourceName.length; i++)
							pstTempOverlay.pu8ResourceName[i] = u8ResName[i];

						break;

					case 13871455:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end IM image: a cell image takes the size covered by its cells
					case 13871483:

						if (bCellImage) {
							pstPrstImImage.u16XSize = nCellImgXSize;
							pstPrstImImage.u16YSize = nCellImgYSize;
						}

						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						break;

					// end presentation text
					case 13871515:
						if (!BPG && !bOverlay)
							break;

						// The end record is kept with the text node, and a fresh node is chained
						// so the next text object gets its own.
						tempMSPtocaRData.m_pEPTRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pEPTRawData, 0, nLength);
						tempMSPtocaRData.m_pNextNode = new MSPtocaRData();
						tempMSPtocaRData = tempMSPtocaRData.m_pNextNode;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end document
					case 13871528:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						// With m_bIwpmStopAtEdt the scan stops after the first end-document
						// record, because bTotPagesFound ends the loop below.
						if (CMBMSTechDocumentEngine.m_bIwpmStopAtEdt)
							bTotPagesFound = true;
						break;

					// end named page group
					case 13871533:
						bNamedPgGrp = false;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871535:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end graphics object
					case 13871547:
						bGraphicObject = false;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end resource group
					case 13871558:
						// A first byte of 0 marks the name as cleared.
						u8RsrcGrpName[0] = 0;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871559:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871561:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end resource
					case 13871566:
						u8ResName[0] = 0;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end overlay: back to the page's objects
					case 13871583:
						bOverlay = false;
						pstPrstImgObject = pstPageImgObject;
						pstPrstPtocaObject = pstPagePtocaObject;
						pstPrstPagePointer = pstPagePagePointer;
						pstPrstMapPageSeg = pstPageMapPageSeg;

						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871611:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13872010: {
						if (!BPG && !bOverlay)
							break;

						// The raw record goes into the current node's m_pMCFRawData. Its triplets
						// are then read with the repeating group length taken from the record.
						tempMSPtocaRData.m_pMCFRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pMCFRawData, 0, nLength);
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}
						if (nLength > nByteCount) {
							if (bOverlay) {
								pTempParam.pTempTriplet = pstPrstOverlay.pMCFTriplets;
								pstPrstOverlay.nTotalMCFTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalMCFTriplets, pTempParam, nRGLength);
								pstPrstOverlay.pMCFTriplets = pTempParam.pTempTriplet;
							} else {
								pTempParam.pTempTriplet = pstPrstPage.m_pMCFTriplets;
								pstPrstPage.m_nTotalMCFTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalMCFTriplets, pTempParam, nRGLength);
								pstPrstPage.m_pMCFTriplets = pTempParam.pTempTriplet;
							}
						}
						break;
					}

					// mapping option of the current graphics object
					case 13872059: {
						// Only the first triplet is checked. If its ID is 4, its first data byte
						// is stored as the graphics object's map value.
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}
						if (nLength > nByteCount) {
							TRIPLET pTempTriplets = null;
							int nTotTriplets = 0;
							pTempParam.pTempTriplet = pTempTriplets;
							nTotTriplets = ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, nRGLength);
							pTempTriplets = pTempParam.pTempTriplet;
							if (pTempTriplets.m_nTripletID == 4) {
								pstPrstGrpObject.m_u8MapValue = pTempTriplets.m_pData[0];
							}
						}
						break;
					}

					// name of the medium map invoked for the following pages
					case 13872076:
						// Later pages of a named group copy this name.
						System.arraycopy(m_FileData, nFilePointer, u8CurInvkMedMap, 0, 8);
						nFilePointer += 8;
						nByteCount += 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// map page overlay
					case 13872088: {
						// Each triplet with ID 2 whose first data byte is 132 names an overlay in
						// data bytes 2 to 9. The name is looked for among the page's overlays,
						// then among the outside ones. When the page has none by that name, a new
						// overlay is appended to the page: flagged bFormOverlay if the name is
						// unknown, or linked to the outside overlay found. An ID 70 triplet sets
						// nMPOType on the overlay looked at last.
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = 0;
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}

						TRIPLET pStartTriplet = null;
						TRIPLET pTempTriplets = null;
						int nTotalTriplets = 0;
						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pTempTriplets;
							nTotalTriplets = ReadTriplets(nLength, nByteCount, nTotalTriplets, pTempParam, nRGLength);
							pTempTriplets = pTempParam.pTempTriplet;
							pStartTriplet = pTempTriplets;
							int i = 0;
							int j = 0;
							int nTotOverlays = 0;
							OVERLAY pstOverlay = pstPrstPage.m_pOverlays;
							nTotOverlays = pstPrstPage.m_nTotalOverlays;
							byte[] pu8MapGid = new byte[8];
							byte[] pu8Temp = new byte[8];
							boolean bTalied = false;

							for (i = 0; i < nTotalTriplets; i++) {
								if (pTempTriplets.m_nTripletID == 2 && (pTempTriplets.m_pData[0] & 0xFF) == 132) {
									// look for the mapped overlay on the page first, then outside it
									pstOverlay = pstPrstPage.m_pOverlays;
									System.arraycopy(pTempTriplets.m_pData, 2, pu8MapGid, 0, 8);
									for (j = 0; j < nTotOverlays; j++) {
										pu8Temp = pstOverlay.pu8OverlayName;
										if (BinCompare(pu8MapGid, pu8Temp, 8)) {
											bTalied = true;
											break;
										}
										pstOverlay = pstOverlay.pNext;
									}
									if (!bTalied) {
										pstOverlay = modca.m_pOutSideOvly;
										for (j = 0; j < modca.m_nTotOutSideOvlys; j++) {
											pu8Temp = pstOverlay.pu8OverlayName;
											if (BinCompare(pu8MapGid, pu8Temp, 8)) {
												bTalied = true;
												break;
											}
											pstOverlay = pstOverlay.pOutSideOvly;
										}

										OVERLAY pstTempOvly = new OVERLAY();
										if (!bTalied) {
											pstTempOvly.bFormOverlay = true;
										} else {
											pstTempOvly.pOutSideOvly = pstOverlay;
										}
										System.arraycopy(pTempTriplets.m_pData, 2, pstTempOvly.pu8OverlayName, 0, 8);
										if (pstPrstOverlay != null) {
											pstPrstOverlay.pNext = pstTempOvly;
										} else {
											pstPrstPage.m_pOverlays = pstTempOvly;
										}
										pstPrstPage.m_nTotalOverlays++;
										pstPrstOverlay = pstTempOvly;
									}
								}
								if (pTempTriplets.m_nTripletID == 70) {
									pstOverlay.nMPOType = pTempTriplets.m_pData[0];
								}
								pTempTriplets = pTempTriplets.m_pNext;
							}
						}

						// Both counters count these records for the page.
						nMPOCount++;

						pstPrstPage.MSP_mpo++;

						break;
					}

					// mapping option of the current image object
					case 13872123: {
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}
						if (nLength > nByteCount) {
							TRIPLET pTempTriplets = null;
							int nTotTriplets = 0;
							pTempParam.pTempTriplet = pTempTriplets;
							nTotTriplets = ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, nRGLength);
							pTempTriplets = pTempParam.pTempTriplet;
							if (pTempTriplets.m_nTripletID == 4) {
								pstPrstImgObject.m_u8MapValue = pTempTriplets.m_pData[0];
							}
						}
						break;
					}

					// object area position
					case 13872235:
						// The position goes to the page when no object environment group is open,
						// else to that group.
						if (pstPrstObjEnvGroup == null) {
							pstTempObjAreaPos = new OBJAREAPOS();
							pstPrstPage.m_pObjAreaPos = pstTempObjAreaPos;
						} else {
							pstPrstObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
							pstTempObjAreaPos = pstPrstObjEnvGroup.m_stObjAreaPos;
						}

						// 24 bytes are read: the ID, a skipped byte, 3-byte offsets, 2-byte
						// orientations, another skipped byte, a second set of offsets and
						// orientations, and a reference byte.
						pstTempObjAreaPos.nOAPosID = (m_FileData[nFilePointer++] & 0xFF);
						nTemp = (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nTemp = (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nRefCSys = m_FileData[nFilePointer++];
						nByteCount += 24;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						break;

					// image cell position; 65535 means the full size
					case 13872251:
						// Cells chain under the current IM image.
						pTempImCell = new IMCELL();
						if (pstPrstImCell != null) {
							pstPrstImCell.pNext = pTempImCell;
						} else {
							pstPrstImImage.pImCell = pTempImCell;
						}
						pstPrstImCell = pTempImCell;
						pTempImCell.u16XCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pTempImCell.u16YCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pTempImCell.u16XCSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						if (pTempImCell.u16XCSize == 65535) {
							pTempImCell.u16XCSize = pstPrstImImage.u16XSizeD;
						}
						pTempImCell.u16YCSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						if (pTempImCell.u16YCSize == 65535) {
							pTempImCell.u16YCSize = pstPrstImImage.u16YSizeD;
						}
						nByteCount += 8;
						// Fill sizes are optional and default to the cell sizes.
						if (nLength > nByteCount) {
							pTempImCell.u16XFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							if (pTempImCell.u16XFilSize == 65535) {
								pTempImCell.u16XFilSize = pTempImCell.u16XCSize;
							}
							pTempImCell.u16YFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							if (pTempImCell.u16YFilSize == 65535) {
								pTempImCell.u16YFilSize = pTempImCell.u16YCSize;
							}
						} else {
							pTempImCell.u16XFilSize = pTempImCell.u16XCSize;
							pTempImCell.u16YFilSize = pTempImCell.u16YCSize;
						}
						// For a cell image the overall size is the largest offset plus fill. For
						// example, a cell at X 100 with fill 50 makes the width at least 150.
						if (bCellImage) {
							if (nCellImgXSize < pTempImCell.u16XCOSet + pTempImCell.u16XFilSize) {
								nCellImgXSize = pTempImCell.u16XCOSet + pTempImCell.u16XFilSize;
							}
							if (nCellImgYSize < pTempImCell.u16YCOSet + pTempImCell.u16YFilSize) {
								nCellImgYSize = pTempImCell.u16YCOSet + pTempImCell.u16YFilSize;
							}
						}
						break;

					// offsets of the current medium map
					case 13872303:
						if (pstPrstMedMap != null) {
							pstPrstMedMap.nXmOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstMedMap.nYmOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 6;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// include page segment
					case 13872991: {
						byte[] u8PsegName = new byte[8];
						PAGESEGMENT pTempSeg = null;
						int i = 0;
						int nXpsOset = 0;
						int nYpsOset = 0;
						// The record gives the segment name and 3-byte X and Y offsets.
						System.arraycopy(m_FileData, nFilePointer, u8PsegName, 0, 8);
						nFilePointer += 8;
						nXpsOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nYpsOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nByteCount += 14;

						// find the segment by its resource name or its own name
						pTempSeg = modca.m_pPageSegment;
						for (i = 0; i < modca.m_nTotPageSegs; i++) {
							if (BinCompare(u8PsegName, pTempSeg.u8ResName, 8) || BinCompare(u8PsegName, pTempSeg.u8PsegName, 8))
								break;
							pTempSeg = pTempSeg.pNext;
						}

						// Only a known segment gets a pointer. The pointer carries the position
						// and is chained under the overlay or page.
						if (i < modca.m_nTotPageSegs) {
							pTempPagePointer = new PAGESEGPOINTER();
							if (pstPrstPagePointer != null) {
								pstPrstPagePointer.pNext = pTempPagePointer;
							} else if (bOverlay) {
								pstPrstOverlay.pPageSegPoint = pTempPagePointer;
							} else {
								pstPrstPage.m_pPageSegPoint = pTempPagePointer;
							}
							pstPrstPagePointer = pTempPagePointer;
							pTempPagePointer.nXpsOset = nXpsOset;
							pTempPagePointer.nYpsOset = nYpsOset;
							pTempPagePointer.pPageSegment = pTempSeg;
							if (bOverlay) {
								pstPrstOverlay.nTotalPageSegments++;
							} else {
								pstPrstPage.m_nTotalPageSegments++;
							}
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;
					}

					// include page overlay
					case 13873112: {
						int nXolSet = 0;
						int nYolSet = 0;
						int nOvlyOrent = 0;
						byte[] pu8OvlyName = new byte[8];

						System.arraycopy(m_FileData, nFilePointer, pu8OvlyName, 0, 8);
						nFilePointer += 8;
						// A name whose first byte is 0 is treated as absent, and the pointer steps
						// back over it.
						if (pu8OvlyName[0] == 0) {
							nFilePointer -= 8;
						} else {
							nByteCount += 8;
						}

						nXolSet = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nYolSet = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);

						nByteCount += 6;

						// Orientation is optional and defaults to 0.
						if (nLength >= nByteCount) {
							nOvlyOrent = 0;
							if (nLength > nByteCount) {
								nOvlyOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
								nByteCount += 2;
							}

							int nTotTriplets = 0;
							TRIPLET pStartTriplet = null;
							TRIPLET pTriplets = null;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pTriplets;
								nTotTriplets = ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, 0);
								pTriplets = pTempParam.pTempTriplet;
							}

							pStartTriplet = pTriplets;
							TRIPLET pTempTriplets = pTriplets;
							int nType = 0;
							int i;
							// An ID 70 triplet supplies the type that is passed to AssignValues.
							for (i = 0; i < nTotTriplets; i++) {
								if (pTempTriplets.m_nTripletID == 70) {
									nType = pTempTriplets.m_pData[0];
									break;
								}
								pTempTriplets = pTempTriplets.m_pNext;
							}

							// When the page has no overlay yet, a form overlay is created. It is
							// named after the first ID 2 triplet, or after the record's name when
							// there is none.
							if (pstPrstPage.m_pOverlays == null) {

								pTempTriplets = pTriplets;
								for (i = 0; i < nTotTriplets && pTempTriplets.m_nTripletID != 2; i++) {
									pTempTriplets = pTempTriplets.m_pNext;
								}
								OVERLAY pstOverlay = new OVERLAY();
								pstOverlay.bFormOverlay = true;
								if (pTempTriplets != null) {
									System.arraycopy(pTempTriplets.m_pData, 2, pstOverlay.pu8OverlayName, 0, 8);
								} else if (pu8OvlyName != null) {
									for (i = 0; i < 8; i++)
										pstOverlay.pu8OverlayName[i] = pu8OvlyName[i];
								}

								if (pstPrstOverlay != null) {
									pstPrstOverlay.pNext = pstOverlay;
								} else {
									pstPrstPage.m_pOverlays = pstOverlay;
								}

								pstPrstPage.m_nTotalOverlays++;
								pstPrstOverlay = pstOverlay;
								if (pu8OvlyName == null && pstOverlay.pu8OverlayName != null) {
									for (i = 0; i < 8; i++) {
										pu8OvlyName[i] = pstOverlay.pu8OverlayName[i];
									}
								}

							}

							// AssignValues puts the offsets, orientation and type on a matching
							// overlay that has no origin yet.
							AssignValues(nXolSet, nYolSet, nOvlyOrent, pu8OvlyName, nTotTriplets, pstPrstPage, pTriplets, nType);

						} else {
							nFilePointer += nLength - nByteCount;
						}
						nIPOCount++;

						pstPrstPage.MSP_ipo++;

						break;
					}

					// coded font entries of the page
					case 13873546: {
						// Each entry gives a font ID byte, a section ID byte (each followed by a
						// skipped byte) and three 8-byte names. With a group length of 30, two
						// more bytes hold the rotation.
						tempMSPtocaRData.m_pMCFRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pMCFRawData, 0, nLength);
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = m_FileData[nFilePointer++] & 0xFF;
							nFilePointer += 3;
							nByteCount += 4;
						}
						while (nLength > nByteCount) {
							pTempMCF1 = new MCF1();
							if (pstPrstMCF1 != null) {
								pstPrstMCF1.pNext = pTempMCF1;
							} else {
								pstPrstPage.m_pMcf1 = pTempMCF1;
							}
							pstPrstMCF1 = pTempMCF1;
							pTempMCF1.u8CFLid = m_FileData[nFilePointer++];
							nTemp = m_FileData[nFilePointer++] & 0xFF;
							pTempMCF1.u8Sectid = m_FileData[nFilePointer++];
							nTemp = m_FileData[nFilePointer++] & 0xFF;
							System.arraycopy(m_FileData, nFilePointer, pTempMCF1.pu8CFName, 0, 8);
							nFilePointer += 8;
							System.arraycopy(m_FileData, nFilePointer, pTempMCF1.pu8CPName, 0, 8);
							nFilePointer += 8;
							System.arraycopy(m_FileData, nFilePointer, pTempMCF1.pu8FCSName, 0, 8);
							nFilePointer += 8;
							nByteCount += 28;
							if (nRGLength == 30) {
								pTempMCF1.u16CharRotate = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							}
							pstPrstPage.m_nTotalMCF1++;
						}
						break;
					}

					case 13873583:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// overlays of the current medium map, 12 bytes each
					case 13873631: {
						// Each 12-byte entry holds an overlay ID, flags, two skipped bytes and an
						// 8-byte name.
						byte u8RgLength = m_FileData[nFilePointer++];
						nFilePointer += 3;
						nByteCount += 4;
						MAPMEDOVLY pMapMedOvly = null;
						MAPMEDOVLY pTempMapMedOvly = null;
						for (; nLength > nByteCount; nByteCount += 12) {
							pTempMapMedOvly = new MAPMEDOVLY();
							if (pMapMedOvly != null) {
								pMapMedOvly.pNext = pTempMapMedOvly;
							} else if (pstPrstMapMedOvly != null) {
								pstPrstMapMedOvly.pNext = pTempMapMedOvly;
							} else {
								pstPrstMedMap.pMapMedOvly = pTempMapMedOvly;
							}
							pMapMedOvly = pTempMapMedOvly;
							pstPrstMedMap.nTotMapMedOvlys++;
							pTempMapMedOvly.u8OVLid = m_FileData[nFilePointer++];
							pTempMapMedOvly.u8Flags = m_FileData[nFilePointer++];
							nFilePointer += 2;
							System.arraycopy(m_FileData, nFilePointer, pTempMapMedOvly.pchOvlyName, 0, 8);
							nFilePointer += 8;
						}
						pstPrstMapMedOvly = pTempMapMedOvly;
						break;
					}

					// page segments mapped for the page or overlay
					case 13881695: {
						int nRGLength = 0;
						nRGLength = (m_FileData[nFilePointer++] & 0xFF);
						nTemp = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);

						nByteCount += 4;

						if (nLength > nByteCount) {
							// The entry count is the remaining bytes divided by the group length,
							// so 24 bytes at 12 give 2. Each entry skips 4 bytes and reads an
							// 8-byte name into ppu8PsegName.
							nTemp = (nLength - nByteCount) / nRGLength;
							pstTempMapPageSeg = new MAPPAGESEG();
							pstTempMapPageSeg.ppu8PsegName = new byte[8];
							pstTempMapPageSeg.nTotPageSegs = nTemp;
							for (int i = 0; i < nTemp; i++) {
								nFilePointer += 4;
								System.arraycopy(m_FileData, nFilePointer, pstTempMapPageSeg.ppu8PsegName, 0, 8);
								nFilePointer += 8;
							}

							if (pstPrstMapPageSeg != null) {
								pstPrstMapPageSeg.pNext = pstTempMapPageSeg;
							} else {
								if (bOverlay) {
									pstPrstOverlay.pMapPageSegs = pstTempMapPageSeg;
									pstPrstOverlay.nTotalMapPageSegs++;
								} else {
									pstPrstPage.m_pMapPageSegs = pstTempMapPageSeg;
									pstPrstPage.m_nTotalMapPageSegs++;
								}
							}
							pstPrstMapPageSeg = pstTempMapPageSeg;

						}
						break;
					}

					// IM image raster data; consecutive records are summed up
					case 13889147:
						// The first record of a run records m_nStartOffset - 2, where its length
						// bytes start, on the current cell or else on the image. Data lengths add
						// up until another record type ends the run. For example, records of 1000
						// and 600 bytes give 1584.
						if (!bSameImImage) {
							if (pstPrstImCell != null) {
								pstPrstImCell.nIPDPos = m_nStartOffset - 2;
							} else {
								pstPrstImImage.nImImgIpdPos = m_nStartOffset - 2;
							}
							bSameImImage = true;
						}
						nTotCompSize += nLength - 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// presentation text data
					case 13889179:

						// Each text data record in a page or overlay is copied whole, and a node
						// that already holds text gets a successor. The first record of a run also
						// sets the text object's position and first length, creating an object
						// when none is current.
						if (BPG || bOverlay) {
							if (tempMSPtocaRData.m_pPTXRawData != null) {
								tempMSPtocaRData.m_pNextNode = new MSPtocaRData();
								tempMSPtocaRData = tempMSPtocaRData.m_pNextNode;
							}

							tempMSPtocaRData.m_pPTXRawData = new byte[nLength];
							System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pPTXRawData, 0, nLength);

							if (bSameText) {
								nFilePointer += nLength - 8;
							} else {
								// m_nStartOffset + 6 - 8 is m_nStartOffset - 2, the start of the
								// record.
								nPrstFilePointer = m_nStartOffset + 6;
								nFilePointer += nLength - 8;
								if (pstPrstPtocaObject == null) {
									pstPrstPtocaObject = new PTOCAOBJ();
									pstPrstPage.m_pPtocaObjects = pstPrstPtocaObject;
									pstPrstPage.m_nTotalPtocaObjects++;
								}
								pstPrstPtocaObject.nIPDPos = nPrstFilePointer - 8;
								pstPrstPtocaObject.nFirstLength = nLength;
								bSameText = true;
							}
						}
						break;

					// graphics data
					case 13889211:
						// The position is kept only inside an overlay. Elsewhere the data is just
						// skipped.
						nPrstFilePointer = nFilePointer;
						nFilePointer += nLength - 8;
						if (bOverlay) {
							pstPrstGrpObject.m_nIPDPos = nPrstFilePointer - 8;
							pstPrstGrpObject.m_nFirstLength = nLength;
						}
						break;

					case 13889262:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// image picture data; only the first of consecutive records is recorded
					case 13889275:
						if (bSameImage) {
							nFilePointer += nLength - 8;
							break;
						}
						// Only the first image data record of a run is recorded. An image object
						// is created on the page when none is current.
						nPrstFilePointer = m_nStartOffset + 6;
						nFilePointer += nLength - 8;
						if (pstPrstImgObject == null) {
							pstPrstImgObject = new IMGOBJECT();
							pstPrstPage.m_pImgObjects = pstPrstImgObject;
							pstPrstPage.m_nTotalImgObjects++;
						}
						pstPrstImgObject.m_nIPDPos = nPrstFilePointer - 8;
						pstPrstImgObject.m_nFirstLength = nLength;
						bSameImage = true;
						break;

					default:

						if (nLength != 0)
							nTemp = nFilePointer;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;
					}

					// Any other record ends a run, and the summed IM image size is stored when its
					// run ends.
					if (nIdentifier != 13889275) {
						bSameImage = false;
					}
					if (nIdentifier != 13889179) {
						bSameText = false;
					}
					if (nIdentifier != 13889147) {
						if (bSameImImage) {
							pstPrstImImage.nTotImgSize = nTotCompSize;
							nTotCompSize = 0;
							bSameImImage = false;
						}
					}
					// The loop goes on until bTotPagesFound is set. A zero length falls through to
					// the break below.
					if (!bTotPagesFound)
						continue;
				} // nLength

				nFilePointer = 0;
				break;
			} // while TRUE
		} catch (Exception e) {
			// Any failure ends the scan and keeps what was built.
			bTotPagesFound = true;
			bFormatError = true;
		}
		pTempParam.pTempTriplet = null;
		pTempParam = null;
		// The count is final however the scan ends.
		bTotPagesFound = true;
	}

	public void ReadModcaFileDetails_T()
	{
		// Traced variant of ReadModcaFileDetails. It keeps no raw text data and ignores
		// descriptor, environment group and position records inside graphics objects, whose begin
		// records are only skipped. It does not stop at end-document and does not set
		// bFormatError.
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModcaFileDetails_T() entered.");
	    int nIdentifier = 0;
		int nLength = 0;
		int nTemp = 0;
		int nFlags = 0;
		int nByteCount = 0;
		int nTripLength = 0;
		int nPrstTemp = 0;
		int nIPOCount = 0;
		int nMPOCount = 0;
		int nPrstFilePointer = 0;
		int nTotCompSize = 0;
		boolean bFirst = false;
		boolean bEvnFileFirst = true;
		boolean bCellImage = false;
		int nCellImgXSize = 0;
		int nCellImgYSize = 0;
		byte[] u8ResName = new byte[10];
		byte[] u8RsrcGrpName = new byte[10];
		MODCADOCUMENT pstPrstDocument = null;
		MODCADOCUMENT pstTempDocument = null;
		MSPage pstPrstPage = null;
		MSPage pstTempPage = null;
		ALLPAGES pstPrstAllPages = null;
		boolean bOverlay = false;
		if (modca.m_pDocument != null)
		{
			pstPrstDocument = modca.m_pDocument;
			pstPrstPage = modca.m_pDocument.m_pPages;
			pstPrstAllPages = modca.m_pAllPages;
		}
		IMGOBJECT pstPrstImgObject = null;
		IMGOBJECT pstTempImgObject = null;
		IMGOBJECT pstPageImgObject = null;
		OBJENVGROUP pstPrstObjEnvGroup = null;
		RESOURCEGROUP pTempRsGrp = null;
		RESOURCEGROUP pstPrstRsGrp = null;
		OVERLAY pstTempOverlay = null;
		OVERLAY pstPrstOverlay = null;
		IMIMAGE pstPrstImImage = null;
		IMIMAGE pTempImImage = null;
		IMCELL pstPrstImCell = null;
		IMCELL pTempImCell = null;
		MCF1 pstPrstMCF1 = null;
		MCF1 pTempMCF1 = null;
		PAGESEGMENT pstPrstPageSeg = null;
		PAGESEGMENT pTempPageSeg = null;
		PAGESEGPOINTER pstPrstPagePointer = null;
		PAGESEGPOINTER pTempPagePointer = null;
		PAGESEGPOINTER pstPagePagePointer = null;
		MAPPAGESEG pstTempMapPageSeg = null;
		MAPPAGESEG pstPrstMapPageSeg = null;
		MAPPAGESEG pstPageMapPageSeg = null;
		MEDMAP pstTempMedMap = null;
		MEDMAP pstPrstMedMap = null;
		MAPMEDOVLY pstPrstMapMedOvly = null;
		NAMEDPGGRP pstPrstNamedPgGrp = null;
		NAMEDPGGRP pstTempNamedPgGrp = null;
		byte[] u8CurInvkMedMap = new byte[9];
		boolean bSameImage = false;
		boolean bSameText = false;
		boolean bSameImImage = false;
		boolean bGraphicObject = false;
		boolean bNamedPgGrp = false;
		boolean bPageBegin = false;
		OBJAREAPOS pstTempObjAreaPos = null;
		PTOCAOBJ pstTempPtocaObject = null;
		PTOCAOBJ pstPrstPtocaObject = null;
		PTOCAOBJ pstPagePtocaObject = null;
		PTOCADESCRIPTOR pstTempPtocaDescriptor = null;
		u8ResName[0] = 0;
		u8RsrcGrpName[0] = 0;
		u8CurInvkMedMap[0] = 0;
		nFilePointer = 0;
		PASSPARAM pTempParam = new PASSPARAM();
		m_nEndOffset = m_nStartOffset = 0;
		try
		{
			while (true)
			{
				m_nStartOffset = m_nEndOffset;
				// AFP records carry one extra leading byte before the two length bytes
				if (modca.m_bIsAfp)
				{
					m_FileData = new byte[4];
					m_nEndOffset = m_nStartOffset + 3;
				}
				else
				{
					m_FileData = new byte[3];
					m_nEndOffset = m_nStartOffset + 2;
				}
				while (fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
				{
					synchronized (fileDownLoad.m_o1)
					{
						fileDownLoad.m_o1.m_value = m_nEndOffset;
						fileDownLoad.m_o1.m_isvalue = true;
						fileDownLoad.m_o1.m_noteof = true;
						fileDownLoad.m_o1.m_term = true;
						try
						{
							fileDownLoad.m_o1.wait(10);
						}
						catch (Exception ee)
						{
						}
					}
					if (fileDownLoad.m_isException)
						throw fileDownLoad.m_Exception;
				}
				if (fileDownLoad.bToTerminate)
					return;
				if (fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
				{
					fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);
					nFilePointer = 0;
				}
				else
				{
					m_FileData = fileDownLoad.TotalFileData;
					nFilePointer = m_nStartOffset;
				}
				// After EOF the flag is set and the loop falls to the break below, as in the
				// untraced reader.
				if (fileDownLoad.nTotBufGot <= nFilePointer + 2 && fileDownLoad.bEof)
				{
					bTotPagesFound = true;
				}
				else
				{

					m_nStartOffset = m_nEndOffset;
					if (modca.m_bIsAfp)
						nLength = m_FileData[nFilePointer++] & 0xFF;
					nLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
					if (nLength != 0)
					{
						m_nEndOffset += nLength - 2;
						while (fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
						{
							synchronized (fileDownLoad.m_o1)
							{
								fileDownLoad.m_o1.m_value = nTemp;
								fileDownLoad.m_o1.m_isvalue = true;
								fileDownLoad.m_o1.m_noteof = true;
								fileDownLoad.m_o1.m_term = true;
								try
								{
									fileDownLoad.m_o1.wait(10);
								}
								catch (Exception ee)
								{
								}
							}
							if (fileDownLoad.m_isException)
								throw fileDownLoad.m_Exception;
						}
						if (fileDownLoad.bToTerminate)
							return;

						if (fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
						{
							m_FileData = new byte[nLength - 1];
							fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);
							nFilePointer = 0;
						}
						else
						{
							m_FileData = fileDownLoad.TotalFileData;
							nFilePointer = m_nStartOffset;
						}
						nIdentifier = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
						nFlags = m_FileData[nFilePointer++] & 0xFF;
						nTemp = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
						nByteCount = 8;
						if (m_TraceLevel == 3)
							MSTechTrace.engineCallbacks.trace("nIdentifier : " + nIdentifier);
						// dispatch on the three-byte structured field identifier
						switch (nIdentifier)
						{
						case 13870699:
							try
							{
								// Inside a graphics object the triplets are skipped.
								if (!bGraphicObject)
								{
									if (nLength > nByteCount)
									{
										if (pstPrstObjEnvGroup != null)
										{
											pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjAreaDescTriplets;
											pstPrstObjEnvGroup.nTotalObjAreaDescTriplets = ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjAreaDescTriplets, pTempParam, 0);
											pstPrstObjEnvGroup.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
										}
										else
										{
											pstPrstPage.m_pObjAreaDescTriplets = null;
											pTempParam.pTempTriplet = pstPrstPage.m_pObjAreaDescTriplets;
											pstPrstPage.m_nTotalObjAreaDescTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalObjAreaDescTriplets, pTempParam, 0);
											pstPrstPage.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
										}
									}
								}
								else
								{
									if (nLength > nByteCount)
									{
										nFilePointer += nLength - nByteCount;
									}
								}
							}
							catch (Exception e)
							{
							}
							break;

						case 13870715:
							if (nLength > nByteCount)
							{
								nFilePointer += 14;
								pstPrstImImage.u16XRes = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstPrstImImage.u16YRes = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstPrstImImage.u16XSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstPrstImImage.u16YSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								nFilePointer += 6;
								pstPrstImImage.u16XSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstPrstImImage.u16YSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								nFilePointer += 2;
								pstPrstImImage.un16Color = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
								if (pstPrstImImage.u16XSizeD != 0)
								{
									bCellImage = true;
								}
								else
								{
									bCellImage = false;
									pstPrstImImage.u16XSizeD = pstPrstImImage.u16XSize;
									pstPrstImImage.u16YSizeD = pstPrstImImage.u16YSize;
								}
							}
							break;

						case 13870728:
						case 13870767:
							// Unlike the untraced reader, a NullPointerException from Function is
							// not caught here. It ends the scan through the outer catch.
							Function(nIdentifier, bOverlay, pstPrstOverlay, nLength, nByteCount, pstPrstPage);
							break;

						case 13870747:
						case 13873563:
							nTemp = m_FileData[nFilePointer++] & 0xFF | (m_FileData[nFilePointer++] & 0xFF) << 8;
							pstTempPtocaDescriptor = new PTOCADESCRIPTOR();
							if (bOverlay)
								pstPrstOverlay.pstPtocaDescriptor = pstTempPtocaDescriptor;
							else
								pstPrstPage.m_pstPtocaDescriptor = pstTempPtocaDescriptor;
							pstTempPtocaDescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							pstTempPtocaDescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							pstTempPtocaDescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							if (nIdentifier == 13873563)
							{
								pstTempPtocaDescriptor.nXPExtent = pstTempPtocaDescriptor.nXPExtent << 8;
								pstTempPtocaDescriptor.nXPExtent |= m_FileData[nFilePointer++] & 0xFF;
							}
							pstTempPtocaDescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							if (nIdentifier == 13873563)
							{
								pstTempPtocaDescriptor.nYPExtent = pstTempPtocaDescriptor.nYPExtent << 8;
								pstTempPtocaDescriptor.nYPExtent |= m_FileData[nFilePointer++] & 0xFF;
							}
							if (nIdentifier == 13873563)
								nByteCount += 12;
							else
								nByteCount += 10;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13870843:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13870971:
							if (nLength > nByteCount)
							{
								pstPrstImImage.unXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstPrstImImage.unYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstPrstImImage.unXoaOrent = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
								pstPrstImImage.unYoaOrent = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
								nFilePointer += 8;
								pstPrstImImage.u16XMap = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
								pstPrstImImage.u16YMap = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
								nByteCount += 22;
							}
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871199:
							pTempPageSeg = new PAGESEGMENT();
							if (pstPrstPageSeg != null)
								pstPrstPageSeg.pNext = pTempPageSeg;
							else
								modca.m_pPageSegment = pTempPageSeg;
							pstPrstPageSeg = pTempPageSeg;
							pstPrstImImage = null;
							pstPrstImgObject = null;
							System.arraycopy(m_FileData, (nFilePointer), pTempPageSeg.u8PsegName, 0, 8);
							nFilePointer += 8;
							BinCopy(pTempPageSeg.u8ResName, u8ResName, 8);
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							modca.m_nTotPageSegs = modca.m_nTotPageSegs + 1;
							break;

						case 13871227:
							pTempImImage = new IMIMAGE();
							if (pstPrstImImage != null)
								pstPrstImImage.pNext = pTempImImage;
							else if (pstPrstPageSeg != null)
								pstPrstPageSeg.pImImage = pTempImImage;
							else if (bOverlay)
								pstPrstOverlay.pImImages = pTempImImage;
							else if (pstPrstPage != null)
								pstPrstPage.m_pImImages = pTempImImage;
							else
								modca.m_pPageSegment.pImImage = pTempImImage;
							if (pstPrstPageSeg != null)
								pstPrstPageSeg.nTotImImages = pstPrstPageSeg.nTotImImages + 1;
							else if (bOverlay)
								pstPrstOverlay.nTotalImImgObjects = pstPrstOverlay.nTotalImImgObjects + 1;
							else if (pstPrstPage != null)
								pstPrstPage.m_nTotalImImgObjects = pstPrstPage.m_nTotalImImgObjects + 1;
							else
								modca.m_pPageSegment.nTotImImages = modca.m_pPageSegment.nTotImImages + 1;
							pstPrstImImage = pTempImImage;
							pstPrstImCell = null;
							if (nLength > nByteCount)
							{
								System.arraycopy(m_FileData, (nFilePointer), pTempImImage.u8ImImageName, 0, 8);
								nFilePointer += 8;
							}
							bCellImage = false;
							nCellImgYSize = 0;
							nCellImgXSize = 0;
							break;

						// Presentation text objects are built wherever the record appears, without
						// the page-or-overlay test.
						case 13871259:
							pstTempPtocaObject = new PTOCAOBJ();
							if (pstPrstPtocaObject != null)
								pstPrstPtocaObject.pNext = pstTempPtocaObject;
							else if (bOverlay)
								pstPrstOverlay.pPtocaObjects = pstTempPtocaObject;
							else
								pstPrstPage.m_pPtocaObjects = pstTempPtocaObject;
							pstPrstPtocaObject = pstTempPtocaObject;
							if (bOverlay)
								pstPrstOverlay.nTotalPtocaObjects = pstPrstOverlay.nTotalPtocaObjects + 1;
							else
								pstPrstPage.m_nTotalPtocaObjects = pstPrstPage.m_nTotalPtocaObjects + 1;
							if (nLength > nByteCount)
							{
								for (int i = 0; i < 8; i++)
								{
									pstTempPtocaObject.pchPtocaName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
								pstTempPtocaObject.nTotalPtocaTriplets = ReadTriplets(nLength, nByteCount, pstTempPtocaObject.nTotalPtocaTriplets, pTempParam, 0);
								pstTempPtocaObject.pPtocaObjTriplets = pTempParam.pTempTriplet;
							}
							break;

						case 13871272:
							if (m_TraceLevel == 3)
								MSTechTrace.engineCallbacks.trace("Begin Document Found.");
							if (!modca.m_bFormOverlay)
							{
								pstTempDocument = new MODCADOCUMENT();
								if (pstPrstDocument != null)
									pstPrstDocument.m_pNext = pstTempDocument;
								else
									modca.m_pDocument = pstTempDocument;
								pstPrstDocument = pstTempDocument;
								pstPrstPage = null;
							}
							else
							{
								pstPrstPage.m_bDocPresent = true;
								pstTempDocument = pstPrstDocument;
								pstPrstImgObject = null;
								pstPrstPtocaObject = null;
								pstPrstObjEnvGroup = null;
							}
							if (nLength > nByteCount)
							{
								int size = pstTempDocument.m_pchDocName.length;
								System.arraycopy(m_FileData, (nFilePointer), pstTempDocument.m_pchDocName, 0, 8);
								nFilePointer += 8;
							}
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								nTemp = 0;
								nTemp = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								if (nTemp != 0)
									nFilePointer -= 2;
								else
									nByteCount += 2;
							}
							if (nLength > nByteCount)
							{
								if (!modca.m_bFormOverlay)
								{
									pTempParam.pTempTriplet = pstTempDocument.m_pDocTriplets;
									pstTempDocument.m_nTotalDocTriplets = ReadTriplets(nLength, nByteCount, pstTempDocument.m_nTotalDocTriplets, pTempParam, 0);
									pstTempDocument.m_pDocTriplets = pTempParam.pTempTriplet;
								}
								else
								{
									nFilePointer += nLength - nByteCount;
								}
							}
							if (!modca.m_bFormOverlay)
							{
								modca.m_nTotalDocuments = modca.m_nTotalDocuments + 1;
							}
							pstPrstPageSeg = null;
							break;

						case 13871277:
							bNamedPgGrp = true;
							pstTempNamedPgGrp = new NAMEDPGGRP();
							if (pstPrstNamedPgGrp != null)
								pstPrstNamedPgGrp.pNext = pstTempNamedPgGrp;
							else
								modca.m_pPgGrp = pstTempNamedPgGrp;
							pstPrstNamedPgGrp = pstTempNamedPgGrp;
							modca.m_nTotNmdPgGrps = modca.m_nTotNmdPgGrps + 1;
							System.arraycopy(m_FileData, (nFilePointer), pstTempNamedPgGrp.pchGrpName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								pTempParam.pTempTriplet = pstTempNamedPgGrp.pNmdGrpTriplets;
								pstTempNamedPgGrp.nTotTriplets = ReadTriplets(nLength, nByteCount, pstTempNamedPgGrp.nTotTriplets, pTempParam, 0);
								pstTempNamedPgGrp.pNmdGrpTriplets = pTempParam.pTempTriplet;
							}
							break;

						case 13871279:
							if (m_TraceLevel == 3)
								MSTechTrace.engineCallbacks.trace("Begin Page Found.");
							bPageBegin = true;
							if (!modca.m_bFormOverlay || !bFirst)
							{
								if (!modca.m_bFormOverlay)
								{
									pstTempPage = new MSPage();
									pstTempPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
									if (pstPrstPage != null)
										pstPrstPage.m_pNext = pstTempPage;
									else
										pstPrstDocument.m_pPages = pstTempPage;
									// The all-pages chain is extended when it exists, and started
									// otherwise.
									if (modca.m_pAllPages != null && !modca.m_bFormOverlay)
									{
										pstPrstAllPages.m_pNext = new ALLPAGES();
										pstPrstAllPages = pstPrstAllPages.m_pNext;
										pstPrstAllPages.m_pPage = pstTempPage;
									}
									else
									{
										modca.m_pAllPages = new ALLPAGES();
										modca.m_pAllPages.m_pPage = pstTempPage;
										pstPrstAllPages = modca.m_pAllPages;
									}
									pstPrstDocument.m_nTotalPages = pstPrstDocument.m_nTotalPages + 1;
									modca.m_nTotPagesInFile = modca.m_nTotPagesInFile + 1;
									if (m_Pages != null)
										m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
									nTotPagesUntilNow++;
									pstPrstPage = pstTempPage;
								}
								else if (bEvnFileFirst)
								{
									pstTempPage = pstPrstPage;
									bEvnFileFirst = false;
									modca.m_pOutSideOvly = pstTempPage.m_pOverlays;
									modca.m_nTotOutSideOvlys = pstTempPage.m_nTotalOverlays;
									pstTempPage.m_pOverlays = null;
									pstTempPage.m_nTotalOverlays = 0;
									OVERLAY pTempOvly1 = modca.m_pOutSideOvly;
									for (int i = 0; i < modca.m_nTotOutSideOvlys; i++)
									{
										OVERLAY pTempOvly2 = pTempOvly1.pNext;
										pTempOvly1.pOutSideOvly = pTempOvly2;
										pTempOvly1.pNext = null;
										pTempOvly1 = pTempOvly2;
									}
								}
								else
								{
									pstTempPage = new MSPage();
									pstTempPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
									pstPrstPage.m_pNext = pstTempPage;
									pstPrstDocument.m_nTotalPages = pstPrstDocument.m_nTotalPages + 1;
									modca.m_nTotPagesInFile = modca.m_nTotPagesInFile + 1;
									if (m_Pages != null)
										m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
									nTotPagesUntilNow++;
									pstPrstPage = pstTempPage;
									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pstTempPage;
								}
							}
							bFirst = false;
							pstPrstImgObject = null;
							pstPrstPtocaObject = null;
							pstPrstOverlay = null;
							pstPrstPagePointer = null;
							pstPrstMCF1 = null;
							pstPrstImImage = null;
							pstPrstMapPageSeg = null;
							nIPOCount = 0;
							nMPOCount = 0;
							if (bNamedPgGrp)
							{
								System.arraycopy(pstPrstNamedPgGrp.pchGrpName, 0, pstTempPage.m_pchPgGrpName, 0, 8);
								System.arraycopy(u8CurInvkMedMap, 0, pstTempPage.m_pu8InvkMedMapName, 0, 8);
							}
							if (nLength > nByteCount)
							{
								for (int i = 0; i < pstTempPage.m_pchPageName.length; i++)
								{
									pstTempPage.m_pchPageName[i] = m_FileData[nFilePointer++];
								}
							}
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								pTempParam.pTempTriplet = pstTempPage.m_pPageTriplets;
								pstTempPage.m_nTotalPageTriplets = ReadTriplets(nLength, nByteCount, pstTempPage.m_nTotalPageTriplets, pTempParam, 0);
								pstTempPage.m_pPageTriplets = pTempParam.pTempTriplet;
							}
							break;

						// Graphics objects are not built here. The flag only steers how the
						// records inside them are handled.
						case 13871291:
							bGraphicObject = true;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871302:
							if (nLength >= nByteCount + 8)
							{
								System.arraycopy(m_FileData, (nFilePointer), u8RsrcGrpName, 0, 8);
								nFilePointer += 8;
								nByteCount += 8;
							}
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871303:
							// Outside a graphics object the group goes to the current image
							// object.
							if (!bGraphicObject)
							{
								pstPrstImgObject.m_stObjEnvGroup = new OBJENVGROUP();
								pstPrstObjEnvGroup = pstPrstImgObject.m_stObjEnvGroup;
								if (nLength >= 16)
								{
									for (int i = 0; i < 8; i++)
									{
										pstPrstObjEnvGroup.pchOEGName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
									}
								}
								nByteCount += 8;
								if (nLength > nByteCount)
								{
									pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
									pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets, pTempParam, 0);
									pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = pTempParam.pTempTriplet;
								}
							}
							else
							{
								if (nLength > nByteCount)
								{
									nFilePointer += nLength - nByteCount;
								}
							}
							break;

						case 13871305:
							if (nLength > nByteCount)
							{
								if (bOverlay)
								{
									for (int i = 0; i < 8; i++)
									{
										pstPrstOverlay.pchAEGName[i] = m_FileData[nFilePointer++];
									}
								}
								else
								{
									for (int i = 0; i < 8; i++)
									{
										pstPrstPage.m_pchAEGName[i] = m_FileData[nFilePointer++];
									}
								}
								nByteCount += 8;
							}
							if (nLength > nByteCount)
							{
								if (bOverlay)
								{
									pTempParam.pTempTriplet = pstPrstOverlay.pAEGTriplets;
									pstPrstOverlay.nTotalAEGTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalAEGTriplets, pTempParam, 0);
									pstPrstOverlay.pAEGTriplets = pTempParam.pTempTriplet;
								}
								else
								{
									pTempParam.pTempTriplet = pstPrstPage.m_pAEGTriplets;
									pstPrstPage.m_nTotalAEGTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalAEGTriplets, pTempParam, 0);
									pstPrstPage.m_pAEGTriplets = pTempParam.pTempTriplet;
								}
							}
							break;

						case 13871308:
							pstPrstMapMedOvly = null;
							pstTempMedMap = new MEDMAP();
							if (pstPrstMedMap != null)
								pstPrstMedMap.pNext = pstTempMedMap;
							else
								modca.m_pMedMap = pstTempMedMap;
							pstPrstMedMap = pstTempMedMap;
							modca.m_nTotMedMaps = modca.m_nTotMedMaps + 1;
							if (nLength > nByteCount)
							{
								System.arraycopy(m_FileData, (nFilePointer), pstTempMedMap.pchMedMapName, 0, 8);
								nFilePointer += 8;
							}
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							BinCopy(pstTempMedMap.u8ResName, u8ResName, 8);
							BinCopy(pstTempMedMap.u8RscGrpName, u8RsrcGrpName, 8);
							break;

						case 13871310:
							if (nLength >= nByteCount + 8)
							{
								System.arraycopy(m_FileData, (nFilePointer), u8ResName, 0, 8);
								nFilePointer += 8;
								nByteCount += 8;
							}
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871327:
							bOverlay = true;
							pstPageImgObject = pstPrstImgObject;
							pstPagePtocaObject = pstPrstPtocaObject;
							pstPagePagePointer = pstPrstPagePointer;
							pstPageMapPageSeg = pstPrstMapPageSeg;
							pstPrstPagePointer = null;
							pstPrstImgObject = null;
							pstPrstPtocaObject = null;
							pstPrstImImage = null;
							pstTempOverlay = new OVERLAY();
							if (pstPrstOverlay != null)
								pstPrstOverlay.pNext = pstTempOverlay;
							else if (pstPrstPage != null)
								pstPrstPage.m_pOverlays = pstTempOverlay;
							else
								modca.m_pOutSideOvly = pstTempOverlay;
							pstPrstOverlay = pstTempOverlay;
							if (pstPrstPage != null)
								pstPrstPage.m_nTotalOverlays = pstPrstPage.m_nTotalOverlays + 1;
							else
								modca.m_nTotOutSideOvlys = modca.m_nTotOutSideOvlys + 1;
							pstTempOverlay.pchFileName = m_FileData;
							if (nLength > nByteCount)
							{
								System.arraycopy(m_FileData, (nFilePointer), pstTempOverlay.pu8OverlayName, 0, 8);
								nFilePointer += 8;
								nByteCount += 8;
							}
							if (nLength > nByteCount)
							{
								pTempParam.pTempTriplet = pstTempOverlay.pOverlayTriplets;
								pstTempOverlay.nTotOverlayTriplets = ReadTriplets(nLength, nByteCount, pstTempOverlay.nTotOverlayTriplets, pTempParam, 0);
								pstTempOverlay.pOverlayTriplets = pTempParam.pTempTriplet;
							}
							for (int i = 0; i < pstTempOverlay.pu8ResourceName.length; i++)
							{
								pstTempOverlay.pu8ResourceName[i] = u8ResName[i];
							}
							break;

						case 13871355:
							pstTempImgObject = new IMGOBJECT();
							if (pstPrstImgObject != null)
								pstPrstImgObject.m_pNext = pstTempImgObject;
							else if (bOverlay)
								pstPrstOverlay.pImgObjects = pstTempImgObject;
							else if (pstPrstPage != null)
								pstPrstPage.m_pImgObjects = pstTempImgObject;
							else
								pstPrstPageSeg.pImgObjects = pstTempImgObject;
							if (bOverlay)
								pstPrstOverlay.nTotalImgObjects = pstPrstOverlay.nTotalImgObjects + 1;
							else if (pstPrstPage != null)
								pstPrstPage.m_nTotalImgObjects = pstPrstPage.m_nTotalImgObjects + 1;
							else
								pstPrstPageSeg.nTotImgObjects = pstPrstPageSeg.nTotImgObjects + 1;
							pstPrstImgObject = pstTempImgObject;
							if (nLength > nByteCount)
							{
								for (int i = 0; i < 8; i++)
								{
									pstTempImgObject.pchImgObjName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								pTempParam.pTempTriplet = pstTempImgObject.m_pImgObjTriplets;
								pstTempImgObject.m_nTotalImgObjTriplets = ReadTriplets(nLength, nByteCount, pstTempImgObject.m_nTotalImgObjTriplets, pTempParam, 0);
								pstTempImgObject.m_pImgObjTriplets = pTempParam.pTempTriplet;
							}
							break;

						case 13871455:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871483:
							if (bCellImage)
							{
								pstPrstImImage.u16XSize = nCellImgXSize;
								pstPrstImImage.u16YSize = nCellImgYSize;
							}
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						// The end of presentation text is only skipped here.
						case 13871515:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						// The end of a document does not stop this scan.
						case 13871528:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871533:
							bNamedPgGrp = false;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871535:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871547:
							bGraphicObject = false;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871558:
							u8RsrcGrpName[0] = 0;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871559:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871561:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871566:
							u8ResName[0] = 0;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871583:
							bOverlay = false;
							pstPrstImgObject = pstPageImgObject;
							pstPrstPtocaObject = pstPagePtocaObject;
							pstPrstPagePointer = pstPagePagePointer;
							pstPrstMapPageSeg = pstPageMapPageSeg;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13871611:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13872010:
						{
							int nRGLength = 0;
							if (nLength > nByteCount)
							{
								nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								nByteCount += 2;
							}
							if (nLength > nByteCount)
							{
								if (bOverlay)
								{
									pTempParam.pTempTriplet = pstPrstOverlay.pMCFTriplets;
									pstPrstOverlay.nTotalMCFTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalMCFTriplets, pTempParam, nRGLength);
									pstPrstOverlay.pMCFTriplets = pTempParam.pTempTriplet;
								}
								else
								{
									pTempParam.pTempTriplet = pstPrstPage.m_pMCFTriplets;
									pstPrstPage.m_nTotalMCFTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalMCFTriplets, pTempParam, nRGLength);
									pstPrstPage.m_pMCFTriplets = pTempParam.pTempTriplet;
								}
							}
							break;
						}

						case 13872076:
							System.arraycopy(m_FileData, (nFilePointer), u8CurInvkMedMap, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13872088:
						{
							int nRGLength = 0;
							if (nLength > nByteCount)
							{
								nRGLength = 0;
								nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								nByteCount += 2;
							}
							TRIPLET pStartTriplet = null;
							TRIPLET pTempTriplets = null;
							int nTotalTriplets = 0;
							if (nLength > nByteCount)
							{
								pTempParam.pTempTriplet = pTempTriplets;
								nTotalTriplets = ReadTriplets(nLength, nByteCount, nTotalTriplets, pTempParam, nRGLength);
								pTempTriplets = pTempParam.pTempTriplet;
								pStartTriplet = pTempTriplets;
								int i = 0;
								int j = 0;
								int nTotOverlays = 0;
								OVERLAY pstOverlay = pstPrstPage.m_pOverlays;
								nTotOverlays = pstPrstPage.m_nTotalOverlays;
								byte[] pu8MapGid = new byte[8];
								byte[] pu8Temp = new byte[8];
								boolean bTalied = false;
								for (i = 0; i < nTotalTriplets; i++)
								{
									if (pTempTriplets.m_nTripletID == 2 && (pTempTriplets.m_pData[0] & 0xFF) == 0x84)
									{
										pstOverlay = pstPrstPage.m_pOverlays;
										System.arraycopy(pTempTriplets.m_pData, 2, pu8MapGid, 0, 8);
										for (j = 0; j < nTotOverlays; j++)
										{
											pu8Temp = pstOverlay.pu8OverlayName;
											if (BinCompare(pu8MapGid, pu8Temp, 8))
											{
												bTalied = true;
												break;
											}
											pstOverlay = pstOverlay.pNext;
										}
										if (!bTalied)
										{
											pstOverlay = modca.m_pOutSideOvly;
											for (j = 0; j < modca.m_nTotOutSideOvlys; j++)
											{
												pu8Temp = pstOverlay.pu8OverlayName;
												if (BinCompare(pu8MapGid, pu8Temp, 8))
												{
													bTalied = true;
													break;
												}
												pstOverlay = pstOverlay.pOutSideOvly;
											}
											OVERLAY pstTempOvly = new OVERLAY();
											if (!bTalied)
												pstTempOvly.bFormOverlay = true;
											else
												pstTempOvly.pOutSideOvly = pstOverlay;
											System.arraycopy(pTempTriplets.m_pData, 2, pstTempOvly.pu8OverlayName, 0, 8);
											if (pstPrstOverlay != null)
												pstPrstOverlay.pNext = pstTempOvly;
											else
												pstPrstPage.m_pOverlays = pstTempOvly;
											pstPrstPage.m_nTotalOverlays = pstPrstPage.m_nTotalOverlays + 1;
											pstPrstOverlay = pstTempOvly;
										}
									}
									if (pTempTriplets.m_nTripletID == 70)
									{
										pstOverlay.nMPOType = pTempTriplets.m_pData[0];
									}
									pTempTriplets = pTempTriplets.m_pNext;
								}
							}
							nMPOCount++;
							break;
						}

						case 13872123:
						{
							int nRGLength = 0;
							if (nLength > nByteCount)
							{
								nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								nByteCount += 2;
							}
							if (nLength > nByteCount)
							{
								TRIPLET pTempTriplets = null;
								int nTotTriplets = 0;
								pTempParam.pTempTriplet = pTempTriplets;
								nTotTriplets = ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, nRGLength);
								pTempTriplets = pTempParam.pTempTriplet;
								if (pTempTriplets.m_nTripletID == 4)
								{
									pstPrstImgObject.m_u8MapValue = pTempTriplets.m_pData[0];
								}
							}
							break;
						}

						case 13872235:
							if (!bGraphicObject)
							{
								if (pstPrstObjEnvGroup == null)
								{
									pstTempObjAreaPos = new OBJAREAPOS();
									pstPrstPage.m_pObjAreaPos = pstTempObjAreaPos;
								}
								else
								{
									pstPrstObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
									pstTempObjAreaPos = pstPrstObjEnvGroup.m_stObjAreaPos;
								}
								pstTempObjAreaPos.nOAPosID = m_FileData[nFilePointer++] & 0xFF;
								nTemp = m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								nTemp = m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nOBPXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nOBPYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstTempObjAreaPos.nRefCSys = m_FileData[nFilePointer++];
								nByteCount += 24;
								if (nLength > nByteCount)
								{
									nFilePointer += nLength - nByteCount;
								}
							}
							else
							{
								if (nLength > nByteCount)
								{
									nFilePointer += nLength - nByteCount;
								}
							}
							break;

						case 13872251:
							pTempImCell = new IMCELL();
							if (pstPrstImCell != null)
								pstPrstImCell.pNext = pTempImCell;
							else
								pstPrstImImage.pImCell = pTempImCell;
							pstPrstImCell = pTempImCell;
							pTempImCell.u16XCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							pTempImCell.u16YCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							pTempImCell.u16XCSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							if (pTempImCell.u16XCSize == 0xFFFF)
								pTempImCell.u16XCSize = pstPrstImImage.u16XSizeD;
							pTempImCell.u16YCSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							if (pTempImCell.u16YCSize == 0xFFFF)
								pTempImCell.u16YCSize = pstPrstImImage.u16YSizeD;
							nByteCount += 8;
							if (nLength > nByteCount)
							{
								pTempImCell.u16XFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								if (pTempImCell.u16XFilSize == 0xFFFF)
									pTempImCell.u16XFilSize = pTempImCell.u16XCSize;
								pTempImCell.u16YFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								if (pTempImCell.u16YFilSize == 0xFFFF)
									pTempImCell.u16YFilSize = pTempImCell.u16YCSize;
							}
							else
							{
								pTempImCell.u16XFilSize = pTempImCell.u16XCSize;
								pTempImCell.u16YFilSize = pTempImCell.u16YCSize;
							}
							if (bCellImage)
							{
								if (nCellImgXSize < pTempImCell.u16XCOSet + pTempImCell.u16XFilSize)
									nCellImgXSize = pTempImCell.u16XCOSet + pTempImCell.u16XFilSize;
								if (nCellImgYSize < pTempImCell.u16YCOSet + pTempImCell.u16YFilSize)
									nCellImgYSize = pTempImCell.u16YCOSet + pTempImCell.u16YFilSize;
							}
							break;

						case 13872303:
							if (pstPrstMedMap != null)
							{
								pstPrstMedMap.nXmOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								pstPrstMedMap.nYmOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
								nByteCount += 6;
							}
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13872991:
						{
							byte[] u8PsegName = new byte[8];
							PAGESEGMENT pTempSeg = null;
							int i = 0;
							int nXpsOset = 0;
							int nYpsOset = 0;
							System.arraycopy(m_FileData, (nFilePointer), u8PsegName, 0, 8);
							nFilePointer += 8;
							nXpsOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							nYpsOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							nByteCount += 14;
							pTempSeg = modca.m_pPageSegment;
							i = 0;
							// find the page segment by resource name or by segment name
							while (i < modca.m_nTotPageSegs)
							{
								if (BinCompare(u8PsegName, pTempSeg.u8ResName, 8))
								{
									break;
								}
								if (BinCompare(u8PsegName, pTempSeg.u8PsegName, 8))
								{
									break;
								}
								pTempSeg = pTempSeg.pNext;
								i = i + 1;
							}
							if (i < modca.m_nTotPageSegs)
							{
								pTempPagePointer = new PAGESEGPOINTER();
								if (pstPrstPagePointer != null)
									pstPrstPagePointer.pNext = pTempPagePointer;
								else if (bOverlay)
									pstPrstOverlay.pPageSegPoint = pTempPagePointer;
								else
									pstPrstPage.m_pPageSegPoint = pTempPagePointer;
								pstPrstPagePointer = pTempPagePointer;
								pTempPagePointer.nXpsOset = nXpsOset;
								pTempPagePointer.nYpsOset = nYpsOset;
								pTempPagePointer.pPageSegment = pTempSeg;
								if (bOverlay)
									pstPrstOverlay.nTotalPageSegments = pstPrstOverlay.nTotalPageSegments + 1;
								else
									pstPrstPage.m_nTotalPageSegments = pstPrstPage.m_nTotalPageSegments + 1;
							}
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;
						}

						case 13873112:
						{
							int nXolSet = 0;
							int nYolSet = 0;
							int nOvlyOrent = 0;
							byte[] pu8OvlyName = new byte[8];
							// The overlay name is read only after a map page overlay record on
							// this page.
							if (nMPOCount != 0)
							{
								System.arraycopy(m_FileData, (nFilePointer), pu8OvlyName, 0, 8);
								nFilePointer += 8;
							}
							if (pu8OvlyName[0] == 0)
							{
								nFilePointer -= 8;
							}
							else
							{
								nByteCount += 8;
							}
							nXolSet = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							nYolSet = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							nByteCount += 6;
							if (nLength > nByteCount)
							{
								nOvlyOrent = 0;
								if (nLength > nByteCount)
								{
									nOvlyOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
									nByteCount += 2;
								}
								int nTotTriplets = 0;
								TRIPLET pStartTriplet = null;
								TRIPLET pTriplets = null;
								if (nLength > nByteCount)
								{
									pTempParam.pTempTriplet = pTriplets;
									nTotTriplets = ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, 0);
									pTriplets = pTempParam.pTempTriplet;
								}
								pStartTriplet = pTriplets;
								TRIPLET pTempTriplets = pTriplets;
								int nType = 0;
								int i = 0;
								for (i = 0; i < nTotTriplets; i++)
								{
									if (pTempTriplets.m_nTripletID == 70)
									{
										nType = pTempTriplets.m_pData[0];
										break;
									}
									pTempTriplets = pTempTriplets.m_pNext;
								}
								if (pstPrstPage.m_pOverlays == null)
								{
									pTempTriplets = pTriplets;
									for (i = 0; i < nTotTriplets; i++)
									{
										if (pTempTriplets.m_nTripletID == 2)
											break;
										pTempTriplets = pTempTriplets.m_pNext;
									}
									OVERLAY pstOverlay = new OVERLAY();
									pstOverlay.bFormOverlay = true;
									if (pTempTriplets != null)
									{
										System.arraycopy(pTempTriplets.m_pData, 2, pstOverlay.pu8OverlayName, 0, 8);
									}
									else if (pu8OvlyName != null)
									{
										for (i = 0; i < 8; i++)
										{
											pstOverlay.pu8OverlayName[i] = pu8OvlyName[i];
										}
									}
									if (pstPrstOverlay != null)
										pstPrstOverlay.pNext = pstOverlay;
									else
										pstPrstPage.m_pOverlays = pstOverlay;
									pstPrstPage.m_nTotalOverlays = pstPrstPage.m_nTotalOverlays + 1;
									pstPrstOverlay = pstOverlay;
									if (pu8OvlyName == null && pstOverlay.pu8OverlayName != null)
									{
										for (i = 0; i < 8; i++)
										{
											pu8OvlyName[i] = pstOverlay.pu8OverlayName[i];
										}
									}
								}
								AssignValues(nXolSet, nYolSet, nOvlyOrent, pu8OvlyName, nTotTriplets, pstPrstPage, pTriplets, nType);
							}
							else
							{
								nFilePointer += nLength - nByteCount;
							}
							nIPOCount++;
							break;
						}

						case 13873546:
						{
							int nRGLength = 0;
							if (nLength > nByteCount)
							{
								nRGLength = m_FileData[nFilePointer++] & 0xFF;
								nFilePointer += 3;
								nByteCount += 4;
							}
							while (nLength > nByteCount)
							{
								pTempMCF1 = new MCF1();
								if (pstPrstMCF1 != null)
									pstPrstMCF1.pNext = pTempMCF1;
								else
									pstPrstPage.m_pMcf1 = pTempMCF1;
								pstPrstMCF1 = pTempMCF1;
								pTempMCF1.u8CFLid = m_FileData[nFilePointer++];
								nTemp = m_FileData[nFilePointer++] & 0xFF;
								pTempMCF1.u8Sectid = m_FileData[nFilePointer++];
								nTemp = m_FileData[nFilePointer++] & 0xFF;
								System.arraycopy(m_FileData, (nFilePointer), pTempMCF1.pu8CFName, 0, 8);
								nFilePointer += 8;
								System.arraycopy(m_FileData, (nFilePointer), pTempMCF1.pu8CPName, 0, 8);
								nFilePointer += 8;
								System.arraycopy(m_FileData, (nFilePointer), pTempMCF1.pu8FCSName, 0, 8);
								nFilePointer += 8;
								nByteCount += 28;
								if (nRGLength == 30)
								{
									pTempMCF1.u16CharRotate = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
								}
								pstPrstPage.m_nTotalMCF1 = pstPrstPage.m_nTotalMCF1 + 1;
							}
							break;
						}

						case 13873583:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13873631:
						{
							byte u8RgLength = m_FileData[nFilePointer++];
							nFilePointer += 3;
							nByteCount += 4;
							MAPMEDOVLY pMapMedOvly = null;
							MAPMEDOVLY pTempMapMedOvly = null;
							while (nLength > nByteCount)
							{
								pTempMapMedOvly = new MAPMEDOVLY();
								if (pMapMedOvly != null)
									pMapMedOvly.pNext = pTempMapMedOvly;
								else if (pstPrstMapMedOvly != null)
									pstPrstMapMedOvly.pNext = pTempMapMedOvly;
								else
									pstPrstMedMap.pMapMedOvly = pTempMapMedOvly;
								pMapMedOvly = pTempMapMedOvly;
								pstPrstMedMap.nTotMapMedOvlys = pstPrstMedMap.nTotMapMedOvlys + 1;
								pTempMapMedOvly.u8OVLid = m_FileData[nFilePointer++];
								pTempMapMedOvly.u8Flags = m_FileData[nFilePointer++];
								nFilePointer += 2;
								System.arraycopy(m_FileData, (nFilePointer), pTempMapMedOvly.pchOvlyName, 0, 8);
								nFilePointer += 8;
								nByteCount += 12;
							}
							pstPrstMapMedOvly = pTempMapMedOvly;
							break;
						}

						case 13881695:
						{
							int nRGLength = 0;
							nRGLength = m_FileData[nFilePointer++] & 0xFF;
							nTemp = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
							nByteCount += 4;
							if (nLength > nByteCount)
							{
								nTemp = (nLength - nByteCount) / nRGLength;
								pstTempMapPageSeg = new MAPPAGESEG();
								pstTempMapPageSeg.ppu8PsegName = new byte[8];
								pstTempMapPageSeg.nTotPageSegs = nTemp;
								for (int i = 0; i < nTemp; i++)
								{
									nFilePointer += 4;
									System.arraycopy(m_FileData, (nFilePointer), pstTempMapPageSeg.ppu8PsegName, 0, 8);
									nFilePointer += 8;
								}
								if (pstPrstMapPageSeg != null)
									pstPrstMapPageSeg.pNext = pstTempMapPageSeg;
								else if (bOverlay)
								{
									pstPrstOverlay.pMapPageSegs = pstTempMapPageSeg;
									pstPrstOverlay.nTotalMapPageSegs = pstPrstOverlay.nTotalMapPageSegs + 1;
								}
								else
								{
									pstPrstPage.m_pMapPageSegs = pstTempMapPageSeg;
									pstPrstPage.m_nTotalMapPageSegs = pstPrstPage.m_nTotalMapPageSegs + 1;
								}
								pstPrstMapPageSeg = pstTempMapPageSeg;
							}
							break;
						}

						case 13889147:
							if (!bSameImImage)
							{
								if (pstPrstImCell != null)
									pstPrstImCell.nIPDPos = m_nStartOffset - 2;
								else
									pstPrstImImage.nImImgIpdPos = m_nStartOffset - 2;
								bSameImImage = true;
							}
							nTotCompSize = nTotCompSize + nLength - 8;
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						// Text data records only the first record of a run, and no raw copies are
						// kept.
						case 13889179:
							if (bSameText)
							{
								nFilePointer += nLength - 8;
								break;
							}
							nPrstFilePointer = m_nStartOffset + 6;
							nFilePointer += nLength - 8;
							if (pstPrstPtocaObject == null)
							{
								pstPrstPtocaObject = new PTOCAOBJ();
								pstPrstPage.m_pPtocaObjects = pstPrstPtocaObject;
								pstPrstPage.m_nTotalPtocaObjects = pstPrstPage.m_nTotalPtocaObjects + 1;
							}
							pstPrstPtocaObject.nIPDPos = nPrstFilePointer - 8;
							pstPrstPtocaObject.nFirstLength = nLength;
							bSameText = true;
							break;

						case 13889262:
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;

						case 13889275:
							if (bSameImage)
							{
								nFilePointer += nLength - 8;
								break;
							}
							nPrstFilePointer = m_nStartOffset + 6;
							nFilePointer += nLength - 8;
							if (pstPrstImgObject == null)
							{
								pstPrstImgObject = new IMGOBJECT();
								pstPrstPage.m_pImgObjects = pstPrstImgObject;
								pstPrstPage.m_nTotalImgObjects = pstPrstPage.m_nTotalImgObjects + 1;
							}
							pstPrstImgObject.m_nIPDPos = nPrstFilePointer - 8;
							pstPrstImgObject.m_nFirstLength = nLength;
							bSameImage = true;
							break;

						default:
							if (nLength != 0)
							{
								nTemp = nFilePointer;
							}
							if (nLength > nByteCount)
							{
								nFilePointer += nLength - nByteCount;
							}
							break;
						}
						if (nIdentifier != 13889275)
						{
							bSameImage = false;
						}
						if (nIdentifier != 13889179)
						{
							bSameText = false;
						}
						if (nIdentifier != 13889147 && bSameImImage)
						{
							pstPrstImImage.nTotImgSize = nTotCompSize;
							nTotCompSize = 0;
							bSameImImage = false;
						}
						if (!bTotPagesFound)
							continue;
					}
				}
				// end of data, a zero-length record or all pages found
				nFilePointer = 0;
				break;
			}
		}
		catch (Exception ee)
		{
			// Failures end the scan without setting bFormatError.
			bTotPagesFound = true;
		}
		pTempParam.pTempTriplet = null;
		pTempParam = null;
		bTotPagesFound = true;
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModcaFileDetails_T() exited.");
	}

	/**
	 * Copies the first nLength bytes, so both arrays must hold at least nLength bytes.
	 */
	public void BinCopy(byte[] pu8Data1, byte[] pu8Data, int nLength)
	{

		// Copies from pu8Data into pu8Data1, so the destination comes first. For example,
		// BinCopy(seg.u8ResName, u8ResName, 8) stores the current resource name in a segment.
		for(int i = 0; i < nLength; i++)
		{
			pu8Data1[i] = pu8Data[i];
		}
		return;
	}

	/**
	 * Stores a page's BW entry, width and height in per-page arrays on modca, indexed by page
	 * number minus 1, so page 3 writes index 2.
	 */
	public void AssignBWCounts(int nPageNo, MSPage pTempPage)
	{
		if(modca.m_ppstbwActual == null)
		{
			// The per-page arrays are sized from m_nTotPagesInFile on first use, so that total
			// must be set before this runs.
			modca.m_ppstbwActual = new BWCOUNTBMP[modca.m_nTotPagesInFile];
			for(int i = 0; i < modca.m_nTotPagesInFile; i++)
				modca.m_ppstbwActual[i] = null;
		}

		// nPageNo is 1-based and must lie in 1..m_nTotPagesInFile. The BW entry for a page is kept
		// from its first call, while width and height are overwritten on every call.
		if(modca.m_ppstbwActual[nPageNo - 1] == null)
		{
			modca.m_ppstbwActual[nPageNo - 1] = pTempPage.m_pstBWActual;
		}

		if(modca.m_pnWidth == null)
		{
			modca.m_pnWidth = new int[modca.m_nTotPagesInFile];
		}	
		if(modca.m_pnHeight == null)
		{
			modca.m_pnHeight = new int[modca.m_nTotPagesInFile];
		}
		

		modca.m_pnWidth[nPageNo -1] = pTempPage.m_nAltPageWidth;
		modca.m_pnHeight[nPageNo -1] = pTempPage.m_nAltPageHeight;

	}

	/**
	 * Gives an overlay of the page its origin from an include-page-overlay record. Starting at the
	 * first overlay without an origin, the first one whose name matches pu8OvlyName gets the
	 * offsets, orientation and type, and is marked bOriginAssigned. Repeated includes therefore
	 * fill successive overlays.
	 */
	public void AssignValues(int nXolSet, int nYolSet, int nOvlyOrent, byte[] pu8OvlyName, int nTotTriplets, MSPage pstPrstPage, TRIPLET pTriplets, int nType)
	{
		int i;
		int nTotOverlays = pstPrstPage.m_nTotalOverlays;
		OVERLAY pstOverlay = pstPrstPage.m_pOverlays;
		
		// A page without overlays gets nothing.
		if(pstOverlay == null)
		{
			return;
		}
		
		//Skip the overlays whose origin is already assigned
		for(i = 0; (i < nTotOverlays); i++)
		{
			if(pstOverlay.bOriginAssigned)
			{
				pstOverlay = pstOverlay.pNext;
			}
			else
			{
				break;
			}
		}

		// Starts from the first overlay without an origin and compares only the first 8 bytes of
		// each name, so both names need at least 8 bytes.
		for(; i < nTotOverlays; i++)
		{
			byte	pu8Temp[] = pstOverlay.pu8OverlayName;
			if(i >= pu8Temp.length)
			{
				break;
			}
			else if(!BinCompare(pu8Temp, pu8OvlyName, 8))
			{
				pstOverlay = pstOverlay.pNext;
			}
			else
			{
				break;
			}
		}

		// Nothing is assigned when the page counts no overlays or the search ran past the end of
		// the list.
		if(nTotOverlays > 0 && pstOverlay != null)
		{
			pstOverlay.nXolOset = nXolSet;
			pstOverlay.nYolOset = nYolSet;
			pstOverlay.nOvlyOrent = nOvlyOrent;
			// A type of -1 or less leaves nMPOType as it was.
			if(nType > -1)
			{
				pstOverlay.nMPOType = nType;
			}
			pstOverlay.bOriginAssigned = true;
		}

		byte[] pu8Temp = null;
	}

	public boolean BinCompare(byte[] pu8Data1, byte[] pu8Data2, int nLength)
	{
		int i;

		// Stops at the first differing byte. For example, names equal in bytes 0 to 6 but not in
		// byte 7 leave i at 7 and return false.
		for(i = 0; (i < nLength); i++)
		{
			if(pu8Data1[i] != pu8Data2[i])
			{
				break;
			}
		}
		// Returns true when the first nLength bytes match, so a zero length always gives true.
		if(i == nLength)
			return true;
		else
			return false;
	}

	/********************************************************************
		Function - Function
	********************************************************************/
	public void Function(int nIdentifier, boolean bOverlay, OVERLAY pstPrstOverlay, int nLength, int nByteCount,
							MSPage pstPrstPage)
	{
		// Builds a DESCRIPTOR for the record. 13870728 fills modca.m_pMediumDescriptor; any other
		// identifier goes to the overlay when inside one, or else to the page. Triplets after the
		// fixed bytes are read into the matching list. This advances the shared nFilePointer, but
		// nByteCount is a local copy, so the caller's count is unchanged.
		DESCRIPTOR pstTempDescriptor = new DESCRIPTOR();
		PASSPARAM pTempParam = new PASSPARAM();
		
		//13870728 identifies the medium descriptor
		if(nIdentifier == 13870728)
		{
			modca.m_pMediumDescriptor = pstTempDescriptor;
		}
		else if(bOverlay)
		{
			pstPrstOverlay.pstPageDescriptor = pstTempDescriptor;
		}
		else
		{
			pstPrstPage.m_pstPageDescriptor = pstTempDescriptor;
		}

		if(nIdentifier != 13870728)
		{					
			if(!bOverlay)
			{					
				pstPrstPage.m_pstPageDescriptor = pstTempDescriptor;
			}
		}
		
		// Reads 12 bytes as 1+1+2+2+3+3, big-endian, each byte masked to 0..255. For example, unit
		// bytes 0x05 0xA0 give 1440, and size bytes 0x00 0x10 0x00 give 4096.
		if(nLength > nByteCount)
		{
			pstTempDescriptor.nXpgBase = m_FileData[nFilePointer++]& 0xFF;
			pstTempDescriptor.nYpgBase = m_FileData[nFilePointer++] & 0xFF;
			pstTempDescriptor.nXpgUnits = ((m_FileData[nFilePointer++]& 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);

			pstTempDescriptor.nYpgUnits = ((m_FileData[nFilePointer++]& 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);
			pstTempDescriptor.nXpgSize = ((m_FileData[nFilePointer++]& 0xFF) << 16) | ((m_FileData[nFilePointer++] & 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);

			pstTempDescriptor.nYpgSize = ((m_FileData[nFilePointer++]& 0xFF) << 16) | ((m_FileData[nFilePointer++] & 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);
		}	
		
		// nByteCount counts the 12 descriptor bytes whether or not they were read above.
		if(nIdentifier == 13870728)
		{
			nByteCount += 12;

			//Skip one byte
			if(nLength > nByteCount)
			{
				nFilePointer++;
				nByteCount++;
			}
		}
		else
		{
			// nByteCount always grows by 3, even when fewer bytes remain. For example, with
			// nLength 20 and nByteCount 18, the pointer moves 2 and the count becomes 21, so no
			// triplets are read below.
			nByteCount += 12;
			//Skip three bytes, or what remains of the field
			if(nLength >= nByteCount + 3)
				nFilePointer += 3;
			else
				nFilePointer += (nLength - nByteCount);
			nByteCount += 3;
		}
		
		if(nLength > nByteCount)
		{
			//Read Triplets details
			if(nIdentifier == 13870728)
			{
				// Medium triplets are dropped first so the count passed to ReadTriplets starts
				// from 0.
				if(modca.m_pMedTriplets != null)
				{
					modca.m_pMedTriplets = null;
					modca.m_nTotalMedTriplets = 0;
				}
				// The list head goes in and comes back through pTempParam, and ReadTriplets
				// returns the new total.
				pTempParam.pTempTriplet = modca.m_pMedTriplets;
				modca.m_nTotalMedTriplets = ReadTriplets(nLength, nByteCount, modca.m_nTotalMedTriplets, pTempParam,0);
				modca.m_pMedTriplets = pTempParam.pTempTriplet;
			}
			else if(bOverlay)
			{
				pTempParam.pTempTriplet = pstPrstOverlay.pPGDTriplets;
				pstPrstOverlay.nTotalPGDTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalPGDTriplets, pTempParam,0);
				pstPrstOverlay.pPGDTriplets = pTempParam.pTempTriplet;
			}
			else
			{
				pTempParam.pTempTriplet = pstPrstPage.m_pPGDTriplets;
				pstPrstPage.m_nTotalPGDTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalPGDTriplets, pTempParam,0);
				pstPrstPage.m_pPGDTriplets = pTempParam.pTempTriplet;
			}
		}

		pTempParam.pTempTriplet = null;
		pTempParam = null;
	}

	/********************************************************************
		Function - ReadFormOverlayDetails
	********************************************************************/
	
	public void ReadFormOverlayDetails(MSModca pModca)
	{
		// With tracing on, the traced copy does the same work and adds entry and exit messages.
		if(MSTechTrace.m_bTraceEnabled)
		{
			ReadFormOverlayDetails_T(pModca);
			return;
		}
		// Sets up the single page that a form-overlay file is read into, and ReadModcaFileDetails
		// then adds to this tree. With pModca given the tree goes on pModca, otherwise on modca.
		if(pModca != null)
		{
			pModca.m_pDocument = new MODCADOCUMENT();
			pModca.m_pDocument.m_nTotalPages = 1;
			pModca.m_pDocument.m_pchDocName[0] = 0;
			MSPage pPage = new MSPage();
			pPage.m_nPageNo = 1;
			
			pModca.m_pDocument.m_pPages = pPage;
			pModca.m_pAllPages = new ALLPAGES();
			pModca.m_pAllPages.m_pPage = pPage;
			
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			pModca.m_nTotPagesInFile = 1;
			pModca.m_nTempTotPages = 1;

			// The page is numbered nTotPagesUntilNow + 1, and then the counter is reset to 1.
			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			// This sets the flag on the modca field, not on pModca.
			modca.m_bFormOverlay = true;
		}
		else
		{
			modca.m_pDocument = new MODCADOCUMENT();
			modca.m_pDocument.m_pchDocName[0] = 0;
			
			MSPage pPage = new MSPage();
			pPage.m_nPageNo = 1;
			
			modca.m_pDocument.m_pPages = pPage;
			modca.m_pAllPages = new ALLPAGES();
			modca.m_pAllPages.m_pPage = pPage;
			
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			modca.m_bFormOverlay = true;
			modca.m_nTotPagesInFile = 1;
			modca.m_nTempTotPages = 1;

			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			modca.m_pDocument.m_nTotalPages = 1;
		}
		return;
	}

	
	
	
	
	/**
	 * Traced copy of ReadFormOverlayDetails. It builds the same single-page form-overlay tree and
	 * adds the same Page.
	 */
	public void ReadFormOverlayDetails_T(MSModca pModca)
	{
		// Only trace levels 2 and 3 write messages.
		if((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{		
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() entered.");
		}
		if(pModca != null)
		{
			pModca.m_pDocument = new MODCADOCUMENT();
			pModca.m_pDocument.m_nTotalPages = 1;
			pModca.m_pDocument.m_pchDocName[0] = 0;
			
			MSPage pPage = new MSPage();
			pPage.m_nPageNo = 1;
			
			pModca.m_pDocument.m_pPages = pPage;
			pModca.m_pAllPages = new ALLPAGES();
			pModca.m_pAllPages.m_pPage = pPage;
			
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			pModca.m_nTotPagesInFile = 1;
			pModca.m_nTempTotPages = 1;

			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			
			modca.m_bFormOverlay = true;
		}
		else
		{
			modca.m_pDocument = new MODCADOCUMENT();
			modca.m_pDocument.m_pchDocName[0] = 0;
			
			MSPage pPage = new MSPage();

			pPage.m_nPageNo = 1;
			
			modca.m_pDocument.m_pPages = pPage;
			modca.m_pAllPages = new ALLPAGES();
			modca.m_pAllPages.m_pPage = pPage;
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			modca.m_bFormOverlay = true;

			modca.m_nTotPagesInFile = 1;
			modca.m_nTempTotPages = 1;

			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			modca.m_pDocument.m_nTotalPages = 1;
		}
		if((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{		
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() exited.");
		}
		return;
	}
}
