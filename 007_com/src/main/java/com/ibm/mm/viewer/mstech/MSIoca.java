/*
 * Decodes an IOCA image held either in a local file or in a buffer that a FileDownLoad is still
 * filling. The result is a BufferedImage plus its size and resolution. There are two input paths.
 * For plain IOCA data, ResolveIocaParameters reads the self-defining fields straight from the
 * source at m_nIPDPos, and GetIocaCompData gathers the IMAGE_DATA payloads. Otherwise GetImgData
 * first joins the payloads of consecutive records with id 0xFBEED3 into m_ImgData, and then
 * ResolveParameters and GetCompData read from that array. The parse step leaves cursor, length,
 * size and row-geometry fields that the gather and decode steps read, so the order parse, gather,
 * decode must be kept. DecompIoca or decompIocaData then builds the palette, allocates the image,
 * dispatches on the compression code and stretches the result when the X and Y resolutions differ.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.FileInputStream;

/**
 * Class used for decoding IOCA image data into a BufferedImage
 */
public class MSIoca {

    /**
     * Parameters read by the parse step: size, resolution, compression, bit depth and color
     * layout. The decode step turns them into an IFDBLOCK.
     */
    MSImageInfo       m_ImageInfo;
    /**
     * Current source buffer. It is either the whole file, the download's whole buffer, or a small
     * copied slice; which one decides how nByteCount indexes it.
     */
    byte[]            m_fileData;
    /**
     * Non-IOCA path only: the payloads of the joined 0xFBEED3 records, back to back.
     * ResolveParameters, getResolution and GetCompData all parse it from index 0.
     */
    byte[]            m_ImgData;
    byte[]            m_unCompData;
    /**
     * Every IMAGE_DATA payload concatenated in order; this is the only input handed to the
     * decompressors.
     */
    byte[]            m_u8CompData;
    /**
     * Segment name bytes from BEGIN_SEGMENT, followed by one trailing zero byte.
     */
    byte[]            m_chImgSegName;
    byte[]            m_pchImgSegName;
    int               m_nXRes;
    int               m_nYRes;
    /**
     * Absolute source offset of the first IMAGE_DATA payload, set by ResolveIocaParameters and
     * used as the start point of GetIocaCompData.
     */
    int               m_nFilePointer;
    /**
     * Length of the last field the parse loop read. Because the loop stops at IMAGE_DATA, this is
     * the length of the first image-data payload.
     */
    int               m_nLength;
    /**
     * Cursor left by the parse step. In ResolveParameters it is the start of the first payload,
     * which GetCompData copies from.
     */
    int               m_nByteCount;
    int               m_nImgWidth;
    int               m_nImgHeight;
    /**
     * Bytes in one unpadded row, i.e. width times bits per pixel, rounded up to whole bytes.
     */
    int               m_nRowEnd;
    int               m_nUncompSize;
    /**
     * Bytes needed to bring m_nRowEnd up to a multiple of 4. It feeds m_nUncompSize and
     * Attribs.nPadAdd.
     */
    int               m_nPadAdd;
    int               m_nCompression;
    int               m_nVAlign;
    /**
     * Total compressed byte count. Callers reset it to 0 before each parse, since GetImgData and
     * GetIocaCompData accumulate into it.
     */
    int               m_nCompSize;
    /**
     * ResolveParameters stores the read byte plus one, while ResolveIocaParameters stores it as
     * read.
     */
    int               m_nFillOrder;
    /**
     * Starts at 1, so a stream with no IDE_SIZE_PARAM is decoded as bilevel.
     */
    int               m_nBitsPerPixel=1;
    int               m_nFormat;
    int               m_nActualDepth;
    int               m_nBitsPerComp1;
    int               m_nBitsPerComp2;
    int               m_nBitsPerComp3;
    int               m_nBitsPerCompl;
    /**
     * Set from bit 0x80 of the IDE structure flags; it swaps which palette index of a 1-bit image
     * is black.
     */
    boolean           m_bSubtractive;
    /**
     * Set from bit 0x40; when true, the 4-bit gray levels are placed through a reordered index
     * table.
     */
    boolean           m_bGrayCode;
    /**
     * Set to true by every entry point; it makes ResolveIocaParameters allocate per-row BWCOUNTBMP
     * records and is passed to the G4 and G3 decoders.
     */
    boolean           m_bBWCreate;
    /**
     * When true, GetImgData skips one byte before each following record and the 1-bit and 4-bit
     * palettes take their AFP branches.
     */
    boolean           m_bIsAfp;
    boolean			  m_bImgObject;
    /**
     * Absolute offset where parsing begins, either of the self-defining fields or of the first
     * wrapped record.
     */
    int               m_nIPDPos = 0;

    /**
     * Decoded result returned by getImage. A decoder may replace it, and so may Stretch.
     */
    BufferedImage     bi;
    /**
     * One entry per image row, created only for 1-bit images when m_bBWCreate is set.
     */
    BWCOUNTBMP        m_stBWActual[];
    ColorTable        colorTable;
    IFDBLOCK          Attribs        = null;
    String            m_FileName;
    IndexColorModel   m_ICM          = null;
    /**
     * Palette channel arrays sized 2^bitsPerPixel, or 1 above 8 bits. They are passed to
     * IndexColorModel.
     */
    byte              r[], g[], b[];
    boolean           m_bIsIoca=false;

    /**
     * Self-defining field codes. Codes above 0xFF arrive as 0xFE followed by a second byte and
     * carry a two-byte length; the others carry a one-byte length.
     */
    final int         BEGIN_SEGMENT             = 0x70;
    final int         END_SEGMENT               = 0x71;
    final int         BEGIN_IMG_CONTENT         = 0x91;
    final int         IMG_SIZE_PARAM            = 0x94;
    final int         IMG_ENCODE_PARAM          = 0x95;
    final int         IDE_SIZE_PARAM            = 0x96;
    final int         IMG_LUT_ID_PARAM          = 0x97;
    final int         BAND_IMG_PARAM            = 0x98;
    final int         IDE_STRUCT_PARAM          = 0x9B;
    final int         TILING_METHOD_PARAM       = 0x9D;
    final int         EXTRN_ALGRTH_SPEC         = 0x9F;
    final int         TILE_TABLE_PARAM          = 0xFE9E;
    final int         IMG_SUBSMPL_PARAM         = 0xFECE;
    final int         IMAGE_DATA                = 0xFE92;
    final int         BAND_IMG_DATA             = 0xFE9C;
    final int		  NUM_IMG_DATA				= 0xFECF;

    /**
     * Compression codes compared with m_nCompression to choose the decoder.
     */
    final int         NO_COMPRESSION            = 0x03;
    final int         RUN_LENGTH4               = 0x06;
    final int         G4_MMR_COMP               = 0x82;
    final int         JPEG_COMPRESSION          = 0x83;
    final int         G3_2D_COMPRESSION         = 0x81;
    final int         G3_1D_COMPRESSION         = 0x80;
    final int         IBM_MMR_COMPRESSION       = 0x01;
    final int         ABIC_COMPRESSION          = 0x08;
    final int         CONCATENATE_ABIC          = 0x0A;
    /**
     * Resolutions derived from IMG_SIZE_PARAM. They stay 0 when no size field was parsed, which
     * leaves the stretch scale at 1.
     */
    float			  m_fImageXRes=0;
    float             m_fImageYRes=0;
    
    /**
     * Leaves all state at its defaults; a caller then drives parsing and decoding through
     * DecompressIoca or decompressIocaImage with a FileDownLoad.
     */
    public MSIoca(){
    
    }
    /** Constructor creating the new instance of the class used to
     * read and decode IOCA images
     * @param fileName name of the file
     * @param msImageInfo Image information
     */
    public MSIoca(String fileName, MSImageInfo msImageInfo) {

        // fileDownLoad stays null on this path, so GetDownLoadedData serves every read from the
        // file bytes loaded by ReadFileData, parsing from offset 0.
        m_ImageInfo = msImageInfo;
        m_FileName     = fileName;
        m_bBWCreate  = true;
        m_nCompSize = 0;
        // The steps must run in this order: the file bytes must exist before parsing, and parsing
        // sets m_nFilePointer and m_nLength, which the gather step starts from.
        ReadFileData();
        ResolveIocaParameters();
        GetIocaCompData();
        try{
        DecompIoca();
        }catch(CMBDocumentEngineException doc){
        	throw new CMBDocumentEngineException (doc.getMessage(),doc);
        }catch(Exception ee){
        	// The constructor declares no checked exceptions, so any other failure is wrapped in a
        	// RuntimeException.
        	throw new RuntimeException(ee);
        }
    }

