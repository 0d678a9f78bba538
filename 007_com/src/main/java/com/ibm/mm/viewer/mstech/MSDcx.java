package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.io.FileInputStream;
import java.io.InputStream;

public class MSDcx 
{
	    // Offset table for .dcx files i.e. 1024(max num of pages) * 4 (each offset is 4 bytes)
	    public int m_offsets[] = null ;
	    // File Size
	    int m_nFileSize = 0 ;
	    // This array hold the complete data of the .dcx file
	    public byte[] m_fileData = null;
	    // No of pages
	    public int m_nTotPages = 0;
	    // Pcx object for this dcx
	    public MSPcx m_PcxObj = null ;
	    // input stream from which this file is opened
	    public FileInputStream fin = null;
	    boolean m_bMemoryExceeded = false ;
	    int m_TraceLevel ;

	  // Constructor
	public MSDcx (InputStream fin) throws Exception
	{
	    m_TraceLevel = MSTechTrace.m_nTraceNo;

		try
		{
	        fin = (FileInputStream)fin;

	        // Get the file size
	        m_nFileSize = fin.available() ;
	    
	        // Initialize the offsets array
	        m_offsets = new int[1024];
	        int i = 0;
	        int count = 4;
	        int nOffset = 0;

	    // If file size is < 5k then allocate memory for complete file data 
	    // So that read from disk is avoided
	        if( m_nFileSize > (1024*5) )
	        {
	        m_bMemoryExceeded = true;
	        //Skip 4 bytes
	        fin.skip(4);

	        // Read the offsets
	        for(i=0; i<1024 ; i++)
	        {
	            nOffset = fin.read() | (fin.read() << 8) | (fin.read() << 16) | (fin.read() << 24) ;
	            if(nOffset == 0)
	              break;
	            m_offsets[i] =  nOffset ;
	            m_nTotPages++;
	        }
	      int nFilePosition = (m_nFileSize - fin.available()) ;
	      fin.skip(1024 * 4 + 4 -nFilePosition );
	      m_PcxObj = new MSPcx(fin, true);// Create PCX object from file
	      return;
	    }
	    else
	    {
	       // Allocate space for complete file
	       m_fileData = new byte[m_nFileSize];
	       //Read whole file data
	       fin.read(m_fileData);
	    } 

	    // Resolve the offsets and copy to offsets array                   
	    for(i=0; i<1024 && count + 4 <= m_fileData.length ; i++)
	    {
	      nOffset = (m_fileData[count++] & 0x0FF) | ((m_fileData[count++]& 255) << 8) | ((m_fileData[count++] & 255) << 16) | ((m_fileData[count++] & 255) << 24) ;

	      if(nOffset == 0)
	        break;
	      m_offsets[i] =  nOffset ;
	      m_nTotPages++;
	    }
	                       
	    m_PcxObj = new MSPcx(m_fileData);// Create PCX object from file
	                       
			}
		catch(Exception ee)
       {
		   throw new CMBDocumentEngineException(ee.getMessage(),ee);
		}

	}
	
	
	StreamingFile streamingFile = null;
	FileDownLoad fileDownLoad = null;
	
	public int getColorDepth() {
		return m_PcxObj.getColorDepth();
	}
	
	
	
	public int getPageXResolution(IFDBLOCK ifdBlockObj){
		return 0;
	}
	
	
	public int getPageYResolution(IFDBLOCK ifdBlockObj){
		return 0;
	}

	
	private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset)throws Exception {
		byte [] fileData = null;

      
		while(fileDownLoad.nTotBufGot < nEndOffset  && !fileDownLoad.bEof ) {
			if(fileDownLoad.bToTerminate)
				break;
			synchronized(fileDownLoad.m_o2) {
				fileDownLoad.m_o2.m_value = nEndOffset;
				fileDownLoad.m_o2.m_isvalue = true;
				fileDownLoad.m_o2.m_noteof = true;
				fileDownLoad.m_o2.m_term = true;
				try{
				fileDownLoad.m_o2.wait(10);
				}catch(Exception ee){}
			}
			 if(fileDownLoad.m_isException)
		           throw fileDownLoad.m_Exception;
		}
		if(fileDownLoad.bToTerminate)
			return null;
		if( fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated) {			
			fileData = new byte [ nEndOffset - nStartOffset + 1]; 
			fileDownLoad.GetBuffer( nStartOffset , nEndOffset, fileData);
		}
		else {
			fileData = fileDownLoad.TotalFileData;
		}

		return fileData;	
	}
	

	public MSDcx(StreamingFile streamFile) {
	streamingFile = streamFile;
	fileDownLoad = streamFile.fileDownLoad;
	int i = 0;
	int count = 4;
	int nOffset = 0;
	m_TraceLevel = MSTechTrace.m_nTraceNo;

     try{ 
	     m_fileData = GetDownLoadedData(0 ,  4100);

      // Initialize the offsets array
      m_offsets = new int[1024];

      // Resolve the offsets and copy to offsets array                   
      for(i=0; i<1024 && count + 4 <= m_fileData.length ; i++)
      {
          nOffset = (m_fileData[count++] & 0x0FF) | ((m_fileData[count++]& 255) << 8) | ((m_fileData[count++] & 255) << 16) | ((m_fileData[count++] & 255) << 24) ;

          if(nOffset == 0)
            break;
          
          m_offsets[i] =  nOffset ;
		  streamingFile.m_Pages.add(new Page(this, m_nTotPages + 1, 4));
          m_nTotPages++;
          streamingFile.nTotPagesUntilNow = m_nTotPages;
      }
       
      if(m_TraceLevel == 3)
     MSTechTrace.engineCallbacks.trace("Total Pages : "+ m_nTotPages);
     streamingFile.bTotPagesFound = true;

	   m_PcxObj = new MSPcx(streamingFile, false);// Create PCX object from file
     } catch(Exception ee) {
				throw new CMBDocumentEngineException(ee.getMessage(),ee);
			}
	} 


	 public int getTotalPages()
	 {
	       return m_nTotPages ;
	 }

	  // Read the header for page no
	 
	 
public void ReadDcxHeader(int nPageNo) throws Exception {
      m_PcxObj.ReadPcxHeader(m_offsets[nPageNo-1]);
}

  // Get the IFDBLOCK object containg info about this image
public IFDBLOCK getIfdBlock() {
      IFDBLOCK ifd = m_PcxObj.getIfdBlock();	       
      return ifd;
}

  // Load the particular page no
public void LoadFile(double scale, boolean enhance, int rotation, int nPageNo) throws Exception {
          int nStartOffset = 0;
          int nEndOffset = 0;
          
          nStartOffset = m_offsets[nPageNo];     
          
          if( (nPageNo+1 ) != m_nTotPages) 
          nEndOffset = m_offsets[nPageNo + 1];
          
          m_PcxObj.LoadFile(scale, enhance, rotation, nStartOffset, nEndOffset, false);
}


}
