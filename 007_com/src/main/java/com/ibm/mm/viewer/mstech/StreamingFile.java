package com.ibm.mm.viewer.mstech;
import java.util.Vector;

public class StreamingFile extends Thread{
  
  FileDownLoad fileDownLoad = null;
  public static int  cpid ;
  static boolean cpid_found = false;
  int nFileType;
 
  boolean bTotPagesFound = false; // flag to check if Total Pages are found or not
  boolean bFirstPageMaxFound = false;//flag to check if First page max file pointers are found or not
  int nTotPagesUntilNow = 0; // No of pages current found, helps in knowing the first page
  int nMaxDataNeeded = 0; // containes the max no of bytes to the tiff data needed
                   // at a paerticular instance
  int nFilePointer = 0; // the starting offset at which the image data is located
                            // it may be offsets or actual data depending on the file format
  int m_nStartOffset;
  int m_nEndOffset; // indicates the last offset to which the data is needed
                   // at a paerticular instance

  byte[] m_FileData = null; // buffer containg the data read from the file until now


  String MAX_GDI_BMP_WIDTH = null;
  String MAX_GDI_BMP_HEIGHT = null;

  Vector IfdVector = null; // Stores the IFDBLOCK structures, one per page
 
  
  MSModca modca = null;
  boolean isRunComplete;


  Vector vPageOffsets = null; // stores the page startoffset for tiff file
                  // the index indicates the page no
                  // the value store indicates the startoffset for
                  // the corresponding page

  public boolean m_isException; // is Exception assigned
  public Exception m_Exception; // if exception occurs it is assigned to this

  public boolean m_isImageComplete; // flag is used to indicate if GetNextImage
                     // has to be called again or not

  public M_Object m_o1 = new M_Object();

  Vector m_Pages ;
  private Object m_Part ;
  boolean bFormatError;

  public StreamingFile( Vector pages , FileDownLoad fileDownLoadParam,  int nFileTypeParam) {
    
    m_Pages = pages;
    fileDownLoad = fileDownLoadParam ;
    nFileType = nFileTypeParam;
    m_TraceLevel = MSTechTrace.m_nTraceNo;
  }
  boolean G32dmodified;
  boolean isCurrupted = false;
  Exception curruptException;
  /**
   * copies of the IFD blocks, one per page
   */
  Vector sac_Ifd = new Vector();
  int nTempOffSet = 0;
  
  int m_TraceLevel;

