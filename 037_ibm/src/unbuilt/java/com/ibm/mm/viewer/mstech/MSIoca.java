/*
 * Reads image parameters from an image byte stream, joins its compressed image data chunks into
 * one array and decodes that array into a BufferedImage, whose size and pixels the getters expose.
 * Bytes come either from a whole file read by the constructor or from a FileDownLoad buffer that
 * may still be filling, in which case the readers wait on its m_o2 monitor until enough bytes have
 * arrived. When isIoca is set the path is ResolveIocaParameters, then GetIocaCompData, then
 * DecompIoca(). Otherwise GetImgData first copies the payloads of consecutive Image Picture Data
 * fields into m_ImgData, and ResolveParameters and GetCompData parse that copy. Each step leaves
 * results in fields such as m_nLength, m_nByteCount, m_nFilePointer and m_nCompSize that the next
 * step reads, so the calls must run in that order; DecompIoca() then fills an IFDBLOCK and palette
 * and picks a decoder by compression code.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.FileInputStream;

public class MSIoca {
    /**
     * When this stays null, GetDownLoadedData serves every request from m_fileData, which is how
     * the file-based constructor runs without a downloader.
     */
    FileDownLoad fileDownLoad = null;
	/**
	 * Index into the buffer last returned by GetDownLoadedData: an absolute file offset when that
	 * buffer is the whole data, or a 0-based index when it is a freshly fetched piece.
	 */
	int nByteCount;
    String m_FileName;
    byte m_fileData[]; // Container for File Data
	/**
	 * Length of the image data chunk the parameter parser stopped on; the chunk gatherers start
	 * from this length.
	 */
	int m_nLength;
    /**
     * Position the parameter parser had reached when it stopped, saved from the local or shared
     * counter.
     */
    int m_nByteCount;

    MSImageInfo m_ImageInfo;

    BufferedImage bi;
    int m_nImgWidth;
    int m_nImgHeight;
    public int getHeight(){return m_nImgHeight;}
    public int getWidth(){return m_nImgWidth;}
    public BufferedImage getImage(){return bi;}
    boolean m_bIsIoca=false;

    /**
     * Joined payloads of the Image Picture Data fields, filled by GetImgData and parsed by
     * getResolution, ResolveParameters and GetCompData.
     */
    byte m_ImgData[];

	/**
	 * Bytes in one image row, rounded up to whole bytes.
	 */
	int m_nRowEnd;
    /**
     * Bytes added to m_nRowEnd to reach the next multiple of 4.
     */
    int m_nPadAdd;
    int m_nCompression;
    int m_nFillOrder;
	int m_nUncompSize;
	int m_nVAlign;

	int m_nFormat;

	int m_nActualDepth;

    /**
     * All image data chunks joined end to end; this is the input handed to the decoders, and
     * m_nCompSize is its length.
     */
    byte m_u8CompData[];
    byte m_unCompData[];

	int m_nCompSize;
	/**
	 * Absolute offset of the first image data chunk body, recorded by ResolveIocaParameters for
	 * GetIocaCompData.
	 */
	int m_nFilePointer;

    float m_fImageXRes = 0.0F;
    float m_fImageYRes = 0.0F;

