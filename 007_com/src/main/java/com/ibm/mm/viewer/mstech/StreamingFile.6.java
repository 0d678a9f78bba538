package com.ibm.mm.viewer.mstech;
import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * StreamingFile reads the structure of a file while it is being downloaded.
 *
 */
public class StreamingFile extends Thread
{
    FileDownLoad fileDownLoad = null ;
    public static int cpid ;
    static boolean cpid_found = false ;
    int nFileType;
    boolean bTotPagesFound = false;
    int nTotPagesUntilNow = 0;
    int nFilePointer = 0;
    int m_nStartOffset;
    byte[] m_FileData = null;
    MSModca modca = null;
    boolean isRunComplete;
   Vector vPageOffsets = null ;
   Vector m_Pages ;
   private Object m_Part;
   int m_TraceLevel;
   int m_nByteCount;
   
   IndexColorModel ICM = null ; 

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
		nEndOffset--;
		while(true){
			if(ImageSeparator != 0x2C){
				nEndOffset++;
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

			
			nStartOffset = nEndOffset;
			nEndOffset=nStartOffset+7;
			imgData = GetDownLoadedData(nStartOffset,nEndOffset);
			
		
			

											
			ImageSeparator = nTemp = (imgData[m_nByteCount+6] & 0xFF);
			
			}
        // Here we get The total Pages and the offset of an image
		
	    vPageOffsets.add("" + nEndOffset) ;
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
     m_nStartOffset = 5;
     
     isRunComplete = true;
   } 
   /*添加了打印跟踪*/
  public void ReadModca_T() throws Exception{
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
  
  public void ReadIocaHeader()
  { 
      if(MSTechTrace.m_bTraceEnabled)
      {
          ReadIocaHeader_T();
          return;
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
      pPage.m_bPageHasIoca = true;
  }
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
  
  public int ReadTriplets(int nLength, int nByteCount, int nTripletCount, PASSPARAM pTempParam, int nRGLength)
  {
    TRIPLET pstStartTriplet = pTempParam.pTempTriplet, pTempTriplet1 = null,  pTempTriplet2 = null;
    int nTripLength = 0;
    int nModcaLengthCount = 2;
    boolean bNewRG = false;
    
   /* Move across the modca stream till the first occurrence of a non-zero
      character
      */
    
    while((nLength > nByteCount) && (nTripLength == 0))
    {
    	nTripLength = m_FileData[nFilePointer++] & 0xFF ;
      nByteCount = nByteCount + 1;
    }
    if(nLength == nByteCount)
      return nTripletCount;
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
          cpid = ((m_FileData[2 + nFilePointer] & 0xFF) << 8) | (m_FileData[3 + nFilePointer] & 0xFF) ;
          cpid_found = true ;
      }
        
      /* If CPID triplet ID is not found then we set it to 0 */
      if ( ! cpid_found)
      {
          cpid = 0 ;
          cpid_found = false ;
      }
      pTempTriplet1.nDataLength = nTripLength - 2;
      
      pTempTriplet1.m_pData = new byte[nTripLength + 2];

     
      for(int i = 0; i < (nTripLength - 2); i++)    
        pTempTriplet1.m_pData[i] = m_FileData[nFilePointer++];
      
      
      if(pstStartTriplet == null)    
        pstStartTriplet = pTempTriplet1;
      else
        pTempTriplet2.m_pNext = pTempTriplet1;
      pTempTriplet2 = pTempTriplet1;
      
      nByteCount +=  nTripLength;
      nModcaLengthCount = nModcaLengthCount + nTripLength;
      nTripletCount++;
    }
    pTempParam.pTempTriplet = pstStartTriplet;
    return nTripletCount;
  }
  
}