    /**
     * Download whose TotalFileData, GetBuffer and m_o2 monitor supply the bytes when the image is
     * streamed.
     */
    FileDownLoad fileDownLoad=null;
    /**
     * Cursor into the buffer last returned by GetDownLoadedData. It is relative to nBufStart when
     * that buffer is a copied slice.
     */
    int nByteCount;
    /**
     * Absolute offset of index 0 of the current slice (0 for whole buffers), so nBufStart +
     * nByteCount is always an absolute position.
     */
    int nBufStart;
    /**
     * Parses only and decodes nothing. For wrapped data it joins the records and then reads just
     * the resolution; for IOCA it resolves every parameter.
     */
    public void DecompIoca(FileDownLoad filedownload, boolean temp, boolean bIsIoca,int IPDPos) throws Exception{
        fileDownLoad = filedownload;
        m_bBWCreate  = true;
        m_bIsIoca = bIsIoca;
        m_nCompSize = 0;
        m_nIPDPos = IPDPos;
         if(!bIsIoca){
             m_nIPDPos = IPDPos;
             GetImgData();
             getResolution();
        }else{
             ResolveIocaParameters();

        }
    }
    /**
     * Walks the fields in m_ImgData from index 0 and stops right after IMG_SIZE_PARAM, or at
     * IMAGE_DATA. Only the resolution fields and their float forms are updated.
     */
    public void getResolution(){
    boolean     bExtFrmt  = false;
    int nIdeCode = 0;
    int nLength  = 0;
    int nTemp    = 0;
    int nByteCount = 0;
    byte u8Temp    = 0;

    m_nByteCount = 0;

    nByteCount = 0;
    float fResDivider =1;
    while(nIdeCode != IMAGE_DATA){
        nIdeCode = 0;
        nIdeCode = m_ImgData[nByteCount++] & 0xff;

        if(nIdeCode == 0xFE){
            nIdeCode  = 0xFE00;
            nIdeCode |= m_ImgData[nByteCount++] & 0xff;
            bExtFrmt   = true;
        }

        nLength = 0;
        nLength = m_ImgData[nByteCount++] & 0xff;

        if(bExtFrmt){
            nLength <<= 8;
            nLength  |= m_ImgData[nByteCount++] & 0xff;
        }

        switch(nIdeCode){
        case IMG_SIZE_PARAM:
            {
                // Unit base 0 scales by 3.937008 (raw 300 becomes 1181) and base 1 scales by 10.
                // Base 2 keeps the raw value and divides it by 10 for the float, so raw 2400 gives
                // 240.0.
                int nUnitBase = m_ImgData[nByteCount++] & 0xff;

                m_nXRes  = m_ImgData[nByteCount++]  & 0xff;
                m_nXRes <<= 8;
                m_nXRes |= m_ImgData[nByteCount++] & 0xff;

                m_nYRes  = m_ImgData[nByteCount++] & 0xff;
                m_nYRes <<= 8;
                m_nYRes |= m_ImgData[nByteCount++] & 0xff;

                switch(nUnitBase){
                case 0  :
                    m_nXRes = (int)(m_nXRes * 3.937008f);
                    m_nYRes = (int)(m_nYRes * 3.937008f);
                    break;
                case 1  :
                    m_nXRes *= 10;
                    m_nYRes *= 10;
                    break;
                }
                if(nUnitBase==2){
                    fResDivider = (float)10.0;
                }
                // For bases other than 2, the float is the scaled value times 2.54/100; for
                // example 1181 gives about 29.99. A zero resolution leaves the float at its
                // previous value.
                if(m_nXRes != 0){
                	if(nUnitBase==2)
                		m_fImageXRes = (float)(m_nXRes)/fResDivider;
                	else	
                		m_fImageXRes   = ((((float)m_nXRes * 2.54f) / 100.0f));
                }
                if(m_nYRes != 0){
                	if(nUnitBase==2)
                		m_fImageYRes = (float)(m_nYRes)/fResDivider;
                	else	
                		m_fImageYRes = ((((float)m_nYRes * 2.54f) / 100.0f));
                }
                break;
            }
        // Unknown fields are skipped by their length. IMAGE_DATA is not skipped, because the loop
        // ends on it.
        default       :
            if(nIdeCode != IMAGE_DATA){
                nByteCount += nLength;
            }
            break;
        }
        // Leaving as soon as the size field has been read keeps later fields from being parsed
        // here.
        if (nIdeCode == 0x94){
              break;
        }
    }
    }

	/**
	 * Full pipeline. Wrapped data is joined, parsed from m_ImgData and decoded by DecompIoca; IOCA
	 * data is parsed and gathered directly from the download and decoded the same way.
	 */
	public void DecompressIoca(FileDownLoad downLoad, boolean temp, boolean bIsIoca,int IPDPos) throws Exception{
         
        fileDownLoad = downLoad;
        m_bBWCreate  = true;
        m_bIsIoca = bIsIoca;
        m_nCompSize = 0;
        m_nIPDPos = IPDPos;
         if(!bIsIoca){
             m_nIPDPos = IPDPos;
             GetImgData();
             ResolveParameters();
             GetCompData();
             try{
                 DecompIoca();
             }catch(CMBDocumentEngineException doc){
            	 throw new CMBDocumentEngineException (doc.getMessage(),doc);
             }catch(Exception ee){
            	 // Other exceptions propagate unchanged, since this method declares throws
            	 // Exception.
            	 throw ee;
             }
        }else{
             ResolveIocaParameters();
             GetIocaCompData();
             try{
                 DecompIoca();
             }catch(CMBDocumentEngineException doc){
            	 throw new CMBDocumentEngineException (doc.getMessage(),doc);
             }catch(Exception ee){
            	 throw ee;
             }
        }
        
        
        
    }
        
    /**
     * Same as DecompressIoca, except that wrapped (non-IOCA) data is decoded through
     * decompIocaData.
     */
    public void decompressIocaImage(FileDownLoad downLoad, boolean temp, boolean bIsIoca,int IPDPos) throws Exception{
         fileDownLoad = downLoad;
        m_bBWCreate  = true;
        m_bIsIoca = bIsIoca;
        m_nCompSize = 0;
        m_nIPDPos = IPDPos;
         if(!bIsIoca){
             m_nIPDPos = IPDPos;
             GetImgData();
             ResolveParameters();
             GetCompData();
             try{
                 decompIocaData();
             }catch(CMBDocumentEngineException doc){
            	 throw new CMBDocumentEngineException (doc.getMessage(),doc);
             }catch(Exception ee){
            	 throw ee;
             }
        }else{
             ResolveIocaParameters();
             GetIocaCompData();
             try{
                 DecompIoca();
             }catch(CMBDocumentEngineException doc){
            	 throw new CMBDocumentEngineException (doc.getMessage(),doc);
             }catch(Exception ee){
            	 throw ee;
             }
        }
        
       
        
    }