//    Information from Image Segment
    byte m_chImgSegName[];
    byte m_pchImgSegName[];

	int m_nXRes;
	int m_nYRes;

	int m_nBitsPerPixel = 1;
	int m_nBitsPerComp1;
	int m_nBitsPerComp2;
	int m_nBitsPerCompl;
	int m_nBitsPerComp3;
	boolean m_bSubtractive;

	boolean m_bGrayCode;
	/**
	 * Absolute offset in the source data where parameter parsing and field gathering begin.
	 */
	int m_nIPDPos = 0;
	boolean m_bBWCreate;
	boolean m_bIsAfp;
    boolean m_bImgObject;
    /**
     * One entry per image row, allocated only for 1 bit per pixel when m_bBWCreate is set.
     */
    BWCOUNTBMP m_stBWActual[];

	IndexColorModel m_ICM = null;
	/**
	 * Palette component arrays sized to the number of colours for the bit depth; entries not set
	 * stay 0.
	 */
	byte r[], g[],b[];
	ColorTable colorTable;
	IFDBLOCK Attribs=null;

    /**
     * Parameter and field ids compared with values read from the stream; ids above 65000 are
     * two-byte ids whose first byte is 0xFE, matching how the parsers join 0xFE with the byte
     * after it.
     */
    final int BEGIN_SEGMENT = 112;
    final int END_SEGMENT = 113;
    final int BEGIN_IMG_CONTENT = 145;
    final int IMG_SIZE_PARAM = 148;
    final int IMG_ENCODE_PARAM = 149;
    final int IDE_SIZE_PARAM = 150;
    final int IMG_LUT_ID_PARAM = 151;
    final int BAND_IMG_PARAM = 152;
    final int IDE_STRUCT_PARAM = 155;
    final int TILING_METHOD_PARAM = 157;
    final int EXTRN_ALGRTH_SPEC = 159;
    final int TILE_TABLE_PARAM = 65182;
    final int IMG_SUBSMPL_PARAM = 65230;
    final int IMAGE_DATA = 65170;
    final int BAND_IMG_DATA = 65180;
    final int NUM_IMG_DATA = 65231;
    /**
     * Compression codes, compared with the first byte of the encoding parameter (id 149).
     */
    final int NO_COMPRESSION = 3;
    final int RUN_LENGTH4 = 6;
    final int G4_MMR_COMP = 130;
    final int JPEG_COMPRESSION = 131;
    final int G3_2D_COMPRESSION = 129;
    final int G3_1D_COMPRESSION = 128;
    final int IBM_MMR_COMPRESSION = 1;
    final int ABIC_COMPRESSION = 8;
    final int CONCATENATE_ABIC = 10;

    public MSIoca(){
    }

    /**
     * Runs the whole file-based pipeline at once: read the file, parse parameters, gather chunks,
     * decode; a failure in decoding is rethrown wrapped in a RuntimeException. With fileDownLoad
     * null and m_nIPDPos 0, parsing starts at the first byte of the file.
     */
    public MSIoca(String strFileName,MSImageInfo ImageInfo){
	    m_ImageInfo=ImageInfo;
	    m_FileName = strFileName;
	   	 m_bBWCreate=true;
		 m_nCompSize =0;

	    ReadFileData();
	    ResolveIocaParameters();
	    GetIocaCompData();
	    try{
	    	DecompIoca();
	    }catch(Exception  e){
	    	throw new RuntimeException(e);
	    }
    }

	/**
	 * Parses headers only and decodes nothing: without isIoca it gathers the field payloads and
	 * reads the resolution, with isIoca it reads the IOCA parameters, leaving fields set for a
	 * later DecompIoca() call.
	 */
	public void DecompIoca(FileDownLoad fileDownLoad,boolean bSingleIoca, boolean isIoca,int nIPDPos)throws Exception{
		this.fileDownLoad=fileDownLoad;
	    
		m_bBWCreate=true;
	    m_bIsIoca=isIoca;

		m_nCompSize =0;
		m_nIPDPos=nIPDPos;
		if(!isIoca){
			m_nIPDPos = nIPDPos;
		    GetImgData();
		    getResolution();		    
		}else{
		    ResolveIocaParameters();			
		}
    }
    
    /**
     * Scans m_ImgData from its start until the image size parameter and stores its resolution in
     * m_nXRes, m_nYRes and the float resolutions; other parameters are skipped by their length.
     */
    public void getResolution(){
		boolean bExt=false;
		int val1=0;
		int nVal=0;
		int nLength=0;
		int nPos=0;
		float fDivisor = 1; 
		m_nByteCount=0;
	     
		// A first byte of 254 marks a two-byte id, after which the length also takes two bytes;
		// once bExt is set it stays set for the remaining entries.
		while(nVal!=IMAGE_DATA){
			nVal = 0;
			nVal = m_ImgData[nPos++]&0xFF;
			if(nVal==254){
				nVal = 254<<8|(m_ImgData[nPos++]&0xFF);
				bExt=true;
			}
			nLength=0;
			nLength = m_ImgData[nPos++]&0xFF;
			if(bExt)
				nLength=(nLength<<8)|(m_ImgData[nPos++]&0xFF);
			switch(nVal) {
				case 148:
				{
					// The size parameter body starts with a unit byte followed by two big-endian
					// 16-bit resolution values.
					val1=m_ImgData[nPos++]&0xFF;
					m_nXRes=m_ImgData[nPos++]&0xFF;
					m_nXRes <<=8;
					m_nXRes |=(m_ImgData[nPos++]&0xFF);
		
					m_nYRes=m_ImgData[nPos++]&0xFF;
					m_nYRes <<=8;
					m_nYRes |=(m_ImgData[nPos++]&0xFF);

					// Unit 0 scales both values by 3.937008 and unit 1 by 10; for example unit 1
					// with an X value of 30 gives 300, and the float resolution becomes 300 * 2.54
					// / 100 = 7.62.
					switch(val1){
					case 0:
					    m_nXRes = (int)(m_nXRes*3.937008f);
					    m_nYRes = (int)(m_nYRes*3.937008f);
						break;
					case 1:
						m_nXRes *=10;
						m_nYRes *=10;
						break;
					}
					// Only unit 2 divides the raw value by 10 instead, so a raw 3000 yields 300.0;
					// a zero resolution leaves the float field unchanged.
					if(val1 == 2)
					       fDivisor = (float)10;
					   if(m_nXRes!=0)
					      if(val1 == 2)
					          m_fImageXRes = (float)((float)m_nXRes/(float)fDivisor);
					      else
					          m_fImageXRes = (float)(m_nXRes*2.54f)/(float)100;		
		    			if(m_nYRes!=0)
	    				     if(val1 == 2)
						          m_fImageYRes = (float)((float)m_nYRes/(float)fDivisor);
				    		 else	
						          m_fImageYRes = (float)(m_nYRes*2.54f)/(float)100;
					break;
				}//case
				default :
		    	    if(nVal != IMAGE_DATA)	   
				        nPos +=nLength;
				    break;
			}//switch
			// only the image size parameter is needed here
			if(nVal==148)
				break;
		}//while
    	    	
    }
    
    /**
     * Full pipeline for downloaded data: without isIoca it gathers field payloads, parses them and
     * joins the data chunks; with isIoca it parses the stream in place; both finish with the
     * decode, letting exceptions pass to the caller.
     */
    public void DecompressIoca(FileDownLoad fileDownLoad,boolean bSingleIoca, boolean isIoca,int nIPDPos)throws Exception{
		this.fileDownLoad=fileDownLoad;
	    
		m_bBWCreate=true;
	    m_bIsIoca=isIoca;
			m_nCompSize =0;
			m_nIPDPos=nIPDPos;

		    if(!isIoca){
				m_nIPDPos = nIPDPos;
			    GetImgData();
			    ResolveParameters();
			    GetCompData();
			    try{
			    	DecompIoca();
			    }catch(Exception  e){
			    	throw e;
			    }
		    }else{		    	
			    ResolveIocaParameters();
			    GetIocaCompData();
			    try{
			    	DecompIoca();
			    }catch(Exception  e){
			    	throw e;
			    }
		    }
    }


	/**
	 * Walks consecutive structured fields from m_nIPDPos while each one carries the Image Picture
	 * Data id, first summing their payload sizes and then copying those payloads into m_ImgData.
	 * Returns early without copying if the download is terminated while waiting.
	 */
	public void GetImgData()throws Exception{
		int nLength=0;
		int nVal=0;
		int nPos;
		int nCurrPos;
		int lImgSegLen=0; 
		m_nCompSize =0;
	    nCurrPos=m_nIPDPos;

		do {
		    // Each field header needs 5 bytes, two for the length and three for the id, so the
		    // download must reach nCurrPos + 5 before they are read.
		    lImgSegLen = nCurrPos + 5;
           while( fileDownLoad.nTotBufGot< lImgSegLen && !fileDownLoad.bEof &&!fileDownLoad.bToTerminate){
           		// Posts the needed byte count in m_o2, waits up to 50 ms on its monitor and loops
           		// until enough bytes, end of file or termination; a download exception stored in
           		// fileDownLoad is rethrown here.
           		synchronized(fileDownLoad.m_o2){
					try {
						if(fileDownLoad.m_isException)
							throw fileDownLoad.m_Exception;
						fileDownLoad.m_o2.m_value = (int)lImgSegLen;
						fileDownLoad.m_o2.m_isvalue = true;
						fileDownLoad.m_o2.m_noteof=true;
						fileDownLoad.m_o2.m_term=true;
						fileDownLoad.m_o2.wait(50);
						if(fileDownLoad.bToTerminate)
		            		return;
					} catch (InterruptedException e) {
					}
	            }
           }

			// With no part size and no concatenation only the requested range is fetched into a
			// small buffer indexed from 0; otherwise the shared TotalFileData is indexed at the
			// absolute offset.
			if(	fileDownLoad.m_nPartSize==0 &&  fileDownLoad.bConcatenated==false){
				m_fileData = new byte[6];
			    fileDownLoad.GetBuffer(nCurrPos,lImgSegLen,m_fileData);
			    
			    nPos=0;
			}else {
				m_fileData = fileDownLoad.TotalFileData;
			    nPos = nCurrPos;
			}
			nVal=0;
			nLength=0;
			int val1=0;
			// The length is big-endian, while the three id bytes are combined lowest first, so
			// bytes D3 EE FB give 0xFBEED3.
			nLength = (m_fileData[nPos++]&0xFF)<<8; 
            nLength = nLength|(m_fileData[nPos++]&0xFF);
			nVal = m_fileData[nPos++]&0xFF;
			nVal |= (m_fileData[nPos++]&0xFF)<<8;
			nVal |= (m_fileData[nPos++]&0xFF)<<16;

			nCurrPos +=5;
			
			// structured field identifier D3 EE FB (Image Picture Data)
			if(nVal==0xFBEED3){
					// Together with the earlier 5 this moves past the whole field, since the
					// length counts its own header; the payload is the length minus an 8-byte
					// header.
					nCurrPos +=nLength-5;
					 m_nCompSize += nLength-8;
			}
		    // When m_bIsAfp is set one extra byte sits before each next field and is read past
		    // here.
		    if(m_bIsAfp){
					lImgSegLen = nCurrPos+1;
			   while( fileDownLoad.nTotBufGot< lImgSegLen && !fileDownLoad.bEof &&!fileDownLoad.bToTerminate){
	            		try{
	            			synchronized(fileDownLoad.m_o2){
						        	try {
						        		if(fileDownLoad.m_isException)
											throw fileDownLoad.m_Exception;
										fileDownLoad.m_o2.m_value = (int)lImgSegLen;
										fileDownLoad.m_o2.m_isvalue = true;
										fileDownLoad.m_o2.m_noteof=true;
										fileDownLoad.m_o2.m_term=true;
										fileDownLoad.m_o2.wait(50);
										if(fileDownLoad.bToTerminate)
						            		return;
									} catch (InterruptedException e) {
									}
	            			}
						}catch(InterruptedException e){
					    }
			    }

				if(	fileDownLoad.m_nPartSize==0 &&  fileDownLoad.bConcatenated==false){
					m_fileData = new byte[2];
				    fileDownLoad.GetBuffer(nCurrPos,lImgSegLen,m_fileData);
				    
				    nPos=0;
				}else {
					m_fileData = fileDownLoad.TotalFileData;
				    nPos = nCurrPos;
				}
				val1=m_fileData[nPos++]&0xFF;
				nCurrPos +=1;
			}
		}while(nVal==0xFBEED3);

		// The second pass reuses m_nCompSize from the first pass to size the buffer, plus 17 spare
		// bytes.
		m_ImgData= new byte[m_nCompSize +17];

		// Re-reads the whole span from m_nIPDPos to the end of the last field at once, so the copy
		// loop below can index it without further waiting.
		if(	fileDownLoad.m_nPartSize==0 &&  fileDownLoad.bConcatenated==false){
			m_fileData = new byte[nCurrPos - m_nIPDPos + 2];
		    fileDownLoad.GetBuffer(m_nIPDPos,nCurrPos,m_fileData);
		    nPos=0;
		}else {
			m_fileData = fileDownLoad.TotalFileData;
		    nPos = m_nIPDPos;
		}
        int nImgData=0;
		do{
			nVal=0;
			nLength=0;
			nLength = (m_fileData[nPos++]&0xFF)<<8;
			nLength |= m_fileData[nPos++]&0xFF;
			nVal = m_fileData[nPos++]&0xFF;
			nVal |= (m_fileData[nPos++]&0xFF)<<8;
			nVal |= (m_fileData[nPos++]&0xFF)<<16;
			if(nVal==0xFBEED3){
				// Moves from the 5 header bytes already read to the payload, skipping the rest of
				// the 8-byte header.
				nPos +=3;
				System.arraycopy(m_fileData,nPos,m_ImgData,nImgData,nLength-8);
				nPos +=nLength-8;
			    nImgData += nLength-8;
			}
			if(m_bIsAfp) nPos ++;
		}while(nVal==0xFBEED3);
  }

    /**
     * Joins the image data chunks inside m_ImgData into m_u8CompData in two passes, one to sum
     * lengths and one to copy. Each chunk is followed by a two-byte id and a two-byte length; the
     * chain ends at the first id that is not IMAGE_DATA.
     */
    public void GetCompData(){
		int nLength=0;
		int nPos=0;
		int nVal=0;

		nLength = m_nLength;
		// Starts after the first chunk body, whose start and length ResolveParameters left in
		// m_nByteCount and m_nLength.
		nPos = m_nByteCount + nLength;
		m_nCompSize=0;
	    do {
		    	// For chunks of 4000 and 1200 bytes the total becomes 5200, the size of the array
		    	// allocated below.
		    	m_nCompSize += nLength;
			    nVal = 0;
			    nVal = (m_ImgData[nPos++]&0xFF)<<8;
			    nVal = nVal|(m_ImgData[nPos++]&0xFF);
				if(nVal==IMAGE_DATA){
					nLength = m_ImgData[nPos++] & 0xFF;
					nLength <<= 8;
					nLength |= m_ImgData[nPos++] & 0xFF;
				}
				nPos += nLength;
		   }while(nVal==IMAGE_DATA);

		   nVal = 0;
		   m_u8CompData = new byte[m_nCompSize];

		   nLength = m_nLength;
		   nPos = m_nByteCount;
		   int nPos1 = 0;
		   // Copies each chunk body and steps over the four-byte id and length header of the next
		   // one.
		   do {
				System.arraycopy(m_ImgData,nPos,m_u8CompData,nPos1,nLength);
				nPos1 += nLength;
				nPos +=nLength;
				nVal=0;
				nVal=(m_ImgData[nPos++] & 0xFF)<<8;
				nVal|=(m_ImgData[nPos++] & 0xFF);
				if(nVal==IMAGE_DATA){
					nLength = m_ImgData[nPos++] & 0xFF;
					nLength <<= 8;
					nLength |= m_ImgData[nPos++] & 0xFF;
				}
		   }while(nVal==IMAGE_DATA);
	}

    /**
     * Loads the whole file into m_fileData using the size reported by available() and a single
     * read; any failure closes the stream and becomes a RuntimeException.
     */
    void ReadFileData(){
	    FileInputStream fis = null;
	    try{
				fis = new FileInputStream(m_FileName);
			    m_fileData = new byte[fis.available()];
			    fis.read(m_fileData);
				fis.close();
  		   }catch(Exception  e){
  		   		if(fis != null)
  		   			try{ fis.close(); }catch(Exception e1){}
  		   		throw new RuntimeException(e);
  		   }//catch
    }

	/**
	 * Returns a buffer covering nStart to nEnd and sets nByteCount to the index of nStart inside
	 * it: the shared array with an absolute index, or a freshly fetched range with index 0.
	 */
	private byte[] GetDownLoadedData(int nStart,int nEnd){
		byte altFileData[] = null;
		if(fileDownLoad == null){
			nByteCount = nStart;
			return m_fileData;
		}
		if(	fileDownLoad.m_nPartSize==0 &&  fileDownLoad.bConcatenated==false){
			altFileData = new byte[nEnd - nStart +1];
			fileDownLoad.GetBuffer(nStart,nEnd,altFileData);
		    nByteCount =0;
		}else {
			altFileData = fileDownLoad.TotalFileData;
		    nByteCount = nStart;
		}
		return altFileData;
	}

    /**
     * Parses the IOCA parameters from m_nIPDPos until the first image data id, storing segment
     * name, bit depth, encoding, resolution, size and data position in fields. It then derives row
     * size, padding and uncompressed size from width and depth.
     */
    void ResolveIocaParameters(){
		boolean bExt =false;
		int lPrtrGrpLen=0;
		int val1;
        int lValue =0;
		int lPropLen1=0;
		float fDivisor = (float) 1;

	    nByteCount=m_nIPDPos;
	    int nBase = 0;

		while (lPrtrGrpLen != 65170 ){
	        // nBase + nByteCount always equals the absolute position: when the whole buffer is
	        // used nBase stays 0 and nByteCount is absolute, and when a fetched piece is used
	        // nByteCount restarts at 0 and nBase carries the offset.
	        nBase += nByteCount;
	        m_fileData = GetDownLoadedData(nBase,nBase+1);
	        nBase -= nByteCount;
		    lPrtrGrpLen = m_fileData[nByteCount++] & 0xFF;
		    bExt =false;
		    // An id byte of 0xFE makes a two-byte id, and then the length is two bytes as well.
		    if (lPrtrGrpLen == 0xFE){
                lPrtrGrpLen = lPrtrGrpLen << 8;
	            nBase += nByteCount;
	            m_fileData = GetDownLoadedData(nBase,nBase+1);
	            nBase -= nByteCount;
			    lPrtrGrpLen |= m_fileData[nByteCount++] & 0xFF;
			    bExt =true;
		    }
	        nBase += nByteCount;
	        m_fileData = GetDownLoadedData(nBase,nBase+1);
	        nBase -= nByteCount;
            lPropLen1 = m_fileData[nByteCount++]&0xFF;
 		    if (bExt){
	            nBase += nByteCount;
	            m_fileData = GetDownLoadedData(nBase,nBase+1);
	            nBase -= nByteCount;
		  		lPropLen1 = lPropLen1 << 8;
				lPropLen1 |= m_fileData[nByteCount++]&0xFF;
            }
	        nBase += nByteCount;
	        // Fetches the whole parameter body before the switch so every case can read from
	        // m_fileData directly.
	        m_fileData = GetDownLoadedData(nBase,nBase+lPropLen1);
	        nBase -= nByteCount;
		    switch (lPrtrGrpLen){
		    case 112:	
	            // Keeps the segment name with a trailing zero byte.
	            m_chImgSegName = new byte[lPropLen1+1];
                m_chImgSegName[lPropLen1] = 0x0;
				
				for(int kl=0;kl<lPropLen1;kl++)
					m_chImgSegName[kl] = m_fileData[nByteCount++];
                break;
			case 145:
				val1 = m_fileData[nByteCount++];
				break;
			case 150:
				   m_nBitsPerPixel = m_fileData[nByteCount++]&0xFF;
				break;
			case 155:
				// Intermediate Data Encoding Structure
				val1 = m_fileData[nByteCount++];
				// Bit 0x80 of the first structure byte selects subtractive colour and bit 0x40
				// gray code; the three bytes after the format byte are skipped to reach the first
				// component size.
				if((val1 & 0x80) == 0x80)
					m_bSubtractive = true;
				else
					m_bSubtractive = false;
				if((val1 & 0x40) == 0x40)
					m_bGrayCode = true;
				m_nFormat = m_fileData[nByteCount++]&0xFF;
				nByteCount +=3;
				m_nBitsPerComp1 = m_fileData[nByteCount++]&0xFF;
				if(lPropLen1>6){
					m_nBitsPerComp2 = m_fileData[nByteCount++]&0xFF;
					m_nBitsPerComp3 = m_fileData[nByteCount++]&0xFF;
				}
				break;
		   	case 149: 
				  m_nCompression = m_fileData[nByteCount++]&0xFF;
			      m_nVAlign = m_fileData[nByteCount++]&0xFF;

			      // The fill order byte is present only when the parameter body is longer than two
			      // bytes.
			      if(lPropLen1 > 2){
                          m_nFillOrder = m_fileData[nByteCount++]&0xFF;
				    }
                            break; 
			case 148:
                    lValue = m_fileData[nByteCount++]&0xFF;
		            m_nXRes=m_fileData[nByteCount++]<<8;
		            m_nXRes |=(m_fileData[nByteCount++]&0xFF);

 		            m_nYRes=m_fileData[nByteCount++]<<8;
		            m_nYRes |=(m_fileData[nByteCount++]&0xFF);

				switch(lValue){
					case 0:
					    m_nXRes = (int)(m_nXRes*3.937007874015748);
					    m_nYRes = (int)(m_nYRes*3.937007874015748);
						break;
					case 1:
						m_nXRes *=10;
						m_nYRes *=10;
						break;
					case 2:
						m_nXRes=m_nYRes=0;
						break;
				}		
				if(lValue == 2)
					fDivisor = (float)10;
				if(m_nXRes!=0)
					if(lValue == 2)
						m_fImageXRes = (float)((float)m_nXRes/(float)fDivisor);
					else
						m_fImageXRes = (float)(m_nXRes*2.54f)/(float)100;		
		    	if(m_nYRes!=0)
					if(lValue == 2)
						m_fImageYRes = (float)((float)m_nYRes/(float)fDivisor);
					else
						m_fImageYRes = (float)(m_nYRes*2.54f)/(float)100;		

	            m_nImgWidth =m_fileData[nByteCount++]<<8;
		        m_nImgWidth |=(m_fileData[nByteCount++]&0xFF);

	            m_nImgHeight=m_fileData[nByteCount++]<<8;
        		m_nImgHeight |=m_fileData[nByteCount++]&0xFF;
		        break;
			case 65170:
				// Records where the first chunk body begins, then skips it; this id also ends the
				// loop.
				m_nFilePointer =nBase + nByteCount;
			    nByteCount +=lPropLen1;
				break;
			default:
			    nByteCount +=lPropLen1;
				break;
		    }
	   }

		// lPropLen1 is the length of that first chunk at this point.
		m_nLength =lPropLen1;
		m_nByteCount 	= nByteCount;
		// For a width of 1700 at 1 bit per pixel: 1700 / 8 = 212 with a remainder, so 213 bytes,
		// padded by 3 to 216, and the uncompressed size is 216 times the height.
		m_nRowEnd = m_nImgWidth * m_nBitsPerPixel/(8);
		if (((m_nImgWidth * m_nBitsPerPixel) %8) != 0 )
		    m_nRowEnd +=1;

		if(m_nRowEnd%4 != 0)
		    m_nPadAdd = 4 - ((m_nRowEnd)%4);
		else
		     m_nPadAdd=0;

		m_nUncompSize=((m_nRowEnd+m_nPadAdd)*m_nImgHeight);
		if (( m_nBitsPerPixel == 1 ) && m_bBWCreate) {
		       	m_stBWActual=new BWCOUNTBMP[m_nImgHeight]; 
		       	for(int ij=0;ij<m_nImgHeight;ij++){
			       	m_stBWActual[ij]=new BWCOUNTBMP();
				   	m_stBWActual[ij].pData = new DATA1();
		       	}
		}
	}

    /**
     * Parses the parameters at the start of m_ImgData the same way as ResolveIocaParameters, but
     * from the joined field payloads; any exception is wrapped in a RuntimeException.
     */
    public void ResolveParameters(){
		boolean bExt =false;
		int lPrtrGrpLen=0;
		int val1;
		int lPropLen1=0;
		int nByteCount=0;
	    m_nByteCount=0;
		try{
			while(lPrtrGrpLen!=65170){
	            lPrtrGrpLen = m_ImgData[nByteCount++]&0xFF;
		        bExt =false;
		        if (lPrtrGrpLen == 0xFE){
                	lPrtrGrpLen = lPrtrGrpLen << 8;
			    	lPrtrGrpLen |= m_ImgData[nByteCount++]&0xFF;
			    	bExt =true;
				}
	            lPropLen1 = m_ImgData[nByteCount++]&0xFF;
 			    if (bExt){
	            	lPropLen1 = lPropLen1 << 8;
					lPropLen1 |= m_ImgData[nByteCount++]&0xFF;
                }
			    switch (lPrtrGrpLen){
		    		case 112:					
				        m_pchImgSegName = new byte[lPropLen1+1];
                        m_pchImgSegName[lPropLen1] = 0x0;
					    System.arraycopy(m_ImgData,nByteCount,m_pchImgSegName,0,lPropLen1);
					    nByteCount += lPropLen1;
                        break;
					case 145:
					     val1 = m_ImgData[nByteCount++] & 0xFF;
					     break;
					case 148:
					     val1 = m_ImgData[nByteCount++] & 0xFF;
		                 m_nXRes=m_ImgData[nByteCount++]&0xFF;
		                 m_nXRes <<=8;
		                 m_nXRes |=(m_ImgData[nByteCount++]&0xFF);

		                 m_nYRes=m_ImgData[nByteCount++]&0xFF;
		                 m_nYRes <<=8;
		                 m_nYRes |=(m_ImgData[nByteCount++]&0xFF);
			             switch(val1){
			             case 0:
				                 m_nXRes = (int)(m_nXRes*3.937008f);
				                 m_nYRes = (int)(m_nYRes*3.937008f);
					             break;
			             case 1:
					             m_nXRes *=10;
 				                 m_nYRes *=10;
				                 break;
			             }
		                 // Width and height follow the two resolution values as big-endian 16-bit
		                 // numbers.
		                 m_nImgWidth = (m_ImgData[nByteCount++]&0xFF) << 8 | (m_ImgData[nByteCount++]&0xFF);
			             m_nImgHeight = (m_ImgData[nByteCount++]&0xFF) << 8 | (m_ImgData[nByteCount++]&0xFF);
					     break;
					case 150:
	                        m_nBitsPerPixel = m_ImgData[nByteCount++] & 0xFF;
							break;
			   	    case 149: 
	                        m_nCompression = m_ImgData[nByteCount++] & 0xFF;
			                m_nVAlign = m_ImgData[nByteCount++] & 0xFF;
						    if(lPropLen1 > 2){
							    m_nFillOrder = m_ImgData[nByteCount++]&0xFF;
				     	    }
                          break;
					case 155:
					{
					     byte temp = m_ImgData[nByteCount++];
					     // subtractive
                         if ((temp & 0x80) > 0)
							m_bSubtractive = true;
						 // Gray Code
						if((temp & 0x40) > 0)
				        	m_bGrayCode= true;
						
					     m_nFormat = m_ImgData[nByteCount++]&0xFF;
						 // position first component
				    	 nByteCount +=3;
				         m_nBitsPerComp1 = m_ImgData[nByteCount++]&0xFF;
				         if(lPropLen1>6){
				    	 	m_nBitsPerComp2 = m_ImgData[nByteCount++]&0xFF;
				    	 	m_nBitsPerComp3 = m_ImgData[nByteCount++]&0xFF;
				    	 }
				         break;
					}
					default :
						    // The image data id is not skipped, so m_nByteCount ends at the first
						    // chunk body, where GetCompData begins.
						    if(lPrtrGrpLen != 65170)
						        nByteCount +=lPropLen1;
						    break;
			    }
			}

			m_nLength =lPropLen1;
			m_nByteCount 	= nByteCount;

			int nBitsPerPixel = m_nBitsPerPixel;

			// JPEG data declared at 24 bits per pixel gets its row size worked out with 8 bits per
			// pixel.
			if ( (m_nCompression == 131) && (nBitsPerPixel == 24 ))
						nBitsPerPixel = 8;

			m_nRowEnd = m_nImgWidth * nBitsPerPixel/(8);
			if (((m_nImgWidth * nBitsPerPixel ) %8) >0 )	m_nRowEnd +=1;

			if(m_nRowEnd%4 > 0)
				m_nPadAdd = 4 - ((m_nRowEnd)%4);
			else
				m_nPadAdd=0;

			m_nUncompSize=((m_nRowEnd+m_nPadAdd)*m_nImgHeight);
		}catch(Exception  e){
			throw new RuntimeException(e);
		}
    }

    /**
     * Gathers the chain of image data chunks from m_nFilePointer into m_u8CompData. Without
     * m_bIsIoca, 8 extra bytes are skipped after each chunk; m_nCompSize is added to, so it must
     * be 0 when this starts.
     */
    void GetIocaCompData(){
		int nPos = m_nFilePointer;
		int nCurrentPos = nPos;
	    int nLength	= m_nLength;
		int val1=0;
	    int nPos1=0;
		int nLoop=0;

	    // first pass sums the data lengths, second pass copies the data
	    while(nLoop<2){
		    if(nLoop>0){
				m_u8CompData= new byte[m_nCompSize];
			    nPos = m_nFilePointer;
			    nCurrentPos = nPos;
			    nLength = m_nLength;
		    }

		  	while(true){
			    if(nLoop>0){
			        // Fetches just this chunk and copies it from the index that GetDownLoadedData
			        // set in nByteCount.
			        m_fileData = GetDownLoadedData(nCurrentPos,nCurrentPos + nLength);
					System.arraycopy(m_fileData,nByteCount,m_u8CompData,nPos1,nLength);
					nPos1+=nLength;
				    nPos +=nLength;
				    if(!m_bIsIoca)
				    	nPos +=8;
			    }else{
				    nPos +=nLength;
				    if(!m_bIsIoca)
				    	nPos +=8;
				    m_nCompSize += nLength;
			    }
	        	// Reads the two-byte id after the chunk; anything other than IMAGE_DATA ends the
	        	// current pass.
	        	m_fileData = GetDownLoadedData(nPos,(nPos+2));
			    val1 = 0;
			    val1 = (m_fileData[nByteCount++]&0xFF)<<8;
			    val1 |= m_fileData[nByteCount++]&0xFF;
 			    nPos += 2;
			    if(val1 != IMAGE_DATA){
	                nLoop++;
	                break;
			    }
				if(!m_bIsIoca)
				    nCurrentPos+=8;
	   			m_fileData = GetDownLoadedData(nPos,nPos+2);
				nLength = (m_fileData[nByteCount++]&0xFF)<<8;
			    nLength |= m_fileData[nByteCount++]&0xFF;
				nPos += 2;
	            nCurrentPos = nPos;
	        }
		}//While 
	}

    /**
     * Fills an IFDBLOCK with one strip covering every row, builds the palette, creates the target
     * image for 1, 4 or 8 bits per pixel, and runs the decoder chosen by m_nCompression. Below 24
     * bits the decoders write straight into the image raster.
     */
    public void  DecompIoca(){
		Attribs = new IFDBLOCK();
        Attribs.nImageWidth 	= m_nImgWidth;
        Attribs.nImageHeight 	= m_nImgHeight;
        Attribs.nRowsPerStrip 	= m_nImgHeight;
	    Attribs.nCompression 	= m_nCompression;

		m_nActualDepth = m_nBitsPerPixel;
	    Attribs.nBitsPerPixel 	= m_nBitsPerPixel;
	    Attribs.nFormat 		= m_nFormat ;
		Attribs.nPadAdd 		=	m_nPadAdd;
		Attribs.nRowEnd 		= m_nRowEnd;
        Attribs.nStripByteCount = new int[1];
        Attribs.nStripStart     = new int[1];
        Attribs.nStripStart[0] = 0;
        Attribs.nStripByteCount[0] = m_nCompSize;
		Attribs.nFillOrder 	= m_nFillOrder;

		// 1 bit gives 2 colours, 4 bits 16 and 8 bits 256; deeper images get a single-entry table.
		int nTotalColors = 1 << m_nBitsPerPixel;
		if(m_nBitsPerPixel>8) nTotalColors = 1;
		colorTable = new ColorTable();
		colorTable.colorValue = new int[nTotalColors];
		
		r = new byte[nTotalColors];
		g = new byte[nTotalColors];
		b = new byte[nTotalColors];

		if(m_nActualDepth ==8 && Attribs.nCompression ==JPEG_COMPRESSION)
			for(int k=0;k<256;k++){
				colorTable.colorValue[k] = (255<<24)|(k<<16)|(k<<8)|k;
				
				r[k] = (byte)k;
				g[k] = (byte)k;
				b[k] = (byte)k;
			}

		if( Attribs.nCompression != JPEG_COMPRESSION ){
			// Entry index is the foreground: 1 normally, 0 when subtractive, so a non-subtractive
			// image has index 1 black and index 0 white; its r, g, b stay at 0 outside the AFP
			// case.
			if(m_nBitsPerPixel ==1){
				int index=1;
				if(m_bSubtractive)
						index = 0;
				if(m_bIsAfp){
				    colorTable.colorValue[index] = 0xFFFF0000;
					r[index] =0;
					g[index] = 0;
					b[index] = (byte)0xC0;
				}else{
					r[1 - index] =(byte) 0xFF;
					g[1 - index] =(byte) 0xFF;
					b[1 - index] =(byte) 0xFF;
					colorTable.colorValue[index] = 0xFF000000;
			    }
				colorTable.colorValue[1 - index] = 0xFFFFFFFF;
				r[1 - index] =(byte) 0xFF;
				g[1 - index] =(byte) 0xFF;
				b[1 - index] =(byte) 0xFF;
			}else if(m_nBitsPerPixel == 4){
					// colorMask maps each gray level to its palette slot, identity unless gray
					// code is set.
					byte colorMask[] = new byte[16]; 
					float temp = 0;
					for(byte index = 0;index<16;index++){
						colorMask[index] = index;
					}
					if(m_bGrayCode){
							colorMask[0] = 0;	
							colorMask[1] = 1;	
							colorMask[2] = 3;	
							colorMask[3] = 2;	
							colorMask[4] = 6;	
							colorMask[5] = 7;	
							colorMask[6] = 5;	
							colorMask[7] = 4;	
							colorMask[8] = 12;	
							colorMask[9] = 13;	
						    colorMask[10] = 15;	
						    colorMask[11] = 14	;
						    colorMask[12] = 10	;
						    colorMask[13] = 11	;
						    colorMask[14] = 9	;
						    colorMask[15] = 8	;
					}
					
					if(m_bIsAfp){
							if (m_bGrayCode){
							    for(int column=0;column<16;column++){
						            temp = (float) (column * 255)/(float)15;
				    				r[colorMask[column]] = (byte)(temp+0.5);
									g[column]= 0;
									b[column]= 0;
    							}
							}else{
							    for(int column=0;column<16;column++){
								 temp = (float) (column * 255)/(float)15;
								 r[colorMask[column]] = (byte)(temp+0.5);
								 g[column]= 0;
								 b[column]= 0;
							    }
							}
					}else{
					    for(int column=0;column<16;column++){
							// Each level is column * 255 / 15 rounded, so column 1 gives 17; with
							// gray code, column 2 (level 34) lands in slot 3.
							temp = (float) (column * 255)/(float)15;
							byte colorindex = (byte)(temp+0.5);
							g[colorMask[column]] =colorindex;
							r[colorMask[column]] =colorindex;
							b[colorMask[column]] =colorindex;
						}
					}
			} else if(m_nBitsPerPixel == 8 ){
					// Only formats 2 and 18 get a gray ramp; other 8-bit formats keep all-zero
					// arrays.
					if(m_nFormat == 2 || m_nFormat == 18)
						 for(short column=0;column<256;column++){
							colorTable.colorValue[column] = 0xFF000000|(column<<16)|(column<<8)|column;
							r[column] = (byte)column;
							g[column] = (byte)column;
							b[column] = (byte)column;
						 }
			}//else
		} 

	    switch (Attribs.nBitsPerPixel) {
    		case 1:
	    		m_ICM = new IndexColorModel(1, 2, r,g,b);
	    		bi= new BufferedImage(Attribs.nImageWidth,Attribs.nImageHeight,BufferedImage.TYPE_BYTE_BINARY,m_ICM);
	        	break;
    		case 4:
	    		// The arrays are passed as b, g, r, so the r array feeds the model's blue
	    		// component for 4 and 8 bits.
	    		m_ICM = new IndexColorModel(4, 16, b,g,r);
	    		bi= new BufferedImage(Attribs.nImageWidth,Attribs.nImageHeight,BufferedImage.TYPE_BYTE_INDEXED,m_ICM);
    			break;
        	case 8:
	    		m_ICM = new IndexColorModel(8, 256, b,g,r);
	    		bi= new BufferedImage(Attribs.nImageWidth, Attribs.nImageHeight,BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
    			break;
		}

		// Decoders write into this raster array, so pixels land in bi without another copy; at 24
		// bits no case above creates bi.
		if(Attribs.nBitsPerPixel < 24)
        	Attribs.pu8ImageData =  ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();

		switch(Attribs.nCompression){
		    case NO_COMPRESSION:
	    		// Below 24 bits rows are copied one at a time by DecompUncompress; at 24 bits the
	    		// joined data is used as it is.
	    		if(Attribs.nBitsPerPixel<24){
			        DecompUncompress(m_u8CompData,Attribs);
				}else{
				    Attribs.pu8ImageData = new byte[m_u8CompData.length];
					System.arraycopy(m_u8CompData,0,Attribs.pu8ImageData,0,m_u8CompData.length);
				}
			    break;
		    case G4_MMR_COMP:
				CG4Compress cg4Decomp;
		 		cg4Decomp = new CG4Compress();
		 		Attribs.bBWCreate =m_bBWCreate;
	    	    cg4Decomp.G4Decompress(m_u8CompData, Attribs, 0,0,1,false, null,null);
	    	    break;
		    // Uses the same G4 decode call as the code above.
		    case IBM_MMR_COMPRESSION:
	        	CG4Compress ccg4Decomp;
		    	ccg4Decomp = new CG4Compress();
				Attribs.bBWCreate =m_bBWCreate;
    		    ccg4Decomp.G4Decompress(m_u8CompData, Attribs, 0,0,1,false, null,null);
	    	    break;
			case G3_1D_COMPRESSION:
				CG3_1D_Decomp cg3_1dDecomp;
				cg3_1dDecomp = new CG3_1D_Decomp();
		 		Attribs.bBWCreate =m_bBWCreate;
				Attribs.nFillBits = 0;
				Attribs.nPhotometric = 1;
				Attribs.nPlanarConfig = 1;
	    	    cg3_1dDecomp.G3_1D_Decompress(m_u8CompData, Attribs, 0,0,1,false, null,null,false);
		 	    break;
		    case ABIC_COMPRESSION:
		    case CONCATENATE_ABIC:
			    MSAbic msAbic = new MSAbic();
			    Attribs.nStripByteCount[0] = m_nCompSize;
			    msAbic.Decompress(m_u8CompData,Attribs);
	        	// Only for plain ABIC with m_bIsAfp, every byte of the uncompressed size is
	        	// inverted.
	        	if(Attribs.nCompression ==ABIC_COMPRESSION)
		        	if(m_bIsAfp){
		    			for(int nPixelPos=0;nPixelPos<m_nUncompSize;nPixelPos++){
		    				Attribs.pu8ImageData[nPixelPos] = (byte)(~Attribs.pu8ImageData[nPixelPos]);
		    			}
		    		}
			    break;
	        case JPEG_COMPRESSION:
			    	J1 j1= new J1(m_u8CompData, Attribs.nFormat);
					// When M8 succeeds its b7 array becomes the image data; with i68 equal to 1 a
					// new 8-bit gray image is made and filled from it.
					if(j1.M8()){
			    		Attribs.pu8ImageData =j1.b7;		
					    if(j1.i68==1){
				        	byte b1[]= new byte[256];
							int i=0;
							while(i<256){
								b1[i] = (byte)i;
				        		i++;
							}
				        	Attribs.ICM = new IndexColorModel(8,256,b1,b1,b1);
			    			//Create a new Buffered image using index color model
				        	bi =getBufferedImage(Attribs.nImageWidth,Attribs.nImageHeight,Attribs.nBitsPerPixel,Attribs.ICM);
							byte[] data = ((DataBufferByte) (bi.getRaster().getDataBuffer())).getData();
				    		System.arraycopy(Attribs.pu8ImageData,0,data,0,data.length);
					    }else{
			    			Attribs.pu8ImageData = j1.b7;		
					    }} else{ 
							Image img = null;
							// The fallback decodes through ImageThread into an MSConsumer and
							// polls every 100 ms until isDataDone is set.
							MSConsumer  consumer= new MSConsumer(true);

                            try {
						        ImageThread createThread = new ImageThread();
                                createThread.start();
						        img=createThread.getImage(m_u8CompData);
								img.getSource().startProduction(consumer);
								while(consumer.isDataDone==false){									
								   try {
								   Thread.currentThread().sleep(100);
	          	                 }catch(Throwable e){}
								}
			
						    }catch(Exception  e){
						    	throw new RuntimeException(e);
						    }
						    BufferedImage m_BufImage = (BufferedImage)consumer.m_BufImage;
						    int w=m_BufImage.getWidth();
						    int h=m_BufImage.getHeight();
							Attribs.nWidth =w; Attribs.nHeight=h;
							// Unpacks each int pixel into three bytes: red, green, blue for format
							// 2, and blue, green, red otherwise.
							if(Attribs.nBitsPerPixel ==24){ 
								int[] nPixels = ((DataBufferInt) m_BufImage.getRaster().getDataBuffer()).getData();
	 
								Attribs.pu8ImageData = new byte[nPixels.length*3];
								int nPixelData=0;

								if ( m_nFormat == 2){
								  	for(int h1 =0;h1<nPixels.length;h1++){
										Attribs.pu8ImageData[nPixelData++] = (byte)((nPixels[h1] & 0x00FF0000) >> 16);
										Attribs.pu8ImageData[nPixelData++] =(byte)((nPixels[h1] & 0x0000FF00) >> 8);
										Attribs.pu8ImageData[nPixelData++] =(byte)((nPixels[h1] & 0x000000FF));
								 	}
								}
								else{
								  	for(int h1 =0;h1<nPixels.length;h1++){
     									Attribs.pu8ImageData[nPixelData++] =(byte)(nPixels[h1] & 0x000000FF);
										Attribs.pu8ImageData[nPixelData++] = (byte)((nPixels[h1] & 0x0000FF00) >> 8);
										Attribs.pu8ImageData[nPixelData++] = (byte)((nPixels[h1] & 0x00FF0000) >> 16);
								 	}
								}
							}else{
							    // Draws the decoded image into bi so it is converted to bi's
							    // palette, then copies those raster bytes out.
							    Attribs.ICM  = m_ICM;
							    Graphics2D g2 = bi.createGraphics();
							    g2.drawImage(m_BufImage,0,0,null);
							    g2.dispose();
								byte[] pixels = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
								Attribs.pu8ImageData = new byte[pixels.length];
								System.arraycopy(pixels,0,Attribs.pu8ImageData,0,pixels.length);												
							}
			    		}	
			    break;
		}//Switch

    }
    int count =-1;
  
    /**
     * Makes an indexed image for depth 8 and an int RGB image for any other depth.
     */
    private BufferedImage getBufferedImage( int w, int h, int d, IndexColorModel cm)
	{

		BufferedImage bi=null;
		switch(d)
		{
			case  8:
				bi = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED,cm);
 				break;
			default:
				bi = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
				break;
		}
		return 	bi;
	}
    /**
     * Copies nRowEnd bytes for each of the RowsPerStrip rows from the source, row after row with
     * no padding between them, into the destination raster.
     */
    public void DecompUncompress(byte puCompData[],IFDBLOCK Attribs){
		byte DestBuffer[] =Attribs.pu8ImageData;
		int RpS = Attribs.nRowsPerStrip;
		int nPadAdd= Attribs.nPadAdd;
		int nRowEnd=Attribs.nRowEnd;
		int nPos=0;
	
		for(int nRowCount=0;nRowCount <RpS;nRowCount++)
	    	for(int nCount=0;nCount<nRowEnd;nCount++)
				DestBuffer[nPos++]=puCompData[nCount+ nRowCount*nRowEnd];
    }
    
}