  public void ReadTiffMaxPointers() throws Exception 
  {
      if (MSTechTrace.m_bTraceEnabled) 
      {
          ReadTiffMaxPointers_T();
          return;
      }
    IfdVector = new Vector(); // Stores the IFDBLOCK structures, one per page
    boolean isG32D = false;
    if (fileDownLoad.bToTerminate)
      return;
    byte[] Header = null;

    if (fileDownLoad.bConcatenated) {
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
    byte OffsetData[] = new byte[4];
    OffsetData[0] = Header[nByteCount++];
    OffsetData[1] = Header[nByteCount++];
    OffsetData[2] = Header[nByteCount++];
    OffsetData[3] = Header[nByteCount++];
    
    try{

    while( true  ) {
      nByteCount  = 0;
      if ( m_isMac == 0 ) 
     { 
         nOffSet =   ( OffsetData[nByteCount++]   & 0xFF )
              | ( ( OffsetData[nByteCount++] << 8  ) & 0x00ff00 )
              | ( ( OffsetData[nByteCount++] << 16 ) & 0xff0000 )
              | ( ( OffsetData[nByteCount++] << 24 ) & 0xff000000 );
      }
      else
      {  
          nOffSet = ( ( OffsetData[nByteCount++]   & 0xFF ) << 24 )
              | ( ( OffsetData[nByteCount++]   & 0xFF ) << 16 )
              | ( ( OffsetData[nByteCount++]   & 0xFF ) << 8 )
              | ( ( OffsetData[nByteCount++]   & 0xFF ) );
      }
      if ( nOffSet == 0 ) 
      {
          bTotPagesFound = true;
          bTotPagesFound = true;
          break;
      }
      nTempOffSet = nOffSet+2; // 2 for tag count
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
      if(fileDownLoad.bToTerminate)
          return;
     
      if (fileDownLoad.bConcatenated) {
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

      pTempIfds.n16PageNo = (short)(nTotPagesUntilNow + 1);
      nTagCount        = pTempIfds.u16TagCount;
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
      byte[] AllIfds = null;
      Header         = null;
      if ( fileDownLoad.bConcatenated) {
        AllIfds = fileDownLoad.TotalFileData;
        nByteCount = nTempOffSet;
      } else {
        AllIfds = new byte[ nTagCount*12 + 4];

        fileDownLoad.GetBuffer(nTempOffSet,nTemp-1,AllIfds);
        nByteCount = 0;
      }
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
      for (int i = 0; i < nTagCount; i++) {
          nValue = 1;
          unValue = 1;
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
            u16Tag  = ( AllIfds[nByteCount++] & 0xff )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 8 );
            u16Type  = ( AllIfds[nByteCount++] & 0xff )
                      | ( AllIfds[nByteCount++] << 8 );
            unLength = nLength =  ( AllIfds[nByteCount++] & 0xff )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 8 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 16 )
                      | ( ( AllIfds[nByteCount++] & 0xff ) << 24 );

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

          if ( u16Tag == 0x80A4 ) 
          {
              pTempIfds.tiffAnnotated = true;
              pTempIfds.tiffAnnotationLength = unLength;
              pTempIfds.tiffAnnotationOffset = unValue;
          }
          
          if (u16Tag == 0x0111 || u16Tag == 0x0144 ) 
          {
            unStripOffset = (int)unValue;
            unNoOfStrips = unLength;
            pTempIfds.nNoOfStrips = unNoOfStrips;
            if ( unNoOfStrips > 1 ) 
            {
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
              checkDataAvailable(nTemp);
              nStripOffsets = new int[unNoOfStrips];

              byte[] data = null;
              int nTemp1     = 0;
              pTempIfds.nStripStart = new int[unNoOfStrips];

              if (fileDownLoad.bConcatenated) {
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
          if ( u16Tag == 0x0117 || u16Tag == 0x0145 ) 
          {
              if( unNoOfStrips == 0 )
                  unNoOfStrips = 1;
            unSBCOffset = (int)unValue;
            if ( unNoOfStrips == 1 ) 
            {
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

                if ( fileDownLoad.bConcatenated) {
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
                if (fileDownLoad.bConcatenated) {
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

        

          if ( u16Tag == 0x0100 || u16Tag == 0x0142 ) 
          {
            pTempIfds.nImageWidth = (int)unValue;
            pTempIfds.nWidth      = (int)unValue;
          }
        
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
                          byte[] data = null;
                          int cursor = 0;
                          if ( fileDownLoad.bConcatenated ) {
                              data = fileDownLoad.TotalFileData;
                              cursor = (int) unValue;
                          }
                          else {
                              data = new byte[9];

                              fileDownLoad.GetBuffer((int) unValue, (int) (unValue + 7), data);
                              cursor = 0;
                          }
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
                              unXNumerator = (int) ((data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24));
                              unXDenominator = (int) ((data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24));
                          }
                          else {
                              unXNumerator = (int) ((data[cursor++] << 24) | (((data[cursor++] & 0xFF) << 16) | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF))));
                              unXDenominator = (int) ((data[cursor++] << 24) | (((data[cursor++] & 0xFF) << 16) | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF))));
                          }
                          unXRes = (int) unXNumerator / unXDenominator;
                          vcXRes = vcXNumerator / vcXDenominator;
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
                      if ( fileDownLoad.bConcatenated) {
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
                          unXNumerator = (int) ((data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24));
                          unXDenominator = (int) ((data[cursor++] & 0xFF)
                                  | ((data[cursor++] & 0xFF) << 8)
                                  | ((data[cursor++] & 0xFF) << 16)
                                  | ((data[cursor++] & 0xFF) << 24));
                      } else {
                          unXNumerator = (int) ((data[cursor++] << 24)
                                  | (((data[cursor++] & 0xFF) << 16)
                                          | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF))));
                          unXDenominator = (int) ((data[cursor++] << 24)
                                  | (((data[cursor++] & 0xFF) << 16)
                                           | (((data[cursor++] & 0xFF) << 8) | (data[cursor++] & 0xFF & 0xFF))));
                      }
                      unYRes = (int) unXNumerator / unXDenominator;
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
          
          if ( u16Tag == 0x015B )
          {
              pTempIfds.newStyleJpeg = true;
              pTempIfds.nTableStart = new int[1];
              pTempIfds.nTableStart[0] = (int)unValue;
              pTempIfds.length = unLength;
          }
      } 
      
      if (u8SamplesPerPixel == 0) {
          u8SamplesPerPixel = 1;
      }
      if(u8BitsPerSample ==0 )
          u8BitsPerSample = 1;
      
      if ( u8BitsPerSample == 2 && unCompression == 34661)
      {
          u8BitsPerSample = 1;
      }

      if ( u8SamplesPerPixel == 4 && pTempIfds.nPhotometric == 5)
      {
          pTempIfds.m_isCMYKModel = true;
      }
        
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
        
      if ( u8BitsPerSample != 1 && u8BitsPerSample != 4 && u8BitsPerSample != 8 && u8BitsPerSample !=24)
         u8BitsPerSample = 8;
      if ( u8BitsPerSample > 8 )
          u8BitsPerSample = 8;
      short u8BitCount = (short) u8BitsPerSample;
      if ( u8BitsPerSample !=1 )
          u8BitCount = (short) (u8SamplesPerPixel * u8BitsPerSample);
        
        pTempIfds.nColorDepth   = u8BitCount;
        pTempIfds.nBitsPerPixel = u8BitCount;

        if ( unCompression == 7 )
            pTempIfds.origCompression = unCompression;
      
        unCompression = (unCompression == 7)?((pTempIfds.nBitsPerPixel == 24)?6:unCompression):unCompression;
        unCompression = (unCompression == 7)?((pTempIfds.nBitsPerPixel == 8)?6:unCompression):unCompression;
        
        if(isG32D) {
            unCompression = 7;
            isG32D = false;
            G32dmodified = true;
        }
        pTempIfds.nCompression = unCompression;
        pTempIfds.nResUnit    = unResUnit;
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
        pTempIfds.nOriginalXRes = pTempIfds.unXRes;
        pTempIfds.nOriginalYRes = pTempIfds.unYRes;
        pTempIfds.nRowEnd    = pTempIfds.nImageWidth*u8BitCount/8;
        if ( (pTempIfds.nImageWidth*u8BitCount)%8 != 0)
              pTempIfds.nRowEnd++;
        if( pTempIfds.nStripByteCount == null ) {
            // no strip byte counts: wait for the whole file and take the rest of it
            pTempIfds.nStripByteCount = new int[1];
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
       IfdVector.add(nTotPagesUntilNow, pTempIfds);
       IFDBLOCK temp = new IFDBLOCK(); 
       pTempIfds.copyIfd(temp);
       sac_Ifd.add(nTotPagesUntilNow,temp); 
       bFirstPageMaxFound = true;
       m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1,nFileType));
       nTotPagesUntilNow++;
       OffsetData[0] = AllIfds[nByteCount++];
       OffsetData[1] = AllIfds[nByteCount++];
       OffsetData[2] = AllIfds[nByteCount++];
       OffsetData[3] = AllIfds[nByteCount++];
    } // while nOffset != 0
    
    }
    catch (Exception ee){
        bTotPagesFound = true;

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
    fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
    fileDownLoad.bMaxDataNeededFound = true;//we have found how much more data is needed
  }

  private void checkTableRange(int nStart, int nCount, int nEntrySize) throws Exception {
      if (nStart < 0 || nCount < 0
              || (long) nStart + (long) nCount * nEntrySize > Integer.MAX_VALUE)
          throw new Exception("Invalid TIFF table range");
  }

  private void checkDataAvailable(int nEnd) throws Exception {
      if (fileDownLoad.bConcatenated) {
          if (fileDownLoad.TotalFileData == null || nEnd > fileDownLoad.TotalFileData.length)
              throw new Exception("Incomplete TIFF data");
      } else if (fileDownLoad.nTotBufGot < nEnd) {
          throw new Exception("Incomplete TIFF data");
      }
  }
}