   /**
    * Two passes over records starting at m_nIPDPos. Each record has a 2-byte big-endian length
    * counted from its own first byte, then a 3-byte id. The first pass sums the payload sizes and
    * the second copies the payloads. The walk ends at the first record whose id is not 0xFBEED3.
    */
   public void GetImgData() throws Exception{
   int     nByteCount = 0;
    int     nLength    = 0;
    int        nByteCount1  = m_nIPDPos;
    m_nCompSize  = 0;
    int nStartOffset, nEndOffset;
    nStartOffset   = nByteCount1;
    nEndOffset     = nStartOffset;
   int nIdeCode=0;
    do{
     	     // At least 5 bytes, the length plus the id, must have arrived before the header can
     	     // be read.
     	     nEndOffset= nStartOffset + 5;

			// Polls the download. It stores the needed offset in m_o2, waits up to 10 ms and
			// repeats until the bytes are there, the download hits EOF or termination is
			// requested. A stored download exception is rethrown.
			while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				synchronized(fileDownLoad.m_o2){
				try{

					if(fileDownLoad.m_isException){
						throw fileDownLoad.m_Exception;
					}
					fileDownLoad.m_o2.m_value = nEndOffset;
			    	fileDownLoad.m_o2.m_isvalue = true;
			    	fileDownLoad.m_o2.m_noteof = true;
                    fileDownLoad.m_o2.m_term = true;
					fileDownLoad.m_o2.wait(10);
					if(fileDownLoad.bToTerminate){
		   				// On termination the method returns before m_ImgData is built, so later
		   				// parsing must not run.
		   				return;
		   			}					
					
							
				}catch(InterruptedException ee){
					
				}
				}
				}
		     // Without parts or concatenation the header bytes are copied into a small local array
		     // indexed from 0; otherwise the whole TotalFileData is indexed by absolute offset.
		     if(fileDownLoad.m_nPartSize==0 && !fileDownLoad.bConcatenated){
                m_fileData = new byte[6];
                fileDownLoad.GetBuffer(nStartOffset,nEndOffset,m_fileData);
                nByteCount =0;
            }else{

                m_fileData=fileDownLoad.TotalFileData;
                nByteCount = nStartOffset;
            }
            nLength = 0;
            nLength  = (m_fileData[nByteCount++] & 0xff) << 8;
            nLength |= m_fileData[nByteCount++] & 0xff;


            // structured field id D3 EE FB, assembled low byte first
            nIdeCode = 0;
            nIdeCode  = m_fileData[nByteCount++] & 0xff;
            nIdeCode |= (m_fileData[nByteCount++] & 0xff) << 8;
            nIdeCode |= (m_fileData[nByteCount++] & 0xff) << 16;
            nStartOffset+=5;
            // For a record at S with length 1000, the next record starts at S+1000 and 992 payload
            // bytes (length minus 8) are counted.
            if(nIdeCode==0xFBEED3){
                nStartOffset += nLength-5;
                this.m_nCompSize += nLength-8;
            }
            // In AFP mode one extra byte sits before each following record. It is read into
            // nLength, which is then unused, and stepped over.
            if(m_bIsAfp){
                nEndOffset = nStartOffset + 1;
                
				while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				try{
		   				synchronized(fileDownLoad.m_o2){
							try{
								if(fileDownLoad.m_isException){
									throw fileDownLoad.m_Exception;
								}
								fileDownLoad.m_o2.m_value = nEndOffset;
			                	fileDownLoad.m_o2.m_isvalue = true;
			               		 fileDownLoad.m_o2.m_noteof = true;
	                    	    fileDownLoad.m_o2.m_term = true;
	            	    		fileDownLoad.m_o2.wait(10);
	                	   		if(fileDownLoad.bToTerminate){
		   						return;
		   					}	
		   					

							}catch(InterruptedException ee){
								
							}
						}
					}catch(InterruptedException ee){
						
					}
				}
				
                if(this.fileDownLoad.m_nPartSize==0 && !this.fileDownLoad.bConcatenated){
                    m_fileData = new byte[2];
                    this.fileDownLoad.GetBuffer(nStartOffset,nEndOffset,m_fileData);
                    nByteCount =0;
                }else{
                    this.m_fileData=this.fileDownLoad.TotalFileData;
                    nByteCount = nStartOffset;
                }
            nLength     = m_fileData[nByteCount++] & 0xff;
                nStartOffset++;

            }

            }while(nIdeCode == 0xFBEED3);

                nByteCount=m_nIPDPos;
                // Sized for every counted payload plus 17 bytes beyond them, so the copy pass
                // fits.
                m_ImgData = new byte[m_nCompSize + 17];
                nEndOffset = nStartOffset;
                nStartOffset=m_nIPDPos;
            // The slice runs from m_nIPDPos to the offset just past the last header read, so every
            // joined record is inside it.
            if(this.fileDownLoad.m_nPartSize==0 && !this.fileDownLoad.bConcatenated){
                m_fileData = new byte [nEndOffset - nStartOffset + 2];
                this.fileDownLoad.GetBuffer(nStartOffset,nEndOffset,m_fileData);
                nByteCount =0;
            }else{
                    this.m_fileData=this.fileDownLoad.TotalFileData;
                    nByteCount = m_nIPDPos;
            }
           int index = 0;
            do{

                nLength     = 0;
                nLength     = (m_fileData[nByteCount++] & 0xff) << 8;
                nLength    |= m_fileData[nByteCount++] & 0xff;
                nIdeCode = 0;
                nIdeCode  = m_fileData[nByteCount++] & 0xff;
                nIdeCode |= (m_fileData[nByteCount++] & 0xff) << 8;
                nIdeCode |= (m_fileData[nByteCount++] & 0xff) << 16;
                if(nIdeCode==0xFBEED3){
                    // Skips bytes 5 to 7 of the record, so each copy starts 8 bytes into the
                    // record.
                    nByteCount +=3;

                    System.arraycopy(m_fileData,nByteCount,m_ImgData,index,nLength-8);
                    nByteCount += nLength-8;
                    index += nLength-8;
                }
                // Steps over the same AFP lead byte that the first pass skipped.
                if (m_bIsAfp)
	                nByteCount++;
            }while(nIdeCode == 0xFBEED3);
   }

    /**
     * Needs ResolveParameters first: m_nByteCount must point at the first IMAGE_DATA payload and
     * m_nLength must be its length. The first loop sums the payloads of consecutive IMAGE_DATA
     * segments, and the second copies them into m_u8CompData.
     */
    public void GetCompData(){
    int   nLength    = m_nLength;

    int nIde         = 0;
    int nNextStart   = 0;
    int nTemp        = 0;
    int nByteCount   = m_nByteCount + nLength;
    int nCompByteCount;
    m_nCompSize  = 0;

    do{
        // Each segment is followed by a 2-byte code and, when that code is IMAGE_DATA, a 2-byte
        // length. Segments of 100 and 50 bytes give m_nCompSize 150.
        m_nCompSize += nLength;

        nIde   = m_ImgData[nByteCount++] & 0xff;
        nIde <<= 8;
        nIde  |= m_ImgData[nByteCount++] & 0xff;

        if(nIde == IMAGE_DATA){
            nLength   = m_ImgData[nByteCount++] & 0xff;
            nLength <<= 8;
            nLength  |= m_ImgData[nByteCount++] & 0xff;
        }

        // After a non-IMAGE_DATA code this skip uses the stale length, but the loop exits, so the
        // total is unaffected.
        nByteCount += nLength;
    }while(nIde == IMAGE_DATA);

    m_u8CompData = new byte[m_nCompSize];

    nLength       = m_nLength;
    nByteCount    = m_nByteCount;
    nCompByteCount = 0;

    // Repeats the same walk and copies each payload to nCompByteCount; it relies on the first loop
    // having sized the array exactly.
    do {
        System.arraycopy(m_ImgData,nByteCount,m_u8CompData,nCompByteCount,nLength);
        nCompByteCount += nLength;
        nByteCount     += nLength;

        nIde = m_ImgData[nByteCount++] & 0xff;
        nIde  <<= 8;
        nIde |= m_ImgData[nByteCount++] & 0xff;
        if(nIde == IMAGE_DATA){
            nLength   = m_ImgData[nByteCount++] & 0xff;
            nLength <<= 8;
            nLength  |= m_ImgData[nByteCount++] & 0xff;
        }
    }while(nIde == IMAGE_DATA);
    }


    /**
     * Values are valid only after a parse step has read IMG_SIZE_PARAM.
     */
    public int getHeight(){
        return m_nImgHeight;
    }

    public int getWidth(){
        return m_nImgWidth;
    }
    /**
     * Null until a decode step has run.
     */
    public BufferedImage getImage(){
        return bi;
    }

    /**
     * Loads the whole file into m_fileData, sized from available() and filled with a single read.
     * Any failure closes the stream and is rethrown wrapped in a RuntimeException.
     */
    void ReadFileData() {
    FileInputStream fis  = null;
    try {

        fis  = new FileInputStream(m_FileName);
        m_fileData           = new byte[fis.available()];
        fis.read(m_fileData );
        fis.close();

    } catch (Exception fe) {
        if (fis != null) try { fis.close(); } catch (Exception ee) { }
        throw new RuntimeException(fe);
    }
    }
    /**
     * Returns a buffer covering absolute offsets nStartOffset to nEndOffset, and resets nByteCount
     * and nBufStart so that nBufStart + nByteCount equals nStartOffset. Callers must fetch again
     * before reading past nEndOffset when a slice is returned.
     */
    private byte[] GetDownLoadedData(int nStartOffset,int nEndOffset){
    	byte fileData[]=null;
    	nBufStart = 0;
    	// Without a download, the whole file buffer is returned and indexed absolutely.
    	if(fileDownLoad == null){
    		nByteCount = nStartOffset;
    		return m_fileData;
    	}
    	if(fileDownLoad.m_nPartSize==0 && !fileDownLoad.bConcatenated){
            // Inclusive range: offsets 10 to 12 give a 3-byte slice indexed from 0, with nBufStart
            // 10.
            fileData = new byte[nEndOffset-nStartOffset+1];
            fileDownLoad.GetBuffer(nStartOffset,nEndOffset,fileData);
            nByteCount=0;
            nBufStart = nStartOffset;
		}
		else{
			fileData=fileDownLoad.TotalFileData;
			nByteCount= nStartOffset;
		}
		return fileData;
    }
/**
 * Walks the self-defining fields from m_nIPDPos until IMAGE_DATA, storing each parameter in its
 * field. Every read fetches again from the absolute position nBufStart + nByteCount, so it works
 * whether the source is a whole buffer or a per-call slice.
 */
void ResolveIocaParameters(){
int nIdeCode = 0;
    nByteCount = m_nIPDPos;
    nBufStart = 0;
    int               nLength    = 0;
    byte u8Temp      = 0;
    int nTemp;
    boolean               bExtFrmt    = false;
    float fResDivider=0;
    while(nIdeCode != IMAGE_DATA){
        nIdeCode = 0;
        // Reset on every field, so a one-byte code after an extended one is not read with a
        // two-byte length.
        bExtFrmt = false;
		m_fileData = GetDownLoadedData(nBufStart+nByteCount,nBufStart+nByteCount+1);
        nIdeCode = m_fileData[nByteCount++] & 0xff;

        if(nIdeCode == 0xFE){
            nIdeCode  <<= 8;
			m_fileData = GetDownLoadedData(nBufStart+nByteCount,nBufStart+nByteCount+1);
            nIdeCode |= m_fileData[nByteCount++] & 0xff;
            bExtFrmt   = true;
        }
		m_fileData = GetDownLoadedData(nBufStart+nByteCount,nBufStart+nByteCount+1);
        nLength = m_fileData[nByteCount++] & 0xff;

        if(bExtFrmt){
            nLength <<= 8;
			m_fileData = GetDownLoadedData(nBufStart+nByteCount,nBufStart+nByteCount+1);
            nLength  |= m_fileData[nByteCount++] & 0xff;
        }

        // Fetches the whole payload at once, so that each case below reads it from one buffer
        // through nByteCount.
        m_fileData = GetDownLoadedData(nBufStart+nByteCount,nBufStart+nByteCount + nLength);
        switch(nIdeCode)
            {
            case BEGIN_SEGMENT:
                m_chImgSegName = new byte[nLength + 1];
                m_chImgSegName[nLength] = 0;
                for(int nIndex = 0; nIndex < nLength; nIndex++){
                    m_chImgSegName[nIndex] = m_fileData[nByteCount++];
                }
                break;

            case BEGIN_IMG_CONTENT:

                u8Temp     = m_fileData[nByteCount++];

                break;

            case IDE_STRUCT_PARAM:
                // The flag byte carries subtractive (0x80) and gray-code (0x40) bits. Then come
                // the format byte, 3 skipped bytes and the first component's bit count.
                u8Temp      = m_fileData[nByteCount++];
                if((u8Temp & 0x80) == 0x80){
                    m_bSubtractive   = true;
                }else{
                    m_bSubtractive   = false;
                }
                if((u8Temp & 0x40) == 0x40){
                    m_bGrayCode      = true;
                }

                m_nFormat        = m_fileData[nByteCount++] & 0xff;
                nByteCount      += 3;

                m_nBitsPerComp1 = (m_fileData[nByteCount++] & 0xff);

                // Fields longer than 6 bytes carry two more component bit counts.
                if(nLength > 6){//color image
                    m_nBitsPerComp2 = (m_fileData[nByteCount++] & 0xff);
                    m_nBitsPerComp3 = (m_fileData[nByteCount++] & 0xff);
                }
                break;

            case IMG_SIZE_PARAM:
                // Unit base 0 scales by 3.937007874015748 and base 1 by 10; base 2 sets both
                // resolutions to 0, so the float resolutions are left unchanged.
                nTemp       = m_fileData[nByteCount++] & 0xff;
                m_nXRes  = m_fileData[nByteCount++] << 8;
                m_nXRes |= (m_fileData[nByteCount++] & 0xff);
                m_nYRes  =  m_fileData[nByteCount++] << 8;
                m_nYRes |= (m_fileData[nByteCount++] & 0xff);
                switch(nTemp){
                case 0  :
                    m_nXRes = (int)(m_nXRes * 3.937007874015748);
                    m_nYRes = (int)(m_nYRes * 3.937007874015748);
                    break;
                case 1  :
                    m_nXRes *= 10;
                    m_nYRes *= 10;
                    break;
                case 2  :
                    m_nYRes = 0;
                    m_nXRes = 0;
                    break;
                }
                if(nTemp == 2){
                	fResDivider =(float)10.0;
                }
                if(m_nXRes != 0){
                	if(nTemp == 2)
                		m_fImageXRes = (float)(m_nXRes)/fResDivider;
                	else
                		m_fImageXRes = ((m_nXRes * 2.54f) / 100.0f);
                }
                if(m_nYRes != 0){
                	if(nTemp == 2)
                		m_fImageYRes = (float)(m_nYRes)/fResDivider;
                	else
                		m_fImageYRes = ((m_nYRes * 2.54f) / 100.0f);
                }
                // Width and height follow the two resolutions, each as 2 bytes with the high byte
                // first.
                m_nImgWidth      = (m_fileData[nByteCount++]  << 8);
                m_nImgWidth     |= (m_fileData[nByteCount++]  & 0xff);
                m_nImgHeight     = (m_fileData[nByteCount++]  << 8);
                m_nImgHeight    |= (m_fileData[nByteCount++]  & 0xff);

                break;

            case IMG_ENCODE_PARAM:
                m_nCompression = m_fileData[nByteCount++] & 0xff;
                m_nVAlign             = m_fileData[nByteCount++] & 0xff;
                // The fill-order byte is present only when the field is longer than 2 bytes, and
                // it is stored as read.
                if(nLength > 2)
                    m_nFillOrder = (m_fileData[nByteCount++] & 0xff);
                break;

            case IDE_SIZE_PARAM:
                    m_nBitsPerPixel = (m_fileData[nByteCount++] & 0xff);
                break;

            // Records the absolute start of the first payload for GetIocaCompData. The loop then
            // ends, leaving nLength as that payload's length.
            case IMAGE_DATA       :
                m_nFilePointer  = nBufStart + nByteCount;
                nByteCount     += nLength;
                break;

            default                :
                nByteCount += nLength;
                break;
            }

    }

    m_nLength    = nLength;
    m_nByteCount = nByteCount;

    // Rounds the bit width up to bytes and pads to 4. Width 1001 at 1 bit gives 125 bytes plus 1
    // for the remainder = 126, pad 2, padded row 128, and m_nUncompSize = 128 × height.
    m_nRowEnd = (m_nImgWidth * m_nBitsPerPixel) / 8;

    if((m_nImgWidth * m_nBitsPerPixel) % 8 != 0)
        m_nRowEnd++;

    if((m_nRowEnd %4) != 0)
        m_nPadAdd = 4 - (m_nRowEnd%4);
    else
        m_nPadAdd = 0;


    int nRowPadEnd = m_nRowEnd + m_nPadAdd;
    m_nUncompSize = nRowPadEnd * m_nImgHeight;

    // One BWCOUNTBMP with a DATA1 per row, allocated only for bilevel images.
    if(m_nBitsPerPixel ==1 && m_bBWCreate){
        m_stBWActual = new BWCOUNTBMP[m_nImgHeight];
        for(int i=0; i<m_nImgHeight; i++){
            m_stBWActual[i] = new BWCOUNTBMP();
            m_stBWActual[i].pData = new DATA1();
        }
    }
}

    /**
     * Same field walk as ResolveIocaParameters, but over m_ImgData from index 0 and only for
     * wrapped data. IMAGE_DATA is not skipped, so m_nByteCount ends at the first payload's start,
     * which GetCompData copies from. Any failure is rethrown as a RuntimeException.
     */
    public void ResolveParameters(){
    boolean   bExtFrmt  = false;
    int nIdeCode = 0;
    int nLength  = 0;
    int nTemp    = 0;
    int nByteCount = 0;
    float fResDivider=1;
    byte u8Temp    = 0;

    m_nByteCount = 0;

    nByteCount = 0;
    try{
        while(nIdeCode != IMAGE_DATA){
            nIdeCode = 0;
            bExtFrmt = false;
            nIdeCode = m_ImgData[nByteCount++] & 0xff;

            if(nIdeCode == 0xFE){
                nIdeCode  = 0xFE00;
                nIdeCode |= m_ImgData[nByteCount++] & 0xff;
                bExtFrmt   = true;
            }

            nLength = 0;
            nLength = m_ImgData[nByteCount++] & 0xff;

            if(bExtFrmt){
                nLength <<= 8;
                nLength  |= m_ImgData[nByteCount++] & 0xff;
            }

            switch(nIdeCode){

            case BEGIN_SEGMENT    :
                m_pchImgSegName = new byte[nLength + 1];
                m_pchImgSegName[nLength] = 0;
                System.arraycopy(m_ImgData,nByteCount,m_pchImgSegName,0,nLength);
                nByteCount       += nLength;
                break;

            case BEGIN_IMG_CONTENT :
                u8Temp     = m_ImgData[nByteCount++];
                break;

            case IDE_STRUCT_PARAM:
                u8Temp      = m_ImgData[nByteCount++];
                if((u8Temp & 0x80) > 0){
                    m_bSubtractive   = true;
                }
                if((u8Temp & 0x40) > 0){
                    m_bGrayCode      = true;
                }

                m_nFormat        = m_ImgData[nByteCount++] & 0xff;
                nByteCount      += 3;

                m_nBitsPerComp1 = (m_ImgData[nByteCount++]  & 0xff);



                if(nLength > 6){//color image
                    m_nBitsPerComp2 = (m_ImgData[nByteCount++]  & 0xff);
                    m_nBitsPerComp3 = (m_ImgData[nByteCount++]  & 0xff);
                }
                break;

            case IMG_ENCODE_PARAM:
                m_nCompression  = m_ImgData[nByteCount++]  & 0xff;
                m_nVAlign       = m_ImgData[nByteCount++]  & 0xff;

                // Stored one higher than the byte read, unlike the IOCA path.
                if(nLength > 2){
                    m_nFillOrder   = m_ImgData[nByteCount++]  & 0xff;
                    m_nFillOrder++;
                }
                break;

            case IMG_SIZE_PARAM:
                nTemp          = m_ImgData[nByteCount++] & 0xff;
                m_nXRes  = m_ImgData[nByteCount++] & 0xff;
                m_nXRes <<= 8;
                m_nXRes |= m_ImgData[nByteCount++] & 0xff;

                m_nYRes  = m_ImgData[nByteCount++] & 0xff;
                m_nYRes <<= 8;
                m_nYRes |= m_ImgData[nByteCount++] & 0xff;

                switch(nTemp){
                case 0  :
                    m_nXRes  = (int)(m_nXRes * 3.937008f);
                    m_nYRes = (int)(m_nYRes * 3.937008f);
                    break;
                case 1  :
                    m_nXRes *= 10;
                    m_nYRes *= 10;
                    break;
                }

                // Width and height are masked on both bytes, so values up to 65535 stay positive.
                m_nImgWidth      = ((m_ImgData[nByteCount++] & 0xff) << 8) | (m_ImgData[nByteCount++] & 0xff);
                m_nImgHeight     = ((m_ImgData[nByteCount++] & 0xff) << 8) | (m_ImgData[nByteCount++] & 0xff);
                if(nTemp==2){
                	fResDivider=(float)10.0;
                }
                if(m_nXRes!=0){
                	if(nTemp == 2)
                		m_fImageXRes =(float)(m_nXRes)/fResDivider;
                    else 
                		m_fImageXRes   = (((float)m_nXRes * 2.54f) / 100.0f);
                }
                if(m_nYRes!=0){
                	if(nTemp == 2)
                		m_fImageYRes =m_nYRes/fResDivider;
                    else
                		m_fImageYRes =(((float)m_nYRes * 2.54f) / 100.0f);
                }
                break;

            case IDE_SIZE_PARAM:
                m_nBitsPerPixel = (m_ImgData[nByteCount++] & 0xff);
                break;

            default:
                if(nIdeCode != IMAGE_DATA){
                    nByteCount += nLength;
                }
                break;
            }
        }

        m_nLength    = nLength;
        m_nByteCount = nByteCount;
        int nBitsPerPixel = m_nBitsPerPixel;

        // JPEG data declared as 24 bits is sized at 8 bits per pixel, so width 100 gives 100-byte
        // rows here.
        if((m_nCompression == JPEG_COMPRESSION) && (nBitsPerPixel == 24))
            nBitsPerPixel = 8;

        m_nRowEnd = (m_nImgWidth * nBitsPerPixel) / 8;
    
        if((m_nImgWidth * nBitsPerPixel) % 8 > 0 )
            m_nRowEnd++;

        if((m_nRowEnd %4) > 0)
            m_nPadAdd = 4 - (m_nRowEnd%4);
        else
            m_nPadAdd = 0;  

        int nRowPadEnd = m_nRowEnd + m_nPadAdd;
    
        m_nUncompSize = nRowPadEnd * m_nImgHeight;
    }catch(Exception ee){
       throw new RuntimeException(ee);
    }
    }

    /**
     * Two passes over the chain of IMAGE_DATA segments starting at m_nFilePointer. Pass 0 (i == 0)
     * only adds each length into m_nCompSize; pass 1 allocates m_u8CompData and copies each
     * payload. Each step reads the 2-byte code after a payload and stops at the first code that is
     * not IMAGE_DATA.
     */
    void GetIocaCompData(){
        int     nPrstFilePointer = m_nFilePointer;
        int     nBytesMove       = nPrstFilePointer;
        int   nNextStart   = 0;
        int     nLength          = m_nLength;
        int     nStartOffset;
        int     nEndOffset;
        int i = 0;
        int index= 0;
        do{
            if(i>0){
                // Pass 1 restarts from the same first payload and length that pass 0 started from,
                // so both passes visit the same segments.
                m_u8CompData   = new byte[m_nCompSize];
                nBytesMove     = nPrstFilePointer;
                nNextStart     = nPrstFilePointer;
                nLength        = m_nLength;
            }

            do{
            	if(i > 0){
                // GetDownLoadedData sets nByteCount to the payload's index in the returned buffer,
                // which is why the copy reads from nByteCount.
                m_fileData = GetDownLoadedData(nNextStart, nNextStart + nLength);
				System.arraycopy(m_fileData,nByteCount,m_u8CompData,index,nLength);
                index += nLength;
                nBytesMove += nLength;
                if(!m_bIsIoca)
                    nBytesMove += 8;
                }
                else{
                    nBytesMove += nLength;
                    if(!m_bIsIoca)
                        nBytesMove +=8;
                	// Segments of 100 and 40 bytes at P: pass 0 reaches P+100, reads the code and
                	// length, moves to P+104, adds 40, and ends with m_nCompSize 140.
                	m_nCompSize +=nLength;
                }
                nStartOffset   = nBytesMove;
                nEndOffset     = nStartOffset + 2;

		        m_fileData = GetDownLoadedData(nStartOffset,nEndOffset);

                int nTemp = 0;

                nTemp  = (m_fileData[nByteCount++] & 0xff);
                nTemp <<= 8;
                nTemp |= (m_fileData[nByteCount++] & 0xff);
                
				nBytesMove += 2;
                if(nTemp != IMAGE_DATA)
                	break;
                if(!m_bIsIoca){
                    nNextStart +=8;
                }
                nLength  = 0;

		        m_fileData = GetDownLoadedData(nBytesMove,nBytesMove + 2);

                nLength  = (m_fileData[nByteCount++] & 0xff) << 8;
                nLength |= m_fileData[nByteCount++] & 0xff;
                nBytesMove += 2;
                nNextStart = nBytesMove;

            }while(true);

            i++;

        }while(i < 2);
    }

    /**
     * Decodes m_u8CompData using the parsed parameters. It fills an IFDBLOCK describing one strip
     * of m_nCompSize bytes, builds a palette, creates bi for depths 1, 4 and 8, dispatches on the
     * compression code, then corrects the aspect from the X and Y resolutions.
     */
    public void DecompIoca() throws Exception{
        Attribs                   = new  IFDBLOCK();
        Attribs.nImageWidth         = m_nImgWidth;
        Attribs.nImageHeight        = m_nImgHeight;
        Attribs.nRowsPerStrip       = m_nImgHeight;
        Attribs.nCompression         = m_nCompression;
        m_nActualDepth               = m_nBitsPerPixel;
        Attribs.nBitsPerPixel        = m_nBitsPerPixel;
        Attribs.nFormat              = m_nFormat;
        Attribs.nPadAdd              = m_nPadAdd;
        Attribs.nRowEnd              = m_nRowEnd;
        Attribs.nStripByteCount      = new int[1];
        Attribs.nStripStart          = new int[1];
        Attribs.nStripStart[0]      = 0;
        Attribs.nStripByteCount[0]  = m_nCompSize;
        Attribs.nFillOrder           = m_nFillOrder;

        // 2^bits entries: 2 for 1 bit, 16 for 4, 256 for 8. Depths above 8 get a single entry,
        // since they have no palette.
        int nTotColors = 1 << m_nBitsPerPixel;

        if(m_nBitsPerPixel > 8)
            nTotColors = 1;

        colorTable   = new ColorTable();
        		colorTable.colorValue = new int[nTotColors];
        		this.r = new byte[nTotColors];
        		g = new byte[nTotColors];
        		b = new byte[nTotColors];

        // 8-bit JPEG gets a linear gray ramp: index i maps to (i, i, i).
        if(m_nActualDepth == 8 && Attribs.nCompression == JPEG_COMPRESSION){
            for(int i = 0; i < 256; i++){
                colorTable.colorValue[i] = (255 << 24) | (i << 16) | (i << 8) | i;
                this.r[i] = (byte)i;
                g[i] = (byte)i;
                b[i] = (byte)i;
            }
        }
        if(this.Attribs.nCompression != JPEG_COMPRESSION){
            // For bilevel, index nIndex is black and the other is white; not subtractive gives 0
            // white and 1 black, subtractive swaps them.
            int nIndex = 1;
            if(m_bSubtractive)
                nIndex = 0;

        if(m_nBitsPerPixel == 1){
        if(m_bIsAfp){
        colorTable.colorValue[nIndex]   = 0xFFFF0000;
        this.r[nIndex] = 0;
        g[nIndex] = 0;
        b[nIndex] = 0;
        this.r[0] =(byte) 255;
        g[0] =(byte) 255;
        b[0] = (byte)255;
        }else{
        this.r[1-nIndex] = (byte)255;
        g[1-nIndex] = (byte)255;
        b[1-nIndex] = (byte)255;

        colorTable.colorValue[nIndex]   = 0xFF000000;
        }
            colorTable.colorValue[1-nIndex] = 0xFFFFFFFF;
        }
        // 16 gray levels 255·i/15 rounded, i.e. 0, 17, 34, … 255. With gray code, level i goes to
        // u8Index[i], so level 2 (34) sits at palette index 3.
        if(m_nBitsPerPixel == 4){
            byte u8Index[] = new byte[16];
            byte nIndex1;
            for(nIndex1=0;nIndex1<16;nIndex1++){
                u8Index[nIndex1] = nIndex1;
            }
            if(m_bGrayCode){
                u8Index[0]=0; u8Index[1]=1; u8Index[2]=3; u8Index[3]=2;
                u8Index[4]=6; u8Index[5]=7; u8Index[6]=5; u8Index[7]=4;
                u8Index[8]=12; u8Index[9]=13; u8Index[10]=15; u8Index[11]=14;
                u8Index[12]=10; u8Index[13]=11; u8Index[14]=9; u8Index[15]=8;
            }
         if(m_bIsAfp){
         if(this.m_bGrayCode){
                for(int i=0;i<16;i++){
                       this.r[u8Index[i]] = (byte)(255.0*i/15+0.5);
                       g[u8Index[i]] = (byte)(255.0*i/15+0.5);
                       b[u8Index[i]] = (byte)(255.0*i/15+0.5);
                }
         }else{
         for(int i=0;i<16;i++){
                 this.r[u8Index[i]]=(byte)(255.0*i/15+0.5);
                 g[i]=(byte)(255.0*i/15+0.5);
                 b[i]=(byte)(255.0*i/15+0.5);
         }
         }
         }else{
                for(int i=0;i<16;i++){
                        byte u8Temp = (byte)(255.0*i/15+0.5);
                        g[u8Index[i]]=u8Temp;
                        this.r[u8Index[i]] = u8Temp;
                        b[u8Index[i]]=u8Temp;
                    }
         }
            }
            // 8-bit images with format 2 or 18 get the same linear gray ramp as 8-bit JPEG.
            if(m_nBitsPerPixel == 8 && (m_nFormat == 2 || m_nFormat == 18)){
                for(short nIndex2 = 0;nIndex2<256;nIndex2++){
                    colorTable.colorValue[nIndex2] = (255 << 24) | (nIndex2 << 16) | (nIndex2 << 8) | nIndex2;
                    this.r[nIndex2] = (byte)nIndex2;
                    g[nIndex2] = (byte)nIndex2;
                    b[nIndex2] = (byte)nIndex2;
                }
            }

        }
        double Scalex = 1;
        double Scaley = 1;

        switch (Attribs.nBitsPerPixel) {
            case 1:
            this.m_ICM=new IndexColorModel(1,2,this.r,g,b);
            bi = new BufferedImage(Attribs.nImageWidth,Attribs.nImageHeight, BufferedImage.TYPE_BYTE_BINARY,m_ICM);
            break;
            case 4:
            this.m_ICM=new IndexColorModel(4,16,b,g,this.r);
            bi = new BufferedImage(Attribs.nImageWidth,Attribs.nImageHeight,
            BufferedImage.TYPE_BYTE_INDEXED,m_ICM);
            break;
            case 8:
            this.m_ICM=new IndexColorModel(8,256,b,g,this.r);
            bi = new BufferedImage(Attribs.nImageWidth, Attribs.nImageHeight, BufferedImage.TYPE_BYTE_INDEXED,m_ICM);
            break;
        }
        // For depths below 24, pu8ImageData is the raster's own byte array, so decoders writing
        // into it fill bi directly.
        if( Attribs.nBitsPerPixel < 24 )
        	Attribs.pu8ImageData=((DataBufferByte)bi.getRaster().getDataBuffer()).getData();

        switch(Attribs.nCompression){
        // Uncompressed data below 24 bits is copied row by row into the raster; at 24 bits the raw
        // bytes are copied into a new array.
        case NO_COMPRESSION :
            if(Attribs.nBitsPerPixel < 24)
                DecompUncompress(m_u8CompData, Attribs);
            else{
                  Attribs.pu8ImageData = new byte[m_u8CompData.length];
                  System.arraycopy(m_u8CompData,0,Attribs.pu8ImageData,0,m_u8CompData.length);
            }
            break;

        case IBM_MMR_COMPRESSION:
            // Both MMR codes share the G4 decoder; m_bIsAfp is passed on.
            case G4_MMR_COMP    :{
                CG4Compress   cg4compress = new CG4Compress();
                Attribs.bBWCreate = m_bBWCreate;
                cg4compress.G4Decompress(m_u8CompData,Attribs,0,0,Scalex,Scaley,false,null,null,this.m_bIsAfp);
            }
            break;

        case G3_1D_COMPRESSION :{
                CG3_1D_Decomp   decomp = new CG3_1D_Decomp();
                Attribs.bBWCreate       = m_bBWCreate;
                // The G3 1D decoder is given no fill bits and planar configuration 1.
                Attribs.nFillBits       = 0;
                Attribs.nPlanarConfig   = 1;
                decomp.G3_1D_Decompress(m_u8CompData, Attribs, 0, 0, Scalex, Scaley, false, null,null, false);
            }
            break;

        case JPEG_COMPRESSION     :{
                JpegDecoder j1 = new JpegDecoder(this.m_u8CompData,this.m_nFormat);
                // When the decoder's return flag is true, its outputBuffer is used directly. One
                // component gives an 8-bit gray image filled from it; otherwise, for format 2,
                // bytes 0 and 2 of each triple are swapped, so (a, b, c) becomes (c, b, a).
                boolean isArith = j1.decodeImage();
                if(isArith){
                    Attribs.pu8ImageData =  j1.outputBuffer;
                    if(j1.frameComponentCount == 1){
                        byte[] grayPalette = new byte[256];
                        for(int i = 0; i < 256; i++){
                             grayPalette[i] = (byte)i;
                        }
                        Attribs.ICM = new IndexColorModel(8,256,grayPalette,grayPalette,grayPalette);
                        bi = getBufferedImage( Attribs.nImageWidth,Attribs.nImageHeight,
                        Attribs.nBitsPerPixel,Attribs.ICM);
                        byte[] data = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
                        System.arraycopy(Attribs.pu8ImageData,0,data,0,data.length);
                    }else{
                        Attribs.pu8ImageData = j1.outputBuffer;
                        int length = Attribs.pu8ImageData.length;
                        if(this.m_nFormat == 0x02){
                            for(int i = 0; i < length - 2; i+=3){
                                byte temp = Attribs.pu8ImageData[i+2];
                                Attribs.pu8ImageData[i+2] = Attribs.pu8ImageData[i];
                                Attribs.pu8ImageData[i] = temp;
                            }
                        }
                    }
                    break;
                }
                // Otherwise the data is rendered through an ImageThread and an MSConsumer. This
                // thread polls isDataDone every 100 ms until production is finished, and any
                // Throwable here is wrapped in an Exception.
                Image img = null;
                MSConsumer ic = new MSConsumer(true);
                ic.setBitDepth(Attribs.nBitsPerPixel);
                ImageThread t = new ImageThread();
                t.start();
                if(t.m_isException){
                	throw new CMBDocumentEngineException(t.m_Exception.getMessage(), t.m_Exception);
                }
                img = t.getImage(m_u8CompData);
                try {
                    Thread.currentThread();
                    Thread.sleep(200);
                    img.getSource().startProduction(ic);
                    while(!ic.isDataDone) {
                        try {
                            Thread.currentThread();
                            Thread.sleep(100);
                        }
                        catch(Throwable th) { }
                    }
                }catch(Throwable ba) { throw new Exception(ba); }
                bi      = ic.m_BufImage;
                int nWidth = bi.getWidth();
                int nHeight = bi.getHeight();
                Attribs.nWidth  = nWidth;
                Attribs.nHeight = nHeight;
                int ii;
                int dataI[];
                // Each int pixel 0xRRGGBB becomes 3 bytes. Format 2 writes R, G, B, and other
                // formats write B, G, R, so 0x112233 gives 11 22 33 or 33 22 11.
                if(Attribs.nBitsPerPixel == 24){
                    dataI  = ((DataBufferInt)bi.getRaster().getDataBuffer()).getData();
                    Attribs.pu8ImageData = new byte[dataI.length * 3];
                    ii = 0;
                    if(this.m_nFormat == 0x02){
                        for(int w=0;w<dataI.length;w++){
                            Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0xFF0000)>>16);
                            Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0x00FF00)>>8);
                            Attribs.pu8ImageData[ii++] = (byte)(dataI[w]&0x0000FF);
                          }
                    }else{
                          for(int w=0;w<dataI.length;w++){
                            Attribs.pu8ImageData[ii++] = (byte)(dataI[w]&0x0000FF);
                            Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0x00FF00)>>8);
                            Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0xFF0000)>>16);
                          }
                    }
                     break;
               }else{
                    Attribs.ICM  = m_ICM;
                    byte dataI1[]  = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
                    Attribs.pu8ImageData =dataI1;
                }
             }
            break;

        case ABIC_COMPRESSION :
        case CONCATENATE_ABIC :
            // ABIC data is handed over whole, with the strip count set to the gathered total.
            Attribs.nStripByteCount[0]  = m_nCompSize;
                MSAbic        stAbic = new MSAbic();
                stAbic.Decompress(m_u8CompData,Attribs);
            break;
        }
        // For compressed data, the axis with the lower resolution is scaled up by the ratio. X 12
        // and Y 24 give Scalex 2, so width 500 becomes 1000 while the height stays the same. A
        // zero resolution keeps the scale at 1.
        if(Attribs.nCompression != NO_COMPRESSION){
            if(m_fImageXRes< m_fImageYRes){
                if(m_fImageXRes!=0)
                    Scalex = m_fImageYRes*1.0/m_fImageXRes ;
            }else{
                    if(m_fImageYRes!=0)
                        Scaley = m_fImageXRes*1.0/m_fImageYRes;
                }
            Attribs.nImageWidth  = (int) Math.abs(m_nImgWidth * Scalex + 0.5);
            Attribs.nImageHeight = (int) (Math.abs(m_nImgHeight) * Scaley + 0.5);
        }

        Stretch stretch = new Stretch();

        // The image is stretched to the target size only when the two resolutions differ.
        if(m_fImageXRes != m_fImageYRes){
            this.bi = stretch.StretchImage_invert(bi,Attribs.nImageWidth,Attribs.nImageHeight);
        }
    }
    
         
/**
 * Same decode steps as DecompIoca, used by decompressIocaImage for wrapped data. Here the JPEG
 * image production starts without a pause, and any Throwable raised during it is ignored.
 */
public void decompIocaData() throws Exception{
    Attribs                   = new  IFDBLOCK();
    Attribs.nImageWidth         = m_nImgWidth;
    Attribs.nImageHeight        = m_nImgHeight;
    Attribs.nRowsPerStrip       = m_nImgHeight;
    Attribs.nCompression         = m_nCompression;
    m_nActualDepth               = m_nBitsPerPixel;
    Attribs.nBitsPerPixel        = m_nBitsPerPixel;
    Attribs.nFormat              = m_nFormat;
    Attribs.nPadAdd              = m_nPadAdd;
    Attribs.nRowEnd              = m_nRowEnd;
    Attribs.nStripByteCount      = new int[1];
    Attribs.nStripStart          = new int[1];
    Attribs.nStripStart[0]      = 0;
    Attribs.nStripByteCount[0]  = m_nCompSize;
    Attribs.nFillOrder           = m_nFillOrder;

    int nTotColors = 1 << m_nBitsPerPixel;

    if(m_nBitsPerPixel > 8)
        nTotColors = 1;

    colorTable   = new ColorTable();
    colorTable.colorValue = new int[nTotColors];
    this.r = new byte[nTotColors];
    g = new byte[nTotColors];
    b = new byte[nTotColors];

    if(m_nActualDepth == 8 && Attribs.nCompression == JPEG_COMPRESSION){
        for(int i = 0; i < 256; i++){
            colorTable.colorValue[i] = (255 << 24) | (i << 16) | (i << 8) | i;
            this.r[i] = (byte)i;
            g[i] = (byte)i;
            b[i] = (byte)i;
        }
    }
    if(this.Attribs.nCompression != JPEG_COMPRESSION){
        int nIndex = 1;
        if(m_bSubtractive)
            nIndex = 0;
    if(m_nBitsPerPixel == 1){
    if(m_bIsAfp){
    colorTable.colorValue[nIndex]   = 0xFFFF0000;
    this.r[nIndex] = 0;
    g[nIndex] = 0;
    b[nIndex] = 0;
    this.r[0] =(byte) 255;
    g[0] =(byte) 255;
    b[0] = (byte)255;
    }else{
    this.r[1-nIndex] = (byte)255;
    g[1-nIndex] = (byte)255;
    b[1-nIndex] = (byte)255;

    colorTable.colorValue[nIndex]   = 0xFF000000;
    }
        colorTable.colorValue[1-nIndex] = 0xFFFFFFFF;
    }
    if(m_nBitsPerPixel == 4){
        byte u8Index[] = new byte[16];
        byte nIndex1;
        for(nIndex1=0;nIndex1<16;nIndex1++){
            u8Index[nIndex1] = nIndex1;
        }
        if(m_bGrayCode){
            u8Index[0]=0; u8Index[1]=1; u8Index[2]=3; u8Index[3]=2;
            u8Index[4]=6; u8Index[5]=7; u8Index[6]=5; u8Index[7]=4;
            u8Index[8]=12; u8Index[9]=13; u8Index[10]=15; u8Index[11]=14;
            u8Index[12]=10; u8Index[13]=11; u8Index[14]=9; u8Index[15]=8;
        }
     if(m_bIsAfp){
     if(this.m_bGrayCode){
            for(int i=0;i<16;i++){
                   this.r[i] = (byte)(255.0*i/15+0.5);
                   g[i] = (byte)(255.0*i/15+0.5);
                   b[i] = (byte)(255.0*i/15+0.5);
            }
     }else{
     for(int i=0;i<16;i++){
             this.r[u8Index[i]]=(byte)(255.0*i/15+0.5);
             g[i]=(byte)(255.0*i/15+0.5);
             b[i]=(byte)(255.0*i/15+0.5);
     }
     }
     }else{
            for(int i=0;i<16;i++){
                    byte u8Temp = (byte)(255.0*i/15+0.5);
                    g[u8Index[i]]=u8Temp;
                    this.r[u8Index[i]] = u8Temp;
                    b[u8Index[i]]=u8Temp;
                }
     }
        }
        if(m_nBitsPerPixel == 8 && (m_nFormat == 2 || m_nFormat == 18)){
            for(short nIndex2 = 0;nIndex2<256;nIndex2++){
                colorTable.colorValue[nIndex2] = (255 << 24) | (nIndex2 << 16) | (nIndex2 << 8) | nIndex2;
                this.r[nIndex2] = (byte)nIndex2;
                g[nIndex2] = (byte)nIndex2;
                b[nIndex2] = (byte)nIndex2;
            }
        }

    }
    double Scalex = 1;
    double Scaley = 1;

    switch (Attribs.nBitsPerPixel) {
        case 1:
        this.m_ICM=new IndexColorModel(1,2,this.r,g,b);
        bi = new BufferedImage(Attribs.nImageWidth,Attribs.nImageHeight, BufferedImage.TYPE_BYTE_BINARY,m_ICM);
        break;
        case 4:
        this.m_ICM=new IndexColorModel(4,16,b,g,this.r);
        bi = new BufferedImage(Attribs.nImageWidth,Attribs.nImageHeight,
        BufferedImage.TYPE_BYTE_INDEXED,m_ICM);
        break;
        case 8:
        this.m_ICM=new IndexColorModel(8,256,b,g,this.r);
        bi = new BufferedImage(Attribs.nImageWidth, Attribs.nImageHeight, BufferedImage.TYPE_BYTE_INDEXED,m_ICM);
        break;
    }
    if( Attribs.nBitsPerPixel < 24 )
    	Attribs.pu8ImageData=((DataBufferByte)bi.getRaster().getDataBuffer()).getData();

    if(Attribs.nBitsPerPixel==24)
    switch(Attribs.nCompression){
    case NO_COMPRESSION :
        if(Attribs.nBitsPerPixel < 24)
            DecompUncompress(m_u8CompData, Attribs);
        else{
              Attribs.pu8ImageData = new byte[m_u8CompData.length];
              System.arraycopy(m_u8CompData,0,Attribs.pu8ImageData,0,m_u8CompData.length);
        }
        break;

    case IBM_MMR_COMPRESSION:
        case G4_MMR_COMP    :{

            CG4Compress   cg4compress = new CG4Compress();
            Attribs.bBWCreate = m_bBWCreate;
            cg4compress.G4Decompress(m_u8CompData,Attribs,0,0,Scalex,Scaley,false,null,null,this.m_bIsAfp);
        }
        break;

    case G3_1D_COMPRESSION : {
            CG3_1D_Decomp   decomp = new CG3_1D_Decomp();
            Attribs.bBWCreate       = m_bBWCreate;
            Attribs.nFillBits       = 0;
            Attribs.nPlanarConfig   = 1;
            decomp.G3_1D_Decompress(m_u8CompData, Attribs, 0, 0, Scalex, Scaley, false, null,null, false);
        }
        break;

    case JPEG_COMPRESSION     :{
            JpegDecoder j1 = new JpegDecoder(this.m_u8CompData,this.m_nFormat);
            boolean isArith = j1.decodeImage();
            if(isArith){
                Attribs.pu8ImageData =  j1.outputBuffer;
                if(j1.frameComponentCount == 1){
                    byte[] grayPalette = new byte[256];
                    for(int i = 0; i < 256; i++){
                         grayPalette[i] = (byte)i;
                    }
                    Attribs.ICM = new IndexColorModel(8,256,grayPalette,grayPalette,grayPalette);
                    bi = getBufferedImage( Attribs.nImageWidth,Attribs.nImageHeight,
                    Attribs.nBitsPerPixel,Attribs.ICM);
                    byte[] data = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
                    System.arraycopy(Attribs.pu8ImageData,0,data,0,data.length);
                }else{
                    Attribs.pu8ImageData = j1.outputBuffer;
                    int length = Attribs.pu8ImageData.length;
                    if(this.m_nFormat == 0x02){
                        for(int i = 0; i < length - 2; i+=3){
                            byte temp = Attribs.pu8ImageData[i+2];
                            Attribs.pu8ImageData[i+2] = Attribs.pu8ImageData[i];
                            Attribs.pu8ImageData[i] = temp;
                        }
                    }
                }
                break;
            }
            Image img = null;
            MSConsumer ic = new MSConsumer(true);
            ic.setBitDepth(Attribs.nBitsPerPixel);
            ImageThread t = new ImageThread();
            t.start();
            if(t.m_isException){
            	throw new CMBDocumentEngineException(t.m_Exception.getMessage(), t.m_Exception);
            }
            img = t.getImage(m_u8CompData);
            
            try {
                img.getSource().startProduction(ic);
                while(!ic.isDataDone) {
                    try {
                        Thread.currentThread();
                        Thread.sleep(100);
                    }
                    catch(Throwable th) { }
                }
            }catch(Throwable ba) { }
            bi      = ic.m_BufImage;
            int nWidth = bi.getWidth();
            int nHeight = bi.getHeight();
            Attribs.nWidth  = nWidth;
            Attribs.nHeight = nHeight;
            int ii;
            int dataI[];
            if(Attribs.nBitsPerPixel == 24){
                dataI  = ((DataBufferInt)bi.getRaster().getDataBuffer()).getData();
                Attribs.pu8ImageData = new byte[dataI.length * 3];
                ii = 0;
                if(this.m_nFormat == 0x02){
                    for(int w=0;w<dataI.length;w++){
                        Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0xFF0000)>>16);
                        Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0x00FF00)>>8);
                        Attribs.pu8ImageData[ii++] = (byte)(dataI[w]&0x0000FF);
                      }
                }else{
                      for(int w=0;w<dataI.length;w++){
                        Attribs.pu8ImageData[ii++] = (byte)(dataI[w]&0x0000FF);
                        Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0x00FF00)>>8);
                        Attribs.pu8ImageData[ii++] = (byte)((dataI[w]&0xFF0000)>>16);
                      }
                }
                 break;
           }else{
                Attribs.ICM  = m_ICM;
                byte dataI1[]  = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
                Attribs.pu8ImageData =dataI1;
            }
         }
        break;

    case ABIC_COMPRESSION :
    case CONCATENATE_ABIC :
        Attribs.nStripByteCount[0]  = m_nCompSize;
            MSAbic        stAbic = new MSAbic();
            stAbic.Decompress(m_u8CompData,Attribs);
        break;
    }
    // Same aspect correction as in DecompIoca: the axis with the lower resolution is scaled by the
    // resolution ratio.
    if(Attribs.nCompression != NO_COMPRESSION){
        if(m_fImageXRes< m_fImageYRes){
            if(m_fImageXRes!=0)
                Scalex = m_fImageYRes*1.0/m_fImageXRes ;
        }else{
                if(m_fImageYRes!=0)
                    Scaley = m_fImageXRes*1.0/m_fImageYRes;
            }
        Attribs.nImageWidth  = (int) Math.abs(m_nImgWidth * Scalex + 0.5);
        Attribs.nImageHeight = (int) (Math.abs(m_nImgHeight) * Scaley + 0.5);
    }

    Stretch stretch = new Stretch();


    if(m_fImageXRes != m_fImageYRes){
        this.bi = stretch.StretchImage_invert(bi,Attribs.nImageWidth,Attribs.nImageHeight);
     }
    }
    int count = -1;
    /**
     * Depth 8 gives an indexed image using the supplied color model; any other depth gives a
     * TYPE_INT_RGB image, and the model is ignored.
     */
    private BufferedImage getBufferedImage(int nWidth, int nHeight, int nColorDepth, IndexColorModel ICM){
    BufferedImage  m_img = null;
        switch(nColorDepth){
        case  8 :
            m_img  = new BufferedImage(nWidth,nHeight, BufferedImage.TYPE_BYTE_INDEXED,ICM);
            break;
        default :
            m_img  = new BufferedImage(nWidth,nHeight, BufferedImage.TYPE_INT_RGB);
            break;
        }
    return m_img;
    }

    /**
     * Copies nRowEnd bytes per row for nRowsPerStrip rows from the strip into pu8ImageData without
     * adding the pad bytes, so source and destination rows are both packed at nRowEnd bytes. Width
     * 1001 at 1 bit copies 126 bytes per row.
     */
    public void DecompUncompress(byte pu8Strip[], IFDBLOCK stAttribs)
    {
        byte pu8UncompBuf[] = stAttribs.pu8ImageData;
    int     nRowsPerStrip   = stAttribs.nRowsPerStrip;
    int     nRowEnd            = stAttribs.nRowEnd;
    int     nPadAdd            = stAttribs.nPadAdd;
    int i,j;
    int     nUncompByteCount = 0;
    int     nCompByteCount   = 0;

        for(i=0; i<nRowsPerStrip; i++)
        {
            for(j=0; j<nRowEnd; j++)
            {
                pu8UncompBuf[nUncompByteCount++] = pu8Strip[nCompByteCount++];
            }
        }
    }

    /**
     * Drops the large working buffers and palettes; bi and Attribs are kept, so getImage and the
     * size getters still work afterwards.
     */
    public void releaseAll(){
    m_fileData =  null;
        m_ImgData    = null;
        m_unCompData = null;
        m_u8CompData = null;
        m_chImgSegName = null;
        m_pchImgSegName = null;
        r = null;
        g = null;
        b = null;
         
    }

}
