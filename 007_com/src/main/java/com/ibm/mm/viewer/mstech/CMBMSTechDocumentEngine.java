package com.ibm.mm.viewer.mstech;

import javax.imageio.ImageIO;
import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.Vector;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Locale;
import java.awt.MediaTracker;
import java.io.OutputStream;
import java.awt.Rectangle;
import com.ibm.mm.viewer.CMBMultiPageNotSupportedException;
import java.util.Enumeration;
/** Main entry point to the Document Engine.
 */
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine {

	int check=0;


	private boolean allowUnMasking = true; // default

	public static boolean m_chinese = false;

	public static String encoding =null;

	int nPrevFileType=0, nPrevResolution=0;

	boolean isWritingDocument = false;

	CMBDocumentEngineCallbacks enginecallbacks;


    public static boolean IsMemInit = false;
    public static boolean m_bIwpmStopAtEdt = false;


	boolean m_bIsTextFile = false;

    Properties mProperties = null;

	Properties Engineproperties = null;

	int m_nMaxWidth = 2400;	// Max Image width  in pixels
	int m_nMaxHeight = 2400; // Max Image height in pixels

	int m_nPageNo;

   int resolutionUNIT=0;

   public boolean documentModified;

	ImageThread m_ImageThread;

	public CMBMSTechDocumentEngine() {

 		// Shared static setup runs once per class, not per engine instance.
 		if (!IsMemInit) {
		    InitMemManageClasses();
	    }
	    if (!CLZWRLEDecomp.IsBitToIntIni) {
        	CLZWRLEDecomp.PopulateBitToInt();
        }
	}
	
    static final int TIFF_FORMAT = 0x02;
    static final int BMP_FORMAT = 0x01;
    static final int JPEG_FORMAT = 0x08;
    static final int MODCA_FORMAT = 0x03;
    static final int GIF_FORMAT = 0x07;
    static final int ASCII_FORMAT = 0x06;

    static final int G4_COMPRESSION = 1;
    static final int HUFFMAN_COMPRESSION = 2;
    static final int G3_COMPRESSION = 3;
    static final int JPEG_COMPRESSION = 4;
    static final int PACKEDBITS = 5;
    static final int RLE8_COMPRESSION = 6;
    static final int RLE4_COMPRESSION = 7;
    static final int UNCOMPRESSED = 8;
    static final int LZW_COMPRESSION = 9;
    static final int MMR_COMPRESSION = 10;

    // TIFF DEFAULT COMPRESSION VALUE
    static int TIFF_1BIT_COMPRESSION = G3_COMPRESSION;

    static int TIFF_4BIT_COMPRESSION = PACKEDBITS;

    static int TIFF_8BIT_COMPRESSION = PACKEDBITS;

    static int TIFF_24BIT_COMPRESSION = JPEG_COMPRESSION;

    static int TIFF_GRAY_COMPRESSION = JPEG_COMPRESSION;

    // MODCA DEFAULT COMPRESSION VALUE
    static int MODCA_1BIT_COMPRESSION = G3_COMPRESSION;

    static int MODCA_24BIT_COMPRESSION = JPEG_COMPRESSION;

    static int MODCA_GRAY_COMPRESSION = JPEG_COMPRESSION;

    // BMP DEFAULT COMPRESSION VALUE
    static int BMP_1BIT_COMPRESSION = UNCOMPRESSED;

    static int BMP_4BIT_COMPRESSION = RLE4_COMPRESSION;

    static int BMP_8BIT_COMPRESSION = RLE8_COMPRESSION;
    //For color and greyscale bmp.
    static int BMP_24BIT_COMPRESSION = UNCOMPRESSED;


       int mask =  0x1000000;
       int mask1= 0x2000000;
       int mask2= 0x4000000;
       int mask3= 0x8000000;
       int             mask4 = 0x10000000;


	/**
	 * Static method to initialize memory manager classes.
	 */
	static synchronized void InitMemManageClasses() {
        // Rechecked under the class lock so that constructors racing past the unsynchronized test
        // in the constructor do the setup once.
        if (IsMemInit) {
	    	return;
	    }
		MERGE.CreateColorModels();
	    // The flag is set before loadUnsupportedData runs, so a failure there is not repeated by
	    // later constructors.
	    IsMemInit = true;

	    usBmp.loadUnsupportedData();
	}

         /**
	 * Returns true if the Engine is initialized, else returns false
	 */
	public boolean isInitialized(){
		// True once enginecallbacks is non-null.
		if(enginecallbacks!=null)
			return true;
		else
			return false;
	}

	public Object loadDocument(InputStream partStream, int numberOfParts, String mimeType,
							   InputStream annotationStream, InputStream resourceStream) throws CMBDocumentEngineException {
		// Delegates with docMimeType "abc" and the platform default encoding; if that throws
		// IOException the document is built again inline, passing part size 0.
		try{
			Object tempDocobj = loadDocument(partStream, numberOfParts, mimeType,"abc",
                  annotationStream, resourceStream, new OutputStreamWriter(
                  new ByteArrayOutputStream()).getEncoding());
			return tempDocobj;
		}
		catch(IOException ex){
             if(partStream == null) {
                  throw new CMBDocumentEngineException("Null Document Stream");
             }
             if(numberOfParts <= 0) {
                  throw new CMBDocumentEngineException("Invalid Number of parts");
             }
             Document tempDocobj = null;

             try {
           		tempDocobj = new Document();
  	            tempDocobj.Mimetype = mimeType;
 			    tempDocobj.nNumParts = numberOfParts;

			    if (tempDocobj.nNumParts > 1) {
				    tempDocobj.isMultiPart = true;
			    }


				tempDocobj.nTotPagesInFiles = null;
				tempDocobj.nTotPagesInFiles = new int[numberOfParts];

				tempDocobj.PartObjects = new Object[numberOfParts];
				tempDocobj.PartStreams = null;
				tempDocobj.PartStreams = new InputStream[numberOfParts];
				tempDocobj.PartStreams[0] = partStream;

				tempDocobj.fileDownLoad = new FileDownLoad[numberOfParts];
				tempDocobj.pages = new Vector<Object>();
				tempDocobj.StreamFile = new StreamingFile[numberOfParts];

				OurLoadDocument(tempDocobj, partStream,numberOfParts, 0, mimeType, annotationStream, resourceStream);

			}

			catch(Exception e) {
				throw new CMBDocumentEngineException(e.getMessage(), e);
			}
             	catch (Throwable ee) {
                    throw tempDocobj.fileDownLoad[0].m_MemoryError;
            }
              // Only this overload also checks the outOfMemory flag after loading.
              if (tempDocobj.fileDownLoad[0].outOfMemory) {
            	   throw tempDocobj.fileDownLoad[0].m_MemoryError;
               }
              if (tempDocobj.fileDownLoad[0].m_isException) {
              		throw new CMBDocumentEngineException("Exception in downloading part", tempDocobj.fileDownLoad[0].m_Exception);
              	}
               if(tempDocobj.StreamFile[0].m_isException) {
               		throw new CMBDocumentEngineException("Exception in reading file", tempDocobj.StreamFile[0].m_Exception);
               }
			   return tempDocobj;
		}


	}


        public Object loadDocument(InputStream partStream, int numberOfParts, String partMimeType,
            String docMimeType,
            InputStream annotationStream, InputStream resourceStream, String firstPartEncoding) throws IOException {
                Document tempDocobj = null;

                if(partStream == null) {
                    NullPointerException NPE = new NullPointerException("Null Document Stream");
                    throw new CMBDocumentEngineException(NPE.getMessage(), NPE);
                }
                // The requested encoding is validated and kept only for text/plain parts; every
                // other load resets encoding to the platform default.
                if(null!=firstPartEncoding && partMimeType.equals("text/plain")){
                    try {
                        // validates the requested encoding
                        new String("trial".getBytes(),firstPartEncoding);
                    }catch (UnsupportedEncodingException ex1) {
                        throw new CMBDocumentEngineException("Encoding not supported");
                    }
                    // encoding is static, so the most recent load sets it for every engine
                    // instance.
                    encoding = firstPartEncoding;
                }
                else{
                     encoding= new OutputStreamWriter(
                                  new ByteArrayOutputStream()).getEncoding();
                }
		         if(numberOfParts <= 0) {
		            throw new CMBDocumentEngineException("Invalid Number of parts");
		         }

                try {
                    tempDocobj = new Document();
                    tempDocobj.Mimetype = partMimeType;
				    tempDocobj.nNumParts = numberOfParts;
				    if (tempDocobj.nNumParts > 1) {
					    tempDocobj.isMultiPart = true;
				    }
                    tempDocobj.nTotPagesInFiles = new int[numberOfParts];
                    tempDocobj.PartObjects = new Object[numberOfParts];
                    tempDocobj.PartStreams = new InputStream[numberOfParts];
                    tempDocobj.fileDownLoad = new FileDownLoad[numberOfParts];
                    tempDocobj.pages = new Vector<Object>();
                    tempDocobj.StreamFile = new StreamingFile[numberOfParts];
                    tempDocobj.PartStreams[0] = partStream;
				    OurLoadDocument(tempDocobj, partStream,numberOfParts, 0, partMimeType, annotationStream, resourceStream);
                    if (null!=firstPartEncoding){
                        tempDocobj.partEncoding = firstPartEncoding;
                    }
                }
                catch(Exception e) {
                    throw new CMBDocumentEngineException(e.getMessage(), e);
                }
                catch (Throwable ee) {
                    throw tempDocobj.fileDownLoad[0].m_MemoryError;
                }
                // Download and read failures are reported through flags on the first part and are
                // checked only once, after the part has started loading.
                if (tempDocobj.fileDownLoad[0].m_isException) {
                    throw new CMBDocumentEngineException("Exception in downloading part", tempDocobj.fileDownLoad[0].m_Exception);
                }
                if(tempDocobj.StreamFile[0].m_isException) {
                    throw new CMBDocumentEngineException("Exception in reading file", tempDocobj.StreamFile[0].m_Exception);
                }

                return tempDocobj;
        }



	public Object loadDocument(InputStream partStream, int numberOfParts, int nPartSize, String mimeType,
							   InputStream annotationStream, InputStream resourceStream) throws CMBDocumentEngineException {
		try{
			// The delegated call drops nPartSize; only the inline path after an IOException passes
			// it on to OurLoadDocument.
			Object tempDocobj = loadDocument(partStream, numberOfParts, mimeType,"abc",
                  annotationStream, resourceStream, new OutputStreamWriter(
                  new ByteArrayOutputStream()).getEncoding());
			return tempDocobj;

		}
		catch(IOException ex){
             if(partStream == null) {
                  NullPointerException NPE = new NullPointerException("Null Document Stream");
                  throw new CMBDocumentEngineException(NPE.getMessage(), NPE);
             }
             if(numberOfParts <= 0) {
                  throw new CMBDocumentEngineException("Invalid Number of parts");
             }
             Document tempDocobj = null;
			 try {
           		tempDocobj = new Document();
		    	tempDocobj.Mimetype = mimeType;
			    tempDocobj.nNumParts = numberOfParts;

			    if (tempDocobj.nNumParts > 1) {
				    tempDocobj.isMultiPart = true;
			    }

				tempDocobj.nTotPagesInFiles = new int[numberOfParts];
				tempDocobj.PartObjects = new Object[numberOfParts];
				tempDocobj.PartStreams = new InputStream[numberOfParts];
				tempDocobj.fileDownLoad = new FileDownLoad[numberOfParts];
				tempDocobj.pages = new Vector<Object>();
			   	tempDocobj.StreamFile = new StreamingFile[numberOfParts];
			   	tempDocobj.PartStreams[0] = partStream;
				OurLoadDocument(tempDocobj, partStream,numberOfParts, nPartSize,mimeType, annotationStream, resourceStream);

			}
			catch(Exception e) {
				throw new CMBDocumentEngineException(e.getMessage(), e);
			}
            	catch (Throwable ee) {
                    throw tempDocobj.fileDownLoad[0].m_MemoryError;
		    }
            if (tempDocobj.fileDownLoad[0].m_isException) {
            	throw new CMBDocumentEngineException("Exception in downloading part", tempDocobj.fileDownLoad[0].m_Exception);
             }
             if(tempDocobj.StreamFile[0].m_isException)
             		throw new CMBDocumentEngineException("Exception in reading file", tempDocobj.StreamFile[0].m_Exception);
              return tempDocobj;
		}

	}

    private int GetFileType(InputStream partStream, byte[] Header) throws IOException {
        int temp1 =0;
        int nBytesRead = 0;
        int nNoofBytes = 0;
        int index = 0;

        // Keeps reading until all ten header bytes are in, since one read may return fewer than
        // asked.
        while (nBytesRead < 10 ) {
        temp1 = partStream.available();
        nNoofBytes=partStream.read(Header,index,10-nBytesRead);
          if (nNoofBytes ==-1 )	// NO more data in this stream
          {
              if (index>0)  // We have read some partial data earlier
              {
                 // When the stream ends after some data, the part is always treated as text; the
                 // rest of the header is padded with spaces only if available() reported zero
                 // before that last read.
                 if ((temp1==0) && (nBytesRead<10))  // Hopefully the data is a single word text file.
                 {
                     for (int i=nBytesRead;i<10;i++)
                     {
                          Header[i] = (byte)' ';
                     }
                }
                return ASCII_FORMAT;  //ASCII TEXT FILE
              }
              else
              {
                  // A stream that ends before giving even one byte cannot be typed, so loading
                  // fails here.
                  throw new CMBDocumentEngineException("Part stream has no data");
              }
          }
          else
          {
               nBytesRead += nNoofBytes;
               index = nBytesRead;
          }

       }

       // Bytes 0 and 1 are combined little-endian, so a header starting 0x42 0x4d gives (0x4d <<
       // 8) | 0x42 = 0x4d42 and is reported as BMP.
       int fileType = (((int)Header[1] & 0xff) << 8)  | ((int)Header[0] & 0xff);

       switch(fileType) {

       		           case 0x0070: fileType = MODCA_FORMAT; // MODCA IMAGE
                                         return MODCA_FORMAT;

       		           // Only GIF87a or GIF89a headers are accepted; anything else starting with
       		           // these two bytes drops out of the switch and is treated as text, without
       		           // trying the later checks.
       		           case 0x4947: { //GIF
				   	       //Check if the file header is GIF87a or GIF89a format or not.
				   	       int gifType = (Header[5] & 0xff) | ((Header[4] & 0xff) << 8)
				   	       		| ((Header[3] & 0xff) << 16) | ((Header[2] & 0xff) << 24);
				   	       if (gifType != 0x46383961 && gifType != 0x46383761) {
				   	       		break;
				   	       }
				   	       return GIF_FORMAT;
       		           }

	               		   // Both TIFF byte orders map to the same format.
	               		   case 0x4949:
       		           case 0x4d4d:  fileType = TIFF_FORMAT; // TIFF IMAGE

	                     	   	             return TIFF_FORMAT;

       		           case 0x4d42: fileType = BMP_FORMAT; // MS BMP
                                         return BMP_FORMAT;

                    	   case 0xd8ff:
	                              return JPEG_FORMAT; //JPEG

		                   // Bytes 0 to 3 are read little-endian here, unlike the MODCA checks
		                   // below, which read big-endian.
		                   default: if ((Header[0]&0xff | ((Header[1]&0xff)<<8) | ((Header[2]&0xff)<<16)| ((Header[3]&0xff)<<24)) == 0x3ade68b1) {
		  				    return 4; // DCX IMAGE
				         }
			                int fileType1 = ((((int)Header[2] & 0xff) << 16) | (((int)Header[3] & 0xff) << 8) | ((int)Header[4] & 0xff));

			                if (fileType1 == 0xd3a8a8 || fileType1 == 0xd3a8df || fileType1 == 0xd3eeee) {
	       						  	fileType = MODCA_FORMAT; // MODCA IMAGE
					        		return MODCA_FORMAT;
			                }
			                	// With a leading 0x5a the MODCA marker sits one byte later, at
			                	// bytes 3 to 5, and one more marker value is accepted than at
			                	// bytes 2 to 4.
			                	if(((Header[0] & 0xff) == 0x5a)) {
		                			fileType1 = (((int)Header[3] & 0xff) << 16) | (((int)Header[4] & 0xff)
			                            	<< 8) | ((int)Header[5] & 0xff);
		    							if (fileType1 == 0xd3a8a8 || fileType1 == 0xd3a8df
			       	                    	|| fileType1 == 0xd3a8c6
			           	                || fileType1 == 0xd3eeee) {
			                  			fileType = MODCA_FORMAT; // MODCA IMAGE
						        		return MODCA_FORMAT;
		                   			}
		         				}


			                     if (Header[0] == 0x0a &&   Header[1] == 0x05) {
       							  // PCX is reported with the value of PACKEDBITS, 5, which is also
       							  // the type code that OurLoadDocument's switch treats as PCX, so
       							  // the two constants must keep the same value.
       							  fileType = PACKEDBITS; // PCX IMAGE
	   						      return PACKEDBITS;
			                     }

		               				int nJpeg = (((int)Header[6] & 0xff) << 24)
	               					| (((int)Header[7] & 0xff) << 16)
	               					| (((int)Header[8] & 0xff) << 8) | ((int)Header[9] & 0xff);
	               					if (nJpeg == 0x4a464946) {
					         	 		fileType = JPEG_FORMAT; //JPEG
					                 	return JPEG_FORMAT;
		            				}
		            				break;
         }

               // Any header matching none of the checks is treated as plain text.
               return ASCII_FORMAT;  //ASCII TEXT FILE
	}



	private int OurLoadDocument(Document Docobj, InputStream partStream, int numberOfParts, int nPartSize, String mimeType,
							    InputStream annotationStream, InputStream resourceStream)  throws  Exception, Throwable{

		int nFileType = -149905;

		int nTotalPages = 0;
		InputStream tempPartStream = null;
		byte[] Header = new byte[10];

		// read the header of the file to get the file type
		if (!isWritingDocument) {
			nFileType = GetFileType(partStream, Header);
			nPrevFileType=nFileType;
		}
		else {
			nFileType = GetFileType(partStream, Header);
			nPrevFileType=nFileType;
			isWritingDocument = false;
		}

		// Sized for every part, but only the entry for the first part is filled here.
		Docobj.nFileType = new int[numberOfParts];
		Docobj.nFileType[0] = nFileType;

		// The ten header bytes have already been read off partStream, so FileDownLoad receives
		// them alongside the stream.
		Docobj.fileDownLoad[0] = new FileDownLoad(partStream, Header, nPartSize);

		try {
			Docobj.fileDownLoad[0].startrun(nPartSize);
		}catch (Throwable e) {
			throw e;
		}
		Docobj.StreamFile[0] = new StreamingFile(Docobj.pages, Docobj.fileDownLoad[0], nFileType);

		Docobj.bAnnStreamPresent = true;
		Docobj.annPartStream = annotationStream;

		// The case labels are the format codes returned by GetFileType: 1 BMP, 2 TIFF, 3 MODCA, 4
		// DCX, 5 PCX, 6 ASCII, 7 GIF, 8 JPEG.
		switch (nFileType) {	case 1: Docobj.PartObjects[0] = new MSBmp(Docobj.fileDownLoad[0]);// Image Object MS BMP
					nTotalPages = 1;	// bmp has only one page
					Docobj.nTotPagesInFiles[0] = 1;
					int nPartTotImages = 1;
					Docobj.nFileType[0] = BMP_FORMAT;
			    			break;

		  		case 2: Docobj.PartObjects[0] = new MSTiff(Docobj.StreamFile[0]);// Image Object TIFF
                                  break;

				case 3: Docobj.PartObjects[0] = new MSModca(enginecallbacks); // MODCA IMAGE
						Docobj.StreamFile[0].modca = (MSModca)Docobj.PartObjects[0];
						Docobj.StreamFile[0].modca.fileDownLoad = Docobj.fileDownLoad[0];
			    			  break;

		  		case 4:
		  			Docobj.PartObjects[0] = new MSDcx(Docobj.StreamFile[0]);//Image Object DCX
		  		    	break;

				case 5:
					// PCX waits for the whole download before its parser is built, and waits again
					// for StreamFile after startrun, so a PCX part is fully read before this
					// method returns.
					Docobj.fileDownLoad[0].join();
					Docobj.PartObjects[0] = new MSPcx(Docobj.StreamFile[0], true);//Image Object PCX
			    		break;

				case 6:
					Docobj.PartObjects[0] = new MSAscii(Docobj.StreamFile[0]);//ASCII Object
					// mProperties must be non-null before a text part is loaded, or this lookup
					// throws.
					Docobj.StreamFile[0].MAX_GDI_BMP_WIDTH = mProperties.getProperty("PLAIN_TEXT_PAGE_WIDTH");
					Docobj.StreamFile[0].MAX_GDI_BMP_HEIGHT = mProperties.getProperty("PLAIN_TEXT_PAGE_HEIGHT");
						break;

				case 7:

					Docobj.PartObjects[0] = new MSGif(Docobj.StreamFile[0]);
                                        break;

				case 8: Docobj.PartObjects[0] = new MSJpeg(Docobj.StreamFile[0]);  //JPEG IMAGE
			    		break;
		}

		// Starts reading with the parser chosen above; for a type code outside 1 to 8 the parser
		// is null.
		Docobj.StreamFile[0].startrun(Docobj.PartObjects[0]);

		if (nFileType == 5) {	// PCX
			Docobj.StreamFile[0].join();
		}
		InputStream is = Docobj.annPartStream;
		if( is!= null){
				Point nResolution= getImageResolution(Docobj,0);
				if(Docobj.PartObjects[0] instanceof MSModca){
					(( MSModca)Docobj.PartObjects[0]).setResolution(nResolution);
				}

				MSAnnotation annTemp = null;
				byte[] data = new byte[10];
				// Annotations are loaded only when bytes 2 to 4 of the annotation stream hold the
				// same marker as a MODCA image; the ten bytes read for the check are passed on to
				// MSModca_Ann because the stream has moved past them.
				if( CheckValidModca(is, data) ){
					try{
					Docobj.modca_Ann = new MSModca_Ann(is, data);
					}catch(Throwable e) {
						throw e;
					}
					Docobj.modca_Ann.LoadFile(nResolution);
				}
		}
		Docobj.annPopulated = true;
		// Gives the streaming reader a short moment before the corrupted flag is read; a flag set
		// after this check is not seen by the load.
		Thread.sleep( 10 );
        if (Docobj.StreamFile[0].isCurrupted) {
            throw new CMBDocumentEngineException("Currupted Image");
        }

		return 1;

	}

	/**
	 * Walks the m_pNextPage chain from ann and returns the first entry whose m_nPageNo matches;
	 * returns null for a null list or no match.
	 */
	private MSAnnotation getAnnotationHandle(MSAnnotation ann,int nPageNo) {
		MSAnnotation annTemp = ann;
		if (annTemp != null) {
			do {
				if (nPageNo == annTemp.m_nPageNo) {
					return (annTemp);
				}
				if (annTemp.m_pNextPage != null) {
					annTemp = annTemp.m_pNextPage;
				}
				else {
					return null;
				}
			} while (annTemp != null);
			return null;
		}
		return null;

	}

    /**
     * Returns false rather than throwing when the stream is empty, ends within ten bytes, or any
     * read fails; bytes read so far stay consumed.
     */
    private boolean CheckValidModca( InputStream annotationStream, byte[] data ){
		try{
			int nTemp = annotationStream.read();
			if( nTemp == -1)
				return false;
			data[ 0 ] = (byte)nTemp;
			int temp1 =0;
 			int nBytesRead = 1;
 			int nNoofBytes = 1;
 			int index = 1;
          while(nBytesRead < 10) {
          	nNoofBytes=annotationStream.read(data,index,10-nBytesRead);
          	if (nNoofBytes == -1) {
          		return false;
          	}
          	nBytesRead += nNoofBytes;
          	index = nBytesRead;
          }
			int nCheckModca = ((((int)data[2] & 0xff) << 16) | (((int)data[3] & 0xff) << 8) | ((int)data[4] & 0xff));
			if(nCheckModca != 0xd3a8a8){
				return false;
			}
			else
				return true;
		}catch (Exception ee) {
			return false;
		}

	}

    /**
     * Returns the Page for a 1-based page number, with its size, resolution, IFD block and
     * annotations filled in.
     */
    public Object loadPage(Object hDocument, int page
                          )throws CMBDocumentEngineException 
    {
        if (hDocument == null) 
        {
            // The message travels in an NPE that is kept as the cause of the engine exception.
            NullPointerException NPE = new NullPointerException("Null Document Handle passed to loadPage");
            throw new CMBDocumentEngineException(NPE.getMessage(),NPE);
        }

        // Page numbers are 1-based, so 0 and negatives are rejected before any waiting.
        if (page <= 0)
            throw new CMBDocumentEngineException("Invalid page number" );

        Document Docobj;
        Page PageObj = null;
        try{
            Docobj = (Document )hDocument;
            if (Docobj.StreamFile != null || Docobj.fileDownLoad != null){
                StreamingFile streamingFile = Docobj.StreamFile[0];
                FileDownLoad fileDownLoad = Docobj.fileDownLoad[0];
                // The loop waits while the total page count is unknown and the download is not
                // concatenated, and either the downloaded bytes have reached the streaming offset
                // or the download has ended or is terminating.
                while (!streamingFile.bTotPagesFound && 
                        !fileDownLoad.bConcatenated && 
                        (fileDownLoad.nTotBufGot >= streamingFile.nTempOffSet || 
                        fileDownLoad.bEof || fileDownLoad.bToTerminate)) 
                {
                    synchronized (fileDownLoad.m_o1) 
                    {
                        fileDownLoad.m_o1.m_isCon = true;
                            try 
                            {
                                if (fileDownLoad.outOfMemory)
                                {
                                    // bTotPagesFound is set before rethrowing, so this loop's
                                    // condition is false for this and any later call.
                                    streamingFile.bTotPagesFound = true;
                                    throw fileDownLoad.m_MemoryError;
                                }
                                
                                // The 30 ms timeout makes the loop re-check its condition even if
                                // the download thread never calls notify.
                                fileDownLoad.m_o1.wait(30);
                            } 
                            catch (Exception ee) 
                            {
                            }
                    }

                    // An exception recorded by the download thread is rethrown here, outside the
                    // lock. The outer catch wraps checked ones as CMBDocumentEngineException.
                    if (fileDownLoad.m_isException)
                        throw fileDownLoad.m_Exception;

                }
            }

            int nTotalParts = Docobj.nNumParts;
            PARTPAGENOS PartPageNo;
            IFDBLOCK IfdBlock;
            int nPartPageNo = 0;
            MSModca ModcaObj = null;
            MSBmp BmpObj;
            MSTiff TiffObj ;
            MSDcx DcxObj;
            MSPcx PcxObj;
            MSAscii AsciiObj;
            int nPageCount = 0;
            int nPartCount = 0;
            int nPrevTotPageCount = 0;
            int nImageWidth, nImageHeight, nColorDepth, nPartNo;
            nPartNo = nPartCount;
            // For documents not self-created, WaitForPage maps the 1-based page to a part number
            // and a page within that part. A part number of -1 means the stream could not be
            // parsed.
            if (!Docobj.m_isSelfCreated)
            {
                 PartPageNo = new PARTPAGENOS();
                 WaitForPage(Docobj,page,PartPageNo);

                 if (PartPageNo.nPartNo == -1)
                     throw new CMBDocumentEngineException("Invalid Input Stream Data" );


                 PageObj = (Page)Docobj.pages.get(page - 1);
                 PageObj.PartNo = PartPageNo.nPartNo;
                 PageObj.PartPageNo = PartPageNo.nPageNo;

                // The part object is attached only once, and later loads keep the existing one.
                if (PageObj.m_Part == null)
    			{
                    PageObj.m_Part = Docobj.PartObjects[PartPageNo.nPartNo];
                }
            }else{
                 // A self-created document's Page already carries its part and numbering.
                 PageObj = (Page)Docobj.pages.get(page - 1);
            }

            try
            {
                PageObj.DocObj = Docobj;
            }
            catch(Exception e){              
            }
            nPartNo = PageObj.PartNo;
            int nFileType = PageObj.nFileType;
            // The page is marked not loaded here, and of the cases below only GIF sets it back to
            // true.
            PageObj.m_isLoaded = false;
            IfdBlock = null;
            // File types are 1 BMP, 2 TIFF, 3 MO:DCA, 4 DCX, 5 PCX, 6 ASCII, 7 GIF and 8 JPEG. Any
            // other value leaves IfdBlock null, and null is what gets stored in m_Ifd.
            switch(nFileType)
            {
                case 2 : // TIFF
                  TiffObj = (MSTiff ) PageObj.m_Part;
                  IfdBlock = TiffObj.getIfdBlock(PageObj.m_iPageNum);
                  // Math.abs turns a negative stored size positive, so a width of -1728 becomes
                  // 1728.
                  PageObj.originalImageWidth = nImageWidth = Math.abs(IfdBlock.nImageWidth);
                  PageObj.ImageWidth = nImageWidth;
                  PageObj.Compression = TiffObj.getCompression(PageObj.m_iPageNum);
                  PageObj.originalImageHeight = nImageHeight = Math.abs(IfdBlock.nImageHeight);
                  PageObj.ImageHeight = nImageHeight;
                  PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth;
                  PageObj.ICM = IfdBlock.ICM;
                  PageObj.UncompSize = IfdBlock.nUncompSize ;
                  PageObj.m_nXResolution = IfdBlock.unXRes;
                  PageObj.m_nYResolution = IfdBlock.unYRes;
                  PageObj.resUnit = IfdBlock.unRUnit;

                  // Rotation 1 or 3 swaps the X and Y resolutions. For example, unXRes 200 and
                  // unYRes 100 give nOriginalXRes 100 and nOriginalYRes 200. Every format below
                  // applies the same swap.
                  if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                  else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                  if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                  else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;

                  // For TIFF, resolutionUNIT takes the page's Y resolution.
                  resolutionUNIT  = PageObj.m_nYResolution;
                  break;
    
                case 3: // MO:DCA

                   ModcaObj = (MSModca ) PageObj.m_Part;
                    PageObj.ImageCountVector = new Vector();
                    PageObj.PtocaIndexes = new Vector();
                    // The MO:DCA page must be loaded before getIfdBlock so that its IFD exists.
                    // This call also fills the two new vectors and returns whether the page is
                    // PTOCA.
                    PageObj.m_isPtoca = ModcaObj.loadPage(PageObj.m_iPageNum,1,PageObj.ImageCountVector,PageObj.PtocaIndexes);
                    IfdBlock = ModcaObj.getIfdBlock(PageObj.m_iPageNum);

                    nImageWidth = IfdBlock.nImageWidth;
                    // nWidth and nHeight are mirrored from nImageWidth and nImageHeight, so
                    // readers of either field see the same size.
                    IfdBlock.nWidth = nImageWidth;
                    PageObj.originalImageWidth = nImageWidth;
                    PageObj.ImageWidth = nImageWidth;
                    nImageHeight = IfdBlock.nImageHeight;
                    IfdBlock.nHeight = nImageHeight;
                    PageObj.originalImageHeight = nImageHeight;
                    PageObj.ImageHeight = nImageHeight;
                    PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth;
                    PageObj.ICM = IfdBlock.ICM;
                    m_nPageNo = PageObj.m_iPageNum;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                    else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                    else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;

                    // Once the sizes and resolutions are copied, the part's page data is released.
                    // Only the IFD block and the vectors stay on the Page.
                    ModcaObj.freePageMemory(PageObj.m_iPageNum);
                    ModcaObj.freeMemory(PageObj.m_iPageNum);
                  break;
    
                case 1 : // BMP
					BmpObj       = (MSBmp )PageObj.m_Part;
                    // A BMP part is decoded only once, and its image buffer is shared with the
                    // Page.
                    if (!BmpObj.m_bLoaded)
                        BmpObj.LoadPage();
                    IfdBlock     = BmpObj.getIfdBlock();
                    PageObj.originalImageWidth = nImageWidth   = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight  = IfdBlock.nImageHeight;
                    PageObj.ImageHeight = nImageHeight;
                    PageObj.ColorDepth = nColorDepth  = IfdBlock.nColorDepth;
                    PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                    else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                    else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;
                    resolutionUNIT  = BmpObj.m_nYResolution;
                    break;
    
                case 7 : // GIF
                    MSGif   GifObjMain = (MSGif )PageObj.m_Part;
                    // A GIF is reloaded on every call at scale 1.0 for this page index. Its size
                    // comes from nWidth and nHeight.
                    GifObjMain.LoadFile(1.0,false,0,PageObj.m_iPageNum);
                    IfdBlock  = GifObjMain.getIfdBlock();
                    PageObj.originalImageWidth = IfdBlock.nWidth  ;
                    PageObj.ImageWidth  = IfdBlock.nWidth;
                    PageObj.originalImageHeight = IfdBlock.nHeight  ;
                    PageObj.ImageHeight   = IfdBlock.nHeight  ;
                    PageObj.ColorDepth = IfdBlock.nColorDepth  ;
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.ImageBuffer  = (IfdBlock.pu8ImageData)  ;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                    else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                    else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;

                    resolutionUNIT = PageObj.m_nYResolution;
                    PageObj.m_isLoaded = true;
                    break;
    
                case 8 : // JPEG
                    MSJpeg  JpegObj = (MSJpeg )PageObj.m_Part;
                    if (!JpegObj.m_bLoaded)
                        JpegObj.LoadFile();
                    IfdBlock = JpegObj.getIfdBlock();
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.ColorDepth = IfdBlock.nColorDepth;

                    PageObj.originalImageWidth = nImageWidth = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight = IfdBlock.nImageHeight;
                    PageObj.ImageHeight = nImageHeight;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;
                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalXRes  = IfdBlock.nOriginalYRes;
                    else
                        PageObj.nOriginalXRes  = IfdBlock.unXRes;
                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalYRes  = IfdBlock.nOriginalXRes;
                    else
                        PageObj.nOriginalYRes  = IfdBlock.unYRes;
                    // The decoded JPEG data is dropped from the IFD block, so the Page keeps no
                    // image buffer.
                    IfdBlock.pu8ImageData = null;
                    PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                    resolutionUNIT  = JpegObj.Xresolution;
                    break;
    
                case 5  : // PCX
                    PcxObj = (MSPcx ) PageObj.m_Part;
                    PcxObj.ReadPcxHeader(0);
                    IfdBlock  = PcxObj.getIfdBlock();
                    PageObj.originalImageWidth = nImageWidth  = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight=  (IfdBlock.nImageHeight)   ;
                    PageObj.ImageHeight = nImageHeight;

                    PageObj.ColorDepth = nColorDepth = (IfdBlock.nColorDepth)    ;
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.UncompSize = IfdBlock.nUncompSize ;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalXRes  = (IfdBlock.nOriginalYRes) ;
                    else
                        PageObj.nOriginalXRes  = (IfdBlock.nOriginalXRes) ;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalYRes  = (IfdBlock.nOriginalXRes) ;
                    else
                        PageObj.nOriginalYRes  = (IfdBlock.nOriginalYRes) ;

                    break;

                case 4 : // DCX
                    DcxObj = (MSDcx ) PageObj.m_Part;
                    // ReadDcxHeader is passed m_iPageNum + 1, the same 1-based shift the
                    // single-part annotation lookup below uses.
                    DcxObj.ReadDcxHeader(PageObj.m_iPageNum + 1);
                    IfdBlock = DcxObj.getIfdBlock();
                    PageObj.originalImageWidth = nImageWidth = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight = IfdBlock.nImageHeight;
                    PageObj.ImageHeight = nImageHeight;

                    PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth   ;
                    PageObj.ICM = IfdBlock.ICM;

                    PageObj.UncompSize = IfdBlock.nUncompSize ;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalXRes  = IfdBlock.nOriginalYRes;
                    else
                        PageObj.nOriginalXRes  = IfdBlock.nOriginalXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalYRes  = IfdBlock.nOriginalXRes;
                    else
                        PageObj.nOriginalYRes  = IfdBlock.nOriginalYRes;
                    break;

                case 6 : // ASCII
                    
						// An interrupt during this pause reaches the outer catch and comes back as
						// CMBDocumentEngineException.
						Thread.sleep(50);
						AsciiObj = (MSAscii )PageObj.m_Part;
                        AsciiObj.loadPage(PageObj.m_iPageNum);
                        IfdBlock = AsciiObj.getIFDBlock(PageObj.m_iPageNum);
                        PageObj.originalImageWidth = PageObj.ImageWidth = IfdBlock.nWidth ;
                        PageObj.originalImageHeight = PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.m_nXResolution = IfdBlock.unXRes;
                        PageObj.m_nYResolution = IfdBlock.unYRes;
                        // The document's encoding is copied onto the part on every load.
                        AsciiObj.partEncoding = Docobj.partEncoding;
                        if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                            PageObj.nOriginalXRes  = IfdBlock.unYRes;
                        else
                            PageObj.nOriginalXRes  = IfdBlock.unXRes;

                        if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                            PageObj.nOriginalYRes  = IfdBlock.unXRes;
                        else
                            PageObj.nOriginalYRes  = IfdBlock.unYRes;
                        PageObj.ColorDepth = IfdBlock.nColorDepth;
                    break;
                default:
                break;
            }

            PageObj.m_Ifd = IfdBlock;                   
			// Multi-part documents look annotations up by document page number. Single-part
			// documents use the 0-based m_iPageNum plus one. Either way, an existing m_pAnn is
			// kept.
			if(Docobj.isMultiPart)
			{
				if(Docobj.modca_Ann != null && PageObj.m_pAnn==null)
					PageObj.m_pAnn =getAnnotationHandle(Docobj.modca_Ann.m_Ann,page);
			}
			else
			{
				if(Docobj.modca_Ann != null && PageObj.m_pAnn==null)
					PageObj.m_pAnn =getAnnotationHandle(Docobj.modca_Ann.m_Ann,PageObj.m_iPageNum+1);
			}

            // Append the MO:DCA part's own annotations to the end of the page's chain once
            if(ModcaObj != null && !PageObj.isAnnotationAppended)
            {
                if(PageObj.m_pAnn != null)
                {
                    MSAnnotation ann = PageObj.m_pAnn,tempAnn = PageObj.m_pAnn;
                    while(ann!=null)
                    {
                        tempAnn = ann;
                        ann=ann.m_pNext;
                    }
                    // Appending only while isAnnotationAppended is false matters. A second append
                    // would point the tail of the MO:DCA chain back at its own head, and the walk
                    // above and DrawAnnotations would then loop forever.
                    tempAnn.m_pNext = ModcaObj.annotation;
                } 
                else 
                {
                    PageObj.m_pAnn = ModcaObj.annotation;
				}
				// The flag is set only when the chain is non-empty, so a page with no annotations
				// at all retries the append on its next load.
				if(PageObj.m_pAnn!=null)
					PageObj.isAnnotationAppended = true;
			}

			return PageObj;
        }
        catch(Throwable ee )
        {
            // Errors and runtime exceptions pass through unchanged, and only checked exceptions
            // are wrapped.
            if(ee instanceof Error)
                throw (Error)ee;
            else if(ee instanceof RuntimeException)
                throw (RuntimeException)ee;
            else
                throw new CMBDocumentEngineException("Exception caught in secondary thread",ee);
        }
    }

    private void DrawTiffAnnotations(BufferedImage bi,MSTiff TiffObj,IFDBLOCK IfdBlock, Graphics g,double scale, int nRotation,Page page,boolean invert)throws Exception
   {
     		byte[] fileData = TiffObj.streamFile.fileDownLoad.TotalFileData;
     		long annOffset = IfdBlock.tiffAnnotationOffset;
     		long annLength = IfdBlock.tiffAnnotationLength;
     		// Length is compared against fileData.length - annOffset rather than adding the two,
     		// so the check cannot overflow. For example, 100 bytes of data, offset 90 and length
     		// 20 is rejected because 20 > 10. Once it passes, annLength also fits in an int.
     		if (fileData == null || annOffset < 0 || annLength < 0 ||
     		    annOffset > fileData.length || annLength > fileData.length - annOffset)
     		    throw new CMBDocumentEngineException("Invalid TIFF annotation data");
     		byte[] annData = new byte[(int)annLength];
 			System.arraycopy(fileData,(int)annOffset,annData,0,annData.length);
 			TiffObj.getTiffAnnotations(bi,IfdBlock,annData,g,scale, nRotation,page,invert);
   }

    private void DrawAnnotations(BufferedImage bi, MSAnnotation pAnn ,
                                 Graphics g , double scale , 
                                 int nRotation , Page page,
                                 boolean  invert ,boolean masking , 
                                 boolean isGrayScaleAnnotations )
             throws Exception
    {
        MSAnnotation annTemp  = pAnn;

        while (annTemp != null)
        {
            // In masking mode only annotations of type 2 are drawn, and the rest are skipped.
            if (masking && annTemp.m_nType != 2)
            {
                annTemp = annTemp.m_pNext;
                continue;
            }

            annTemp.m_parentFileType = page.nFileType;
            annTemp.xRes = page.m_nXResolution ;
            annTemp.yRes = page.m_nYResolution ;

            // Images built for getImage use the Y resolution on both axes.
            if (page.isForGetImage)
                annTemp.xRes = annTemp.yRes ;

            // Shift, draw and shift back all happen under the annotation's lock, so the annotation
            // is at its stored coordinates again when the lock is released.
            synchronized(annTemp)
            {
                if (page.m_StartPoint.x !=0 || page.m_StartPoint.y !=0) 
                    annTemp.ShiftAnnotation(-page.m_StartPoint.x ,
                                            -page.m_StartPoint.y ,
                                            -page.m_StartPoint.x ,
                                            -page.m_StartPoint.y );

                annTemp.m_bCropped = page.m_bCropped;
                if(page.m_Ifd != null)
                    MERGE.photometric = page.m_Ifd.nPhotometric;
                annTemp.Draw(bi,g, scale, nRotation,page.ImageWidth,page.ImageHeight,invert,isGrayScaleAnnotations);

                if(page.m_StartPoint.x != 0 || page.m_StartPoint.y != 0)
                    annTemp.ShiftAnnotation(page.m_StartPoint.x,page.m_StartPoint.y,
						page.m_StartPoint.x,page.m_StartPoint.y );
            }

            annTemp = annTemp.m_pNext;
        }
    }

    /**
     * Shifts every annotation in the chain by x and y, passing 0,0 for the second pair. A null
     * chain does nothing.
     */
    private void ShiftAnnotations(MSAnnotation pAnn , int x , int y  )
    {
        MSAnnotation annTemp  = pAnn;

        while (annTemp != null)
        {
            annTemp.ShiftAnnotation(x , y,0,0);
            annTemp = annTemp.m_pNext;
        }
    }

	/**
	 * Builds the displayed image of one page. The path is chosen by color depth, enhancement,
	 * annotations and masking. PageObj and IfdBlock sizes and resolutions may be changed as a side
	 * effect.
	 */
	private Image getImage(MSTiff TiffObj, IFDBLOCK IfdBlock, Page PageObj, double scale, int rotation, boolean invert, boolean withAnnotations, boolean enhance, boolean masking) throws Exception, Throwable
	{
		MSGifImage GifObj = null;
		Image img = null;

		ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
		int xres = IfdBlock.unXRes;
		int yres = IfdBlock.unYRes;

		BufferedImage sb1 = null;
		BufferedImage bis = null;

		double tempScale = 1;
		double Scalex = scale, Scaley = scale;

		// for 90 deg and 270 deg rotation
		if (rotation == 1 || rotation == 3)
		{
			// Swaps xres and yres without a temporary, so the scale factors below follow the
			// rotated axes; e.g. 200,100 gives 300, then 200, then 100. Int overflow in the sum
			// still yields the right swap because it wraps.
			xres = xres + yres;
			yres = xres - yres;
			xres = xres - yres;
		}

		// Scales the lower-resolution axis up so pixels come out square; e.g. xres 200, yres 100,
		// scale 0.5 gives Scaley 1.0 and Scalex 0.5.
		if (xres != yres)
		{
			if (xres < yres)
				Scalex = scale * ((yres * 1.0) / xres);
			else
				Scaley = scale * ((xres * 1.0) / yres);
		}

		if (PageObj.ColorDepth == 24 || PageObj.ColorDepth == 16 || PageObj.ColorDepth == 32)
		{
			int ImageHeight_Org = PageObj.ImageHeight;
			int ImageWidth_Org = PageObj.ImageWidth;

			// bIsResDiff when XRes and YRes aren't equal
			boolean bIsResDiff = false;
			// Stretches the lower-resolution axis of the page to match the higher one, rounding to
			// nearest; e.g. height 1000 at X 200, Y 100 becomes 2000. Which axis is stretched
			// depends on whether the rotation is even. Both PageObj and IfdBlock get the new size,
			// and the resolutions are made equal, so a second pass does not stretch again.
			if (PageObj.m_nXResolution > PageObj.m_nYResolution)
			{
				if ((rotation % 2) == 0) // 0 and 180 degrees
				{
					IfdBlock.nHeight = PageObj.ImageHeight = (int) ((PageObj.ImageHeight * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution)) + 0.5);
					PageObj.m_nYResolution = PageObj.m_nXResolution;
				}
				else
				{
					IfdBlock.nWidth = PageObj.ImageWidth = (int) ((PageObj.ImageWidth * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution)) + 0.5);
					PageObj.m_nXResolution = PageObj.m_nYResolution;
				}
				bIsResDiff = true;
			}
			else if (PageObj.m_nYResolution > PageObj.m_nXResolution)
			{
				if ((rotation % 2) == 0)
				{
					IfdBlock.nWidth = PageObj.ImageWidth = (int) ((PageObj.ImageWidth * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution)) + 0.5);
					PageObj.m_nXResolution = PageObj.m_nYResolution;
				}
				else
				{
					IfdBlock.nHeight = PageObj.ImageHeight = (int) ((PageObj.ImageHeight * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution)) + 0.5);
					PageObj.m_nYResolution = PageObj.m_nXResolution;
				}
				bIsResDiff = true;
			}

			MSJpeg MJ;

			// The original size is passed along only when the page was stretched above.
			if (bIsResDiff)
				MJ = new MSJpeg(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, ImageWidth_Org, ImageHeight_Org, PageObj.ColorDepth, IfdBlock.m_isCMYKModel);
			else
			{
				MJ = new MSJpeg(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ColorDepth, IfdBlock.m_isCMYKModel);
			}
			img = MJ.getImage(rotation, invert, scale, PageObj.m_pAnn, withAnnotations, PageObj, masking);

			// If Tiff is Annotated
			if (IfdBlock.tiffAnnotated)
			{
				// Copies the decoded image into an RGB buffer so the TIFF annotations can be drawn
				// over it.
				BufferedImage BI = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);

				Graphics g = BI.getGraphics();
				g.drawImage(img, 0, 0, null);
				if (TiffObj != null && IfdBlock.tiffAnnotated)
					DrawTiffAnnotations(BI, TiffObj, IfdBlock, g, scale, rotation, PageObj, invert);
				return BI;
			}
		}
		else if (enhance && (Scalex < 1.0 || Scaley < 1.0) && PageObj.ColorDepth != 4)
		{
			Stretch stretch = new Stretch();
			BufferedImage sb = null;
			if (PageObj.ColorDepth != 1 && rotation == 0)
			{
				if (xres != yres)
					sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ICM, (float) Scalex, (float) Scaley);
				else
					sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, IfdBlock.nImageWidth, Math.abs(IfdBlock.nImageHeight), PageObj.ICM, (float) scale);
			}
			// 1 Bit Gray Scale Images while viewing without annotations
			else if (!withAnnotations && MSProducer.isGrayScale(PageObj.ICM) && PageObj.ColorDepth == 1)
			{
				if ((IfdBlock.nCompression == 5 && (IfdBlock.nColorDepth == 1) && IfdBlock.t4Option) && xres != yres)
				{
					sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
					byte[] sbByte = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
					// The copy runs over the whole source array, so the indexed image must hold at
					// least that many bytes.
					for (int i = 0; i < IfdBlock.pu8ImageData.length; i++)
						sbByte[i] = IfdBlock.pu8ImageData[i];
					BufferedImage tempSb;

					// For odd rotations width and height trade places in the target size. Math.abs
					// is used because nImageHeight can be negative.
					if (rotation % 2 == 0)
					{
						tempSb = new BufferedImage((int) Math.abs(IfdBlock.nImageWidth * Scalex), (int) Math.abs(IfdBlock.nImageHeight * Scaley), BufferedImage.TYPE_INT_RGB);
						Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
						g2d.drawImage(sb.getScaledInstance((int) Math.abs(IfdBlock.nImageWidth * Scalex), (int) Math.abs(IfdBlock.nImageHeight * Scaley), Image.SCALE_DEFAULT), null, null);
					}
					else
					{
						tempSb = new BufferedImage((int) Math.abs(IfdBlock.nImageHeight * Scalex), (int) Math.abs(IfdBlock.nImageWidth * Scaley), BufferedImage.TYPE_INT_RGB);
						Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
						g2d.drawImage(sb.getScaledInstance((int) Math.abs(IfdBlock.nImageHeight * Scalex), (int) Math.abs(IfdBlock.nImageWidth * Scaley), Image.SCALE_DEFAULT), null, null);
					}
					sb = tempSb;
				}
				else if (IfdBlock.nCompression == 5)
				{
					sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
					byte[] sbByte = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
					for (int i = 0; i < IfdBlock.pu8ImageData.length; i++)
						sbByte[i] = IfdBlock.pu8ImageData[i];
					BufferedImage tempSb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
					g2d.drawImage(sb.getScaledInstance(IfdBlock.nWidth, IfdBlock.nHeight, Image.SCALE_DEFAULT), null, null);
					sb = tempSb;
				}
				else
				{
					if (IfdBlock.tiffAnnotated)
					{
						sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
						DataBufferInt db = (DataBufferInt) sb.getRaster().getDataBuffer();
						int[] b = db.getData();
						// Each gray byte is repeated into R, G and B with opaque alpha; e.g. 0x80
						// becomes 0xFF808080. The mask stops sign extension. The source needs at
						// least nWidth*nHeight bytes.
						for (int i = b.length - 1; i >= 0; i--)
							b[i] = 0xFF << 24 | (0xFF & (IfdBlock.pu8ImageData[i])) << 16 | (0xFF & (IfdBlock.pu8ImageData[i])) << 8 | (0xFF & (IfdBlock.pu8ImageData[i]));
					}
					else
					{
						sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_GRAY);
						byte[] b = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
						// Copies the destination length, so a shorter source array throws.
						System.arraycopy(IfdBlock.pu8ImageData, 0, b, 0, b.length);
					}

				}
			}
			else if (withAnnotations && MSProducer.isGrayScale(PageObj.ICM))
			{
				if (IfdBlock.nCompression == 5 && PageObj.nFileType == 2)
				{
					sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
					byte[] sbByte = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
					for (int i = 0; i < IfdBlock.pu8ImageData.length; i++)
						sbByte[i] = IfdBlock.pu8ImageData[i];
					BufferedImage tempSb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
					g2d.drawImage(sb.getScaledInstance(IfdBlock.nWidth, IfdBlock.nHeight, Image.SCALE_DEFAULT), null, null);
					sb = tempSb;
				}
				else
				{
					sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
					DataBufferInt db = (DataBufferInt) sb.getRaster().getDataBuffer();
					int[] b = db.getData();
					for (int i = b.length - 1; i >= 0; i--)
						b[i] = 0xFF << 24 | (0xFF & (IfdBlock.pu8ImageData[i])) << 16 | (0xFF & (IfdBlock.pu8ImageData[i])) << 8 | (0xFF & (IfdBlock.pu8ImageData[i]));
				}
			}
			else
			{
				sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ICM, (float) Scalex, (float) Scaley);
			}

			// The page takes the size of the image built here, since the later steps read it from
			// PageObj.
			PageObj.ImageWidth = sb.getWidth();
			PageObj.ImageHeight = sb.getHeight();

			if (withAnnotations || masking)
				DrawAnnotations(sb, PageObj.m_pAnn, sb.getGraphics(), scale, rotation, PageObj, false, masking, false);

			// If Tiff is Annotated
			if (TiffObj != null && IfdBlock.tiffAnnotated)
			{
				Graphics g1 = sb.getGraphics();
				DrawTiffAnnotations(sb, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
			}

			try
			{
				if (invert)
				{
					// sb is already at output size, so it is passed with scale 1.0 and rotation 0.
					MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
					return MJ.getImage(0, invert, 1.0, null, false, PageObj, masking);
				}
				else if (enhance && PageObj.ColorDepth == 8)
				{
					MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
					return MJ.getImage(0, invert, 0.999, null, false, PageObj, masking);
				}
				else
				{
					if (IfdBlock.tiffAnnotated)
					{
						MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
						return MJ.getImage(0, invert, 0.999, null, false, PageObj, false);
					}
					else
						return sb;
				}
			}
			catch (Throwable ex)
			{
				throw ex;
			}
		}
		else if ((withAnnotations && (PageObj.m_pAnn != null)) || masking || IfdBlock.tiffAnnotated)
		{

			BufferedImage biDest = null;
			if (PageObj.ColorDepth == 1)
			{

				// A 1-bit page is packed eight pixels per byte, so the copy length is rows times
				// the rounded-up width in bytes.
				BufferedImage biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_BINARY, IfdBlock.ICM);
				byte[] data = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
				System.arraycopy(IfdBlock.pu8ImageData, 0, data, 0, data.length);
				biDest = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED);
				// Merge the Source Image with the Destination Image i.e MergedImage
				MERGE.MergeImage1(biDest, biSrc, 0, 0);

				// Instantiate the Graphics to draw Annotations
				Graphics g = biDest.getGraphics();
				if (withAnnotations && (PageObj.m_pAnn != null))
					DrawAnnotations(biDest, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, false);

				// If Tiff is Annotated
				if (TiffObj != null && IfdBlock.tiffAnnotated)
				{
					Graphics g1 = biDest.getGraphics();
					DrawTiffAnnotations(biDest, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
				}

				// With invert, the merged image and its palette are stored back into the page so
				// the GIF path below renders them with the annotations in place. Without invert it
				// returns here.
				if (invert)
				{
					PageObj.ImageBuffer = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
					PageObj.ICM = (IndexColorModel) biDest.getColorModel();
				}
				else
					return biDest;

			}

			// A 1-bit page reaches this point only when invert is set.
			if (PageObj.ColorDepth == 1 && invert)
			{
				GifObj = new MSGifImage(PageObj, rotation, scale, enhance, invert, withAnnotations, bAOS);
				GifObj.gdImageGif();
				img = m_ImageThread.getImage(bAOS.toByteArray());
			}
			else if (PageObj.ColorDepth == 4)
			{
				MSProducer ip = new MSProducer(IfdBlock, 0, 1.0, false, invert);
				ip.setAnnotations(true);
				BufferedImage biSrc = ip.getBufferedImage();
				Graphics g1 = biSrc.getGraphics();
				DrawAnnotations(biSrc, PageObj.m_pAnn, g1, scale, rotation, PageObj, false, masking, false);
				// If Tiff is Annotated
				if (TiffObj != null && IfdBlock.tiffAnnotated)
				{
					g1 = biSrc.getGraphics();
					DrawTiffAnnotations(biSrc, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
				}
				if (invert)
				{
					IndexColorModel icm = (IndexColorModel) biSrc.getColorModel();
					byte[] r = new byte[256];
					icm.getReds(r);
					byte[] g = new byte[256];
					icm.getGreens(g);
					byte[] b = new byte[256];
					icm.getBlues(b);
					for (int i = 0; i < 256; i++)
					{
						// XOR with all ones flips every bit of a palette entry, giving 255 minus
						// the value; e.g. 0x30 becomes 0xCF. Only the palette changes and the
						// pixel indices are copied unchanged. Entries past the source palette size
						// start at 0 and become 0xFF.
						r[i] = (byte) (r[i] ^ 0xFFFFFFFF);
						g[i] = (byte) (g[i] ^ 0xFFFFFFFF);
						b[i] = (byte) (b[i] ^ 0xFFFFFFFF);
					}
					icm = new IndexColorModel(8, 256, r, g, b);
					BufferedImage bi = new BufferedImage(biSrc.getWidth(), biSrc.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);
					byte[] data1 = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
					byte[] data = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
					System.arraycopy(data1, 0, data, 0, data.length);
					return bi;
				}
				else
					return biSrc;
			}
			else if (PageObj.ColorDepth == 8)
			{
				MSConsumer ic = new MSConsumer(PageObj, false, false);
				BufferedImage biSrc = ic.getBufferedImage();
				Graphics g1 = biSrc.getGraphics();
				DrawAnnotations(biSrc, PageObj.m_pAnn, g1, scale, rotation, PageObj, false, masking, false);
				// If Tiff is Annotated
				if (TiffObj != null && IfdBlock.tiffAnnotated)
				{
					g1 = biSrc.getGraphics();
					DrawTiffAnnotations(biSrc, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
				}
				if (invert)
				{
					IndexColorModel icm = (IndexColorModel) biSrc.getColorModel();
					byte[] r = new byte[256];
					icm.getReds(r);
					byte[] g = new byte[256];
					icm.getGreens(g);
					byte[] b = new byte[256];
					icm.getBlues(b);
					for (int i = 0; i < 256; i++)
					{
						r[i] = (byte) (r[i] ^ 0xFFFFFFFF);
						g[i] = (byte) (g[i] ^ 0xFFFFFFFF);
						b[i] = (byte) (b[i] ^ 0xFFFFFFFF);
					}
					icm = new IndexColorModel(8, 256, r, g, b);
					BufferedImage bi = new BufferedImage(biSrc.getWidth(), biSrc.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);
					byte[] data1 = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
					byte[] data = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
					System.arraycopy(data1, 0, data, 0, data.length);
					return bi;
				}
				else
					return biSrc;
			}

		}
		else
		{
			// With no annotations, masking or enhancement, 8-bit and 4-bit pages come from
			// MSConsumer. Other depths are written as GIF bytes and decoded by the image thread.
			if (PageObj.ColorDepth == 8)
			{
				MSConsumer ic = new MSConsumer(PageObj, invert, false);
				img = ic.getBufferedImage();
				ic = null; // cleaning
			}
			else if (PageObj.ColorDepth == 4)
			{
				MSConsumer PixelBuffers = new MSConsumer(PageObj, invert, true);
				BufferedImage bi = PixelBuffers.getBufferedImage();
				img = bi;
			}
			else
			{
				GifObj = new MSGifImage(PageObj, rotation, scale, enhance, invert, withAnnotations, bAOS);
				GifObj.gdImageGif();
				img = m_ImageThread.getImage(bAOS.toByteArray());
			}
		}

		return img;

	}

	/**
	 * Inverts R, G and B of each pixel in place. The image must be backed by an int buffer. Alpha
	 * is dropped; e.g. 0xFF102030 becomes 0x00EFDFCF.
	 */
	private BufferedImage doInvert(BufferedImage bi)
	{
		DataBufferInt db1 = (DataBufferInt) bi.getRaster().getDataBuffer();
		db1.getData();
		int temp = 0;
		int nSize = db1.getSize();
		for (int i = 0; i < nSize; i++)
		{
			temp = db1.getElem(i);
			byte r = (byte) ((temp & 0x00FF0000) >> 16);
			byte g = (byte) ((temp & 0x0000FF00) >> 8);
			byte b = (byte) ((temp & 0x000000FF));
			r = (byte) (r ^ 0xFFFFFFFF);
			g = (byte) (g ^ 0xFFFFFFFF);
			b = (byte) (b ^ 0xFFFFFFFF);
			temp = ((0xFF & r) << 16) | ((0xFF & g) << 8) | ((0xFF & b));
			db1.setElem(i, temp);
		}
		return bi;
	}

    /**
     * Renders one page as an Image, returning either a BufferedImage or a toolkit image fed by an
     * MSProducer. hPage must be a Page. The fields of that Page (buffer, palette, loaded flags)
     * are updated as a side effect, so later calls for the same page can take the cached branch.
     */
    public Image getPageImage(Object hPage, int rotation, double scale, boolean enhance, boolean invert,
            boolean withAnnotations) throws CMBDocumentEngineException {

        // A null handle is reported as CMBDocumentEngineException with the NullPointerException as
        // its cause, so callers see one checked exception type.
        if (hPage == null) {
            NullPointerException NPE = new NullPointerException("Invalid Document Handle");
            throw new CMBDocumentEngineException(NPE.getMessage(), NPE);
        }// if(hPage

        try {
            Image img = null;

            MSBmp BmpObj = null;
            MSTiff TiffObj = null;
            MSModca ModcaObj = null;
            MSProducer ip;
            MSDcx DcxObj = null;
            MSPcx PcxObj = null;
            MSAscii AsciiObj = null;

            Page tempPg = (Page) hPage;
            // Annotations burned into the page force annotation drawing, whatever the caller asked
            // for.
            if (tempPg.m_bAnnotationBurned) {
                withAnnotations = true;
            } // if(tempPg.m_bAnnotationBurned

            // Rotation is in quarter turns. The page's own rotation is added and the sum reduced
            // mod 4, e.g. 3 + 2 = 5 gives 1. The result is in 0..3 only when both inputs are
            // non-negative.
            rotation += tempPg.m_iRotation;
            rotation %= 4;


            int nFileType = tempPg.nFileType;
            // Only type 3 pages that are not PTOCA call freePreviousMemory, and they do so before
            // anything is decoded.
            if (nFileType == 3 && !tempPg.m_isPtoca) {

                freePreviousMemory(tempPg.m_iPageNum, tempPg);

            }

            IFDBLOCK IfdBlock = null;
            IFDBLOCK orgIfd = null;
            // PageObj is a fresh Page for each call. It carries size, palette, buffer and
            // annotations into the renderers.
            Page PageObj = new Page(null, 0, 0);
            PageObj.m_StartPoint = tempPg.m_StartPoint;
            MSGifImage GifObj = null;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            PageObj.nFileType = nFileType;
            boolean masking = false;
            if (withAnnotations)
                PageObj.isForGetImage = true;

            // Masking can only turn on when unmasking is disallowed and the page has annotations.
            // It is then true exactly when annotations are not drawn.
            if (!allowUnMasking) {
                if (tempPg.m_pAnn != null) {
                    if (withAnnotations)
                        masking = false;
                    else
                        masking = true;
                }
            }

            // A loaded page reuses its cached ImageBuffer instead of decoding the part again. Text
            // is rendered into that buffer first unless it is already burned in.
            if (tempPg.m_isLoaded) {
                if (!tempPg.m_bTextBurnedIn)
                    RenderTextOnPage(tempPg);
                IfdBlock = new IFDBLOCK();

                PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth = tempPg.ImageWidth;
                PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight = tempPg.ImageHeight;

                PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
                PageObj.ImageBuffer = IfdBlock.pu8ImageData = tempPg.ImageBuffer;
                PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
                PageObj.m_pAnn = tempPg.m_pAnn;
                if (PageObj.m_pAnn == null)
                    withAnnotations = false;

            } else {
                switch (nFileType)
                {
                    case 1:
                    {
                        BmpObj = (MSBmp) tempPg.m_Part;

                        IfdBlock = BmpObj.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nImageWidth;
                        PageObj.ImageHeight = IfdBlock.nImageHeight;
                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        break;
                    }
                    case 2:
                    {
                        TiffObj = (MSTiff) tempPg.m_Part;
                        // The TIFF decoder applies scale, enhance and rotation itself.
                        TiffObj.DecompTiffImage(tempPg.m_iPageNum, scale, enhance, rotation, true);

                        IfdBlock = TiffObj.getIfdBlock(tempPg.m_iPageNum);

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        // nHeight can be negative here; only its magnitude is used as the page
                        // height.
                        PageObj.ImageHeight = Math.abs(IfdBlock.nHeight);
                        PageObj.m_nXResolution = tempPg.m_nXResolution;
                        PageObj.m_nYResolution = tempPg.m_nYResolution;

                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        img = getImage(TiffObj, IfdBlock, PageObj, scale, rotation, invert, withAnnotations, enhance,
                                masking);
                        // Drops the decoded pixel array from PageObj and the IFD block once the
                        // image is built.
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData = null;
                        return img;

                    }
                    case 3:
                    {
                        // Below 10% scale, a PTOCA page in a document without overlays can skip
                        // loading image objects.
                        if (scale < 0.1 && tempPg.m_isPtoca == true) {
                            if (((MSModca) tempPg.m_Part).m_pDocument.m_pPages.m_pOverlays == null)
                            {
                                // Walks the page list m_iPageNum steps. If the list is shorter,
                                // the walk stops at the last page, so an out-of-range number maps
                                // to the last page.
                                int num = tempPg.m_iPageNum;
                                MSPage msp = ((MSModca) tempPg.m_Part).m_pDocument.m_pPages;
                                for (int i = 0; i < num; i++) {
                                    if (msp.m_pNext != null)
                                        msp = msp.m_pNext;
                                }

                                // A page holding both IOCA and PTOCA is marked loaded, so the next
                                // call takes the cached branch.
                                if (msp.m_bPageHasIoca == true && msp.m_IsPtoca == true)
                                    tempPg.m_isLoaded = true;
                                // Text-only page: build the image from the rendered buffer, then
                                // free the part's page memory.
                                if (msp.m_bPageHasIoca == false)// only PTOCA text on the page
                                {
                                    if (!tempPg.m_bTextBurnedIn)
                                        RenderTextOnPage(tempPg);

                                    IfdBlock = new IFDBLOCK();

                                    PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth = tempPg.ImageWidth;
                                    PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight = tempPg.ImageHeight;

                                    PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
                                    PageObj.ImageBuffer = IfdBlock.pu8ImageData = tempPg.ImageBuffer;
                                    PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
                                    PageObj.m_pAnn = tempPg.m_pAnn;
                                    if (PageObj.m_pAnn == null)
                                        withAnnotations = false;
                                    ip = new MSProducer(IfdBlock, rotation, scale, enhance, invert);
                                    if (PageObj.nFileType == 3)
                                        ip.setPage(tempPg);
                                    ip.setAnnotations(withAnnotations);

                                    if (m_ImageThread == null) {
                                        m_ImageThread = new ImageThread();
                                    }
                                    img = m_ImageThread.getToolkit().createImage(ip);

                                    ModcaObj = (MSModca) tempPg.m_Part;

                                    ModcaObj.freePageMemory(tempPg.m_iPageNum);

                                    ModcaObj.freeMemory(tempPg.m_iPageNum);

                                    // Clearing the flag makes the next request render the text
                                    // again after the memory above is released.
                                    tempPg.m_bTextBurnedIn = false;
                                    check++;
                                    return img;
                                }
                            }
                        }
                        IFDBLOCK ifd = null;
                        // Non-PTOCA pages, and any page in a document with overlays, are marked
                        // loaded for the cached branch.
                        if (tempPg.m_isPtoca == false || ((MSModca) tempPg.m_Part).m_pDocument.m_pPages.m_pOverlays != null)
                        {
                            tempPg.m_isLoaded = true;
                        }

                        ModcaObj = (MSModca) tempPg.m_Part;
                        orgIfd = ModcaObj.getIfdBlock(tempPg.m_iPageNum);

                        // Bytes per row. For depths below 8, pixels are packed, e.g. width 1700 at
                        // 1 bit gives (1700 + 7) / 8 = 213.
                        int nScanWidth = tempPg.ImageWidth;
                        // bits packed per byte for depths below 8
                        if (tempPg.ColorDepth < 8)
                            nScanWidth = (tempPg.ImageWidth + 7) / 8;

                        // The image object is reloaded when the cached buffer is missing or
                        // shorter than row bytes * height * depth, e.g. 213 * 2200 * 1 = 468600.
                        if (tempPg.ImageBuffer == null
                                || tempPg.ImageBuffer.length < (nScanWidth * tempPg.ImageHeight * tempPg.ColorDepth)) {

                            IfdBlock = new IFDBLOCK();
                            try {
                                // Any Throwable from LoadImageObject is swallowed, and the IFD
                                // block is read regardless. The return value replaces m_isPtoca.
                                tempPg.m_isPtoca = ModcaObj.LoadImageObject(tempPg.m_iPageNum, 1,
                                        tempPg.ImageCountVector, tempPg.PtocaIndexes);
                            } catch (Throwable e) {
                            }
                            ifd = ModcaObj.getIfdBlock(tempPg.m_iPageNum);

                            // The pixel array is kept on tempPg before the part's page memory is
                            // freed, so later calls can reuse it.
                            tempPg.ImageBuffer = IfdBlock.pu8ImageData = ifd.pu8ImageData;
                            ModcaObj.freePageMemory(tempPg.m_iPageNum);

                            ModcaObj.freeMemory(tempPg.m_iPageNum);

                        } // if(tempPg.ImageBuffer

                        // When no reload happened, the part's own IFD block is updated in place
                        // and used.
                        if (ifd == null)
                            ifd = IfdBlock = orgIfd;

                        IfdBlock.nImageWidth = IfdBlock.nWidth = tempPg.ImageWidth;
                        IfdBlock.nImageHeight = IfdBlock.nHeight = tempPg.ImageHeight;

                        // Colour depth comes from the part's IFD block and is written back to
                        // tempPg.
                        IfdBlock.nColorDepth = tempPg.ColorDepth = orgIfd.nColorDepth;
                        IfdBlock.ICM = tempPg.ICM;
                        IfdBlock.pu8ImageData = tempPg.ImageBuffer;
                        this.m_nPageNo = PageObj.PartPageNo;
                        PageObj.m_nXResolution = IfdBlock.unXRes = tempPg.m_nXResolution;
                        PageObj.m_nYResolution = IfdBlock.unYRes = tempPg.m_nYResolution;
                        IfdBlock.isOurClrTbl = orgIfd.isOurClrTbl;
                        PageObj.ImageWidth = IfdBlock.nImageWidth;
                        PageObj.ImageHeight = IfdBlock.nImageHeight;

                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ColorDepth = tempPg.ColorDepth;

                        PageObj.ImageCountVector = tempPg.ImageCountVector;
                        PageObj.m_pAnn = tempPg.m_pAnn;

                        ifd = null;
                        break;
                    }
                    case 6:
                    {
                        AsciiObj = (MSAscii) tempPg.m_Part;
                        BufferedImage buff = null;

                        // When enhancing at reduced scale, the text page is drawn at full size and
                        // reduced afterwards. Otherwise it is drawn directly at the requested
                        // scale.
                        if ((enhance == true) && scale < 1)
                        {
                            buff = AsciiObj.writePage(tempPg.m_iPageNum, 1.0, rotation, invert);
                            PageObj.ColorDepth = 1;

                        }
                        else
                        {
                            buff = AsciiObj.writePage(tempPg.m_iPageNum, scale, rotation, invert);

                            PageObj.ColorDepth = 1;
                        }
                        IfdBlock = AsciiObj.getIFDBlock(tempPg.m_iPageNum);

                        tempPg.ICM = IfdBlock.ICM;

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        // The rendered page's palette replaces ICM on the IFD block, tempPg and
                        // PageObj, so annotation drawing uses the same palette. The cast throws if
                        // writePage returns a non-indexed image.
                        IndexColorModel colorModel = (IndexColorModel) buff.getColorModel();
                        IfdBlock.ICM = colorModel;
                        tempPg.ICM = colorModel;
                        PageObj.ICM = colorModel;

                        PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer()).getData();

                        byte[] red = new byte[2];
                        try {
                            PageObj.ICM.getReds(red);
                        } catch (Exception e) {
                        }

                        byte[] data = ((DataBufferByte) buff.getRaster().getDataBuffer()).getData();

                        if ((enhance == true) && scale < 1)
                        {
                            if (withAnnotations == false)
                                buff = MSProducer.enhanceGrayScale(data, buff.getWidth(), buff.getHeight(), 1,
                                        (float) scale, 0, false, null);

                            else
                                buff = new Stretch().StretchEnhance(data, buff.getWidth(), buff.getHeight(),
                                        (IndexColorModel) buff.getColorModel(), (float) scale);
                        }
                        Graphics2D g = (Graphics2D) buff.getGraphics();
                        BufferedImage imgBuffer = null;
                        // With no annotations and no masking, the rendered text page is returned
                        // as is.
                        if (withAnnotations == false && masking == false)
                        {
                            return buff;
                        } else {
                            // The packed 1-bit data is copied into a binary image and redrawn onto
                            // an 8-bit indexed image. Annotations are then not limited to two
                            // palette entries, and ColorDepth is set to 8 to match.
                            imgBuffer = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight,
                                    BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
                            byte[] dataBuffer = ((DataBufferByte) imgBuffer.getRaster().getDataBuffer()).getData();
                            System.arraycopy(PageObj.ImageBuffer, 0, dataBuffer, 0, PageObj.ImageBuffer.length);

                            BufferedImage bi = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight,
                                    BufferedImage.TYPE_BYTE_INDEXED);
                            Graphics2D gg = (Graphics2D) bi.getGraphics();
                            gg.drawImage(imgBuffer, 0, 0, null);
                            imgBuffer = bi;

                            PageObj.ColorDepth = 8;
                            g = (Graphics2D) imgBuffer.getGraphics();
                            DrawAnnotations(imgBuffer, PageObj.m_pAnn, g, 1.0, rotation, PageObj, false, masking,
                                    false);
                            buff = imgBuffer;
                            return buff;
                        }

                    }
                    case 7:
                    {

                        MSGif GifObjMain = (MSGif) tempPg.m_Part;
                        // The GIF is loaded at scale 1.0 with no rotation; scaling and rotation
                        // are left to MSProducer below.
                        GifObjMain.LoadFile(1.0, false, 0, tempPg.m_iPageNum);

                        IfdBlock = GifObjMain.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth = tempPg.ImageWidth;

                        PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight = tempPg.ImageHeight;
                        PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
                        PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        this.m_nPageNo = PageObj.PartPageNo;
                        PageObj.m_nXResolution = IfdBlock.unXRes = tempPg.m_nXResolution;
                        PageObj.m_nYResolution = IfdBlock.unYRes = tempPg.m_nYResolution;
                        PageObj.ImageCountVector = tempPg.ImageCountVector;
                        PageObj.m_pAnn = tempPg.m_pAnn;

                        break;
                    }
                    case 4:
                    {
                        DcxObj = (MSDcx) tempPg.m_Part;
                        // The decoder applies scale, enhance and rotation. The buffer references
                        // are dropped once the image is built.
                        DcxObj.LoadFile(scale, enhance, rotation, tempPg.m_iPageNum);
                        IfdBlock = DcxObj.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        img = getImage(TiffObj, IfdBlock, PageObj, scale, rotation, invert, withAnnotations, enhance,
                                masking);

                        PageObj.ImageBuffer = IfdBlock.pu8ImageData = null;
                        return img;
                    }
                    case 5:
                    {
                        PcxObj = (MSPcx) tempPg.m_Part;
                        // The decoder applies scale, enhance and rotation. The buffer references
                        // are dropped once the image is built.
                        PcxObj.LoadFile(scale, enhance, rotation, 0, 0, true);
                        IfdBlock = PcxObj.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        img = getImage(TiffObj, IfdBlock, PageObj, scale, rotation, invert, withAnnotations, enhance,
                                masking);

                        PageObj.ImageBuffer = IfdBlock.pu8ImageData = null;
                        return img;

                    }
                    case 8:
                    {
                        MSJpeg JpegObj = (MSJpeg) tempPg.m_Part;
                        // The JPEG part is loaded once; later calls reuse the loaded data.
                        if (!JpegObj.m_bLoaded) {
                            JpegObj.LoadFile();
                        }
                        img = JpegObj.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);
                        return img;
                    }


                }// switch (nFileType)

                // no pixel data: use a blank buffer filled with 0xFF
                if (IfdBlock.pu8ImageData == null) {
                    // The BufferedImage only allocates one byte per pixel, width * height bytes,
                    // e.g. 100 x 50 gives 5000. The image itself is discarded.
                    BufferedImage b = new BufferedImage(IfdBlock.nImageWidth, IfdBlock.nImageHeight,
                            BufferedImage.TYPE_BYTE_INDEXED, IfdBlock.ICM);

                    IfdBlock.pu8ImageData = ((DataBufferByte) b.getRaster().getDataBuffer()).getData();
                    Arrays.fill(IfdBlock.pu8ImageData, (byte) 0xFF);
                }


                // From here on nWidth and nHeight hold the unscaled size; scaling is passed to the
                // producer.
                IfdBlock.nWidth = IfdBlock.nImageWidth;
                IfdBlock.nHeight = IfdBlock.nImageHeight;

                if (PageObj.m_pAnn == null)
                    withAnnotations = false;

                // if Ptoca burn on the image
                if (tempPg.m_isPtoca == true) {
                    tempPg.patocaLoaded = false;
                    BufferedImage bimg = null;

                    // Depths below 16 go through MSProducer. 16 and 24 bit go through MSJpeg,
                    // which draws annotations itself.
                    if (tempPg.ColorDepth < 16) {
                        ip = new MSProducer(IfdBlock, rotation, scale, enhance, invert);

                           ip.setAnnotations(withAnnotations);
                        bimg = ip.getBufferedImage();
                    }
                    else
                    {
                        MSJpeg MJ = new MSJpeg(IfdBlock.pu8ImageData, tempPg.ImageWidth, tempPg.ImageHeight,
                                tempPg.ColorDepth, tempPg.m_Ifd.m_isCMYKModel);
                        bimg = MJ.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);
                    }

                    Graphics2D g = (Graphics2D) bimg.getGraphics();

                    ModcaObj = (MSModca) tempPg.m_Part;

                    // Under invert, text is drawn in XOR mode against white. The mode is switched
                    // to XOR against black before annotations.
                    if (invert) {
                        g.setXORMode(Color.white);
                    }

                    Dimension d = null;
                    // drawTextObject gets the size with axes swapped for quarter turns 1 and 3,
                    // e.g. an 800 x 600 image gives 600 x 800.
                    if (rotation == 1 | rotation == 3) {
                        d = new Dimension(bimg.getHeight(), bimg.getWidth());
                    } else {
                        d = new Dimension(bimg.getWidth(), bimg.getHeight());
                    }

                    ModcaObj.drawTextObject(tempPg.m_iPageNum, g, scale, rotation, d,tempPg);
                    int num = tempPg.m_iPageNum;
                    MSPage msp = ((MSModca) tempPg.m_Part).m_pDocument.m_pPages;
                    for (int i = 0; i < num; i++) {
                        if (msp.m_pNext != null)
                            msp = msp.m_pNext;
                    }
                    // The page is cached as loaded only when it is not courier-only and has no
                    // IOCA.
                    if ((tempPg.isCourierOnly == false) && (msp.m_bPageHasIoca == false))
                        tempPg.m_isLoaded = true;

                    if (invert) {
                        g.setXORMode(Color.black);
                    }

                    // set rotated width and height for burning the annotations
                    if (withAnnotations || masking)
                    {
                        // Annotations are drawn against the scaled, rounded size, swapped for
                        // quarter turns. For example, 2550 x 3300 at scale 0.5 with rotation 1
                        // gives width 1650 and height 1275.
                        if (rotation == 1 || rotation == 3)
                        {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageHeight * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageWidth * scale + 0.5);
                        } // fi rotation
                        else {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageWidth * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageHeight * scale + 0.5);
                        }
                        DrawAnnotations(bimg, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);
                    }
                    tempPg.patocaLoaded = false;

                    return bimg;
                }   // if(tempPg.m_isPtoca == true
            }

            // 16 and 24 bit data is rendered by MSJpeg from tempPg's buffer rather than the IFD
            // block.
            if (IfdBlock.nColorDepth == 24 || IfdBlock.nColorDepth == 16) {
                MSJpeg MJ = new MSJpeg(tempPg.ImageBuffer, tempPg.ImageWidth, tempPg.ImageHeight, tempPg.ColorDepth,
                        tempPg.m_Ifd.m_isCMYKModel);
                img = MJ.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);
            } else {
                // Enhanced 4-bit pages at reduced scale are returned as a BufferedImage from the
                // producer.
                if (enhance == true && IfdBlock.nColorDepth == 4 && scale < 1)// 4-bit images
                {
                    ip = new MSProducer(IfdBlock, rotation, scale, true, invert);
                    ip.setAnnotations(withAnnotations);
                    BufferedImage buff = ip.getBufferedImage();
                    if (withAnnotations || masking)
                    {
                        Graphics g = buff.getGraphics();
                        DrawAnnotations(buff, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);

                    }
                    int width = (int) (buff.getWidth() * scale + 0.5);
                    int height = (int) (buff.getHeight() * scale + 0.5);
                    img = buff;
                } else if (PageObj.nFileType == 7 && enhance == true && IfdBlock.nColorDepth == 8
                        && scale < 1)// For GIF
                {
                    // GIF with enhance is produced at full size and then smoothly scaled, e.g. 800
                    // x 600 at 0.25 becomes 200 x 150.
                    ip = new MSProducer(IfdBlock, rotation, 1.0, true, invert);
                    ip.setAnnotations(withAnnotations);
                    BufferedImage buff = ip.getBufferedImage();
                    if (withAnnotations || masking)
                    {
                        Graphics g = buff.getGraphics();
                        DrawAnnotations(buff, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);

                    }
                    int width = (int) (buff.getWidth() * scale + 0.5);
                    int height = (int) (buff.getHeight() * scale + 0.5);

                    if (m_ImageThread == null) {
                        m_ImageThread = new ImageThread();
                    }

                    img = m_ImageThread.getToolkit().createImage(ip);

                    img = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
                } else {

                    ip = new MSProducer(IfdBlock, rotation, scale, enhance, invert);
                    if (PageObj.nFileType == 3)
                        ip.setPage(tempPg);
                    ip.setAnnotations(withAnnotations);

                    // Drawing annotations needs a BufferedImage. Without them, a producer-backed
                    // toolkit image is returned.
                    if (withAnnotations || masking) {
                        BufferedImage buff = ip.getBufferedImage();

                        Graphics g = buff.getGraphics();

                        if (rotation == 1 || rotation == 3)
                        {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageHeight * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageWidth * scale + 0.5);
                        } // fi rotation
                        else {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageWidth * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageHeight * scale + 0.5);
                        }

                        DrawAnnotations(buff, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);
                        return buff;
                    } else {
                        if (m_ImageThread == null) {
                            m_ImageThread = new ImageThread();
                        }
                        img = m_ImageThread.getToolkit().createImage(ip);

                    }
                }
            } // if(IfdBlock.nColorDepth


            return img;
        } catch (Throwable ee) {
            // Errors and runtime exceptions pass through unchanged; only checked exceptions are
            // wrapped.
            if (ee instanceof Error) {
                throw (Error) ee;
            } // if(ee instanceof
            else if (ee instanceof RuntimeException) {
                throw (RuntimeException) ee;
            } // else if(ee instanceof
            throw new CMBDocumentEngineException("Exception caught in secondary thread", ee);
        }

    }

  public int getNumberOfPages(Object hDocument)
    throws CMBDocumentEngineException
  {
    int nTotPages = 0;
    try {
      Document Docobj = (Document)hDocument;
      // A counted document is marked self-created at the end of this method, so later calls return
      // the page list size without fetching the parts again.
      if (Docobj.m_isSelfCreated) {
        return Docobj.pages.size();
      }
      InputStream tempPartStream = null;
      int nFileType = 0;
      byte[] Header = null;

      if (Docobj == null) {
        return 0;
      }
      int nNumParts = Docobj.nNumParts;
      StreamingFile streamingFile = null;
      FileDownLoad fileDownLoad = null;
      int nPartSize = 0;

      for (int i = 0; i < nNumParts; i++)
      {
        streamingFile = Docobj.StreamFile[i];
        fileDownLoad = Docobj.fileDownLoad[i];
        nFileType = Docobj.nFileType[i];

        if (streamingFile == null) {
          // Lock on the document and re-check PartStreams[i] so only one caller fetches and starts
          // the download for a part; a concurrent caller takes the else branch and reuses the
          // objects already built.
          synchronized (Docobj) {
            if (Docobj.PartStreams[i] == null) {
              StringBuffer sb = new StringBuffer(Docobj.Mimetype);

              Docobj.PartStreams[i] = this.enginecallbacks.getPart(Docobj, i, sb);
              tempPartStream = Docobj.PartStreams[i];
              nPartSize = this.enginecallbacks.getPartSize(Docobj, i);

              if (tempPartStream == null) {
                throw new CMBDocumentEngineException("NULL partstream in callback for part number " + i);
              }

              // A new 10-byte buffer per part; the same array is given to GetFileType and then to
              // FileDownLoad.
              Header = new byte[10];

              nFileType = GetFileType(tempPartStream, Header);
              Docobj.nFileType[i] = nFileType;

              switch (nFileType) {
              case 3:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);
                Docobj.PartObjects[i] = new MSModca(this.enginecallbacks);
                Docobj.StreamFile[i].modca = ((MSModca)Docobj.PartObjects[i]);
                Docobj.StreamFile[i].modca.fileDownLoad = Docobj.fileDownLoad[i];

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                Docobj.nFileType[i] = nFileType;

                break;
              case 2:
                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSTiff(streamingFile);
                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 1:
                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                Docobj.PartObjects[i] = new MSBmp(fileDownLoad);

                Docobj.nTotPagesInFiles[0] = 1;
                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                // a bitmap is a single page; wait until its download packets are freed
                while (!fileDownLoad.bPacketsFreed) {
                  synchronized (fileDownLoad.m_o2) {
                    try {
                      if (fileDownLoad.outOfMemory) {
                        throw fileDownLoad.m_MemoryError;
                      }
                      if (fileDownLoad.m_isException) {
                        throw new CMBDocumentEngineException("Exception in File Download", fileDownLoad.m_Exception);
                      }
                      fileDownLoad.m_o2.m_PacketsFreed = true;
                      fileDownLoad.m_o2.wait(10L);
                    }
                    catch (InterruptedException ee) {
                    }
                  }
                }
                // Marking the count as found with one page lets the wait loop below exit at once
                // for a bitmap.
                streamingFile.bTotPagesFound = true;
                streamingFile.nTotPagesUntilNow = 1;
                break;
              case 4:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);
                Docobj.PartObjects[i] = new MSDcx(Docobj.StreamFile[i]);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 5:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);
                Docobj.PartObjects[i] = new MSPcx(Docobj.StreamFile[i], true);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 7:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSGif(Docobj.StreamFile[i]);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 8:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSJpeg(Docobj.StreamFile[i]);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 6:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSAscii(Docobj.StreamFile[i]);

                // getProperty returns null for an absent key, so these page sizes may be null.
                Docobj.StreamFile[i].MAX_GDI_BMP_WIDTH = this.mProperties.getProperty("PLAIN_TEXT_PAGE_WIDTH");
                Docobj.StreamFile[i].MAX_GDI_BMP_HEIGHT = this.mProperties.getProperty("PLAIN_TEXT_PAGE_HEIGHT");

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);

                String partEncoding = this.enginecallbacks.getPartEncoding(hDocument, i);

                ((MSAscii)Docobj.PartObjects[i]).partEncoding = partEncoding;
              }

            }
            else
            {
              streamingFile = Docobj.StreamFile[i];
              fileDownLoad = Docobj.fileDownLoad[i];
              nFileType = Docobj.nFileType[i];
            }
          }
        }

        if (streamingFile.isCurrupted) {
          throw new CMBDocumentEngineException("Currupted Image");
        }
        // Poll every 100 ms until the streaming thread reports the part's page count. A corrupt
        // image, a memory error or an exception recorded by either worker thread is rethrown here.
        // An interrupt is ignored, so the loop keeps waiting.
        while (!streamingFile.bTotPagesFound) {
          if (streamingFile.isCurrupted) {
            throw new CMBDocumentEngineException("Currupted Image");
          }
          synchronized (streamingFile.m_o1) {
            try {
              if (fileDownLoad.outOfMemory) {
                throw fileDownLoad.m_MemoryError;
              }
              if (fileDownLoad.m_isException) {
                throw new CMBDocumentEngineException("Exception in File Download", fileDownLoad.m_Exception);
              }
              if (streamingFile.m_isException) {
                throw new CMBDocumentEngineException("Exception in Download", streamingFile.m_Exception);
              }
              streamingFile.m_o1.m_TotPagesGot = true;
              streamingFile.m_o1.wait(100L);
            }
            catch (InterruptedException ee) {
            }
          }
        }
        // Page counts add up across parts; parts of 3 and 2 pages give 5.
        nTotPages += streamingFile.nTotPagesUntilNow;
      }
      // nTotPages must be stored before clearDocument, which walks pages 1..nTotPages to attach
      // annotation handles.
      Docobj.nTotPages = nTotPages;
      Docobj.m_isSelfCreated = true;
      clearDocument(Docobj);
      return nTotPages;
    } catch (Exception e) {
      throw new CMBDocumentEngineException(e.getMessage(), e);
    } catch (Throwable ee) {
      // Any throwable that is not an Exception, such as a rethrown download memory error, surfaces
      // as an OutOfMemoryError carrying only the message.
      throw new OutOfMemoryError(ee.getMessage());
    }
  }

  private void clearDocument(Document Docobj)
  {
    Docobj.nNumParts = 1;
    Docobj.nTotPagesInFiles = null;

    // Each part is closed in its own try, so a failure on one part does not stop the others.
    // bAtGetBuffer is cleared before the join.
    for (int i = 0; i < Docobj.PartStreams.length; i++)
      try {
        Docobj.fileDownLoad[i].bAtGetBuffer = false;

        Docobj.fileDownLoad[i].join();

        Docobj.PartStreams[i].close();
      }
      catch (Exception e)
      {
      }
    Docobj.nFileType = null;
    try {
      if (Docobj.annPartStream != null)
        Docobj.annPartStream.close();
    } catch (Exception e) {
    }
    Docobj.annPartStream = null;

    if (Docobj.modca_Ann != null)
      for (int i = 1; i <= Docobj.nTotPages; i++)
        ((Page)Docobj.pages.get(i - 1)).m_pAnn = getAnnotationHandle(Docobj.modca_Ann.m_Ann, i);
  }

  public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties)
  {
    try {
      this.m_ImageThread = new ImageThread();
      this.m_ImageThread.start();
      this.enginecallbacks = callbacks;
      this.mProperties = properties;
      this.Engineproperties = properties;

      String pObj = properties.getProperty("TRACE_LEVEL");
      int nTraceLevel = 0;

      if (pObj != null) {
        // A malformed number counts as 0, like a level above 3. A malformed width or height below
        // throws, and the empty catch at the end abandons the rest of initialize.
        try { nTraceLevel = Integer.parseInt(pObj); } catch (NumberFormatException e) { }

        // Levels above 3 fall back to 0; lower values are kept as given.
        if (nTraceLevel > 3) {
          nTraceLevel = 0;
        }
        MSTechTrace.m_nTraceNo = nTraceLevel;
      }

      MSTechTrace.m_bTraceEnabled = callbacks.traceEnabled();
      MSTechTrace.m_bTraceEnabled = false;
      MSTechTrace.engineCallbacks = callbacks;

      pObj = properties.getProperty("MAX_GDI_BMP_WIDTH");

      if (pObj != null) {
        this.m_nMaxWidth = Integer.parseInt(pObj);
      }
      pObj = properties.getProperty("MAX_GDI_BMP_HEIGHT");

      if (pObj != null) {
        this.m_nMaxHeight = Integer.parseInt(pObj);
      }
      String pStr = properties.getProperty("SIMPLIFIED_CHINESE");

      if ((pStr != null) && (pStr.equalsIgnoreCase("GB18030"))) {
        // initialize only ever sets this static flag to true.
        m_chinese = true;
      }

      pObj = properties.getProperty("ALLOW_MASKING");

      if (pObj != null) {
        this.allowUnMasking = Boolean.valueOf(pObj).booleanValue();
      }

      int comp = 8;
      pObj = properties.getProperty("TIFF_1BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        // An unknown name maps to 0, which no checker accepts, so the default for that depth is
        // used. For example, "JPEG" for 1-bit gives 4, which is not allowed at 1 bit, so 1 is
        // stored.
        comp = getCompression(pObj);
        TIFF_1BIT_COMPRESSION = checkValidTIFFComp(comp, 1);
      }

      pObj = properties.getProperty("TIFF_4BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        TIFF_4BIT_COMPRESSION = checkValidTIFFComp(comp, 4);
      }

      pObj = properties.getProperty("TIFF_8BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        TIFF_8BIT_COMPRESSION = checkValidTIFFComp(comp, 8);
      }

      pObj = properties.getProperty("TIFF_24BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        TIFF_24BIT_COMPRESSION = checkValidTIFFComp(comp, 24);
      }

      pObj = properties.getProperty("TIFF_GRAY_COMPRESSION");
      // Only "UNCOMP" changes the gray setting; any other value keeps JPEG (4).
      if ((pObj != null) && (!pObj.equals("")) && (pObj.equalsIgnoreCase("UNCOMP"))) {
        TIFF_GRAY_COMPRESSION = 8;
      }

      pObj = properties.getProperty("MODCA_1BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        MODCA_1BIT_COMPRESSION = checkValidMODCAComp(comp, 1);
      }

      pObj = properties.getProperty("MODCA_24BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        MODCA_24BIT_COMPRESSION = checkValidMODCAComp(comp, 24);
      }

      pObj = properties.getProperty("MODCA_GRAY_COMPRESSION");
      if ((pObj != null) && (!pObj.equals("")) && (pObj.equalsIgnoreCase("UNCOMP"))) {
        MODCA_GRAY_COMPRESSION = 8;
      }

      pObj = properties.getProperty("BMP_1BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        BMP_1BIT_COMPRESSION = checkValidBMPComp(comp, 1);
      }

      pObj = properties.getProperty("BMP_4BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        BMP_4BIT_COMPRESSION = checkValidBMPComp(comp, 4);
      }

      pObj = properties.getProperty("BMP_8BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        BMP_8BIT_COMPRESSION = checkValidBMPComp(comp, 8);
      }

      pStr = properties.getProperty("IWPM_STOPAT_EDT");
      // Only "true", in any case, enables this; a missing key or any other value disables it.
      if ((pStr == null) || (!pStr.equalsIgnoreCase("true"))) {
        m_bIwpmStopAtEdt = false;
      }
      else m_bIwpmStopAtEdt = true;

    }
    catch (Exception e)
    {
    }
  }

  /**
   * 1-bit accepts 1, 3, 10 or 8 and falls back to 1. 24-bit accepts 4 or 8 and falls back to 4.
   * Any other depth gives 0.
   */
  private int checkValidMODCAComp(int comp, int bitDepth)
  {
    switch (bitDepth) {
    case 1:
      if ((comp != 1) && (comp != 3) && (comp != 10) && (comp != 8))
      {
        return 1;
      }
      return comp;
    case 24:
      if ((comp != 4) && (comp != 8))
      {
        return 4;
      }
      return comp;
    }

    return 0;
  }

  /**
   * 1-bit keeps only 3 and otherwise becomes 8. 4-bit accepts 7 or 8 and falls back to 7. 8-bit
   * accepts 6 or 8 and falls back to 6. 24-bit is always 8.
   */
  private int checkValidBMPComp(int comp, int bitDepth)
  {
    switch (bitDepth) {
    case 1:
      if (comp == 3)
        return comp;
      return 8;
    case 4:
      if ((comp != 7) && (comp != 8))
      {
        return 7;
      }
      return comp;
    case 8:
      if ((comp != 6) && (comp != 8))
      {
        return 6;
      }
      return comp;
    case 24:
      return 8;
    }

    return 0;
  }

  /**
   * 4-bit and 8-bit share one rule: 5 or 8, falling back to 5.
   */
  private int checkValidTIFFComp(int comp, int bitDepth)
  {
    switch (bitDepth) {
    case 1:
      if ((comp != 1) && (comp != 3) && (comp != 2) && (comp != 8) && (comp != 5))
      {
        return 1;
      }
      return comp;
    case 4:
    case 8:
      if ((comp != 5) && (comp != 8))
      {
        return 5;
      }
      return comp;
    case 24:
      if ((comp != 4) && (comp != 8) && (comp != 5))
      {
        return 4;
      }
      return comp;
    }

    return 0;
  }

  /**
   * Matching ignores case; an unrecognised name returns 0.
   */
  private int getCompression(String comp)
  {
    if (comp.equalsIgnoreCase("MMR"))
      return 10;
    if (comp.equalsIgnoreCase("G4"))
      return 1;
    if (comp.equalsIgnoreCase("G3MH"))
      return 2;
    if (comp.equalsIgnoreCase("G3MR"))
      return 3;
    if (comp.equalsIgnoreCase("JPEG"))
      return 4;
    if (comp.equalsIgnoreCase("PACKED"))
      return 5;
    if (comp.equalsIgnoreCase("RLE4"))
      return 7;
    if (comp.equalsIgnoreCase("RLE8"))
      return 6;
    if (comp.equalsIgnoreCase("UNCOMP")) {
      return 8;
    }

    return 0;
  }

  /**
   * Uses the same numbers as getCompression, but with long names matched exactly and
   * case-sensitively; 9 exists only here.
   */
  private int getCompressionValue(String comp)
  {
    if (comp.equals("G4_COMPRESSION"))
      return 1;
    if (comp.equals("HUFFMAN_COMPRESSION"))
      return 2;
    if (comp.equals("G3_COMPRESSION"))
      return 3;
    if (comp.equals("JPEG_COMPRESSION"))
      return 4;
    if (comp.equals("PACKEDBITS"))
      return 5;
    if (comp.equals("RLE8_COMPRESSION"))
      return 6;
    if (comp.equals("RLE4_COMPRESSION"))
      return 7;
    if (comp.equals("UNCOMPRESSED"))
      return 8;
    if (comp.equals("LZW_COMPRESSION"))
      return 9;
    if (comp.equals("MMR_COMPRESSION")) {
      return 10;
    }

    return 0;
  }

  public void terminate()
  {
    // These buffers are static fields of G3Compress, so clearing them affects every engine
    // instance.
    if (G3Compress.pu8UncompBuf != null)
      G3Compress.pu8UncompBuf = null;
    if (G3Compress.unCompBuf != null)
      G3Compress.unCompBuf = null;
    if (MSTechTrace.engineCallbacks != null)
      MSTechTrace.engineCallbacks = null;
    this.enginecallbacks = null;
    this.mProperties = null;
    if (this.m_ImageThread != null) {
      if (this.m_ImageThread.retimg != null)
        this.m_ImageThread.retimg = null;
      if (this.m_ImageThread.imgdata != null)
        this.m_ImageThread.imgdata = null;
      if (this.m_ImageThread.tk != null)
        this.m_ImageThread.tk = null;
      this.m_ImageThread = null;
    }
  }

  public boolean canLoadDocument(String mimeType)
  {
    int i;
    // Locale.ENGLISH keeps upper-casing independent of the default locale; a Turkish locale would
    // turn "tif" into a dotted capital I.
    String pszMimetype = mimeType.toUpperCase(Locale.ENGLISH);

    // the extension is whatever follows the last '/' or '\'
    int nExtStart = pszMimetype.length();
    for (i = nExtStart - 1; i >= 0; i--) {
      if ((pszMimetype.charAt(i) == '/') || (pszMimetype.charAt(i) == '\\')) {
        break;
      }
    }
    // This skips the separator. With no separator, i goes from -1 to 0 and the whole string is the
    // extension, so an empty string yields "" and false.
    i++;
    String pchExtension = pszMimetype.substring(i);

    // Suffix matching also accepts longer names, so "image/x-tiff" yields "X-TIFF" and matches.
    if ((pchExtension.endsWith("TIF")) || 
      (pchExtension.endsWith("TIFF")) || 
      (pchExtension.endsWith("PCX")) || 
      (pchExtension.endsWith("DCX")) || 
      (pchExtension.endsWith("PLAIN")) || 
      (pchExtension.endsWith("GIF")) || 
      (pchExtension.endsWith("MODCAP")) || 
      (pchExtension.endsWith("JPEG")) || 
      (pchExtension.endsWith("JPG")) || 
      (pchExtension.endsWith("BMP")))
    {
      pszMimetype = null;
      return true;
    }
    pszMimetype = null;
    return false;
  }
    
	/**
     * Checks if a page can be stored in the given mime type.
     * @return   true if the extension of the mime type is GIF
     */
    public boolean CanStoreMimetype(String mimetype)
    {
        // The extension is the text after the last '/' or '\'. Example: "image/gif" gives "GIF".
        // With no separator the scan stops at -1 and the whole string is used. An empty string
        // gives "" and false. Locale.ENGLISH keeps the upper-casing independent of the default
        // locale.
        String      pszMimetype = mimetype.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);
        // Suffix match, so "image/x-gif" is accepted too.
        if(pchExtension.endsWith("GIF"))
        {
            pszMimetype = null;
            return true;
        }
        pszMimetype = null;
        return false;
    }
    
	/**
     * Checks if this MicroSoft Technologies supports enhancing a document page
     * @return boolean   true  if enhancements supported otherwise false
     */
    public boolean canEnhancePage(Object hPage, String destMimeType)
    {
        Page        pageObj=null;
        
        if (hPage == null || destMimeType == null)
            return false;
        if (destMimeType.compareToIgnoreCase("image/gif") == 0)
        {
            try
            {
                // A non-Page handle is reported as an exception rather than false.
                pageObj = (Page)hPage;
            }
            catch(ClassCastException e)
            {
               throw new CMBDocumentEngineException("This is not a page object: "+e);
            }
            try
            {
                int bitDepth = pageObj.ColorDepth;
                // Only depths 0, 1, 4 and 8 qualify. For example, 24 gives false.
                if (bitDepth == 1 || bitDepth == 4  || bitDepth == 8 || bitDepth == 0)
                    return true;
                else
                    return false;
            }
            catch(Exception ee)
            {
                // Any failure while reading the depth counts as not enhanceable.
                return false;
            }
        }
        return false;
    }
    
    /**
     * Checks if CMBMSTechDocumentEngine supports enhancements for a Document
     * @return boolean   true  if enhancements supported
     */
    public boolean canEnhance(Object hDocument, String destMimeType)
    {
        // Accepts any input, including null handles.
        return true;
    }
    
    /**
     * Checks if CMBMSTechDocumentEngine supports inverting a Document
     * @return boolean   true  if inversion supported otherwise false
     */
    public boolean canInvert(Object hDocument, String destMimeType)
    {
        if (hDocument == null || destMimeType == null)
            return false;
        // Exact, case-insensitive match on the whole mime type, not on its extension.
        if (destMimeType.equalsIgnoreCase("image/gif") || destMimeType.equalsIgnoreCase("image/jpeg") ||
                destMimeType.equalsIgnoreCase("image/jpg"))
            return true;
        else
            return false;
    }
    
	/**
	 *Checks if this MicroSoft Technologies supports pagination
	 * This function is required because, all the Document Types may not support Pagination.
     * @return boolean   true  if pagination supported otherwise false
	 */
	public boolean canPaginate(String mimetype)
	{
        if (mimetype == null)
            return false;
        String      pszMimetype = mimetype.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);
        // Suffix match on the extension, so "image/tiff" gives "TIFF" and is accepted.
        if(pchExtension.endsWith("TIF") || pchExtension.endsWith("TIFF") ||
                pchExtension.endsWith("BMP") || pchExtension.endsWith("PCX") ||
                pchExtension.endsWith("DCX") || pchExtension.endsWith("PLAIN") ||
                pchExtension.endsWith("GIF") || pchExtension.endsWith("MODCAP") ||
                pchExtension.endsWith("JPEG") || pchExtension.endsWith("JPG"))
        {
            pszMimetype = null;
            return true;
        }
        pszMimetype = null;
        return false;
	}
    
	/* Function to check whether the mimetype can provide the url for the image of the page.
	 */
	public boolean canProvidePageImage(String mimetype)
	{
		if (mimetype == null)
			return false;
		// Gives the same answer as canLoadDocument for any non-null mime type.
		return( canLoadDocument(mimetype) );
	}
    
	/* Function to check whether the page image can be rotated.
	 */
	public boolean canRotate(Object hDocument, String destMimeType)
	{
		if (hDocument == null)
			return false;
        String      pszMimetype = destMimeType.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);

		// Only GIF and JPEG targets can be rotated.
		if(pchExtension.endsWith("GIF") || pchExtension.endsWith("JPEG") || pchExtension.endsWith("JPG"))
		{
			pszMimetype = null;
			return true;
		}

		return false;
	}

    /* Function to check whether the annotations can be shown.
     */
    public boolean canShowAnnotations(Object hDocument, String destMimeType)
    {
        if (hDocument == null)
            return false;
        String      pszMimetype = destMimeType.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);
        
        // Annotations are shown only for GIF and JPEG targets.
        if(pchExtension.endsWith("GIF") || pchExtension.endsWith("JPEG") || pchExtension.endsWith("JPG"))
        {
            pszMimetype = null;
            return true;
        }
        return false;
    }
    
	/**
	 * Checks whether MicroSoft Technologies supports storing (writing) from mime type sourceMimeType to mime type
	 * destMimeType, when the input is a complete document.
	 * This function is meant for determining possible target mime types for
	 * source mime types.
	 */

	public boolean canWriteDocument(String sourceMimeType, String destMimeType)
	{
        // Only the source is lower-cased. destMimeType is matched as given, so its suffix checks
        // are case-sensitive.
        sourceMimeType = sourceMimeType.toLowerCase();
		if(sourceMimeType == null || destMimeType == null)
			return false;
        if( !canLoadDocument(sourceMimeType) )
            return false;
      
		// The checks run in order and the first match returns true. TIFF or MODCA targets are
		// accepted for any loadable source.
		if((destMimeType.endsWith("tiff")) || (destMimeType.endsWith("modca")))
		{
			return true;
		}
        
        if (sourceMimeType.endsWith("ascii") && destMimeType.endsWith("ascii"))
            return true;
        
        if(!(sourceMimeType.endsWith("jpeg")) && (destMimeType.endsWith("gif")))
            return true;
        
        if(!(sourceMimeType.endsWith("jpg")) && (destMimeType.endsWith("gif")))
            return true;
        
        if(destMimeType.endsWith("modcap"))
            return true;
        
        if(destMimeType.endsWith("jpg") || destMimeType.endsWith("jpeg") || destMimeType.endsWith("bmp"))
            return true;
        
        if (sourceMimeType.endsWith("plain") && destMimeType.endsWith("plain"))
            return true;

		return false;
	}
    
    /**
     *     Checks if the conversion from sourcemimetype to destMimeType is
	 * possible.
     * @return boolean   true if conversion for a specific sourceMimeType to destMimeType is possible 
     */
    public boolean canWriteDocumentFromPages(String sourceMimeType, String destMimeType)
    {
        // Uses the same rules as converting a whole document.
        return canWriteDocument(sourceMimeType, destMimeType);
    }
    
    //checks if the page can be written from sourcemimetype to destination mime type
    public boolean canWritePage(String sourceMimeType, String destMimeType)
    {
        if (sourceMimeType == null || destMimeType == null)
            return false;
       // The source must be loadable and the target must have a GIF extension.
       return (canLoadDocument(sourceMimeType) && CanStoreMimetype(destMimeType)) ;
    }
    
    /**
     * Returns true if current specified document/page can be converted to specified Mime Type 
     * @return	boolean 	true if page can be stored in the mime type
     */
	public boolean canWritePage(Object hDocument, String destMimeType)
	{
		if (hDocument == null || destMimeType ==null)
			return false;
        Document    DocObj = null;
        Page        PageObj = null;
        // Get Document and Page
        try
        {
            // A Document is tried first. On a failed cast the object is treated as a Page and its
            // owning document is used. If neither cast works, the answer is false.
            DocObj = (Document)hDocument;
        }
        catch(Exception ee)
        {
            try
            {
                PageObj = (Page)hDocument;
                DocObj = PageObj.DocObj;
            }
            catch(Exception eee)
            {
                return false;
            }
        }
        
		PARTPAGENOS PartPageNo = new PARTPAGENOS();
        if( destMimeType.compareToIgnoreCase("image/gif") == 0)
        {
			WaitForPage (DocObj,1, PartPageNo);
			// WaitForPage only writes 0 or a part index, so -1 means it returned before resolving
			// a page. GIF output is then allowed.
			if(PartPageNo.nPartNo == -1)
				return (true);
            
            // GIF output: raster types 1 to 5 need a colour depth below 16. Plain and GIF are
            // always allowed, JPEG never, and unknown types are allowed. A Document handle
            // carries no page, so GIF output is allowed as in the JPEG check below.
            if (PageObj == null)
                return (true);
            switch (PageObj.nFileType)
            {
                case 1: // BMP
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 2: // TIFF
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 3: // MODCA
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 4: // DCX
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 5: // PCX
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 6: // PLAIN
					return(true);
                case 7: // GIF
					return(true);
                case 8: // JPEG
					return(false);
                default :
				 return(true);
            }
        }
        else if(destMimeType.compareToIgnoreCase("image/jpeg") == 0 || destMimeType.compareToIgnoreCase("image/jpg") == 0)
        {
            try
            {
                // Failures while waiting are ignored, so the answer uses whatever page data is
                // present.
                WaitForPage(DocObj, 1, PartPageNo);
            }
            catch(Exception ee) {}
            try
            {
                // JPEG output is the reverse case. BMP needs depth 16 or more, while TIFF, MODCA,
                // DCX and PCX need more than 8. Example: a 12-bit BMP gives false but a 12-bit
                // TIFF gives true.
                switch (PageObj.nFileType)
                {
                case 1: // BMP
                    if( PageObj.ColorDepth < 16)
                        return (false);
                    else
                        return (true);
                case 2: // TIFF
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 3: // MODCA
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 4: // DCX
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 5: // PCX
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 6: // PLAIN
                    return(false);
                case 7: // GIF
                    return(false);
                case 8: // JPEG
                    return(true);
                default :
                    return(true);
                }
            }
            catch(Exception ee)
            {
                return (true); // PageObj is null when a Document was passed
            }
        }
		return false;
	}

    //Method for waiting until the request make sures that the page is available
    private void WaitForPage(Object hPage,int page,PARTPAGENOS PartPageNo)
                                                        throws CMBDocumentEngineException
    {
        if (hPage == null)
            return;
        
        InputStream   tempPartStream = null; 
		Page          PageObj = null;
		Document	  DocObj = null;
        try
        {
            PageObj = (Page)hPage;
            DocObj = PageObj.DocObj;
        }
        catch (ClassCastException ee) {  DocObj = (Document)hPage;   }
		// Self-created documents resolve straight to part 0, page 0, without waiting.
		if (DocObj.m_isSelfCreated)
        {
            PartPageNo.nPartNo = 0;
            PartPageNo.nPageNo = 0;
            return;
        }
		int nPrevTotFiles = 0;
            int             nNumParts=0;
            int             nFileType,nPartSize;
		    byte[]          Header=null;
		StreamingFile StreamFile;
		FileDownLoad fileDownLoad;
        try
		{
		nNumParts = DocObj.nNumParts;
		StreamFile = null;
        fileDownLoad = null;
		
		// Page 1 always lies in part 0. This path expects StreamFile[0] and fileDownLoad[0] to
		// exist already and never starts a part.
		if (page == 1)
		{
			StreamFile = DocObj.StreamFile[0];
            fileDownLoad = DocObj.fileDownLoad[0];
			// Total known and zero pages: return without touching PartPageNo.
			if (StreamFile.bTotPagesFound == true && StreamFile.nTotPagesUntilNow==0)
				return;
			// Stops once part 0 has at least 2 pages counted, or returns early once its total is
			// known to be exactly 1.
			while (StreamFile.nTotPagesUntilNow <= 1)
			{
				synchronized(StreamFile.m_o1)
				{
					try
					{
						if(fileDownLoad.outOfMemory)
							throw fileDownLoad.m_MemoryError;
						if (StreamFile.bTotPagesFound == true && StreamFile.nTotPagesUntilNow == 1)
						{
							PartPageNo.nPartNo = 0;
							PartPageNo.nPageNo = 0;
							return;
						}
						// The total became known with no pages.
						if (StreamFile.bTotPagesFound == true && StreamFile.nTotPagesUntilNow < 1)
							throw new CMBDocumentEngineException("Invalid Input Stream Data");
						if (fileDownLoad.m_isException)
							throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage()+
																"for part number"+PartPageNo.nPartNo,fileDownLoad.m_Exception);
						if (StreamFile.m_isException)
							throw new CMBDocumentEngineException(StreamFile.m_Exception.getMessage()+
																"for part number"+PartPageNo.nPartNo,StreamFile.m_Exception);
						StreamFile.m_o1.m_PagesTillNow = true;
						StreamFile.m_o1.wait(10);
					}
					catch(InterruptedException ee) { }
					catch(CMBDocumentEngineException e) 
					{ 
						throw new CMBDocumentEngineException(e.getMessage(),e);
					}
				}
			}//end of while
			PartPageNo.nPartNo = 0;
			PartPageNo.nPageNo = 0;
			return;
		}//end of if (page == 1)
        
		// Parts are scanned in order. nPrevTotFiles holds the pages of earlier parts whose totals
		// are known. Example: parts of 3 and 5 pages, page 5: part 0 ends with 3 < 5 so
		// nPrevTotFiles = 3, and part 1 gives nPartNo 1, nPageNo 5-3-1 = 1. If page exceeds every
		// part's total, PartPageNo is left unchanged.
		for (int iIndex = 0; iIndex < nNumParts; iIndex ++)
		{
			StreamFile = DocObj.StreamFile[iIndex];
			fileDownLoad = DocObj.fileDownLoad[iIndex];
			if (StreamFile == null)
			{
				// Lock on the document and re-check PartStreams so that only one thread fetches
				// and starts a given part. A thread that loses the race takes the objects the
				// other one stored, in the else branch.
				synchronized(DocObj)
				{
					if ( DocObj.PartStreams[iIndex] == null)
					{
						StringBuffer sb = new StringBuffer(DocObj.Mimetype);
                            DocObj.PartStreams[iIndex] = enginecallbacks.getPart(DocObj,iIndex,sb);
						tempPartStream = DocObj.PartStreams[iIndex];
						if (tempPartStream == null)
							throw new CMBDocumentEngineException("NULL partstream in callback for part number "+iIndex);
						// GetFileType reads the first bytes into Header, and the same buffer is
						// then handed to FileDownLoad together with the stream.
						Header = new byte[10];
						nFileType = GetFileType(tempPartStream,Header);
						DocObj.nFileType[iIndex] = nFileType;
						switch(nFileType)
						{
						case 2: // TIFF
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex]= new MSTiff(StreamFile);
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							break;
						case 1: // BMP
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							DocObj.PartObjects[iIndex]= new MSBmp(fileDownLoad);
							DocObj.nTotPagesInFiles[0] = 1;
                            
                            StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
                            DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
                            
                            // BMP holds a single page. Wait until the download has freed its
                            // packets, then mark the part's page total as found and equal to 1.
                            while (fileDownLoad.bPacketsFreed == false)
                            {
                                synchronized(fileDownLoad.m_o2)
                                {
                                    try
                                    {
                                        if(fileDownLoad.outOfMemory)
                                            throw fileDownLoad.m_MemoryError;
                                        if (fileDownLoad.m_isException)
                                            throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage()+
                                                            "for part number"+PartPageNo.nPartNo,fileDownLoad.m_Exception);
                                        if (StreamFile.m_isException)
                                            throw new CMBDocumentEngineException(StreamFile.m_Exception.getMessage()+
                                                            "for part number"+PartPageNo.nPartNo,StreamFile.m_Exception);
                                        fileDownLoad.m_o2.m_PacketsFreed = true;
                                        fileDownLoad.m_o2.wait(10);
                                    }
                                    catch(InterruptedException ee) {}
                                }
                            }
                            StreamFile.bTotPagesFound = true;
                                    StreamFile.nTotPagesUntilNow = 1;
							 break;
						case 4: // DCX
								DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSDcx(DocObj.StreamFile[iIndex]);
                            DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							break;

						case 5: // PCX
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSPcx(DocObj.StreamFile[iIndex],true);
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							break;

						case 3: // MODCA
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSModca(enginecallbacks);
							// The streaming side needs the MSModca object and its download linked
							// before startrun.
							DocObj.StreamFile[iIndex].modca = (MSModca)DocObj.PartObjects[iIndex];
							DocObj.StreamFile[iIndex].modca.fileDownLoad = DocObj.fileDownLoad[iIndex];
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							DocObj.nFileType[iIndex] = nFileType;
							break;

                        case 6: // PLAIN
                            //Start Downloading
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSAscii(DocObj.StreamFile[iIndex]);
							// mProperties must be set before a plain-text part is opened. These
							// values stay null when the properties are absent.
							DocObj.StreamFile[iIndex].MAX_GDI_BMP_WIDTH = mProperties.getProperty("PLAIN_TEXT_PAGE_WIDTH");
							DocObj.StreamFile[iIndex].MAX_GDI_BMP_HEIGHT = mProperties.getProperty("PLAIN_TEXT_PAGE_HEIGHT");
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
                            break;

						case 7: // GIF
                            //Start Downloading
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSGif(DocObj.StreamFile[iIndex]);
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							break;

                        case 8: // JPEG
                            //Start Downloading
                            DocObj.PartObjects[iIndex] = null;
                            nPartSize = 0;
                            fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
                            DocObj.fileDownLoad[iIndex].startrun(nPartSize);
                            StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
                            DocObj.PartObjects[iIndex] = new MSJpeg(DocObj.StreamFile[iIndex]);
                            DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
                            break;
                        }//end of switch
						
					}//end of if (DocObj.PartStreams[iIndex] == null)
					else
                    {
                        StreamFile = DocObj.StreamFile[iIndex];
                        fileDownLoad = DocObj.fileDownLoad[iIndex];
                        nFileType = DocObj.nFileType[iIndex];
                    }
				}//end of synchronized
			}//end of if (StreamFile == null)
			// Now Wait for the pagecount to be received...
			while ((nPrevTotFiles + StreamFile.nTotPagesUntilNow < page) && (StreamFile.bTotPagesFound == false))
			{
				synchronized(StreamFile.m_o1)
				{
					try
					{
						if(fileDownLoad.outOfMemory)
							throw fileDownLoad.m_MemoryError;
						if (fileDownLoad.m_isException)
							throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage()+
															"for part number"+PartPageNo.nPartNo,fileDownLoad.m_Exception);
						if (StreamFile.m_isException)
							throw new CMBDocumentEngineException(StreamFile.m_Exception.getMessage()+
															"for part number"+PartPageNo.nPartNo,StreamFile.m_Exception);
						StreamFile.m_o1.m_PagesTillNow = true;
						StreamFile.m_o1.m_Pages = page - nPrevTotFiles;
						// Waits last at most 10 ms, so download and parse failures are rechecked
						// even without a notify. An interrupt does not end the loop.
						StreamFile.m_o1.wait(10);
					}
					catch(InterruptedException ee) { }
				}
			}
				
			if (nPrevTotFiles + StreamFile.nTotPagesUntilNow >= page)
			{
				PartPageNo.nPartNo = iIndex;
				PartPageNo.nPageNo = page - nPrevTotFiles-1;
				return;
			}
			else if (StreamFile.bTotPagesFound == true && nPrevTotFiles + StreamFile.nTotPagesUntilNow < page)
				nPrevTotFiles += StreamFile.nTotPagesUntilNow;
            
		}//end of FOR
		}//end of try
        catch(Exception e)
        { 
            // Every exception, including CMBDocumentEngineException, is rewrapped.
            throw new CMBDocumentEngineException(e.getMessage(),e);   
        }
        catch(Throwable ee) 
        {
            // Part 0's recorded out-of-memory error is rethrown as is. Any other Throwable is
            // wrapped in CMBDocumentEngineException.
            if (DocObj.fileDownLoad[0].outOfMemory)
                throw DocObj.fileDownLoad[0].m_MemoryError;
            throw new CMBDocumentEngineException(ee.getMessage(), ee);
        }
	}

	/**
	Drops a valid document represented by the opaque handle returned from
	openDocument, stopping any pending file download and releasing the
	annotation data held by its pages.
	@param hDocument Document handle issued by openDocument.	
	@exception CMBDocumentEngineException if the handle is null or releasing the document fails
	*/

	public void dropDocument(Object hDocument) throws CMBDocumentEngineException
	{
		FileDownLoad filedownload = null;
		
		if(hDocument == null )
			throw new CMBDocumentEngineException("Null document handle in dropDocument");
		
		// Documents flagged sacSelfCreated return at once, with no download stopped and no
		// annotations released.
		if(((Document)hDocument).sacSelfCreated){
			return;
		}
		
		try{
			Document DocObj = (Document)hDocument;
			StreamingFile streamFile = null;
			// StreamFile is filled from the start, so the first null slot ends the loop and later
			// slots are never visited.
			for(int i = 0; i < DocObj.StreamFile.length; i++)
			{
				streamFile = DocObj.StreamFile[ i ];
				if(streamFile == null)
					break;

				filedownload = streamFile.fileDownLoad;

				// Ask the download to terminate and wait until it has freed its packets.
				if(!filedownload.bPacketsFreed)
				{
					// Setting bToTerminate and polling under m_o2 makes the download stop and free
					// its packets before the pages are cleared. wait(10) releases the lock so the
					// download thread can get in, and the flag is rechecked every 10 ms.
					synchronized (filedownload.m_o2) 
					{
						filedownload.bToTerminate = true;
						try {
							while(!filedownload.bPacketsFreed)	
							{
										// A memory error or exception recorded by the download
										// ends the drop here. A CMBDocumentEngineException thrown
										// here is caught below and wrapped again with its own
										// message.
										if(filedownload.outOfMemory)
											throw filedownload.m_MemoryError;
										if(filedownload.m_isException)
											throw new CMBDocumentEngineException("Error in File download", filedownload.m_Exception);
										filedownload.m_o2.m_PacketsFreed = true;
										filedownload.m_o2.wait(10);
										filedownload.bAtGetBuffer = false;
							}
						}
						catch (InterruptedException ee){ }
					}
				}
				// A failure while clearing one stream file's annotations is ignored, so the
				// remaining stream files are still processed.
				try{
					if(streamFile.m_Pages != null)
					{
					
						for(int p = 0; p < streamFile.m_Pages.size(); p++ )
						{
							Page pg = (Page)streamFile.m_Pages.elementAt(p);
							
							if(pg == null || pg.m_pAnn == null)
								continue;	
								
							// This walks the annotation chain through m_pNext, clearing each
							// node's text references until the chain ends.
							while(pg.m_pAnn != null)
							{
								if(pg.m_pAnn.textLine != null)
									pg.m_pAnn.textLine = null;
								// The type code decides the cast: 1 is read as MSNote, 14 as
								// MSText, 15 as MSStamp. If the code and class disagree, the cast
								// throws and the rest of this stream file's pages are skipped.
								// Other codes only lose textLine.
								switch(pg.m_pAnn.m_nType)
								{
									case 1:
									{ 
										if(((MSNote)pg.m_pAnn).m_pDocLines != null)
										{
											if(((MSNote)pg.m_pAnn).m_pDocLines.pchText != null)
												((MSNote)pg.m_pAnn).m_pDocLines.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pDocLines.pNext != null)
												((MSNote)pg.m_pAnn).m_pDocLines.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pDocLines.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pDocLines.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pDocLines = null;
										}
										if(((MSNote)pg.m_pAnn).m_pAnnWndLines != null)
										{
											if(((MSNote)pg.m_pAnn).m_pAnnWndLines.pchText != null)
												((MSNote)pg.m_pAnn).m_pAnnWndLines.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pAnnWndLines.pNext != null)
												((MSNote)pg.m_pAnn).m_pAnnWndLines.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pAnnWndLines.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pAnnWndLines.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pAnnWndLines = null;
										} 
										if(((MSNote)pg.m_pAnn).m_pCurLine != null)
										{
											if(((MSNote)pg.m_pAnn).m_pCurLine.pchText != null)
												((MSNote)pg.m_pAnn).m_pCurLine.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pCurLine.pNext != null)
												((MSNote)pg.m_pAnn).m_pCurLine.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pCurLine.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pCurLine.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pCurLine = null;
										}
										if(((MSNote)pg.m_pAnn).m_pCurDocLine != null)
										{
											if(((MSNote)pg.m_pAnn).m_pCurDocLine.pchText != null)
												((MSNote)pg.m_pAnn).m_pCurDocLine.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pCurDocLine.pNext != null)
												((MSNote)pg.m_pAnn).m_pCurDocLine.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pCurDocLine.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pCurDocLine.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pCurDocLine = null;
										}
								    break;
									}
									case 14:
									{
								     
										if(((MSText)pg.m_pAnn).m_pDocLines != null)
										{
											if(((MSText)pg.m_pAnn).m_pDocLines.pchText != null)
												((MSText)pg.m_pAnn).m_pDocLines.pchText = null;
											if(((MSText)pg.m_pAnn).m_pDocLines.pNext != null)
												((MSText)pg.m_pAnn).m_pDocLines.pNext = null;
											if(((MSText)pg.m_pAnn).m_pDocLines.pPrevious != null)
												((MSText)pg.m_pAnn).m_pDocLines.pPrevious = null;
											((MSText)pg.m_pAnn).m_pDocLines = null;
										}
										if(((MSText)pg.m_pAnn).m_pAnnWndLines != null)
										{
											if(((MSText)pg.m_pAnn).m_pAnnWndLines.pchText != null)
												((MSText)pg.m_pAnn).m_pAnnWndLines.pchText = null;
											if(((MSText)pg.m_pAnn).m_pAnnWndLines.pNext != null)
												((MSText)pg.m_pAnn).m_pAnnWndLines.pNext = null;
											if(((MSText)pg.m_pAnn).m_pAnnWndLines.pPrevious != null)
												((MSText)pg.m_pAnn).m_pAnnWndLines.pPrevious = null;
											((MSText)pg.m_pAnn).m_pAnnWndLines = null;
										} 
										if(((MSText)pg.m_pAnn).m_pCurLine != null)
										{
											if(((MSText)pg.m_pAnn).m_pCurLine.pchText != null)
												((MSText)pg.m_pAnn).m_pCurLine.pchText = null;
											if(((MSText)pg.m_pAnn).m_pCurLine.pNext != null)
												((MSText)pg.m_pAnn).m_pCurLine.pNext = null;
											if(((MSText)pg.m_pAnn).m_pCurLine.pPrevious != null)
												((MSText)pg.m_pAnn).m_pCurLine.pPrevious = null;
											((MSText)pg.m_pAnn).m_pCurLine = null;
										}
										if(((MSText)pg.m_pAnn).m_pCurDocLine != null)
										{
											if(((MSText)pg.m_pAnn).m_pCurDocLine.pchText != null)
												((MSText)pg.m_pAnn).m_pCurDocLine.pchText = null;
											if(((MSText)pg.m_pAnn).m_pCurDocLine.pNext != null)
												((MSText)pg.m_pAnn).m_pCurDocLine.pNext = null;
											if(((MSText)pg.m_pAnn).m_pCurDocLine.pPrevious != null)
												((MSText)pg.m_pAnn).m_pCurDocLine.pPrevious = null;
											((MSText)pg.m_pAnn).m_pCurDocLine = null;
										}
									
									break;
									}
									case 15:
									{
									   if(((MSStamp)pg.m_pAnn).m_pchDefaultText  !=  null) {

												((MSStamp)pg.m_pAnn).m_pchDefaultText  = null;
														}
									   if(((MSStamp)pg.m_pAnn).m_pchDisplayText  !=  null){

											((MSStamp)pg.m_pAnn).m_pchDisplayText  = null;
										}
									   if(((MSStamp)pg.m_pAnn).m_pchPrevText  !=  null){

											((MSStamp)pg.m_pAnn).m_pchPrevText  =  null;
										}

									   if(((MSStamp)pg.m_pAnn).m_pchText  !=  null){

											((MSStamp)pg.m_pAnn).m_pchText  =  null;
										}
									   if(((MSStamp)pg.m_pAnn).m_pStampDetails  !=  null){

										  	((MSStamp)pg.m_pAnn).m_pStampDetails  = null;
										}
									  break;
									}
									
								}
								pg.m_pAnn = pg.m_pAnn.m_pNext;
							}
							pg.m_pAnn = null;
						}
					}
				}catch(Exception e){
				}
			}
			
			if(DocObj.modca_Ann != null)
				DocObj.modca_Ann = null;
			DocObj.PartStreams = null;
			DocObj.nTotPagesInFiles = null;
			DocObj.PartObjects = null;
			
			if(hDocument != null)
				hDocument = null;
			if(DocObj != null)
				DocObj = null;
		}catch(Exception e){
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Drops a valid page handle that is passed in and releases the image
	data held by the page.
	 
	@param  hPage page to be destroyed
	@exception CMBDocumentEngineException if the handle is null or releasing the page fails
	*/

	public void dropPage(Object hPage) throws CMBDocumentEngineException
	{
		 
		if(hPage == null){
			
			throw new CMBDocumentEngineException(" Null Page Handle in dropPage");
		}
		try{
			Page PageObj = (Page)hPage;
			int nFileType = PageObj.nFileType; 	
			switch(nFileType)
			{
				case 3:
				{
					// For file type 3 the part must be an MSModca. Any Throwable from freeing its
					// page memory is ignored so the fields below are still reset.
					MSModca modca = (MSModca)PageObj.m_Part;
					try
					{
						modca.freePageMemory(PageObj.PartPageNo);
					} 
					catch(Throwable e){
					}

				break;
				}
			}
			PageObj.ImageHeight = 0;
			PageObj.ImageWidth	= 0;
			PageObj.ColorDepth =0;
			PageObj.ICM = null;
			PageObj.m_iRotation= 0;
			PageObj.m_bCropped = false;
			PageObj.m_bAnnotationBurned = false;
			PageObj.ImageBuffer = null;
			// The start point is reset to the origin rather than null, so code reading it after a
			// drop still finds a point.
			PageObj.m_StartPoint = new Point(0,0);
			PageObj.m_isLoaded  =false;
			PageObj.m_bTextBurnedIn = false;
			PageObj.m_Ifd = null;
			PageObj = null;
		}catch(Exception e){
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the height of the page in pixels.
	  
	@param hPage Handle to a valid page in memory.
	@return The height in pixels
	*/
	 
	public double getPageHeight(Object hPage) throws CMBDocumentEngineException
	{

		try{
			// A null or non-Page handle fails here and is rethrown as CMBDocumentEngineException.
			// Math.abs makes a negative stored size report as positive. For example, a 1700 x 2200
			// page with rotation 1 reports a height of 1700.
			Page PageObj = (Page)hPage;
			// for rotation codes 1 and 3 the original width and height are swapped
			if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3)
				return Math.abs(PageObj.originalImageWidth);
			else
				return Math.abs(PageObj.originalImageHeight);
		}catch(Exception e){
	
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}

	}

	/**
	Returns the width of the page in pixels.
	  
	@param hPage Handle to a valid page in memory.
	@return The page width in pixels 
	*/
	 
	public double getPageWidth(Object hPage) throws CMBDocumentEngineException
	{
		
		try{
			Page PageObj = (Page)hPage;
			// for rotation codes 1 and 3 the original width and height are swapped
			if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3)
				return Math.abs(PageObj.originalImageHeight);
			else
				return Math.abs(PageObj.originalImageWidth);
		}catch(Exception e){
			 
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the maximum possible scale that may be used when writing the page out as an image,
	so that the scaled page fits within the maximum width and height.
	  
	@param  hPage Handle to a valid page in memory.
	@param  destMimeType The target mime type.
	@return Max scale. 
	*/
	public double getPageMaxScale(Object hPage, String destMimeType) throws CMBDocumentEngineException
	{

		try{
			Page PageObj = (Page)hPage;
			// The smaller of the two ratios is used so that both dimensions fit. For a 1700 x 2200
			// image, 2400/2200 ≈ 1.09 and 2400/1700 ≈ 1.41 give 1.09. The current ImageWidth and
			// ImageHeight are used, not the original size. A zero dimension gives Infinity rather
			// than an exception.
			double fRatioH =  (m_nMaxHeight*1.0)/PageObj.ImageHeight;
			double fRatioW =  (m_nMaxWidth*1.0)/PageObj.ImageWidth;
			return ( fRatioH > fRatioW ? fRatioW : fRatioH);
		}catch(Exception e){

			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the minimum possible scale that may be used when writing the page out as an image.
	  
	@param  hPage Handle to a valid page in memory.
	@param  destMimeType The target mime type.
	@return min scale possible 
	*/
	 
	public double getPageMinScale(Object hPage, String destMimeType) throws CMBDocumentEngineException
	{

		try {
			Page PageObj = (Page)hPage;
			// The minimum is fixed at 0.1 for every page. A null handle casts without error and
			// also gets 0.1, while a non-Page handle throws and is wrapped.
			return 0.1;
		}catch(Exception e){
			
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the mime type of a resource referenced by the page.
	  
	@param hPage Handle to the page.
	@param  resourceId The resource identifier.
	@return always null
	*/
	public String getPageResourceMimeType(Object hPage, String resourceId)
	{
		return null;
	}

	/**
	Writes the document without annotations to the given output stream.

    @param hDocument Handle to a document in memory.  
    @param destMimeType The mime type of the output image.
    @param output The output stream where the image will be written. 
    @exception IOException
    @exception CMBDocumentEngineException
    */ 
	public void writeDocument(Object hDocument, String destMimeType, OutputStream output) throws IOException,CMBDocumentEngineException
	{
			// The document is written without annotations.
			writeDocument(hDocument, false, destMimeType, null, output);
	}

	/**
	Writes a range of pages of the document to the given output stream.

    @param hDocument Handle to a document in memory.  
    @param startingPage The first Page to be written.
    @param endingPage The last Page to be written.
    @param destMimeType The mime type of the output image.
    @param output The output stream where the image will be written.	 
    @param withAnnotations Whether annotations are drawn onto the pages.
    @exception IOException
    @exception CMBDocumentEngineException
    */ 
	public void writeDocumentFromPages(Object hDocument, int startingPage, int endingPage, String destMimeType, OutputStream output, boolean withAnnotations) throws IOException,CMBDocumentEngineException
	{
			// The trailing false is passed unchanged to the full writeDocument overload.
			writeDocument(hDocument, withAnnotations, destMimeType, null, startingPage , endingPage, output, false);
	}
	
	/**
	 * This writes only pages with ColorDepth below 24; deeper pages produce no output. With
	 * annotations present, only depths 1 and 8 are written.
	 */
	private void write8BitImageWithAnn(IFDBLOCK IfdBlock, Page PageObj, double scale, int rotation, OutputStream output, int nFilePos, boolean masking) throws Exception
	{
		MSGifSave GifObj = null;
		Image img = null;
		boolean enhance = false;
		boolean invert = false;
		boolean withAnnotations = false;

		ByteArrayOutputStream  bAOS = new ByteArrayOutputStream();
		if(PageObj.ColorDepth < 24)
		{
			if(PageObj.m_pAnn != null)
			{
				BufferedImage biSrc = null, biDest = null;
				
				if(PageObj.ColorDepth == 1)  
				{
					biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_BINARY, IfdBlock.ICM);

					// Without masking, the binary page is merged into an 8 bit indexed image
					// before drawing. With masking, annotations are drawn straight onto the 1 bit
					// image.
					if(!masking)
					{
						byte[] data = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						// The copy length is the raster's buffer size, so pu8ImageData must hold
						// at least that many bytes or arraycopy throws.
						System.arraycopy(IfdBlock.pu8ImageData, 0, data, 0, data.length);
					
						biDest = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED);
						MERGE.MergeImage1(biDest, biSrc, 0, 0);
					}
					else
					{	
						biDest = biSrc;
					}//end of masking.
					
					Graphics g = biDest.getGraphics();
					DrawAnnotations(biDest, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, true);
					// The page keeps the annotated pixels and palette after this, so later writes
					// of the same page start from the drawn raster.
					PageObj.ImageBuffer = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
					PageObj.ICM = (IndexColorModel) biDest.getColorModel();
					GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
					GifObj.gdImageGif();
				}
				
				if(PageObj.ColorDepth == 8)
				{
					// Pages with their own colour table go through an in-memory GIF round trip.
					// The target uses the default TYPE_BYTE_INDEXED palette, so colours are mapped
					// onto it.
					if(IfdBlock.isOurClrTbl)
					{
						// Encode the page as GIF in memory and load it back as an Image to draw on.
						MSGifImage GifImageObj = new MSGifImage(PageObj,rotation,scale,enhance,invert,withAnnotations,bAOS);
						GifImageObj.gdImageGif();
						img = m_ImageThread.getImage(bAOS.toByteArray());
						try
					 	{
						    // The MediaTracker blocks until the decoded image is complete so that
						    // drawImage does not paint a partial page. Errors while waiting are
						    // ignored.
						    MediaTracker mt = new MediaTracker(null);
						    mt.addImage(img, 0);
						    mt.waitForID(0);
						}
				 		catch(Exception ee){}
						
						biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight,	BufferedImage.TYPE_BYTE_INDEXED);

						Graphics g = biSrc.getGraphics();
						g.drawImage(img, 0,0,null);

						DrawAnnotations(biSrc, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, false);
						
						PageObj.ImageBuffer = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) biSrc.getColorModel();
						GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
						GifObj.gdImageGif();
					}
					else
					{
						// Otherwise the page's own ICM is kept and the raw pixels are copied in
						// directly.
						biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
						byte[] data = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						System.arraycopy(IfdBlock.pu8ImageData, 0, data, 0, data.length);
						Graphics g = biSrc.getGraphics();
						DrawAnnotations(biSrc, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, false);
						PageObj.ImageBuffer = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) biSrc.getColorModel();
						GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
						GifObj.gdImageGif();
					}
				}
			}
			else
			{
				// Without annotations the page is written as GIF unchanged.
				GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
				GifObj.gdImageGif();
			}
		}	
	}
	
	/**
	 * Writes a page below 24-bit depth as a GIF with the TIFF annotations drawn in. Only depths 1
	 * and 8 produce output; other depths write nothing.
	 */
	private void write8BitImageWithTiffAnn(MSTiff TiffObj,IFDBLOCK IfdBlock,Page PageObj,double scale,int rotation,OutputStream output,int nFilePos) throws Exception
		{
			MSGifSave GifObj=null;
			Image img = null;
			boolean enhance = false; 
			boolean invert = false;
			boolean withAnnotations = false;
								
			ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
			if(PageObj.ColorDepth<24)
            {
                BufferedImage biDest = null;

				// For Bilevel Images
				if(PageObj.ColorDepth==1)
				{
					BufferedImage biSrc = new BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight, BufferedImage.TYPE_BYTE_BINARY,IfdBlock.ICM);
					byte[] data = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					// The copy is bounded by both lengths, so a size mismatch truncates or leaves
					// zero pixels instead of throwing.
					System.arraycopy(IfdBlock.pu8ImageData,0,data,0,Math.min(data.length,IfdBlock.pu8ImageData.length));
					biDest = new BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight,BufferedImage.TYPE_BYTE_INDEXED);
					MERGE.MergeImage1(biDest,biSrc,0,0);
					Graphics g =biDest.getGraphics();
					DrawTiffAnnotations(biDest, TiffObj, IfdBlock, g, scale, rotation, PageObj , invert);
					
					// The saver reads pixels and palette from PageObj, so both are replaced with
					// the annotated image's before encoding.
					PageObj.ImageBuffer = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
					PageObj.ICM = (IndexColorModel) biDest.getColorModel();
					
					GifObj = new MSGifSave(PageObj, rotation, scale, false, false, 
						   false, output, true, nFilePos);
				   GifObj.gdImageGif();
				}

				// For 8 bit grayscale/RGB Image
				if(PageObj.ColorDepth==8)
				{
					// Pages flagged isOurClrTbl are first round-tripped through a GIF and decoded
					// again before annotations are drawn.
					if (IfdBlock.isOurClrTbl)
					{
						MSGifImage GifObj1 = new MSGifImage(PageObj, rotation, scale, enhance, invert, 
						withAnnotations, bAOS);
						GifObj1.gdImageGif();
				
						img=m_ImageThread.getImage(bAOS.toByteArray());
						// Waiting lets drawImage paint the decoded GIF rather than an unloaded
						// image. A failed or interrupted wait is ignored.
						try
						{
							MediaTracker mt = new MediaTracker(null);
							mt.addImage(img,0);
							mt.waitForID(0);
						}
						catch(Exception ee){}
						
						BufferedImage biSrc = new BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED);
						Graphics g =biSrc.getGraphics();
						g.drawImage(img,0,0,null);						
						DrawTiffAnnotations(biSrc, TiffObj, IfdBlock, g, scale, rotation, PageObj, invert);
						
						PageObj.ImageBuffer = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) biSrc.getColorModel();

						GifObj = new MSGifSave(PageObj, rotation, scale, false, false, 
						   false, output, true, nFilePos);
						GifObj.gdImageGif();
					}
					else
					{
						BufferedImage biSrc = new BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED,PageObj.ICM);
						byte[] data = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
						System.arraycopy(IfdBlock.pu8ImageData,0,data,0,Math.min(data.length,IfdBlock.pu8ImageData.length));
						Graphics g =biSrc.getGraphics();
						DrawTiffAnnotations(biSrc, TiffObj, IfdBlock, g, scale, rotation, PageObj, invert);
						PageObj.ImageBuffer = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) biSrc.getColorModel();
						GifObj = new MSGifSave(PageObj, rotation, scale, false, false, 
						false, output, true, nFilePos);
						GifObj.gdImageGif();
					}
				}
			}
	}
	/**
	 * Writes one page to output. Below 24-bit depth it produces a GIF or a JPEG depending on
	 * enhancement and annotations; at 24 bits or more it always produces a JPEG through MSJpeg.
	 */
	private void writeImageWithAnn(MSTiff TiffObj,IFDBLOCK IfdBlock,Page PageObj,double scale,int rotation,OutputStream output,boolean invert,boolean withAnnotations,boolean enhance,boolean masking) throws Exception
	{
			MSGifSave GifObj=null;
			MSGifImage Gif=null;
			Image img = null;
			
			ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
			int xres1=IfdBlock.unXRes;
			int yres1=IfdBlock.unYRes;
			
			//Incase of image is rotated by 90 or 270 degree, then 
			//interchange the resolution.
			if(rotation==1 || rotation==3 )
			{
				// Swaps the two resolutions without a temporary, so rotated pages scale along the
				// right axis. For example, 200 and 100 become 300, then 200, then 100.
				// Two's-complement wraparound keeps the result exact even if the sum overflows.
				xres1=xres1+yres1;
				yres1=xres1-yres1;
				xres1=xres1-yres1;
			}

			//Get the scale according to the Resolution of the image.
			double Scalex1=scale;
			double Scaley1=scale;
			
			//get the scaling facter according to the rotation also .
			if(xres1<yres1)
				Scalex1=scale*(yres1*1.0)/xres1;
			else
				Scaley1=scale*(xres1*1.0)/yres1;
				
			int xres=IfdBlock.unXRes;
			int yres=IfdBlock.unYRes;
			double tempScale=1.0;
			if(xres!=yres)
				tempScale=scale;
			//getting the scaling facter.
			double Scalex=scale; 
			double Scaley=scale; 
			
			if(xres<yres)
				Scalex=scale*(yres*1.0)/xres;
			else
				Scaley=scale*(xres*1.0)/yres;
			
			// Annotations cannot be drawn without the page's annotation database, so the caller's
			// request is overridden here.
			if(PageObj.m_pAnn == null) // checking for annotation database reference in page object.
			    withAnnotations = false;
			
			if(PageObj.ColorDepth<24)
            {
				// The enhanced path runs only when the page is being shrunk on some axis and the
				// image is not 4-bit.
				if(enhance && (Scalex<1|| Scaley<1) && IfdBlock.nColorDepth != 4 && scale < 1)
				{
					// Without annotations to draw, the page is written as a GIF; otherwise it
					// becomes RGB and is written as a JPEG.
					if(!withAnnotations && (TiffObj==null || !IfdBlock.tiffAnnotated))
					{
						BufferedImage sb=null;
						if( !MSProducer.isGrayScale(IfdBlock.ICM)){
							MSProducer ip = new MSProducer(IfdBlock, 0, scale, enhance, invert);
							ip.setAnnotations(withAnnotations);
							sb = ip.getBufferedImage();
						}
						else{
							// Some Grayscale images are encoded differently and 
							// can not be done with one array copy.
							if(IfdBlock.nCompression == 5 && PageObj.nFileType == 2)
							{
								sb = new BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED,PageObj.ICM);
								byte[] sbByte = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
								// Copies byte by byte up to the shorter buffer. If the decoded
								// data is short, the tail of the raster stays zero.
								for(int i =0 ; i < IfdBlock.pu8ImageData.length && i < sbByte.length ; i++)
									sbByte[i] = IfdBlock.pu8ImageData[i];
							}
							else{
							sb = new BufferedImage(IfdBlock.nWidth,
										         IfdBlock.nHeight,
										         BufferedImage.TYPE_BYTE_GRAY); // will get one instance of Gray colour model.
							byte[] b = ((DataBufferByte)sb.getRaster().getDataBuffer()).getData();
							System.arraycopy(IfdBlock.pu8ImageData,0,b,0,Math.min(b.length,IfdBlock.pu8ImageData.length));
							}
						}
						PageObj.ImageWidth  = sb.getWidth();
						PageObj.ImageHeight = sb.getHeight();
						PageObj.ImageBuffer = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
						
						// MSGifSave needs PageObj.ICM, and a TYPE_BYTE_GRAY image carries no
						// IndexColorModel. A 256-entry gray ramp is built instead. When inverting,
						// (byte)~z maps 0 to 0xFF and 255 to 0x00.
						if (sb.getType() == BufferedImage.TYPE_BYTE_GRAY)
						{
							// Need to ensure PageObj.ICM is not null
							byte[] r = new byte[256];
							byte[] g = new byte[256];
							byte[] b = new byte[256];
							
							if (invert)
							{
								for (int z=0; z <256; z++)
								{
									r[z] = (byte)~z;
									g[z] = (byte)~z;
									b[z] = (byte)~z;
								}
							}
							else
							{
								for (int z=0; z <256; z++)
								{
									r[z] = (byte)z;
									g[z] = (byte)z;
									b[z] = (byte)z;
								}
							}
							
							PageObj.ICM = new IndexColorModel(8,256,r,g,b);
							PageObj.ColorDepth = 8;
						}
						else
						{
							PageObj.ICM = (IndexColorModel) sb.getColorModel();
							PageObj.ColorDepth = PageObj.ICM.getPixelSize();
						}

						//Create the new GIF on this drawing graphics.
						if(IfdBlock.nCompression == 5 && PageObj.nFileType == 2)
							GifObj = new MSGifSave(PageObj,0,1.0,false,invert,false,output,false,0);
						else
							GifObj = new MSGifSave(PageObj,0,1.0,false,false,false,output,false,0);
						GifObj.gdImageGif();
					}
				else
				{
						
						BufferedImage sb;
						
						//xres != yres task is to identify image is zoomed. 	
                                                if(IfdBlock.nCompression == 5 && 
							            IfdBlock.nColorDepth == 1 && 
							            IfdBlock.t4Option && 
							            xres!=yres
              						)
                                                    {
							            sb = new BufferedImage(PageObj.ImageWidth,
										         PageObj.ImageHeight,
										         BufferedImage.TYPE_BYTE_INDEXED,PageObj.ICM);
										         
							            byte[] sbByte = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
							for(int i = 0; i < IfdBlock.pu8ImageData.length && i < sbByte.length; ++i)
									sbByte[i] = IfdBlock.pu8ImageData[i];
							            BufferedImage tempSb;
								    // Even rotation values (0 or 2) keep width by height. Odd
								    // values are quarter turns, so the target dimensions are
								    // swapped.
								    if(rotation%2==0) 	//Get scaled iamge according to rotation
           							{
													tempSb= new  BufferedImage((int)Math.abs(IfdBlock.nImageWidth  *Scalex1),
 														  (int)Math.abs(IfdBlock.nImageHeight *Scaley1),BufferedImage.TYPE_INT_RGB);
														
													Graphics2D g2d=(Graphics2D)tempSb.getGraphics();
													g2d.drawImage(sb.getScaledInstance((int)Math.abs(IfdBlock.nImageWidth *Scalex1), (int)Math.abs(IfdBlock.nImageHeight *Scaley1), BufferedImage.SCALE_DEFAULT),null,null);
            							}
										else
           							{
           							    tempSb= new  BufferedImage((int)Math.abs(IfdBlock.nImageHeight  *Scalex1),
 														  (int)Math.abs(IfdBlock.nImageWidth *Scaley1),BufferedImage.TYPE_INT_RGB);
										Graphics2D g2d=(Graphics2D)tempSb.getGraphics();
									    	g2d.drawImage(sb.getScaledInstance((int)Math.abs(IfdBlock.nImageHeight *Scalex1), (int)Math.abs(IfdBlock.nImageWidth *Scaley1), BufferedImage.SCALE_DEFAULT),null,null);
 									}       
							sb = tempSb;
									
								}
								// decompression for images other than Bi Level need special treatment
								else if (IfdBlock.nCompression == 5 && PageObj.nFileType == 2)
							{
								sb = new BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED,PageObj.ICM);
								byte[] sbByte = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
								for(int i =0 ; i < IfdBlock.pu8ImageData.length && i < sbByte.length ; i++)
									sbByte[i] = IfdBlock.pu8ImageData[i];
								
									BufferedImage tempSb = new  BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight,BufferedImage.TYPE_INT_RGB);
											//Create new graphics on that image object.
								Graphics2D g2d=(Graphics2D)tempSb.getGraphics();
									//Draw the image on graphics 
									g2d.drawImage(sb.getScaledInstance(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.SCALE_DEFAULT),null,null);
										sb = tempSb;
							}
							else
							{
                                sb = new BufferedImage(IfdBlock.nWidth,
								         IfdBlock.nHeight,
								         BufferedImage.TYPE_INT_RGB);

									int b[] = ((DataBufferInt) sb.getRaster().getDataBuffer()).getData();
						
						// expand each gray byte into an opaque RGB pixel
						for (int i = Math.min(b.length, IfdBlock.pu8ImageData.length)-1; i >= 0; i--)
							b[i] = 0xff000000 |
								((IfdBlock.pu8ImageData[i]&0xff)<<16) |
								((IfdBlock.pu8ImageData[i]&0xff)<<8) |
								(IfdBlock.pu8ImageData[i] & 0xff);
							}
						
						PageObj.ImageWidth  = sb.getWidth();
						PageObj.ImageHeight = sb.getHeight();
			       if(withAnnotations)
					    {
					        DrawAnnotations(sb,PageObj.m_pAnn,sb.getGraphics(),scale,rotation,PageObj,false,false,false);
					    }
						if(TiffObj!=null&&IfdBlock.tiffAnnotated)
						{
							    Graphics g1 =sb.getGraphics();
								DrawTiffAnnotations(sb, TiffObj, IfdBlock, g1, scale, rotation, PageObj , invert);
						}
						
						try
						{
							// Any Throwable from encoding, including errors, is rethrown wrapped
							// as an Exception so callers deal with a single type.
							MSJpeg MJ = new MSJpeg(sb,PageObj.ImageWidth,PageObj.ImageHeight, 1.0);  
							MJ.writePage(0,invert,1.0,output,PageObj.ColorDepth);
						}
						catch (Throwable ex1)
						{
							throw new Exception(ex1);
						} 
						  
					}
				}
				else
				{
					// Annotations are drawn on a 24-bit image, so the page is produced at scale
					// 1.0 and encoded as a JPEG instead of a GIF.
					if(withAnnotations ||IfdBlock.tiffAnnotated)
						{
										 // for annotations, image must be in 24 bit depth.
						    MSProducer ip = new MSProducer(IfdBlock, 0, 1.0, false, invert);
									ip.setAnnotations(true);
									BufferedImage buff = ip.getBufferedImage();
									
									//CCITT image happen to have annotations on them.
									if(IfdBlock.nCompression == 5 
											                      &&IfdBlock.nColorDepth==1
											                      &&IfdBlock.t4Option&&xres!=yres&&(rotation%2==0))
									{
											
											BufferedImage img1=new
									        BufferedImage((int)Math.abs(IfdBlock.nImageWidth  *Scalex1),
 														  (int)Math.abs(IfdBlock.nImageHeight *Scaley1),BufferedImage.TYPE_INT_RGB);
                                 			Graphics2D g2d=img1.createGraphics();
                                 			g2d.drawImage(buff.getScaledInstance((int)Math.abs(IfdBlock.nImageWidth *Scalex1), 
									                                             (int)Math.abs(IfdBlock.nImageHeight*Scaley1), BufferedImage.SCALE_SMOOTH),null,null);

				                            buff = img1;
					                        // PageObj dimensions must follow the rescaled buffer,
					                        // or later users of PageObj would read the unscaled
					                        // size.
					                        PageObj.ImageWidth=(int)Math.abs(IfdBlock.nImageWidth  *Scalex1);
                            PageObj.ImageHeight=(int)Math.abs(IfdBlock.nImageHeight *Scaley1);								
							}
							
							
							else if(IfdBlock.nCompression == 5 
									                      &&IfdBlock.nColorDepth==1
									                      &&IfdBlock.t4Option
									                      &&xres!=yres
									                      &&(rotation%2!=0))
							{
										BufferedImage img1=new
										BufferedImage((int)Math.abs(IfdBlock.nImageHeight *Scalex1),
													  (int)Math.abs(IfdBlock.nImageWidth  *Scaley1),BufferedImage.TYPE_INT_RGB);

										Graphics2D g2d=img1.createGraphics();
										g2d.drawImage(buff.getScaledInstance((int)Math.abs(IfdBlock.nImageHeight *Scalex1),
																			 (int)Math.abs(IfdBlock.nImageWidth *Scaley1), BufferedImage.SCALE_SMOOTH),null,null);

			                            buff = img1;
				                        PageObj.ImageWidth=(int)Math.abs(IfdBlock.nImageHeight *Scalex1);
                            			PageObj.ImageHeight=(int)Math.abs(IfdBlock.nImageWidth *Scaley1);
								
							}
						
							Graphics g1 =buff.getGraphics();
							DrawAnnotations(buff,PageObj.m_pAnn,g1,scale,rotation,PageObj,invert,false,false);
							if(TiffObj!=null&&IfdBlock.tiffAnnotated)
							{
							    g1 =buff.getGraphics();
								DrawTiffAnnotations(buff, TiffObj, IfdBlock, g1, scale, rotation, PageObj , invert);								
							}
                            
                            // Writes the annotated RGB image straight to output as a JPEG.
                            ImageIO.write(buff, "jpeg", output);
					    }
					else
					  {
						MSProducer ip = new MSProducer(IfdBlock, 0, 1.0, false, invert);
						ip.setAnnotations(false);
						BufferedImage buff = ip.getBufferedImage();
									
						PageObj.ImageWidth  = buff.getWidth();
						PageObj.ImageHeight = buff.getHeight();
						// Expects an indexed byte image from MSProducer; the cast fails otherwise.
						PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) buff.getColorModel();
						PageObj.ColorDepth = PageObj.ICM.getPixelSize();
						
						if(PageObj.ColorDepth == 8)
						{
							byte[] r = new byte[256];
							byte[] g = new byte[256];
							byte[] b = new byte[256];
					
							PageObj.ICM.getReds(r);
							PageObj.ICM.getGreens(g);
							PageObj.ICM.getBlues(b);
					
							// Rebuilds the palette at a full 256 entries. getReds and the others
							// copy only as many entries as the source map holds, so any entries
							// past that stay black.
							PageObj.ICM = new IndexColorModel(8,256,r,g,b);
						}
						GifObj = new MSGifSave(PageObj,0,1.0,false,false,false,output,false,0);
						GifObj.gdImageGif();
										  }
				}
			}
			else
			{
				if(IfdBlock.tiffAnnotated && TiffObj!=null )
				{
					//convert 24 bits to 32 bit int pixels
					BufferedImage bi = new BufferedImage(IfdBlock.nWidth,IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
					int imgData[] = ((DataBufferInt) bi.getRaster().getDataBuffer()).getData();
					// Packs each RGB byte triple into one opaque int pixel. The masks drop sign
					// extension: byte 0xFF shifted left 16 is 0xFFFF0000, and masking leaves
					// 0x00FF0000. The bound i+2 keeps a trailing partial triple from being read.
					for (int i =0,j=0; i+2 < PageObj.ImageBuffer.length && j < imgData.length;i+=3,j++)
							imgData[j] |=	0xff000000 |		((PageObj.ImageBuffer[i]<<16)&0x00ff0000) | 
												((PageObj.ImageBuffer[i+1]<<8) &0x0000ff00) |
												((PageObj.ImageBuffer[i+2]) & 0x000000ff);
										
					Graphics g1 =bi.createGraphics();
					
					DrawTiffAnnotations(bi, TiffObj, IfdBlock, g1, scale, rotation, PageObj , invert);
					//convert back 32bits to 24 bits.
					for (int i =0,j=0; i+2 < PageObj.ImageBuffer.length && j < imgData.length;i+=3,j++)
					{
						PageObj.ImageBuffer[i] = (byte)((imgData[j] >> 16 & 0xff)); 
						PageObj.ImageBuffer[i+1] = (byte)((imgData[j] >> 8 & 0xff));  
						PageObj.ImageBuffer[i+2] = (byte)((imgData[j] & 0xff));
					}
				}
				try
				{
					MSJpeg MJ = new MSJpeg(PageObj.ImageBuffer,PageObj.ImageWidth,PageObj.ImageHeight,PageObj.ColorDepth,IfdBlock.m_isCMYKModel);  
					MJ.writePage_withAnn(PageObj.m_pAnn,PageObj,rotation,invert,scale,output,withAnnotations,false);
				}
				catch (Throwable ex)
				{
					throw new Exception(ex);
				} 
			}
	}

    /**
     * Renders one page handle to the stream as GIF or JPEG, depending on type, depth and options.
     * hPage must be a Page, and neither hPage nor output may be null.
     */
    public void writePage
    (
        Object hPage 
       ,int rotation
       ,double scale
       ,boolean enhance
       ,boolean invert
       ,boolean withAnnotations
       ,OutputStream  output
       ,String destMimeType        
    ) 
    throws IOException, CMBDocumentEngineException 
    {
		if( hPage == null) throw new CMBDocumentEngineException("Null Page Handle in writePage");
		if( output == null) throw new CMBDocumentEngineException("Null OutputStream in writePage");
		try{
	        Page tempPg = (Page)hPage;
	        // There are annotations to burn in
	        if (tempPg.m_bAnnotationBurned)
	        {
	        	withAnnotations = true;
	        }
			// Working page handed to the writers. Each file type copies in the fields it needs
			// from tempPg or the decoded IFDBLOCK.
			Page PageObj = new Page(null,0,0);
			PageObj.m_StartPoint = tempPg.m_StartPoint;
			PageObj.m_bCropped = tempPg.m_bCropped;
			IFDBLOCK orgIfd = null;
			IFDBLOCK IfdBlock = new IFDBLOCK();
			MSGifSave GifObj = null;
			MSTiff TiffObj = null;
			
			PageObj.nFileType = tempPg.nFileType;
			
			boolean masking = false;

			rotation += tempPg.m_iRotation;
			// Rotation counts quarter turns. The page's own rotation is added to the requested
			// one, and the sum is folded into 0..3 when both are non-negative. For example, 3
			// requested plus 2 stored gives 1.
			rotation %= 4;
			
			// Mask annotated areas only when unmasking is not allowed and the annotations are not burned in
			if(allowUnMasking == false && tempPg.m_pAnn != null && !withAnnotations)
				masking = true;
			else
				masking = false;
	
			// Following code checks if the image is already loaded in the Page object or not
			// & if not then it loads the image by calling the appropriate routine.
			// It also processes the annotations & burns them in bitmap.
	
			BufferedImage buff = null;
			
			// Pages that are already loaded or cropped skip decoding and reuse the pixels held on
			// tempPg.
			if ( (tempPg.m_isLoaded == false) && (!tempPg.m_bCropped) )
			{				
				switch(tempPg.nFileType)
				{
				case 1:
					MSBmp BmpObj = (MSBmp)tempPg.m_Part;
					IfdBlock = BmpObj.getIfdBlock ();
					PageObj.ImageWidth = IfdBlock.nImageWidth;
					PageObj.ImageHeight = IfdBlock.nImageHeight;
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					PageObj.ColorDepth = IfdBlock.nColorDepth;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.m_pAnn = tempPg.m_pAnn;
	
					break;
	
				case 2:
					TiffObj = (MSTiff)tempPg.m_Part;
					// The TIFF is decompressed with scale, rotation and enhancement already
					// applied, then written directly. The shared path below is never reached for
					// this type.
					TiffObj.DecompTiffImage(tempPg.m_iPageNum,scale,enhance,rotation,true);
					IfdBlock = TiffObj.getIfdBlock (tempPg.m_iPageNum);
					
					// The decoded size fields can be negative, so their absolute value is used as
					// the pixel size.
					PageObj.ImageWidth = Math.abs(IfdBlock.nWidth);
					PageObj.ImageHeight = Math.abs(IfdBlock.nHeight);
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					tempPg.ColorDepth = IfdBlock.nColorDepth;
					PageObj.ColorDepth = IfdBlock.nColorDepth;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.m_pAnn = tempPg.m_pAnn;
					PageObj.jpgImgIndex = tempPg.jpgImgIndex;
					PageObj.isOurClrTbl = IfdBlock.isOurClrTbl;
			
					writeImageWithAnn(TiffObj, IfdBlock, PageObj, scale, rotation, output, invert, withAnnotations, enhance, masking);
					// Dropping both references after writing lets the decoded pixels be collected.
					PageObj.ImageBuffer = null;
					IfdBlock.pu8ImageData = null;
					return;
	
				case 3:
	
					MSModca ModcaObj = (MSModca) tempPg.m_Part;

					tempPg.ImageCountVector = new Vector <> ();
					tempPg.PtocaIndexes = new Vector <> ();
					// A failure while loading the MO:DCA image object is ignored. The page is
					// still written from whatever getIfdBlock returns, and m_isPtoca keeps its
					// earlier value.
					try {
						tempPg.m_isPtoca = ModcaObj.LoadImageObject(tempPg.m_iPageNum,1,tempPg.ImageCountVector,tempPg.PtocaIndexes);
					} catch (Throwable pe) {
					}
					IfdBlock = ModcaObj.getIfdBlock (tempPg.m_iPageNum);
					// The MO:DCA size, depth, palette and resolution are also stored on tempPg, so
					// a later call that takes the cached path reuses them.
					tempPg.ImageWidth = PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth;
					tempPg.ImageHeight = PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight;
					tempPg.ColorDepth = PageObj.ColorDepth = IfdBlock.nColorDepth;
					tempPg.ICM = PageObj.ICM = IfdBlock.ICM;
					m_nPageNo = PageObj.m_iPageNum;
					tempPg.m_nXResolution = PageObj.m_nXResolution = IfdBlock.unXRes;
					tempPg.m_nYResolution = PageObj.m_nYResolution = IfdBlock.unYRes;
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					PageObj.m_pAnn = tempPg.m_pAnn;
					break;
	
				case 4:
	
					MSDcx DcxObj = (MSDcx)tempPg.m_Part;
					DcxObj.LoadFile (scale, enhance, rotation,tempPg.m_iPageNum);
					IfdBlock = DcxObj.getIfdBlock ();
					PageObj.ImageWidth = IfdBlock.nWidth;
					PageObj.ImageHeight = IfdBlock.nHeight;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					PageObj.ColorDepth = tempPg.ColorDepth;
					PageObj.m_pAnn = tempPg.m_pAnn;
					PageObj.jpgImgIndex = tempPg.jpgImgIndex;
	
					writeImageWithAnn(TiffObj, IfdBlock, PageObj, scale, rotation, output, invert, withAnnotations, enhance, masking);
					PageObj.ImageBuffer = null;
					IfdBlock.pu8ImageData = null;
					return;
	
				case 5:
					MSPcx PcxObj = (MSPcx) tempPg.m_Part;
	
					PcxObj.ReadPcxHeader (0);
					PcxObj.LoadFile (scale, enhance, rotation, 0, 0, true);
					IfdBlock = PcxObj.getIfdBlock ();
					PageObj.ImageWidth = IfdBlock.nWidth;
					PageObj.ImageHeight = IfdBlock.nHeight;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					PageObj.ColorDepth = tempPg.ColorDepth;
					PageObj.m_pAnn = tempPg.m_pAnn;
					PageObj.jpgImgIndex = tempPg.jpgImgIndex;
	
					writeImageWithAnn(TiffObj, IfdBlock, PageObj, scale, rotation, output, invert, withAnnotations, enhance, masking);
					PageObj.ImageBuffer = null;
					IfdBlock.pu8ImageData = null;
					return;
	
				case 6:
					MSAscii AsciiObj = (MSAscii) tempPg.m_Part;
					
					buff = AsciiObj.writePage(tempPg.m_iPageNum, scale, rotation, invert);
	
					Graphics2D g = (Graphics2D)buff.getGraphics();
					IfdBlock = AsciiObj.getIFDBlock(tempPg.m_iPageNum);
					PageObj.ICM = IfdBlock.ICM;
					PageObj.ImageWidth = IfdBlock.nWidth;
					PageObj.ImageHeight = IfdBlock.nHeight;
					PageObj.ColorDepth = 1;
					PageObj.m_pAnn = tempPg.m_pAnn;
					PageObj.ICM = (IndexColorModel)buff.getColorModel();
					PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer ()).getData ();
					byte [] red = new byte[2];
					try
					{
					PageObj.ICM.getReds (red);
					} catch (Exception e) {}
					/*Added for Annotations in case of Ascii Pages*/
					BufferedImage img = null;
					// Annotations cannot be drawn in colour on the 1-bit ASCII raster. The pixels
					// are copied into a binary image and redrawn into an 8-bit indexed image,
					// which then replaces the page buffer and palette.
					if(withAnnotations || masking)
					{
						img = new BufferedImage(PageObj.ImageWidth,PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
						byte[] data = ((DataBufferByte)img.getRaster().getDataBuffer()).getData();
						System.arraycopy(PageObj.ImageBuffer,0,data,0,PageObj.ImageBuffer.length);
						BufferedImage bi = new BufferedImage(PageObj.ImageWidth,PageObj.ImageHeight,BufferedImage.TYPE_BYTE_INDEXED);
						Graphics2D gg = (Graphics2D)bi.getGraphics();
						gg.drawImage(img, 0, 0, null);
						
						img = bi;
						PageObj.ColorDepth = 8;
						gg = (Graphics2D)img.getGraphics();
						DrawAnnotations(img, PageObj.m_pAnn, gg, scale, rotation, PageObj,false,masking,false);
						
						PageObj.ImageBuffer = ((DataBufferByte)img.getRaster().getDataBuffer ()).getData ();
						PageObj.ICM = (IndexColorModel)img.getColorModel();
					}
						// AsciiObj has already applied scale, rotation and inversion, so the GIF
						// is written at scale 1.0 with no rotation.
						GifObj = new MSGifSave(PageObj, 0, 1.0, false,false,false, output,false,0);
					GifObj.gdImageGif();
					return;
	
				case 7:
	
					MSGif GifObjMain = (MSGif) tempPg.m_Part;
					IfdBlock = GifObjMain.getIfdBlock ();
					PageObj.ImageWidth = IfdBlock.nWidth;
					PageObj.ImageHeight = IfdBlock.nHeight;
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.ColorDepth = tempPg.ColorDepth;
					PageObj.jpgImgIndex = tempPg.jpgImgIndex;
					PageObj.m_pAnn = tempPg.m_pAnn;
	
					break;
	
				case 8:

					MSJpeg JpegObj = (MSJpeg)tempPg.m_Part;
					if (scale == 1.0 && rotation == 0 && invert == false) 
					{
						JpegObj.writePage_withAnn(tempPg.m_pAnn, tempPg,rotation,invert,scale,output,withAnnotations,masking);
						output.write(JpegObj.m_fileData);
					} 
					else 
					{
						JpegObj.writePage_withAnn(tempPg.m_pAnn, tempPg,rotation,invert,scale,output,withAnnotations,masking);
					}
					return;
	
				// An unknown file type falls through to the shared path with the empty IFDBLOCK
				// created above.
				default:
					// Invalid Option
				}
			} 
			else {
				// The page text is burned into a cached page only once, tracked by
				// m_bTextBurnedIn.
				if(tempPg.m_bTextBurnedIn == false)
				{
					RenderTextOnPage(tempPg);
				}
				IfdBlock = new IFDBLOCK ();

				PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth = tempPg.ImageWidth;
				PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight = tempPg.ImageHeight;
				PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
				PageObj.m_pAnn = tempPg.m_pAnn;
				PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
				PageObj.ImageBuffer = IfdBlock.pu8ImageData = tempPg.ImageBuffer;
			}
			IfdBlock.nWidth = IfdBlock.nImageWidth;
			IfdBlock.nHeight = IfdBlock.nImageHeight;
			// With no annotations on the page, drawing is switched off so later steps skip
			// DrawAnnotations.
			if (PageObj.m_pAnn == null)
			{
				withAnnotations = false;
			}
			if (PageObj.m_pAnn == null)
				withAnnotations = false;
			 // For TIFF, DCX and PCX pages, only cached pages get this far. They bypass the PTOCA
			 // rendering.
			 if((PageObj.nFileType != 2) &&
			    (PageObj.nFileType != 4) && (PageObj.nFileType != 5)
				)
				{
					IfdBlock.nWidth = IfdBlock.nImageWidth;
					IfdBlock.nHeight = IfdBlock.nImageHeight;

				// MO:DCA page with PTOCA text
				if(tempPg.m_isPtoca)
				{
					MSProducer ip=null;
					// Use the MSJpeg object for 16- and 24-bit PTOCA images
					BufferedImage bimg = null;
					// PTOCA images below 16 bits per pixel go through MSProducer. Deeper images go
					// through MSJpeg, which also burns or masks the annotations itself.
					if ( tempPg.ColorDepth < 16 )
					{
				    	ip = new MSProducer(IfdBlock,rotation,scale,enhance,invert);
				    	ip.setAnnotations(withAnnotations);
				    	bimg = ip.getBufferedImage ();
					}
					else
					{
						MSJpeg MJ = new MSJpeg(IfdBlock.pu8ImageData, tempPg.ImageWidth,tempPg.ImageHeight,tempPg.ColorDepth, tempPg.m_Ifd.m_isCMYKModel);
						bimg = MJ.getImage(rotation, invert, scale, tempPg.m_pAnn,withAnnotations ,tempPg,masking);
					}
					Graphics2D g = (Graphics2D)bimg.getGraphics();
					// Draw PTOCA text on the image
					MSModca ModcaObj = (MSModca) tempPg.m_Part;
					// In XOR mode against white, text drawn on an inverted page flips the pixels
					// beneath it. The mode is changed again once the text is drawn.
					if ( invert ) g.setXORMode ( Color.white );
					Dimension d = null;
					if ( rotation == 1 | rotation == 3 ) d = new Dimension( bimg.getHeight(), bimg.getWidth() );		// switch width & height because they are actually on an angle!
					else d = new Dimension( bimg.getWidth(), bimg.getHeight() );
					ModcaObj.drawTextObject(tempPg.m_iPageNum,g,scale,rotation,d,tempPg);
					if ( invert ) g.setXORMode ( Color.black );
					PageObj.ImageWidth = bimg.getWidth();
					PageObj.ImageHeight  = bimg.getHeight(); 
					if ( !withAnnotations && !masking )
					{
						// With no annotations or masking, an enhanced, reduced 4-bit PTOCA page is
						// written with an identity gray palette, where index n shows gray level n.
						if ( enhance && IfdBlock.nColorDepth == 4 && scale < 1.0 )
						{
							// Produce a grayscale image
							PageObj.ImageBuffer = ((DataBufferByte) bimg.getRaster().getDataBuffer ()).getData ();
	                        PageObj.ImageWidth = bimg.getWidth();
							PageObj.ImageHeight  = bimg.getHeight(); 
							byte[] r = new byte[256];
							byte[] gr = new byte[256];
							byte[] b = new byte[256];
							for ( int z = 0; z < 256; z++ )
							{
								r[z] = (byte)z;
								gr[z] = (byte)z;
								b[z] = (byte)z;
							}
							PageObj.ICM = new IndexColorModel(8,256,r,gr,b);
							PageObj.ColorDepth = 8;
							GifObj = new MSGifSave(PageObj,0,1.0,false,false,false, output,false,0);
							GifObj.gdImageGif();
							return;
						}
					}
					else
					{
						// Burn the annotations into the buffered image
						DrawAnnotations(bimg,PageObj.m_pAnn,g,scale,rotation,PageObj,invert,masking,false); 
					}

					// Only an RGB result is encoded as JPEG. Indexed results are written as GIF.
					if (bimg.getType()==BufferedImage.TYPE_INT_RGB)
					{
						ImageIO.write(bimg, "jpeg", output);  // encode image to output stream
						return;
					}
					else
					{
						PageObj.ImageBuffer = ((DataBufferByte)bimg.getRaster().getDataBuffer()).getData();
						byte [] r = new byte[256];
						byte [] g1 = new byte[256];
						byte [] b = new byte[256];

						// The color model is not always set
						if ( PageObj.ICM == null ) PageObj.ICM = MERGE.GetColorModel();

						PageObj.ICM.getReds(r);
						PageObj.ICM.getGreens(g1);
						PageObj.ICM.getBlues(b);
						// The palette is rebuilt as 256 entries so the GIF writer always gets an
						// 8-bit table. When the source map is smaller, only its entries are copied
						// and the rest stay zero.
						PageObj.ICM = new IndexColorModel(8,256,r,g1,b);
						PageObj.ColorDepth = 8;
						GifObj = new MSGifSave(PageObj,0,1.0,false,false,false, output,false,0);
						GifObj.gdImageGif();
						return;
					}
				}
			}
				
			// 16- and 24-bit images are always written by MSJpeg as JPEG.
			if((IfdBlock.nColorDepth==24) || (IfdBlock.nColorDepth == 16))
			{
				MSJpeg MJ;
				MJ = new MSJpeg(PageObj.ImageBuffer, PageObj.ImageWidth,PageObj.ImageHeight,IfdBlock.nColorDepth, IfdBlock.m_isCMYKModel);
				MJ.writePage_withAnn(tempPg.m_pAnn,PageObj,rotation,invert,scale,output,withAnnotations,masking);
				return;
			}
			
			// Enhanced 4-bit pages shown below full size become grayscale. Without annotations
			// they are written as an 8-bit gray GIF.
			if ( enhance && IfdBlock.nColorDepth == 4 && scale < 1.0)
			{
				MSProducer ip = new MSProducer (IfdBlock, rotation, scale, enhance, invert);
				ip.setAnnotations(withAnnotations);
				buff = ip.getBufferedImage();
				Graphics g=null;
				PageObj.ImageWidth = buff.getWidth();
				PageObj.ImageHeight  = buff.getHeight(); 
				if (!withAnnotations && buff.getType() == BufferedImage.TYPE_BYTE_GRAY)
				{
					PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer ()).getData ();
					byte[] r = new byte[256];
					byte[] gr = new byte[256];
					byte[] b = new byte[256];
					if ( invert )
					{	for ( int z = 0; z < 256; z++ )
						{
							// Inverted ramp: index 0 shows as 255 and index 255 as 0.
							r[z] = (byte)~z;
							gr[z] = (byte)~z;
							b[z] = (byte)~z;
						}
					}
					else
					{	for ( int z = 0; z < 256; z++ )
						{
							r[z] = (byte)z;
							gr[z] = (byte)z;
							b[z] = (byte)z;
						}
					}
					PageObj.ICM = new IndexColorModel(8,256,r,gr,b);
					PageObj.ColorDepth = 8;
					GifObj = new MSGifSave(PageObj,0,1.0,false,false,false, output,false,0);
					GifObj.gdImageGif();
					return;
				}
				else if (buff.getType() != BufferedImage.TYPE_INT_RGB)
				{
					PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer ()).getData ();
					PageObj.ICM = (IndexColorModel)buff.getColorModel();
					// Any other non-RGB result from this path is written as a 4-bit GIF using its
					// own palette.
					PageObj.ColorDepth = 4;
					GifObj = new MSGifSave(PageObj,0,1.0,false,false,false, output,false,0);
					GifObj.gdImageGif();
					return;
				}
				g = buff.getGraphics();
				// Burn the annotations in before JPEG encoding
				DrawAnnotations(buff, PageObj.m_pAnn, g,1.0, rotation, PageObj,invert,false,false);
				ImageIO.write(buff, "jpeg", output); // encode image to output stream
			}
			else
			{
				MSProducer ip = new MSProducer (IfdBlock, rotation, scale,enhance, invert);
				ip.setAnnotations(withAnnotations);
				buff = ip.getBufferedImage();
				if (enhance && scale < 1.0 && !withAnnotations && buff.getType() == BufferedImage.TYPE_BYTE_GRAY)
				{
					PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer ()).getData ();
					PageObj.ImageWidth = buff.getWidth();
					PageObj.ImageHeight  = buff.getHeight(); 
					byte[] r = new byte[256];
					byte[] gr = new byte[256];
					byte[] b = new byte[256];

					// Non-inverted BMP pages get a reversed gray ramp
					if ( tempPg.nFileType == 1 && !invert )
					{	for ( int z = 255; z >= 0; z-- )
						{
							// The reversed ramp maps index 0 to 255 and index 255 to 0, so low
							// indices show as white.
							r[255 - z] = (byte) z;
							gr[255 - z] = (byte) z;
							b[255 - z] = (byte) z;
						}
					}
					else
					{	for ( int z = 0; z < 256; z++ )
						{
							r[z] = (byte) z;
							gr[z] = (byte) z;
							b[z] = (byte) z;
						}
					}

					PageObj.ICM = new IndexColorModel(8,256,r,gr,b);
					PageObj.ColorDepth = 8;
					GifObj = new MSGifSave(PageObj,0,1.0,false,false,false, output,false,0);
					GifObj.gdImageGif();
					return;
				}

				// Width and height are swapped for 90 and 270 degree rotation
				if ( rotation == 1 || rotation == 3 )
				{
					// Rounding adds 0.5 before truncating. For a 1000x600 source at scale 0.5 and
					// rotation 1, the output is 300 wide and 500 tall. A width of 1001 at scale
					// 0.5 gives 501.
					PageObj.ImageWidth = (int)(IfdBlock.nImageHeight*scale + 0.5);
					PageObj.ImageHeight = (int)(IfdBlock.nImageWidth*scale + 0.5);
				}
				else
				{
					PageObj.ImageWidth = (int)(IfdBlock.nImageWidth*scale + 0.5);
					PageObj.ImageHeight = (int)(IfdBlock.nImageHeight*scale + 0.5);
				}

				if( withAnnotations )
				{
					Graphics g1=buff.getGraphics();
					DrawAnnotations(buff, PageObj.m_pAnn, g1, scale , rotation, PageObj,invert,false,false);
				}
				if (buff.getType()==BufferedImage.TYPE_INT_RGB)
				{
					ImageIO.write(buff, "jpeg", output); // encode image to output stream
				}
				else
				{
					PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer ()).getData ();
					PageObj.ICM = (IndexColorModel)buff.getColorModel();
					// The GIF depth follows the palette's pixel size. Only 8-bit palettes are
					// padded to 256 entries.
					PageObj.ColorDepth = PageObj.ICM.getPixelSize();
					if (PageObj.ColorDepth == 8)
					{
						byte[] r = new byte[256];
						byte[] g = new byte[256];
						byte[] b = new byte[256];
						PageObj.ICM.getReds(r);
						PageObj.ICM.getGreens(g);
						PageObj.ICM.getBlues(b);
						PageObj.ICM = new IndexColorModel(8,256,r,g,b);
					}
					GifObj = new MSGifSave(PageObj,0,1.0,false,false,false, output,false,0);
					GifObj.gdImageGif();
				}
			}
	}
		catch(Exception ee){
			// Every failure, including an OutOfMemoryError, reaches the caller as a
			// CMBDocumentEngineException carrying the cause.
			throw new CMBDocumentEngineException(ee.getMessage (),ee);
		}
		catch( OutOfMemoryError e ) {
			throw new CMBDocumentEngineException( "Out of Memory in writePage", e );
		}
		catch ( Throwable ee )
		{
			throw new CMBDocumentEngineException(ee.getMessage (),ee); 
		}
	}

    public void writePage(Object hPage, int rotation, double scale, boolean enhance, boolean invert,
            boolean withAnnotations, OutputStream output, String destMimeType, String resourcePrefix)
    throws IOException, CMBDocumentEngineException {
        // resourcePrefix is not passed on to the eight-argument writePage.
        writePage( hPage, rotation, scale, enhance, invert, withAnnotations, output, destMimeType );
    }
	public void writePageResource(Object hPage, String resourceId, int rotation, double scale, boolean enhance,
			boolean invert, boolean withAnnotations, OutputStream output) throws IOException, CMBDocumentEngineException
	{ 
	}
        
    /** returns the X resolution of the page */
    public int getPageXResolution(Object hPage)throws CMBDocumentEngineException{
        
        if (hPage == null)
            throw new CMBDocumentEngineException("Page Object is null in call to getPageXResolution Inso");
        try {
        Page page = (Page) hPage; 
        try{
                // Falls back from the IFD's original resolution to the page's, then to
                // m_nXResolution. Any exception in the lookup, such as a missing IFD, also yields
                // m_nXResolution.
                if (page.m_Ifd.nOriginalXRes != -1 )
                {
                        // A quarter turn swaps the axes, so the X resolution is the original Y.
                        if (page.m_iRotation == 1 || page.m_iRotation == 3)
                        {
                                return page.m_Ifd.nOriginalYRes;
                        }
                        else
                        {
                                return page.m_Ifd.nOriginalXRes;
                        }
                }
                else if(page.nOriginalXRes != -1){
                   return page.nOriginalXRes;
                }
                else
                    return  page.m_nXResolution;
            }catch(Exception e1){
                    return  page.m_nXResolution;
            }
        } catch (Exception e) {
           throw new CMBDocumentEngineException(e.getMessage(),e);               
        }
    }
        
    /** returns the Y resolution of the page */
    public int getPageYResolution(Object hPage)throws CMBDocumentEngineException{
        if (hPage == null)
            throw new CMBDocumentEngineException("Page Object is null in call to getPageYResolution Inso");
        try {
        Page page = (Page) hPage;     
        try{
                if (page.m_Ifd.nOriginalYRes != -1)
                {
                        // A quarter turn swaps the axes, so the Y resolution is the original X.
                        if (page.m_iRotation == 1 || page.m_iRotation == 3)
                        {
                                return page.m_Ifd.nOriginalXRes;
                        }
                        else
                        {
                                return page.m_Ifd.nOriginalYRes;
                        }
                }
                else if(page.nOriginalXRes != -1) {
                        return page.nOriginalYRes;
               }    
                else
                    return  page.m_nYResolution;
        }catch(Exception e1){
                return page.m_nYResolution ;
        }   
        } catch (Exception e) {
           throw new CMBDocumentEngineException(e.getMessage(),e); 
        }     
    }

    /** returns the resolution of the document's first part, depending on the file type;
     * for TIFF files, resolution unit flags (mask..mask4) may be set in the high bits */
    public int getAnnotationPosition(Object hDoc) throws CMBDocumentEngineException {
        int nFileType = 0;
        try {
        Document doc = (Document) hDoc;
        if(doc.nFileType == null){
           // Without a type array, the type held in nPrevFileType is used.
           nFileType = nPrevFileType;
        }else{
           // Only the first part's type is used.
           nFileType = doc.nFileType[0];
        }
        IFDBLOCK   IfdBlock = null;
        int unRUnit = 0;
        switch (nFileType) {
            case 2:
                MSTiff pTif = (MSTiff) doc.PartObjects[0];
                // wait until at least one page of the stream is available
                while(doc.StreamFile[0].nTotPagesUntilNow < 1){
                    // Object.wait must be called while holding the monitor of m_o1, or it throws
                    // IllegalMonitorStateException.
                    synchronized (doc.StreamFile[0].m_o1) {
                        try{
                            doc.StreamFile[0].m_o1.m_PagesTillNow = true;
                            doc.StreamFile[0].m_o1.m_Pages = 1;
                            if(doc.StreamFile[0].bTotPagesFound || doc.StreamFile[0].m_isException || doc.fileDownLoad[0].m_isException)
                                throw new CMBDocumentEngineException("Invalid Input Stream Data");
                            if(doc.fileDownLoad[0].outOfMemory){
                                throw doc.fileDownLoad[0].m_MemoryError;
                            }
                            doc.StreamFile[0].m_o1.wait(10);
                        }catch (CMBDocumentEngineException ee) {
                            throw new CMBDocumentEngineException(ee.getMessage(),ee);               
                        }catch (Exception ee) {
                        }
                    }
                }
                IfdBlock = pTif.getIfdBlock(0);
                
                unRUnit = IfdBlock.unRUnit;
                // Resolutions are returned scaled by 7, so 200 dpi gives 1400. Unit flags go in
                // bits 24 to 28, so the scaled value must stay below 0x1000000.
                nPrevResolution =      IfdBlock.m_nResolution*7; 
                // A zero m_nResolution gives 1400, which the rotation check below can still
                // replace.
                if(nPrevResolution == 0)
                    nPrevResolution = 1400;

                Page tempPage = null;
                tempPage = (Page) doc.pages.get(0);
                if(tempPage != null)
                {
                        // When the first page exists, its rotation-adjusted original resolution
                        // replaces the IFD value above. Quarter turns (1 or 3) swap X and Y.
                        if (tempPage.m_iRotation == 1 || tempPage.m_iRotation == 3){
                            nPrevResolution = IfdBlock.nOriginalYRes*7;
                        }else{
                            nPrevResolution = IfdBlock.nOriginalXRes*7;
                        }
                }
                // An actualResChk of 1 always yields mask4. Otherwise a unit of 1 or 3, or a zero
                // X or Y resolution, picks one flag through addResolutionUnit. For example, 1400
                // with unit 1 and a nonzero vcXRes becomes 1400 | 0x1000000 = 16778616.
                if(((unRUnit == 1) || (unRUnit == 3))&&(IfdBlock.actualResChk != 1)){
                    nPrevResolution = addResolutionUnit(nPrevResolution,unRUnit,IfdBlock.vcXRes); 
                }
                else if(IfdBlock.actualResChk == 1){
                    nPrevResolution = nPrevResolution|mask4;
                }else if (IfdBlock.vcXRes == 0 || IfdBlock.vcYRes == 0){
                    nPrevResolution = addResolutionUnit(nPrevResolution,unRUnit,IfdBlock.vcXRes);
                }
                break;
            case 1:
                MSBmp pBmp = (MSBmp) doc.PartObjects[0];
                if (!pBmp.m_bLoaded) {
                    pBmp.LoadPage();
                }
                if (pBmp.m_nXResolution == 0) {
                    // A BMP without a resolution yields 700.
                    nPrevResolution = 700;
                } else {
                    // For example, an m_nXResolution of 3780 gives 3780 * 10000 * 0.21 / 11826 =
                    // 671 after truncation.
                    nPrevResolution = (int) ((((pBmp.m_nXResolution * 10000 * 0.21)) / 11826.0));
                }
                break;				
            case 8:
                MSJpeg pJpeg = (MSJpeg) doc.PartObjects[0];
                if (!pJpeg.m_bLoaded) {
                    pJpeg.LoadFile();
                }
                nPrevResolution = pJpeg.m_nDPI*7; 
                break;                
            case 3: 
                MSModca modca = (MSModca) doc.PartObjects[0];
                // Sleeps in 50 ms steps with no time limit until the image stream is complete.
                // Interrupts are swallowed.
                while(!doc.StreamFile[0].m_isImageComplete){
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
                nPrevResolution = modca.getImageResolution();
                break;
            case 4:
                MSDcx DcxObj = (MSDcx) doc.PartObjects[0];
                DcxObj.ReadDcxHeader(1);
                IfdBlock = DcxObj.getIfdBlock();
                nPrevResolution = IfdBlock.unXRes*7;
                break;
            case 5:
                MSPcx PcxObj = (MSPcx) doc.PartObjects[0];
                PcxObj.ReadPcxHeader(0);
                IfdBlock = PcxObj.getIfdBlock();
                nPrevResolution = IfdBlock.unXRes*7;
                break;
            case 7:
                // Type 7 and unknown types both give 685.
                nPrevResolution = 685;
                break;
            default:
                nPrevResolution = 685;
                break;
        }
       }catch (CMBDocumentEngineException ee) {
            throw new CMBDocumentEngineException(ee.getMessage(),ee);               
        }catch (Exception ee) {
        if(nPrevResolution == 0){
            nPrevResolution = 1400;
        }
       }catch(Throwable ee){
           // Errors and other throwables are wrapped in CMBDocumentEngineException.
           throw new CMBDocumentEngineException(ee.getMessage(),ee); 
       }
        return nPrevResolution;
    }
    
    /**
     * Sets at most one flag, by precedence: unit 1 with vcRes gives mask, unit 1 without vcRes
     * gives mask2, vcRes 0 gives mask1, unit 3 gives mask3. Any other case returns Position
     * unchanged.
     */
    private int addResolutionUnit(int Position,int ResolutionUnit,int vcRes){
        int value = Position;
        if((ResolutionUnit == 1) && (vcRes != 0)){
            value = value | mask;
            return value;
        }else if((ResolutionUnit == 1) && (vcRes == 0)){
            value = value | mask2;
            return value;
        }else if((vcRes == 0)){
            value = value | mask1;
            return value;
        }else if(ResolutionUnit == 3){
            value = value | mask3;
            return value;
        }
        return Position;
    }
    
    /**
     * Clears only the first flag found, in the order mask, mask1, ..., mask4. A value carrying two
     * flags keeps the second one.
     */
    private int removeResolutionUnit(int PositionwithResolutionUnit){
        int value =  PositionwithResolutionUnit;
        int val = 0;
        int val1 = 0;
        int val2 = 0;
        int val3 = 0;
        int val4 = 0;
        val = PositionwithResolutionUnit&mask;
        if(mask == val){
            value = PositionwithResolutionUnit&~mask;
            return value;
        }
        val1 = PositionwithResolutionUnit&mask1;
        if(mask1 == val1){
            value = PositionwithResolutionUnit&~mask1;
            return value;
        }
        val2 = PositionwithResolutionUnit&mask2;
        if(mask2 == val2){
            value = PositionwithResolutionUnit&~mask2;
            return value;
        }
        val3 = PositionwithResolutionUnit&mask3;
        if(mask3 == val3){
            value = PositionwithResolutionUnit&~mask3;
            return value;
        }
        val4 = PositionwithResolutionUnit&mask4;
        if(mask4 == val4){
            value = PositionwithResolutionUnit&~mask4;
            return value;
        }
        return PositionwithResolutionUnit;
    }
    
    /** returns the resolution (X and Y) of the document's image
     * @throws java.lang.Exception if an error occurs while reading the resolution of the image
     * @return the resolution in the form of a java.awt.Point
     */    
    private Point getImageResolution(Object o, int p) throws Exception {
        int res = 0;
        
        try {

        ((Document) o).nFileType[0] = nPrevFileType;
        
        res = getAnnotationPosition(o);
        res = removeResolutionUnit(res);
        // A zero resolution falls back to the stored value without its flag, then to 2100. X and Y
        // in the returned Point are always equal.
        if (res == 0) {
            nPrevResolution = removeResolutionUnit(nPrevResolution);
            if(nPrevResolution == 0)
                nPrevResolution = 2100;
            return new Point(nPrevResolution, nPrevResolution);
        }
        return new Point(res, res);
        }catch (CMBDocumentEngineException ee) {
        	throw new CMBDocumentEngineException(ee.getMessage(),ee);
        }catch (Exception ee) {
        	return new Point(2100, 2100);
        }
    }
    public boolean canManipulatePages(Object document) {
        // CMBDocumentEngineException is thrown here without a throws clause, so it is unchecked.
        // These checks return true for any non-null argument.
        if (document == null)
            throw new CMBDocumentEngineException("Document can't be null");
        return true;
    }
    public boolean canCropPage(Object page) {
        if (page == null)
            throw new CMBDocumentEngineException("Page can't be null");
        return true;
    }
    public boolean canBurnAnnotations(Object document) {
        if (document == null)
            throw new CMBDocumentEngineException("Document can't be null");
        return true;
    }
    public Object createDocument() {
        return new Document(true);
    }
    
    /** rotates the page */
    public void rotatePage(Object page, int rotation) {
        // Rotation is a count of quarter turns, from 0 to 3.
        if (rotation < 0 || rotation > 3)
            throw new CMBDocumentEngineException("Invalid Parameter: ( 0 <= Rotation <= 3 )");
        Page tPage = (Page) page;
        tPage.rotate(rotation);
        // pageModified is set only when the resulting rotation is nonzero, and it is never cleared
        // here.
        if (tPage.m_iRotation != 0)
            tPage.pageModified = true;
        // For an odd turn, both the current and the original X and Y resolutions are swapped so
        // they follow the turned axes.
        if (rotation == 1 || rotation == 3) {
            int temp = tPage.m_nXResolution;
            tPage.m_nXResolution = tPage.m_nYResolution;
            tPage.m_nYResolution = temp;
            temp = tPage.nOriginalXRes;
            tPage.nOriginalXRes = tPage.nOriginalYRes;
            tPage.nOriginalYRes = temp;
        }
    }

    /** crops the page */
    public void cropPage(Object page, Rectangle cropRect) {
        try {
            if (cropRect.x < 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: x should be \t( 0 <= x <= width of image )");
            if (cropRect.y < 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: y should be \t( 0 <= y <= height of image )");
            if (cropRect.width <= 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  width should be  > 0");
            if (cropRect.height <= 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  height should  be  > 0");
                
            Page tPage = (Page) page;
            // Expected buffer size in bytes is each row rounded up to whole bytes, times height
            // and depth. For example, width 100, height 50 and depth 1 give 13 * 50 = 650.
            int imgSize = (((tPage.ImageWidth + 7) / 8) * tPage.ImageHeight ) * tPage.ColorDepth;
            int tempWidth, tempHeight;
                
            loadPageData(tPage);
        
            //check if we should scale
            if (imgSize != tPage.ImageBuffer.length) {
                // A buffer that does not match is treated as stored at unequal resolutions. A
                // 1-bit page is stretched along its lower-resolution axis to square pixels: X 200,
                // Y 100 and height 1100 become height 2200 and Y 200.
                if (tPage.m_nXResolution > tPage.m_nYResolution && tPage.ColorDepth == 1) {
                    tPage.ImageHeight = (int)((double)tPage.ImageHeight * ((tPage.m_nXResolution * 1.0)/tPage.m_nYResolution) + 0.5);
                    tPage.m_nYResolution = tPage.m_nXResolution;
                } else if (tPage.m_nYResolution > tPage.m_nXResolution && tPage.ColorDepth == 1) {
                    tPage.ImageWidth = (int)((double)tPage.ImageWidth * ((tPage.m_nYResolution * 1.0)/tPage.m_nXResolution) + 0.5);
                    tPage.m_nXResolution = tPage.m_nYResolution;
                }
            }
            // Bounds are checked against the size after that stretching.
            tempWidth = (int)getPageWidth(tPage);
            tempHeight = (int)getPageHeight(tPage);
            if (cropRect.x > tempWidth)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: x should be ( 0 <= x <= width of image )");
            if (cropRect.y > tempHeight)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: y should be \t( 0 <= y <= height of image )");
            if (cropRect.width > tempWidth)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  width should be  < image's width");
            if (cropRect.height > tempHeight)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  height should be  < image's height");
            if ((cropRect.x + cropRect.width) > tempWidth)
                throw new CMBDocumentEngineException("Invalid Parameter: Cropping rectangle should be inside the bounds of image");
            if ((cropRect.y + cropRect.height) > tempHeight)	
                throw new CMBDocumentEngineException("Invalid Parameter: Cropping rectangle should be inside the bounds of image");
        
            // Text is rendered into the image before cropping, so it is cut along with the rest of
            // the page.
            if (!tPage.m_isLoaded && !tPage.m_bTextBurnedIn) {
                RenderTextOnPage(tPage);
            }
        
            tPage.crop(cropRect);
        }catch(Exception e){
            // Every Exception, including the parameter checks above and a null rectangle, ends
            // here and reaches the caller as CMBDocumentEngineException.
            System.out.println("Exception in cropPage Invalid Parameters");
            throw new CMBDocumentEngineException(e.getMessage(), e);
        }
    }

    /** burns the annotations into the page */
    public void burnAnnotations(Object page) {
        if (page == null)
            throw new CMBDocumentEngineException("Page can't be null");
        Page tPage = (Page) page;
        tPage.burn();
    }

    /** moves pages (1-based) within a document or from one document to another */
    public void movePages(Object sourceDocument, int firstSourcePage, int lastSourcePage, Object destDocument, int destPage, boolean withAnnotations) {
        if (sourceDocument == null)
            throw new CMBDocumentEngineException("Source Document can't be null");
        if (destDocument == null)
            throw new CMBDocumentEngineException("Destination Document can't be null");
        if (firstSourcePage > lastSourcePage)
            throw new CMBDocumentEngineException("First page can't be greater than last page");
        if (firstSourcePage < 0 || lastSourcePage < 0 || destPage < 0)
            throw new CMBDocumentEngineException("Page number should be > 0 ");
		
        Document Src = (Document) sourceDocument;
        Document Dest = (Document) destDocument;
	
        // Page counts are refreshed before the range checks. Pages are 1-based, and destPage may
        // be one past the last page to append.
        Src.nTotPages = getNumberOfPages(Src);
        Dest.nTotPages = getNumberOfPages(Dest);
	
        if (firstSourcePage > Src.nTotPages || lastSourcePage > Src.nTotPages)
            throw new CMBDocumentEngineException("Page number can't be > total pages in source document");
        if (destPage > Dest.nTotPages + 1)
            throw new CMBDocumentEngineException("Page number can't be > total pages in destination document");
		
        Page page = null;
        
        if (Dest.equals(Src)) { //move within same document
            int temp = 0;
            int forIfdVector = 0;
            int length = lastSourcePage - firstSourcePage + 1;
            Page tempPage[] = new Page[length];
            IFDBLOCK ifds[] = new IFDBLOCK[length];
            // Removing the source range first shifts later pages down, so a later destination
            // moves back by the range length. For example, moving pages 2-3 to 5 in a 6-page
            // document inserts at 3, giving the order 1,4,2,3,5,6.
            if (destPage > firstSourcePage)
                destPage -= tempPage.length;
			
            for (int i = firstSourcePage, j = 0; i <= lastSourcePage; i++, j++) {
                // Always removes at firstSourcePage - 1, because each removal shifts the next
                // source page into that slot.
                tempPage[j] = (Page) Src.pages.get(firstSourcePage - 1);
                Src.pages.removeElementAt(firstSourcePage - 1);
                try {
                    // sac_Ifd is kept parallel to pages. A failure here, such as a document
                    // without a stream file, is ignored and leaves ifds[j] null.
                    ifds[j] = (IFDBLOCK) Src.StreamFile[0].sac_Ifd.elementAt(firstSourcePage - 1);
                    Src.StreamFile[0].sac_Ifd.removeElementAt(firstSourcePage - 1);
                }catch (Exception ignore) {}
            }
            forIfdVector = destPage;
            temp = destPage;
            for (int i = 0; i < tempPage.length; i++) {
                Src.pages.add(destPage++ - 1, tempPage[i]);
 				((Page) Src.pages.elementAt(temp++ - 1)) .pageModified = true;
		
		try {
                    Src.StreamFile[0].sac_Ifd.add(forIfdVector++ - 1, ifds[i]);
                }catch (Exception ignore) {}
            }
            tempPage = null;
            ifds = null;
        } else { //move from other document
            int temp = destPage;
            int forIfdVector = destPage;
            // All pages are inserted into Dest before any are removed from Src, so the i - 1
            // indices into Src stay valid. The same Page objects end up in Dest.
            for (int i = firstSourcePage; i <= lastSourcePage; i++) {
                page = (Page) Src.pages.get(i - 1);
                // Annotations are dropped unless requested or already burned into the image.
                if (!withAnnotations && !page.m_bAnnotationBurned)
		    page.m_pAnn = null;
                Dest.nTotPages++;
		Dest.pages.add(destPage++ - 1, page);
				((Page) Dest.pages.elementAt(temp++ - 1)) .pageModified = true;
		
		try {
                    // A null placeholder keeps Dest's sac_Ifd aligned with its pages.
                    Dest.StreamFile[0].sac_Ifd.add(forIfdVector++ - 1, null);
                }catch (Exception ignore) {}
            }
            for (int i = firstSourcePage; i <= lastSourcePage; i++) {
                Src.nTotPages--;
                Src.pages.removeElementAt(firstSourcePage - 1);
                try {
                    Src.StreamFile[0].sac_Ifd.removeElementAt(firstSourcePage - 1);
                }catch (Exception ignore) {}
            }
        }
        // isModified is set only on a document that still has pages.
        if (Src.pages.size() > 0)
        Src.isModified = true;
        if (Dest.pages.size() > 0)
        Dest.isModified = true;
    }
    
  
   
  
       
   public void copyPages(Object sourceDocument, int firstSourcePage,
            int lastSourcePage, Object destDocument, int destPage,boolean withAnnotations)
                    {
                
            if (sourceDocument == null) {
                throw new CMBDocumentEngineException(
                        "Source Document can't be null");
            } else if (destDocument == null) {
                throw new CMBDocumentEngineException(
                        "Destination Document can't be null");
            }else if (firstSourcePage > lastSourcePage) 
            {
                throw new CMBDocumentEngineException(
                        "First page can't be greater than last page");
            }                                
             
            else if (firstSourcePage < 1 || lastSourcePage < 1) {
                   throw new CMBDocumentEngineException(
                           "Page number should be > 0 ");
            } else if (destPage < 1) {
                throw new CMBDocumentEngineException(
                        "Page number should be > 0 ");
            }
            
            Document srcDoc = (Document) sourceDocument;
            Document destDoc = (Document) destDocument;
           
       	
           
            
            // Page counts are refreshed before the range checks so the bounds below use current
            // totals.
            srcDoc.nTotPages = getNumberOfPages(srcDoc);
            destDoc.nTotPages = getNumberOfPages(destDoc);
            if (firstSourcePage > srcDoc.nTotPages || lastSourcePage > srcDoc.nTotPages) {
                throw new CMBDocumentEngineException(
                        "Page number can't be > total pages in source document");
            } else if (destPage > destDoc.nTotPages + 1) {
                throw new CMBDocumentEngineException(
                        "Page number can't be > total pages in destination document");
            }
            
                    
            int i;
            Page page = null;
            // ifdIndex holds its own insertion position because destPage is advanced as pages are
            // inserted.
            int ifdIndex = destPage;
        if(srcDoc.equals(destDoc))
            {
            	
        	// copying within one document: take copies of the source pages first,
        	// since inserting shifts the source pages
        	int pageCursor = destPage;
        	Page[] tempPages= new Page[lastSourcePage-firstSourcePage+1];
        	
        	
        	int destCursor = destPage;
        	IFDBLOCK[] ifds = new IFDBLOCK[tempPages.length];
        	int j=0,k=0;
        	int ifdSourceIndex=firstSourcePage;
        	for (i = firstSourcePage; i <= lastSourcePage; i++) 
        	{
        		// firstSourcePage is advanced here as a read cursor, so after this loop it no
        		// longer holds the original first page.
        		tempPages[j++]=((Page) srcDoc.pages.get(firstSourcePage++ - 1)).createCopy(withAnnotations);
        		try
        		{
        		
        			// Any failure looking up the source IFD is ignored, so the page copy still
        			// goes ahead.
        			ifds[k++]=(IFDBLOCK) srcDoc.StreamFile[0].sac_Ifd.elementAt(ifdSourceIndex++-1);
        		}
        		catch(Exception e){
        		}
        	}
        	for (i = 0; i < tempPages.length; i++) 
        	{
		    destDoc.nTotPages++;
		    srcDoc.pages.add(destPage++-1,tempPages[i]);
		    
		    ((Page) srcDoc.pages.elementAt(destCursor++-1)).pageModified = true;
		    
		    try {
		    
		    	// A null placeholder keeps the IFD list the same length and order as the pages
		    	// list after each insertion.
		    	srcDoc.StreamFile[0].sac_Ifd.add(ifdIndex++-1,null);
		   	} 
        	catch (Exception ex) 
        	{
			}
		    
        }
            srcDoc.isModified = true;
	    tempPages = null;
	    ifds=null;
    	} 
    	else 
    	{
    		int pageCursor = destPage;
	    int destCursor = destPage;
	    int destPageIndex = destPage;
	    for ( i = firstSourcePage; i <= lastSourcePage; i++) 
           {
	    
		    // Reading source index i-1 stays valid here because the pages are inserted into a
		    // different document, which does not shift the source.
		    page = (Page) srcDoc.pages.get(i - 1);
		    destDoc.nTotPages++;
	    destDoc.pages.add(destPage++-1,page.createCopy(withAnnotations));
	    
            
	    ((Page) destDoc.pages.elementAt(pageCursor++-1)).pageModified = true;
            
            	try 
            	{
		    // How the IFD is carried depends on the source: self-created documents reuse the
		    // page's m_Ifd, while an MSTiff source without annotations gets its own IFDBLOCK copy.
		    if (srcDoc.sacSelfCreated) {
			
			destDoc.StreamFile[0].sac_Ifd.add(destCursor-1,((Page) srcDoc.pages.elementAt(i - 1)).m_Ifd);
		    }
		    
		    else if (srcDoc.PartObjects[0] instanceof MSTiff && !withAnnotations)
                	{
                
			IFDBLOCK ifd = new IFDBLOCK();
			((IFDBLOCK) srcDoc.StreamFile[0].sac_Ifd.elementAt(i-1)).copyIfd(ifd);
			// For a self-created destination the copied IFD is only attached to the page, together
			// with the source stream file, rather than inserted into the destination IFD list.
			if(destDoc.sacSelfCreated)
			{
				((Page) destDoc.pages.elementAt(destCursor-1)).copyIfd=ifd;
                		((Page) destDoc.pages.elementAt(destCursor-1)).pageStreamFile = srcDoc.StreamFile[0];
                	}
                	else
                	{
                		destDoc.StreamFile[0].sac_Ifd.add(destCursor-1,ifd);
                		((Page) destDoc.pages.elementAt(destCursor-1)).copyIfd=ifd;
                		((Page) destDoc.pages.elementAt(destCursor-1)).pageStreamFile = srcDoc.StreamFile[0];
                	}                
                }
                	else 
                	{
                       
                	((Page) destDoc.pages.elementAt(destCursor-1)).pageModified = true;
                 
	                destDoc.StreamFile[0].sac_Ifd.add(destCursor-1,((Page) srcDoc.pages.elementAt(i - 1)).m_Ifd);
		    
			
		    }
		    destCursor++;
           }  
            catch (Exception ex) 
                {
			} 
        }
    	        
     
     }
   }
   
   

    
   
    
    
    public void deletePages(Object document, int firstPage, int lastPage)
        	{
                
        if (document == null) {
            throw new CMBDocumentEngineException("Document can't be null");
        } else if (firstPage > lastPage) {
            throw new CMBDocumentEngineException("First page can't be greater than last page");

        }
        else if ((firstPage < 1) || (lastPage < 1 )) {
               throw new CMBDocumentEngineException("Page number should be > 0");
        }
        Document srcDoc = (Document) document;

        int tPages = getNumberOfPages(srcDoc);
        if (firstPage > tPages || lastPage > tPages) {
            throw new CMBDocumentEngineException("page number can't be > total pages in document");
        }
        int i;
        Page page = null;
        for (i = firstPage; i <= lastPage; i++) 
        {

             srcDoc.nTotPages--;
	    // Removal always uses index firstPage-1 because each removal shifts the later pages down
	    // one; deleting pages 3..5 removes index 2 three times.
	    srcDoc.pages.removeElementAt(firstPage - 1); 	    
	    try
	    {
	    
	    	// The IFD list is trimmed at the same index so it stays aligned with the pages list; a
	    	// failure here is ignored and the page removal still stands.
	    	srcDoc.StreamFile[0].sac_Ifd.removeElementAt(firstPage-1);
		}
		catch(Exception e){
		}
        }
              
            srcDoc.isModified = true;
         if(srcDoc.pages.size()>0)
        {
        	srcDoc.isModified=true;
        }
              
        
    }
    

    public void writeDocument(Object document,boolean withAnnotations,String destMimeType,OutputStream output) 
    	throws IOException {
    	
        writeDocument(document,withAnnotations,destMimeType,null,output);
    }
    
    public void writeDocument(Object document,boolean withAnnotations,String destMimeType ,String destComp,OutputStream output)
    	throws IOException {
    	int nTotPages = getNumberOfPages(document);
    	// Writes every page, from 1 to the current page count.
    	writeDocument(document,withAnnotations,destMimeType,destComp,1,nTotPages,output,false);
    }
    
    /**
     * Gives the page its own copy of the image bytes so later changes do not reach the previous
     * array; a null buffer is left as it is.
     */
    private void copyBuffer (Page page) {

      if(page.ImageBuffer == null)
      return;
      byte[] buffer = page.ImageBuffer;
      page.ImageBuffer = new byte[buffer.length];
      System.arraycopy(buffer,0,page.ImageBuffer,0,buffer.length);
    } 
    public void writeDocument(Object document, String destMimeType,OutputStream output,OutputStream output1)throws IOException
    {
    	int nTotPages = getNumberOfPages(document);
    	// The image is written without annotations, and the annotations are then saved separately
    	// to output1.
    	writeDocument(document,false,destMimeType,null,1, nTotPages,output,false);
        
		MSAnnotation_Save annSaveObj = new MSAnnotation_Save();
		annSaveObj.SaveAnnotations(document,output1,nTotPages);
		
    }
    public void writeDocument(Object document,String destMimetype,OutputStream output, boolean
			isGrayScaleAnnotations) throws IOException {
		
		int nTotPages = getNumberOfPages(document);
		writeDocument(document,true,destMimetype,null,1,nTotPages,output,isGrayScaleAnnotations);
	}
	
	public void writeDocument (Object document, boolean withAnnotations, boolean originalColor, String destMimeType, OutputStream output)

		throws IOException {
		
		int nTotPages = getNumberOfPages(document);
		writeDocument(document,true,destMimeType,null,1,nTotPages,output,originalColor);
	}

    
   	boolean tiffAnnotated = false;
	IFDBLOCK embTempIFD = null;
	MSTiff tiffObj = null;

	/**
	 * <pre>
	 * The method is used to write image file.(TIFF,BMP,JPEG,GIF,PLAIN and MODCA)
	 * 
	 * Input Parameters : Document to be written.
	 *         		   Whether annotations are to be burned in.
	 *         		   Mimetype of the file to be written.
	 *         		   First and last page to be written.
	 *         		   OutputStream to which the file has to be written.
	 * 
	 * </pre>
	 */
	private void writeDocument(Object hDocument, boolean withAnnotations, String destMimetype, String destComp, int stpg, int endpg, OutputStream output, boolean isGrayScaleAnnotations) throws IOException,
			CMBDocumentEngineException {
		Page PageObj = null;
		if (hDocument == null) {
			throw new CMBDocumentEngineException("Null Document in writeDocumentFromPages");
		}
		if (output == null) {
			throw new CMBDocumentEngineException("Null OutputStream in writeDocumentFromPages");
		}
		// Page numbers are 1-based and inclusive. For example, stpg 2 and endpg 4 write three
		// pages, and endpg 0 means the source has no pages.
		if (endpg == 0) {

			throw new CMBDocumentEngineException("Invalid Option - no Pages in Source Document");
		}	
		if (stpg < 1) {
			throw new CMBDocumentEngineException("Invalid starting page number in writeDocumentFromPages");
		}
		if (stpg > endpg) {
			throw new CMBDocumentEngineException("Invalid  page numbers in writeDocumentFromPages");
		}
		
		// Every requested page is checked before anything is written, so a 32-bit page rejects the
		// whole range up front.
		for(int i = stpg;i <= endpg; i++){
			
			Document docObj = (Document)hDocument;
			Page tPageObj = (Page)docObj.pages.elementAt(i - 1);
			if(tPageObj.ColorDepth == 32){
				throw new CMBDocumentEngineException("32 Bit File Conversion Not Supported !");
			}
		}
		
		int format = -1;
		String mimetype = null;
		int extStart = -1;
		// Locale.ENGLISH keeps upper-casing independent of the default locale. The extension is
		// the text after the last '/' or '\', e.g. "image/tiff" gives "TIFF", and endsWith also
		// accepts prefixed subtypes.
		mimetype = destMimetype.toUpperCase(Locale.ENGLISH);
		extStart = mimetype.length();
		while (--extStart >= 0 && mimetype.charAt(extStart) != '/' && mimetype.charAt(extStart) != '\\') {
		}
		boolean isWritten =  true;
		String extension = mimetype.substring(extStart + 1);
		if (extension.endsWith("TIF") || extension.endsWith("TIFF")) {
			format = 2;
		} else if (extension.endsWith("BMP")) {
			format = 1;
		} else if (extension.endsWith("JPEG") || extension.endsWith("JPG")) {
			format = 8;
		}
		else if (extension.endsWith("GIF")) {
			format = 7;
			// GIF starts as not written. A 24-bit page fails at 990 only while no earlier page has
			// been written.
			isWritten = false;
		} 
		else if (extension.endsWith("PLAIN")) {
			format = 6;
		}
		else if (extension.endsWith("MODCAP")) {
			format = 3;
		}  else {
			throw new CMBDocumentEngineException("Saving in " + destMimetype + " format is not supported");
		}
		
		// Only endpg is tested, so for BMP and JPEG only the range 1..1 passes.
		if(((format == 1)||(format == 8))&&(endpg != 1)){
			throw new CMBMultiPageNotSupportedException("Saving a multiple page document in " + destMimetype + " format is not supported");
			
		}
		try {
			isWritingDocument = true;
			int nFileType = 0;
			int nFilePos = 0;
			MSGifSave GifObj = null;
		    Document docObj = (Document) hDocument;
			BufferedImage img = null;
			Image image = null;
			int compression = 0;
			Object encoder = null;
			IndexColorModel myICM = null;
		    int BitDepth = 0;
		    
		    // Bytes 2 and 3 hold the TIFF version number 42 in little-endian and big-endian
		    // headers. Only a document this engine did not create itself is tested. A match marks
		    // it as TIFF and copies the G32dmodified state into oldCodeApplied.
		    if((((Document) hDocument).sacSelfCreated==false)&&(((((Document) hDocument).StreamFile[0].fileDownLoad.TotalFileData[2] == 42)||(((Document) hDocument).StreamFile[0].fileDownLoad.TotalFileData[3] == 42)))){
				docObj.isTiff = true;
				if(((Document) hDocument).StreamFile[0].G32dmodified){
					oldCodeApplied = true;
			    }
				else{
					oldCodeApplied=false;
				}
			}
			
			
			// Any exception from the direct TIFF path is swallowed, and the page-by-page
			// conversion below then runs instead.
			try
			{
				// The direct TIFF writer is used only when no page in the range carries TIFF
				// annotations. tiffAnnotated is an instance field, cleared here so each call
				// checks only its own range.
				tiffAnnotated = false;
				if(format == 2 && !tiffAnnotated)
				{	
					for(int i = stpg; i <= endpg; i++){
					PageObj = (Page)docObj.pages.elementAt(i-1);
					if(PageObj.m_Ifd!=null){
					tiffAnnotated = PageObj.m_Ifd.tiffAnnotated;
					}
					if(tiffAnnotated){
						break;
					}
					}
					if(!tiffAnnotated){
						writeTiffDocument(hDocument, withAnnotations, destMimetype,
								destComp, stpg, endpg, output, isGrayScaleAnnotations);
						/* Writing Tiff Document is handled in a separate method. In case the document is not annotated - the
						 * Normal conversion will not be performed */
						
						return;
					}
				}
			}
			catch(Exception e)
			{
				
			}
			
			// From here on annotations are drawn in colour. The grayscale option reaches only the
			// direct TIFF writer above.
			isGrayScaleAnnotations = false;
			// Reset the burned-in text flag of text pages
			for(int i = 0; i < endpg; i++){
				if(((Page)docObj.pages.elementAt(i)).nFileType == 6){
					boolean textBurnedIn = ((Page)docObj.pages.elementAt(i)).m_bTextBurnedIn;
					if(textBurnedIn){
						((Page)docObj.pages.elementAt(i)).m_bTextBurnedIn = false;
					}
				}
			}
			
			
			for (int i = stpg; i <= endpg; i++) {
				img = null;
				boolean masking = false;
				if (!allowUnMasking && PageObj.m_pAnn != null && !withAnnotations) {
					masking = true;
				}else{
					masking =false;
				}
				// nFilePos is 0 for the first page, 1 for middle pages and 2 for the last page. A
				// single-page range gets 0. For pages 1..3 the values are 0, 1, 2. The GIF writer
				// receives it at 987.
				if(i !=stpg){
					nFilePos = 1;
				}
				if(i ==endpg){
					nFilePos = 2;
				}
				if(endpg-stpg==0){
					nFilePos = 0;
				}
				
				Page tPageObj= (Page) docObj.pages.elementAt(i - 1);
				// Work on a copy of the page
				PageObj = tPageObj.createCopy(true);
				
				/*
				 * Free the image data of page i - 2 unless it was cropped.
				 * */
							
				try
				{
					// Index i-2 is the previous page. Its buffers are released while the current
					// one is converted. Cropped pages, and documents whose first page has
					// nFileType 7, keep them.
					if(i>=2)
					{
						if((((Page)docObj.pages.elementAt(0)).nFileType != 7))
						{
							if(((Page)docObj.pages.elementAt(i-2)).m_bCropped == false)
							{
								if(((Page)docObj.pages.elementAt(i-2)).ImageBuffer != null)
								{
									((Page)docObj.pages.elementAt(i-2)).ImageBuffer = null;
								}
								
								if((((Page)docObj.pages.elementAt(i-2)).m_Part instanceof MSTiff)) 
								{
									// Both indices are checked against the IFD vector size before
									// elementAt, so a short vector is skipped rather than thrown
									// on.
									if((i<((MSTiff)((Page)docObj.pages.elementAt(i-2)).m_Part).streamFile.IfdVector.size())&&
											((i-2)<((MSTiff)((Page)docObj.pages.elementAt(i-2)).m_Part).streamFile.IfdVector.size()))
									{
										Object Ifdtemp = ((MSTiff)((Page)docObj.pages.elementAt(i-2)).m_Part).streamFile.IfdVector.elementAt(i-2);
										if(((IFDBLOCK)Ifdtemp).pu8ImageData != null){
											((IFDBLOCK)Ifdtemp).pu8ImageData = null;
										}
									}
								
								}
							}
						}
					}
				}
				catch(Exception e)
				{
					//Exception occured in freeing the buffer
				}
				
				int nPhotometric  = 0;
				PageObj.ImageHeight = Math.abs(PageObj.ImageHeight);
				
				// The IFD and part of a TIFF page are kept in fields. Later non-TIFF pages in the
				// same call reuse the last ones for TIFF annotation drawing.
				if(PageObj.nFileType==2){
					embTempIFD = PageObj.m_Ifd;
					tiffObj = (MSTiff)(PageObj.m_Part );
				}
				
				// A page that was never loaded or whose buffer was freed is reloaded from the
				// document. It is then copied again so the reloaded page stays untouched.
				if (!PageObj.m_isLoaded || PageObj.ImageBuffer ==null) {
					//Load the page again, since it is not loaded. Load the same page from the open document
					PageObj = (Page)loadPage(hDocument, i);
					loadPageData(PageObj);
					PageObj = PageObj.createCopy(true);
				}
				
				if(embTempIFD == null)
				{
					embTempIFD = PageObj.m_Ifd;
				}
				
				// A 1-bit TIFF-annotated page bound for JPEG is widened to 8-bit indexed so
				// coloured annotations can be drawn. It then goes to 24-bit, the only depth
				// accepted at 512.
				if(PageObj.ColorDepth==1 && embTempIFD.tiffAnnotated && format==8){
					img = new java.awt.image.BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY,PageObj.ICM);
            		byte data[] = ((DataBufferByte) img.getRaster().getDataBuffer()).getData(); //storing the data in data
					System.arraycopy(PageObj.ImageBuffer, 0, data, 0, PageObj.ImageBuffer.length);
					BufferedImage bi = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
					Graphics g = bi.getGraphics();
					g.drawImage(img, 0, 0, null);
					img = bi;
					PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth = 8;
					g = img.getGraphics();
					
					if(PageObj.m_pAnn != null){
						DrawAnnotations(img, PageObj.m_pAnn, g, 1,PageObj.m_iRotation,PageObj,false,masking,isGrayScaleAnnotations);
					}
					if((tiffObj!=null) && embTempIFD.tiffAnnotated){
						DrawTiffAnnotations(img,tiffObj,embTempIFD,g,1,PageObj.m_iRotation,PageObj,false);
					}
					
					PageObj.ImageBuffer = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
					PageObj.ICM = (IndexColorModel) img.getColorModel();
					PageObj.m_Ifd.nBitsPerPixel = PageObj.ColorDepth;
					PageObj.m_Ifd.nColorDepth   = PageObj.ColorDepth;
					PageObj.m_Ifd.ICM = PageObj.ICM;
					PageObj.m_Ifd.nRowsPerStrip  = PageObj.ImageHeight;
						
					convertPageTo24Bit(PageObj);
					BitDepth =PageObj.ColorDepth = 24;
					PageObj.m_Ifd.ICM = PageObj.ICM = null;
			}
				
				
				
				// MODCA page without image data gets a blank buffer
            	if( (PageObj.nFileType == 3) && (PageObj.ImageBuffer == null))
            	{
            		BufferedImage b = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED ,PageObj.ICM);
            		PageObj.ImageBuffer = ((DataBufferByte) b.getRaster().getDataBuffer()).getData();
            		Arrays.fill(PageObj.ImageBuffer, (byte) 0xff);
            	}
            	if (PageObj.m_Ifd != null)
            	{
            		nPhotometric = PageObj.m_Ifd.nPhotometric;
            	}
            		
            	
            	
            	// The pre-stretch size is kept, because the resolution step below may change
            	// ImageWidth or ImageHeight.
            	int ImageHeight_Org = PageObj.ImageHeight;
            	int ImageWidth_Org = PageObj.ImageWidth;
            	
            	
				boolean bIsResDiff = false;
				
				/*
				 * Skip input manipulation in case of output tiff
				 * */
				if(format != 2){
											
						if(PageObj.m_nXResolution > PageObj.m_nYResolution){
							
							PageObj.ImageHeight = (int) (PageObj.ImageHeight * ((PageObj.m_nXResolution * 1.0) / PageObj.m_nYResolution) + 0.5);
							PageObj.m_nYResolution = PageObj.m_nXResolution;
							bIsResDiff = true;
						}
						else if(PageObj.m_nYResolution > PageObj.m_nXResolution){
							PageObj.ImageWidth = (int) (PageObj.ImageWidth * ((PageObj.m_nYResolution * 1.0) / PageObj.m_nXResolution) + 0.5);
							PageObj.m_nXResolution = PageObj.m_nYResolution;
							bIsResDiff = true;
						}
					
				}
				
				// set the resolution to 96 in case the original resolution is undefined 
				if(PageObj.m_nXResolution <= 0){
					PageObj.m_nXResolution = 96;
				}
				if(PageObj.m_nYResolution <= 0){
					PageObj.m_nYResolution = 96;
				}
				
				
					
				nFileType = PageObj.nFileType;
				if (PageObj.ColorDepth == 16) {
					PageObj.ColorDepth = 24;
				}
				if(PageObj.ColorDepth == 32){
					if((PageObj.m_Ifd!=null)&& (PageObj.m_Ifd.m_isCMYKModel)){
			
						
					/* CMYK to RGB conversion */
					int C,M,Y,K,r,g,b;
					C=M=Y=K=r=g=b=0;
					double factor=0;
					int rf,gf,bf;
					rf=gf=bf=0;
					int count =0;
					int nCompByteCount = 0;
					byte[] Data = new byte[PageObj.ImageHeight*PageObj.ImageWidth*3];
					
					for (int ii = 0; ii < PageObj.ImageHeight; ii++) {
						for (int j = 0; j < PageObj.ImageWidth; j++) {
									
				  			C = PageObj.ImageBuffer[nCompByteCount++]&0xff;
			         		 M = PageObj.ImageBuffer[nCompByteCount++]&0xff;
							 Y = PageObj.ImageBuffer[nCompByteCount++]&0xff;
							 K = PageObj.ImageBuffer[nCompByteCount++]&0xff;
								
							 r = 255-C;
							 g= 255-M;
							 b = 255-Y;
									
						 factor = K/255.0;
						 rf = (int)(r*factor);
						 gf = (int)(g*factor);
						 bf = (int)(b*factor);
										
						r= r-rf;
						g= g-gf;
						b= b-bf;
										
						Data[count++] = (byte)(r);
						Data[count++]= (byte)(g);
						Data[count++] = (byte)(b);				
						}
				}

				PageObj.ImageBuffer=Data;
			}
					PageObj.ColorDepth = 24;
				}
				BitDepth = PageObj.ColorDepth;
				
				
				
					
					copyBuffer(PageObj);
					int nCompByteCount = 0 ;
					int nUncompByteCount = 0;
					
					if(bIsResDiff == true && format != 2){
						Stretch st = new Stretch();
						switch (PageObj.ColorDepth) {
						case 1:
							byte[] palette = new byte[2];
							IndexColorModel ICM = null;
							// The palette order follows nPhotometric, so the scaled copy keeps the
							// same pixel values as the source.
							if(nPhotometric == 0){
								palette[0] = (byte)0;
								palette[1] = (byte)255;
							}
							else{
								palette[0] = (byte)255;
								palette[1] = (byte)0;
							}
							ICM = new IndexColorModel(1, 2, palette, palette, palette);
							BufferedImage biSrc = new BufferedImage(ImageWidth_Org, ImageHeight_Org, BufferedImage.TYPE_BYTE_BINARY, ICM);
							byte[] srcData = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData(); //storing the data in data
							for(int index=0; index<(PageObj.ImageBuffer.length); index++){
								srcData[index] = PageObj.ImageBuffer[index];
							}
							
							BufferedImage biSrc1 = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY, ICM);
							// AWT scaling into a binary image of the new size does the 1-bit
							// stretch, and the result's raster becomes the page buffer.
							Image tmpImg = biSrc.getScaledInstance(PageObj.ImageWidth, PageObj.ImageHeight, Image.SCALE_DEFAULT);
							Graphics g = biSrc1.getGraphics();
							g.drawImage(tmpImg, 0, 0, null);
							
							PageObj.ImageBuffer = ((DataBufferByte) biSrc1.getRaster().getDataBuffer()).getData();
							break;
						
						case 4:
							
							PageObj.ImageBuffer = st.StretchImage_4Bit(PageObj.ImageBuffer, ImageWidth_Org, ImageHeight_Org, PageObj.ImageWidth,
									PageObj.ImageHeight);
							break;
						case 8:
							PageObj.ImageBuffer = st.StretchImage_8Bit(PageObj.ImageBuffer, ImageWidth_Org, ImageHeight_Org, PageObj.ImageWidth,
									PageObj.ImageHeight);
							break;
						case 24:
							// The scale factors are new size over original size, e.g. 2000/1000 =
							// 2.0.
							double Scalex = (PageObj.ImageWidth * 1.0) / ImageWidth_Org;
							double Scaley = (PageObj.ImageHeight * 1.0) / ImageHeight_Org;

							// Pack the RGB bytes into ints
							int[] ImageData = new int[ImageWidth_Org * ImageHeight_Org];
							// RGB bytes are packed as 0xRRGGBB ints for Stretch24BitImage and
							// unpacked afterwards. Index errors during packing are ignored.
							try {
								for (int ii = 0; ii < ImageHeight_Org; ii++) {
									for (int j = 0; j < ImageWidth_Org; j++) {
										ImageData[nUncompByteCount++] = ((PageObj.ImageBuffer[nCompByteCount++] & 0xff) << 16) | ((PageObj.ImageBuffer[nCompByteCount++] & 0xff) << 8)
												| (PageObj.ImageBuffer[nCompByteCount++] & 0xff);
									}
								}
							} catch (Exception e) {
							}
							ImageData = st.Stretch24BitImage(ImageData, ImageWidth_Org, ImageHeight_Org, Scalex, Scaley);
							nUncompByteCount = 0;
							byte img_data[] = new byte[3 * PageObj.ImageWidth * PageObj.ImageHeight];
							try {
								for (int ii = 0; ii < ImageData.length; ii++) {
									img_data[nUncompByteCount++] = (byte) ((ImageData[ii] & 0x00ff0000) >> 16);
									img_data[nUncompByteCount++] = (byte) ((ImageData[ii] & 0x0000ff00) >> 8);
									img_data[nUncompByteCount++] = (byte) (ImageData[ii] & 0xff);
								}
							} catch (Exception e) {
							}
							PageObj.ImageBuffer = img_data;
							break;

						}

					}
					
				
				
				if((format != 3)||(PageObj.m_bAnnotationBurned)||(PageObj.m_iRotation !=0)){
					
					if((!PageObj.m_bTextBurnedIn )&&(((PageObj.m_bAnnotationBurned) && (PageObj.m_pAnn != null))|| (PageObj.m_iRotation != 0) ))	{
						
						RenderTextOnPage(PageObj);
					}
				
					// Coloured annotations need more than the source depth. 1-bit goes to 8, and
					// 4- or 8-bit goes to 24, except for MODCA, which keeps annotations separate.
					if (((withAnnotations) || (PageObj.m_bAnnotationBurned)) && (PageObj.m_pAnn != null) && (format != 3)) {

						if((BitDepth == 1) && (format == 2) && isGrayScaleAnnotations){
							BitDepth = 1;
							PageObj.ColorDepth = 1;
							PageObj.m_Ifd.nColorDepth = 1;
						}
						else if(BitDepth == 1) {
							BitDepth = 8;
						}else if((format != 3) && ((BitDepth == 8) || (BitDepth == 4))) {
							BitDepth = 24;
						}
					}
				}
				
				if (format == 3) {
					
					// withAnnotations on MODCA output marks the page as burned, so the encoder at
					// 1015 is not asked to draw them again.
					if((withAnnotations)){
						PageObj.m_bAnnotationBurned = true;
					}
					
					if((PageObj.nFileType == 3) && ((PageObj.nFileType != 6)||(PageObj.m_bTextBurnedIn)) && ((BitDepth == 4) || (BitDepth == 8))){
						convertPageTo24Bit(PageObj);
						BitDepth = PageObj.ColorDepth = 24;
					}
				}
				
				
				// The format and target depth pick the compression. JPEG, plain text and GIF then
				// override it below.
				compression = getCompression(format, BitDepth);
				
				// A fresh IFD replaces the page's old one, so the photometric value read earlier
				// is restored at 643.
				PageObj.m_Ifd = new IFDBLOCK();
				PageObj.m_Ifd.nWidth=PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
				PageObj.m_Ifd.nHeight=PageObj.m_Ifd.nImageHeight= PageObj.ImageHeight;
				PageObj.m_Ifd.pu8ImageData= PageObj.ImageBuffer;
				PageObj.m_Ifd.nColorDepth=PageObj.ColorDepth;
				PageObj.m_Ifd.ICM = PageObj.ICM;
				PageObj.m_Ifd.unXRes = PageObj.m_nXResolution;
				PageObj.m_Ifd.unYRes = PageObj.m_nYResolution;
				
				switch(format){
				
				case 8:
					compression = 4;
					if(BitDepth != 24){
						// The page copy is dropped before the exception, since the loop ends here.
						dropPage(PageObj);
						throw new CMBDocumentEngineException("Unsupported bitdepth for JPEG format");
					}
					break;	
				
					case 6: 
						compression = 8; 
						break;
					case 7:
						compression = 9;
						break;
				}//switch end
				
				IFDBLOCK newIfdBlock = null;
				if(PageObj.ColorDepth != 24 ){
					
					if(BitDepth != 24){
													
						if(PageObj.m_iRotation !=0){
							if (PageObj.nFileType == 6)
							{
								RenderTextOnPage(PageObj);
							}
							if(!PageObj.m_bTextBurnedIn)
							{
								RenderTextOnPage(PageObj);	
							}
							ImageFeatures imF = new ImageFeatures();
							imF.RotateImage(PageObj.m_Ifd, PageObj.m_iRotation);
							// Rotations 1 and 3 are quarter turns, so width and height swap. For
							// TIFF the resolutions swap with them.
							if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
							{
								int temp = PageObj.ImageWidth;
								PageObj.ImageWidth = PageObj.ImageHeight;
								PageObj.ImageHeight = temp;
							}
							PageObj.ImageBuffer = PageObj.m_Ifd.pu8ImageData;
							PageObj.m_Ifd.nWidth=PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
							PageObj.m_Ifd.nHeight=PageObj.m_Ifd.nImageHeight= PageObj.ImageHeight;
							
							// Swap the resolutions of a page turned by 90 or 270 degrees
							if(format == 2){
								if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3)
								{	
									int temp= PageObj.m_nXResolution;
									PageObj.m_nXResolution = PageObj.m_nYResolution;
									PageObj.m_nYResolution = temp;
									PageObj.m_Ifd.unXRes = PageObj.m_nXResolution;
									PageObj.m_Ifd.unYRes = PageObj.m_nYResolution;
								}
								
							}
						}

						
						
					}
					
					
					// Below 24 bits, annotations are drawn into an image. 1-bit pages are widened
					// to 8-bit indexed, and other depths are rendered to 24-bit by MSProducer.
					if((format != 3)||(PageObj.m_bAnnotationBurned)||embTempIFD.tiffAnnotated){
						if(((withAnnotations || PageObj.m_bAnnotationBurned)
							&& (PageObj.m_pAnn != null))|| embTempIFD.tiffAnnotated ){
							if(!PageObj.m_bTextBurnedIn){
							RenderTextOnPage(PageObj);
							}
							if(PageObj.ColorDepth == 1){

								img = new java.awt.image.BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY,PageObj.ICM);
								byte data[] = ((DataBufferByte) img.getRaster().getDataBuffer()).getData(); //storing the data in data
								System.arraycopy(PageObj.ImageBuffer, 0, data, 0, PageObj.ImageBuffer.length);
								if(isGrayScaleAnnotations)
								{
									PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth = 1;
								}
								else
								{
									BufferedImage bi = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
									Graphics g = bi.getGraphics();
									g.drawImage(img, 0, 0, null);
									
									img = bi;
									PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth = 8;
								}
								
								
								Graphics g = img.getGraphics();
								if(PageObj.m_pAnn != null){
								DrawAnnotations(img, PageObj.m_pAnn, g, 1,PageObj.m_iRotation,PageObj,false,masking,isGrayScaleAnnotations);
								}
								if((tiffObj!=null) && embTempIFD.tiffAnnotated){
									DrawTiffAnnotations(img,tiffObj,embTempIFD,g,1,PageObj.m_iRotation,PageObj,false);
								}
								PageObj.ImageBuffer = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
								PageObj.ICM = (IndexColorModel) img.getColorModel();
								PageObj.m_Ifd.nBitsPerPixel = PageObj.ColorDepth;
								PageObj.m_Ifd.nColorDepth   = PageObj.ColorDepth;
								PageObj.m_Ifd.ICM = PageObj.ICM;
								PageObj.m_Ifd.nRowsPerStrip  = PageObj.ImageHeight;
							}
							else if(embTempIFD.tiffAnnotated & PageObj.ColorDepth==8 && PageObj.nFileType==7)
							{
								
								PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth = 8;
							}
							else{
								
								
								
								MSProducer ip = new MSProducer(PageObj.m_Ifd, 0, 1.0, false, false);
								ip.setAnnotations(true);
								img = ip.getBufferedImage();
								PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth = 24;
		            		}
						}
						else if(masking){
							if(PageObj.ColorDepth == 1){
								img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
							}
							else{
								img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
							}
							Graphics g = img.getGraphics();
							DrawAnnotations(img, PageObj.m_pAnn, g, 1,PageObj.m_iRotation,PageObj,false,masking,false);
							if((tiffObj!=null) && embTempIFD.tiffAnnotated){
								DrawTiffAnnotations(img,tiffObj,embTempIFD,g,1,PageObj.m_iRotation,PageObj,false);
							}
						}
					}	
					
				}
				
				PageObj.m_Ifd.nPhotometric = nPhotometric;
				// Plain text output skips all image encoding and goes straight to the writer at
				// 965.
				if(format != 6){
				

				if(PageObj.ColorDepth == 24){
					if(!PageObj.m_bTextBurnedIn){
						RenderTextOnPage(PageObj);
					}
					// A MODCA page whose annotations are not burned only gets rotated. Its
					// annotations go to the encoder separately at 1018.
					if(format == 3  && (!PageObj.m_bAnnotationBurned)){
						if(PageObj.m_iRotation !=0){
							int[] tempInt = null;
							img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight,BufferedImage.TYPE_INT_RGB);
		            		tempInt = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
		            		for(int j = 0; j< tempInt.length; j++){
		            			// The masks are needed because bytes sign-extend. Byte 0xC8 (-56)
		            			// << 16 is 0xFFC80000, and the mask keeps 0x00C80000.
		            			tempInt[j] = ((PageObj.ImageBuffer[3*j] <<16) & 0x00ff0000)|((PageObj.ImageBuffer[3*j+1]<<8) & 0x0000ff00)
		            				|(PageObj.ImageBuffer[3*j+2] & 0x000000ff);
		            		}
		            		ImageFeatures imageFeatures = new ImageFeatures(); 
		            		img = imageFeatures.rotate24BitImage(img, PageObj.m_iRotation);
		            		PageObj.ImageWidth = img.getWidth();
		            		PageObj.ImageHeight = img.getHeight();
		            		PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
		            		PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
		            		tempInt = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
		            		PageObj.ImageBuffer = new byte[tempInt.length*3];
		            		int j = 0;
		            		for(int k = 0; k< tempInt.length; k++){
		            			PageObj.ImageBuffer[j++] = (byte)(tempInt[k]>>16);
		            			PageObj.ImageBuffer[j++] = (byte)(tempInt[k]>>8);
		            			PageObj.ImageBuffer[j++] = (byte)(tempInt[k]&0x000000ff);
		            		}
						}
					}else if(((withAnnotations) || (PageObj.m_bAnnotationBurned))
							&& (PageObj.m_pAnn != null)|| masking == true || PageObj.m_iRotation !=0){
						try
						{
							int nWidth, nHeight;
							nWidth = nHeight = 0;
							int[] tempInt = null;
							if(img == null){
								img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight,BufferedImage.TYPE_INT_RGB);
								tempInt = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
								for(int j = 0; j< tempInt.length; j++){
									tempInt[j] = ((PageObj.ImageBuffer[3*j] <<16) & 0x00ff0000)|((PageObj.ImageBuffer[3*j+1]<<8) & 0x0000ff00)
										|(PageObj.ImageBuffer[3*j+2] & 0x000000ff);
								}
							}
							Graphics g = img.getGraphics();
							if(((withAnnotations) || (PageObj.m_bAnnotationBurned))
									&& (PageObj.m_pAnn != null)|| masking == true)
							{
								
								// Annotations are drawn with rotation 0 because the whole image,
								// annotations included, is rotated afterwards at 702.
								DrawAnnotations(img, PageObj.m_pAnn, g, 1,0,PageObj,false,masking,false);
								
							}
							if((tiffObj!=null) && embTempIFD.tiffAnnotated){
								DrawTiffAnnotations(img,tiffObj,embTempIFD,g,1,PageObj.m_iRotation,PageObj,false);
							}
							
							if(PageObj.m_iRotation !=0){
								ImageFeatures imageFeatures = new ImageFeatures(); 
			            		img = imageFeatures.rotate24BitImage(img, PageObj.m_iRotation);
			            		PageObj.ImageWidth = img.getWidth();
			            		PageObj.ImageHeight = img.getHeight();
			            		PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
			            		PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
								
							}
							tempInt = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
			        
		            		PageObj.ImageBuffer = new byte[tempInt.length*3];
		            		
		            		if(format ==  1)
		            		{
		            			int j = 0;
		            			for(int k = 0; k< tempInt.length; k++){
		            			// BMP file format stores color values in following order: Blue, Green and Red.
		            				PageObj.ImageBuffer[j++] = (byte)(tempInt[k]&0x000000ff);
		            				PageObj.ImageBuffer[j++] = (byte)(tempInt[k]>>8);
		            				PageObj.ImageBuffer[j++] = (byte)(tempInt[k]>>16);
		            			}
		            		}
		            		else
		            		{
		            			int j = 0;
		            			for(int k = 0; k< tempInt.length; k++){
		            			
		            				PageObj.ImageBuffer[j++] = (byte)(tempInt[k]>>16);
		            				PageObj.ImageBuffer[j++] = (byte)(tempInt[k]>>8);
		            				PageObj.ImageBuffer[j++] = (byte)(tempInt[k]&0x000000ff);
		            			}
		            		}
							
						}catch(Exception e){
							//ignore
						}
							
						
					}else{
						// Red and blue are swapped in place for BMP, three bytes at a time.
						if(format == 1){
							// BMP file format stores color values in following order: Blue, Green and Red.
							byte temp = 0;
							for(int j = 0; j < PageObj.ImageBuffer.length; j += 3){
								temp = PageObj.ImageBuffer[j+2];
								PageObj.ImageBuffer[j+2] = PageObj.ImageBuffer[j];
								PageObj.ImageBuffer[j] = temp;
							}
						}
					}
						

					newIfdBlock= PageObj.m_Ifd;
					newIfdBlock.nRowsPerStrip = Math.abs(PageObj.ImageWidth);
					newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
						// Compression 4 comes from JPEG output. JPEG writes straight to the stream
						// and returns after this one page. Any other format embeds the JPEG bytes
						// as a single strip in the IFD.
						if(compression == 4){
							ByteArrayOutputStream out = new ByteArrayOutputStream(10);
							MSJpeg MJ = null;
							try {
								MJ = new MSJpeg(PageObj.ImageBuffer, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ColorDepth,newIfdBlock.m_isCMYKModel);
							} catch (Throwable e) {
								throw new Exception(e);
							}
							if(format == 8){
								MJ.writePage_withAnn(null,PageObj,0,false,1.0,output,false,false);
									
							dropPage(PageObj);
							return;
							}
							else{
								
								MJ.writePage_withAnn(null,PageObj,0,false,1.0,out,false,false);
								PageObj.ImageBuffer = newIfdBlock.pu8ImageData = out.toByteArray();
								newIfdBlock.nStripByteCount = new int[1];
								newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
								newIfdBlock.nCompression = 6;
								PageObj.Compression = 6;
							}
							
							
						}
						else if(compression == 5){
							MSPackBits packBits = new MSPackBits();
							// For 24-bit data a PackBits row is three bytes per pixel.
							newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth*3, newIfdBlock.nColorDepth);
		            		newIfdBlock.nStripByteCount = new int[1];
		            		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
		            		newIfdBlock.nCompression = 32773;
		            		
						}
						else if(compression == 8){
		            		// Uncompressed data is one strip holding the whole buffer. TIFF and
		            		// MODCA mark it with nCompression 1, other formats with 0.
		            		newIfdBlock.nStripByteCount = new int[1];
		            		newIfdBlock.nStripByteCount[0] = PageObj.ImageBuffer.length;
		            		if((format==2) || (format == 3)){
		            		newIfdBlock.nCompression = 1;
		            		PageObj.Compression = 1;
		            		}
		            		else{
		            			newIfdBlock.nCompression = 0;
		            			PageObj.Compression = 0;
		            		}
		            	}
					
					
					
					
					
				}else if(PageObj.ColorDepth == 1 ){
					if(!PageObj.m_bTextBurnedIn){
						RenderTextOnPage(PageObj);
					}
					
					//Monochrome document conversion
	            	
            		
	            	byte red[] = new byte[2];
            		try{
            			// red[0], the red value of palette index 0, tells the compressors which
            			// bit value is black. If reading the palette fails, red stays all zero.
            			if(( (PageObj.Compression == 5) &&(PageObj.m_Ifd.nPhotometric==0))){
            				red[0] = (byte)0xFF;
            				red[1] = (byte)0x00;
            			}
            			else{
            				PageObj.ICM.getReds(red);
            			}
            		}catch(Exception e ){
            			
            		}
            		PageObj.m_Ifd.nPhotometric = nPhotometric;
           		
           		newIfdBlock= PageObj.m_Ifd;
           		int no_of_strips;
           		
            	if(compression == 1){
            		G4__compression g4 = new G4__compression();
					g4.G4_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0], false);
					no_of_strips = g4.currentStripByteCount.length;
            		PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g4.getBufferData();
            		newIfdBlock.nStripByteCount = new int[1];
            		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
            		newIfdBlock.nCompression = 4;
            		PageObj.Compression = 4;
            	
            	}
            	else if(compression == 10){
            		G4__compression g4 = new G4__compression();
					g4.G4_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0], true);
					no_of_strips = g4.currentStripByteCount.length;
            		PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g4.getBufferData();
            		newIfdBlock.nStripByteCount = new int[1];
            		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
            		newIfdBlock.nCompression = 5;
            		PageObj.Compression = 5;
            	
            	}
            	else if(compression == 3){
            		// For BMP no G3 data is produced, but the compression value is still set.
            		if(format != 1){
            		G3_compression g3 = new G3_compression();
            		g3.G3_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0]);
            		no_of_strips = g3.currentStripByteCount.length;
            		PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g3.getBufferData();
            		newIfdBlock.nStripByteCount = new int[1];
            		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
            		}
            		newIfdBlock.nCompression =  3;
            		PageObj.Compression =  3;
            	}	
            	else if(compression == 2){
            		G3_compression g3 = new G3_compression();
					g3.Huffman_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0]);
					no_of_strips = g3.currentStripByteCount.length;
            		PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g3.getBufferData();
            		newIfdBlock.nStripByteCount = new int[1];
            		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
            		newIfdBlock.nCompression = 2;
            		PageObj.Compression =  2;
            		
            	}
            	else if(compression == 5)
            	{
            		MSPackBits packBits = new MSPackBits();
					newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth, newIfdBlock.nColorDepth);
            		newIfdBlock.nStripByteCount = new int[1];
            		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
            		newIfdBlock.nCompression = 32773;
            		PageObj.Compression = 32773;
            	}
            	else if(compression == 8)
				{
						
					// When palette index 0 is black, raw 1-bit data is adapted. MODCA gets every
					// byte inverted, e.g. 0x0F becomes 0xF0. TIFF gets photometric 1 instead.
					if(red != null && red[0] == 0)
					{
						if(format == 3){
							for(int ctr=0; ctr<(PageObj.ImageBuffer.length); ctr++)
								PageObj.ImageBuffer[ctr] = (byte)((~(PageObj.ImageBuffer[ctr]))&0xFF);

						   }else if(format == 2){
							   newIfdBlock.nPhotometric = 1;
						   }
					}
						
						int no_of_strips1 = 1;
						newIfdBlock.nStripByteCount = new int[no_of_strips1];
						newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
						newIfdBlock.nStripByteCount[0] = PageObj.ImageBuffer.length;
						if(format == 1){
								newIfdBlock.nCompression = 0;
							PageObj.Compression = 0;
						}
						else{
							newIfdBlock.nCompression = 1;
							PageObj.Compression = 1;
						}
					}
					
				}else{
					if(!PageObj.m_bTextBurnedIn && format != 3){
						RenderTextOnPage(PageObj);
					}
					
					newIfdBlock= PageObj.m_Ifd;
				try
                	{
						if(compression == 5)
						{
							MSPackBits packBits = new MSPackBits();
			        		newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth, newIfdBlock.nColorDepth);
			        		newIfdBlock.nStripByteCount = new int[1];
			        		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
			        		newIfdBlock.nCompression = 32773;
			        		PageObj.Compression = 32773;
		            }
	            else
	            {
	            	int no_of_strips1 = 1;
	        		newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
	        		newIfdBlock.nStripByteCount = new int[no_of_strips1];
	        		newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
				// For BMP, compression 7 maps to 2, 6 maps to 1, and anything else maps to 0.
				if(format == 1){
					if(compression==7){
						newIfdBlock.nCompression = 2;
					}
					else if(compression ==6)
					{
						newIfdBlock.nCompression = 1;
					}
				else{
					newIfdBlock.nCompression = 0;
					}
				}
				else{
					newIfdBlock.nCompression = 1;
					PageObj.Compression = 1;
				}
				
	            }
		}
		catch(Exception e)
		{}
			}
				
				}//Plain text end
				// Write the page in the target format
				
				switch (format) {
				case 6:
					// Rotated text cannot be written as text. Only MSAscii parts and PTOCA MODCA
					// pages produce output; other parts write nothing.
					if(PageObj.m_iRotation != 0)
					{
						throw new CMBDocumentEngineException("Rotated text page can't be saved");
					}
					if(PageObj.m_Part instanceof MSAscii)
					{	
						MSAscii ascii = (MSAscii)PageObj.m_Part;
						ascii.writePage(PageObj.m_iPageNum,output);
					}
					else if(PageObj.m_Part instanceof MSModca && PageObj.m_isPtoca){
						Ptoca_Ascii_Encoder paEncoder = new Ptoca_Ascii_Encoder(output);
						paEncoder.writePage(PageObj);
					}
					break;
				case 7:
					// GIF drops annotations unless they were requested. Only pages below 24 bits
					// are written. After a first page is written, later 24-bit pages are skipped
					// without error.
					if(!withAnnotations){
						PageObj.m_pAnn = null;
					}
                	
							
					if(PageObj.ColorDepth != 24){
						write8BitImageWithAnn(newIfdBlock, PageObj, 1.0,0,output,nFilePos,masking);
						isWritten = true;
					}else{
						if(isWritten == false){
							throw new CMBDocumentEngineException("Not enough colors " +
									"available in the GIF format to write the document");
							}
					}
						
					break;
					
					
					
					
                case 2:
                	// One TIFF encoder collects every page of the range and is closed after the
                	// loop. Exceptions from a single page write are ignored.
                	if(encoder == null){
                		encoder = new TIFF_Encoder(output,endpg-stpg);	//support multipage Tiff
                	}
                	try{
                		((TIFF_Encoder) encoder).writePage(newIfdBlock, false, false);
                	}catch(Exception e){}
                	break;
                	
                case 3:
                 	if(encoder == null){
                		encoder = new MODCA_Encoder(output);
                	}
                 	try{
                 		// Pages with burned-in annotations are encoded without them, so they are
                 		// not drawn twice.
                 		if(PageObj.m_bAnnotationBurned){
                 			((MODCA_Encoder) encoder).encode(PageObj, false, masking);
                 		}else{
                 			((MODCA_Encoder) encoder).encode(PageObj, withAnnotations, masking);
                 		}
                 		
                	}catch(Exception ioe){}
                	break;
                	
                case 1:
            	{
                	// BMP holds one image, so the method returns after the first page.
                	BMPEncoder bmpe = new BMPEncoder(newIfdBlock, output);
                	bmpe.encode(newIfdBlock.nCompression);
                	dropPage(PageObj);
                	return;
                	
            	}
                case 8:
                	if(PageObj.ColorDepth == 24){
                		try {
                			encoder = new MSJpeg(((DataBufferInt)((BufferedImage) image).getRaster().getDataBuffer()).getData(),PageObj.ImageWidth,PageObj.ImageHeight, 1.0);
							((MSJpeg)encoder).writePage(0, false, 1.0, output, PageObj.ColorDepth);
						} catch (Throwable e) {
							throw new Exception(e);
						}
                		dropPage(PageObj);
                		return;
                	}else{
            				dropPage(PageObj);
            				throw new CMBDocumentEngineException("Unsupported bit depth for jpeg conversion");
                	}
  
                }
				
				

				// Both the copy and the document page are marked unloaded, so any later use
				// reloads them through 238.
				PageObj.m_isLoaded = false;
				tPageObj.m_isLoaded = false;
								
			}//for end
			
			// Free the image data of the last two pages unless they were cropped
			try
			{
				// After the loop, the buffers of the last two pages in the range are released,
				// with the same cropped and nFileType 7 exceptions as at 198.
				if((endpg>= 2))
				{
					if((((Page)docObj.pages.elementAt(0)).nFileType != 7))
					{
						if(((Page)docObj.pages.elementAt(endpg-2)).m_bCropped == false)
						{
							((Page)docObj.pages.elementAt(endpg-2)).ImageBuffer = null;
							
							if((((Page)docObj.pages.elementAt(0)).m_Part instanceof MSTiff)) 
							{
								int noOfPageInStreaming = ((MSTiff)((Page)docObj.pages.elementAt(0)).m_Part).streamFile.IfdVector.size();
								Object Ifdtemp = ((MSTiff)((Page)docObj.pages.elementAt(endpg-2)).m_Part).streamFile.IfdVector.elementAt(noOfPageInStreaming-2);
								((IFDBLOCK)Ifdtemp).pu8ImageData = null;
							}
							
						}
						if(((Page)docObj.pages.elementAt(endpg-1)).m_bCropped == false)
						{
							((Page)docObj.pages.elementAt(endpg-1)).ImageBuffer = null;
							
							
							if((((Page)docObj.pages.elementAt(0)).m_Part instanceof MSTiff)) 
							{
								int noOfPageInStreaming = ((MSTiff)((Page)docObj.pages.elementAt(0)).m_Part).streamFile.IfdVector.size();
								Object Ifdtemp = ((MSTiff)((Page)docObj.pages.elementAt(endpg-1)).m_Part ).streamFile.IfdVector.elementAt(noOfPageInStreaming-2);
								((IFDBLOCK)Ifdtemp).pu8ImageData = null;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				//Exception occured in freeing the buffer
			}
			
			
			
			// Only TIFF and MODCA keep an encoder open across pages. BMP and JPEG returned
			// earlier, and GIF writes page by page.
			if (encoder instanceof TIFF_Encoder){
				((TIFF_Encoder) encoder).close();
			}
			
			if (encoder instanceof MODCA_Encoder){
				((MODCA_Encoder) encoder).close();
			}
			
			
		} catch (Exception e) {
			// Every failure, including wrapped Throwables from MSJpeg, leaves as
			// CMBDocumentEngineException with the cause kept.
			throw new CMBDocumentEngineException(e.getMessage(), e);
		}
		
	}
	/**
	 * This is set at 119 from the first stream file's G32dmodified state when a TIFF header is
	 * found.
	 */
	boolean oldCodeApplied = false;

    /**
     * Returns the total byte length of the strips and throws if any strip falls outside fileData.
     * Each strip is checked before the sum is taken, so the copy loops that use this length never
     * index past the file. An empty stripStart returns 0. Example: starts {8, 100}, counts {50,
     * 30}, file length 200 gives 80.
     */
    private static int stripDataLength(int[] stripStart, int[] stripByteCount, byte[] fileData) throws CMBDocumentEngineException {
        long total = 0;
        for (int a = 0; a < stripStart.length; a++) {
            long start = stripStart[a];
            // A strip with no matching byte count gets -1 and is rejected, so a count array
            // shorter than the start array throws instead of failing during the copy.
            long count = a < stripByteCount.length ? stripByteCount[a] : -1;
            // The sum is done in long so a start near Integer.MAX_VALUE plus its count cannot wrap
            // to a negative value and pass the check.
            if (start < 0 || count < 0 || start + count > fileData.length)
                throw new CMBDocumentEngineException("Strip data lies outside the image file");
            total += count;
        }
        // Strips may overlap, so each one can fit while the total does not. Capping the total at
        // the file length keeps the int cast below exact and the allocation no larger than the
        // file.
        if (total > fileData.length)
            throw new CMBDocumentEngineException("Strip data lies outside the image file");
        return (int) total;
    }

    /**
     * Writes pages stpg through nTotPages of the document o to os, either copying stored strips or
     * decoding and re-encoding each page.
     */
    private void writeTiffDocument(Object o, boolean withAnnotations, String destMimetype, String destComp, int stpg, int nTotPages, OutputStream os, boolean isGrayScaleAnnotations)
            throws java.io.IOException, CMBDocumentEngineException {

        boolean isWritten = true;
        int format = 2;
        try {
            int nFileType = 0;
            int nFilePos = 0;
            MSGifSave GifObj = null;
            Document docObj = (Document) o;
            Page PageObj = null;
            BufferedImage img = null;
            Image image = null;
            int compression = 0;
            Object encoder = null;
            IndexColorModel myICM = null;
            int BitDepth = 0;
            MSTiff mst = null;

            // This instance field is only ever set to true, never cleared, so once a multi-part or
            // non-TIFF document has been written, later calls on this engine never take the
            // unmodified-page branch.
            if (!docObj.sacSelfCreated && (docObj.PartObjects.length > 1 || !docObj.isTiff)) oldCodeApplied = true;

            // find out whether any page or the document itself was modified
            documentModified = false;
            try {
                if (!docObj.sacSelfCreated) {
                    Enumeration e = docObj.pages.elements();
                    while (e.hasMoreElements()) {
                        Page pp = (Page) e.nextElement();
                        if (pp.pageModified) {
                            // documentModified is cleared above, so it reflects only the
                            // document written by this call.
                            documentModified = true;
                            break;
                        }
                    }
                    if (docObj.isModified) documentModified = true;
                }
            } catch (Exception e) {
            }

            // an unmodified single-part TIFF is written straight from its stream
            try {
                if (!docObj.sacSelfCreated && docObj.PartObjects.length < 2 && ((Document) o).isTiff && !documentModified) {
                    mst = (MSTiff) (((Document) o).PartObjects[0]);
                    int nFtp = 0;
                    // A TIFF header stores 42 in bytes 2 and 3, with the low byte at 2 for
                    // little-endian files and at 3 for big-endian ones. Checking both accepts
                    // either byte order.
                    if (mst.streamFile.fileDownLoad.TotalFileData[2] == 42 || mst.streamFile.fileDownLoad.TotalFileData[3] == 42) nFtp = 2;
                    if (format == 2 && nFtp == 2 && !withAnnotations) //check whether the page needs to be written or not
                    {
                        // encoder is always null at this point. The stream is handed whole to the
                        // encoder built from mst, and the method returns before the page loop
                        // runs.
                        if (encoder == null) encoder = new TIFF_Encoder(os, mst);
                        if (encoder instanceof TIFF_Encoder) ((TIFF_Encoder) encoder).close();
                        return;
                    }
                }
            } catch (Exception e) {
            }

            // The encoder receives nTotPages - stpg, for example 2 when pages 1 to 3 are written.
            encoder = new TIFF_Encoder(os, nTotPages - stpg);
            // Page numbers are 1-based and the range is inclusive, so page i is at index i - 1 of
            // docObj.pages.
            for (int i = stpg; i <= nTotPages; i++) {
                img = null;
                // nFilePos is 0 for the first page and for a one-page run, 1 for middle pages and
                // 2 for the last page. Only the GIF-style case 7 reads it.
                if (i != stpg) nFilePos = 1;
                if (i == nTotPages) nFilePos = 2;
                if (nTotPages - stpg == 0) nFilePos = 0;
                Page tPageObj = (Page) docObj.pages.elementAt(i - 1);

                // release the image data of the page before the previous one
                try {
                    // Index i - 2 is the page written in the previous iteration. Its decoded data
                    // is dropped to bound memory on long documents. Cropped pages keep their
                    // buffers, and nothing is dropped when the first page has file type 7.
                    if (i >= 2 && ((Page) docObj.pages.elementAt(0)).nFileType != 7 && !((Page) docObj.pages.elementAt(i - 2)).m_bCropped) {
                        if (((Page) docObj.pages.elementAt(i - 2)).ImageBuffer != null) ((Page) docObj.pages.elementAt(i - 2)).ImageBuffer = null;
                        if (((Page) docObj.pages.elementAt(i - 2)).m_Ifd != null) ((Page) docObj.pages.elementAt(i - 2)).m_Ifd.pu8ImageData = null;
                        // Both index checks guard elementAt on the stream's IFD list, which can be
                        // shorter than the page list.
                        if ((((Page) docObj.pages.elementAt(i - 2)).m_Part instanceof MSTiff) && (i < ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.size()) && (i - 2 < ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.size()) &&
                                (((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.elementAt(i - 2)).pu8ImageData != null)) {
                            ((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.elementAt(i - 2)).pu8ImageData = null;
                        }
                    }
                } catch (Exception e) {
                }
                // Annotations are fetched only once per page. Multi-part documents look them up by
                // loop page number; others use the page's own m_iPageNum plus one.
                if (withAnnotations && docObj.modca_Ann != null) {
                    if (tPageObj.m_pAnn == null) {
                        if (docObj.isMultiPart) tPageObj.m_pAnn = getAnnotationHandle(docObj.modca_Ann.m_Ann, i);
                        else tPageObj.m_pAnn = getAnnotationHandle(docObj.modca_Ann.m_Ann, tPageObj.m_iPageNum + 1);

                    }
                    // A page that has annotations is marked modified, which keeps it out of the
                    // unmodified raw-copy branch.
                    if (tPageObj.m_pAnn != null) tPageObj.pageModified = true;
                }
                boolean b1 = false;
                // b1 forces a full re-encode. Rotated, cropped or burned-in pages cannot reuse
                // their stored strips.
                if (tPageObj.m_iRotation != 0 || tPageObj.m_bCropped || tPageObj.m_bAnnotationBurned) b1 = true;
                try {
                    // A 24-bit source page is always re-encoded. If the stream IFD is missing, the
                    // exception leaves b1 unchanged.
                    if (((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nBitsPerPixel == 24)
                        b1 = true;
                } catch (Exception e) {
                }
                int nPhotometric = 0;
                IFDBLOCK forUnModifiedT4Option = null;
                // A page with neither an IFD nor loaded data must be loaded here, or the m_Ifd
                // reads below would have nothing to work on.
                if (tPageObj.m_Ifd == null && !tPageObj.m_isLoaded) {
                    tPageObj = (Page) loadPage(o, i);
                    loadPageData(tPageObj);
                    tPageObj.m_isLoaded = true;

                }

                try {
                    // The T4 options of a 1-bit page with compression 5 are captured before m_Ifd
                    // can be replaced. A null m_Ifd just leaves forUnModifiedT4Option null.
                    if (tPageObj.m_Ifd.nColorDepth == 1 && tPageObj.m_Ifd.nCompression == 5 && tPageObj.m_Ifd.t4Option)
                        forUnModifiedT4Option = tPageObj.m_Ifd;
                } catch (Exception ex2) {
                }
                if (!tPageObj.m_isLoaded && tPageObj.m_iRotation == 0 && tPageObj.nFileType != 8) {
                    tPageObj = (Page) loadPage(o, i);
                    loadPageData(tPageObj);
                    tPageObj.m_isLoaded = true;
                }
                // The raw strips of copyIfd are reused when nothing forces a re-encode.
                // pageModified is not checked in this branch.
                if (tPageObj.copyIfd != null && !b1) {
                    // copy the raw strips of the page and write them unchanged
                    byte nData = 0;
                    int j1 = 0;
                    // The bounds check happens before allocation, so a corrupt strip table throws
                    // CMBDocumentEngineException instead of allocating or copying past the file.
                    int j = stripDataLength(tPageObj.copyIfd.nStripStart, tPageObj.copyIfd.nStripByteCount,
                            tPageObj.pageStreamFile.fileDownLoad.TotalFileData);
                    tPageObj.copyIfd.pu8ImageData = new byte[j];
                    int nStart = 0;
                    int nEnd = 0;
                    for (int a = 0; a < tPageObj.copyIfd.nStripStart.length; a++) {
                        nStart = tPageObj.copyIfd.nStripStart[a];
                        nEnd = nStart + tPageObj.copyIfd.nStripByteCount[a];
                        // Strips are concatenated in table order. After the check above, j1 ends
                        // exactly at j.
                        for (int a1 = nStart; a1 < nEnd; a1++) {
                            try {
                                nData = (byte) (tPageObj.pageStreamFile.fileDownLoad.TotalFileData[a1] & 0xFF);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tPageObj.copyIfd.pu8ImageData[j1++] = nData;
                        }
                    }
                    int ii = 0;
                    IFDBLOCK ifd = tPageObj.copyIfd;
                    // 4-bit and 8-bit pages need a palette before writing, so it is loaded from
                    // the first part when the IFD has none.
                    if (ifd.ICM == null && (ifd.nColorDepth == 4 || ifd.nColorDepth == 8))
                        ((MSTiff) (docObj.PartObjects[0])).LoadColorMap(ifd);
                    ((TIFF_Encoder) encoder).writePage(ifd, false, true); //write TIF Page
                    // The copied strips are released once written, so only one page's raw data is
                    // held at a time.
                    ifd.pu8ImageData = null;
                } else if (!tPageObj.pageModified
                        && !oldCodeApplied
                        && !b1
                        && (!((tPageObj.ColorDepth == 24 || tPageObj.ColorDepth == 8) && (tPageObj.Compression == 6 || (tPageObj.Compression == 5 && tPageObj.copyIfd.nFillOrder == 2)))
                )) {
                    // unmodified page: copy its raw strips from the stream and write them unchanged
                    byte nData = 0;
                    int j1 = 0;
                    int nStart = 0;
                    int nEnd = 0;
                    // The length is taken from the IFD list of docObj.StreamFile[0] but the buffer
                    // is placed on the IFD list of PartObjects[0]. The loop below fills it through
                    // StreamFile[0], so both paths must reach the same IFDBLOCK.
                    int j = stripDataLength(((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nStripStart,
                            ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nStripByteCount,
                            docObj.StreamFile[0].fileDownLoad.TotalFileData);
                    ((IFDBLOCK) ((MSTiff) docObj.PartObjects[0]).streamFile.sac_Ifd.elementAt(i - 1)).pu8ImageData = new byte[j];
                    for (int a = 0; a < ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nStripStart.length; a++) {
                        nStart = ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nStripStart[a];
                        nEnd = nStart + ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nStripByteCount[a];
                        for (int a1 = nStart; a1 < nEnd; a1++) {
                            try {
                                nData = (byte) (docObj.StreamFile[0].fileDownLoad.TotalFileData[a1] & 0xFF);
                            } catch (Exception e) {
                            }

                            ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).pu8ImageData[j1++] = nData;
                        }
                    }
                    int ii = 0;
                    IFDBLOCK ifd = (IFDBLOCK) ((MSTiff) docObj.PartObjects[0]).streamFile.sac_Ifd.elementAt(i - 1);
                    // T4 options read from the page IFD are carried onto the stream IFD that is
                    // actually written.
                    if (forUnModifiedT4Option != null) {
                        ifd.t4Option = forUnModifiedT4Option.t4Option;
                        ifd.t4OptionValue = forUnModifiedT4Option.t4OptionValue;
                    }
                    if (ifd.ICM == null && (ifd.nColorDepth == 4 || ifd.nColorDepth == 8))
                        ((MSTiff) (docObj.PartObjects[0])).LoadColorMap(ifd);
                    ((TIFF_Encoder) encoder).writePage(ifd, false, true); //write TIF Page
                    ifd.pu8ImageData = null;
                } else {
                    // The copy is edited from here on. tPageObj is only reset at the end of the
                    // iteration.
                    PageObj = tPageObj.createCopy(true);
                    // Sizes below assume a non-negative height.
                    PageObj.ImageHeight = Math.abs(PageObj.ImageHeight);

                    // The copy is replaced by a fresh load when it has no pixel data.
                    if (!PageObj.m_isLoaded || PageObj.ImageBuffer == null) {
                        PageObj = (Page) loadPage(o, i);
                        loadPageData(PageObj);
                    }
                    boolean masking = false;
                    // A file-type-3 page with no pixels gets a blank buffer, one byte per pixel as
                    // an indexed raster uses, with every byte set to 255.
                    if (PageObj.nFileType == 3 && PageObj.ImageBuffer == null) {
                        BufferedImage b = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
                        PageObj.ImageBuffer = ((DataBufferByte) (b.getRaster().getDataBuffer())).getData();
                        Arrays.fill(PageObj.ImageBuffer, (byte) 255);
                    }
                    if (PageObj.m_Ifd != null) nPhotometric = PageObj.m_Ifd.nPhotometric;
                    int ImageHeight_Org = PageObj.ImageHeight;
                    int ImageWidth_Org = PageObj.ImageWidth;
                    boolean bIsResDiff = false;
                    // The axis with the lower resolution is stretched so both resolutions match,
                    // rounding half up. At 200 by 100 dpi, a height of 1000 becomes 2000.
                    if (format != 2) // if resolution is diff then only need to stretch image
                    {
                        if (PageObj.m_nXResolution > PageObj.m_nYResolution) {
                            PageObj.ImageHeight = (int) (PageObj.ImageHeight * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution) + 0.5);
                            PageObj.m_nYResolution = PageObj.m_nXResolution;
                            bIsResDiff = true;
                        } else if (PageObj.m_nYResolution > PageObj.m_nXResolution) {
                            PageObj.ImageWidth = (int) (PageObj.ImageWidth * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution) + 0.5);
                            PageObj.m_nXResolution = PageObj.m_nYResolution;
                            bIsResDiff = true;
                        }
                    }
                    // Missing resolutions default to 96. This is applied after the stretch, which
                    // reads the original values.
                    if (PageObj.m_nXResolution <= 0) PageObj.m_nXResolution = 96;
                    if (PageObj.m_nYResolution <= 0) PageObj.m_nYResolution = 96;
                    nFileType = PageObj.nFileType;
                    // Only the depth value changes here. The buffer is used as is by the 24-bit
                    // paths below.
                    if (PageObj.ColorDepth == 16) {
                        PageObj.ColorDepth = 24;
                    }
                    // Four CMYK bytes become three RGB bytes: each channel is (255 - ink) reduced
                    // by the K fraction, truncated. Example: C=0, M=128, Y=255, K=51 gives r=204,
                    // g=102, b=0.
                    if (PageObj.ColorDepth == 32) {
                        // convert CMYK data to 24 bit RGB
                        if (PageObj.m_Ifd != null && PageObj.m_Ifd.m_isCMYKModel) {
                            int C = 0, M = 0, Y = 0, K = 0;
                            int r = 0, g = 0, b = 0;
                            double factor = 0.0;
                            int rf = 0, gf = 0, bf = 0, count = 0;
                            int nCompByteCount = 0;
                            // The output holds 3 bytes per pixel, against the 4 bytes per pixel
                            // read from ImageBuffer.
                            byte[] Data = new byte[PageObj.ImageHeight * PageObj.ImageWidth * 3];
                            for (int ii = 0; ii < PageObj.ImageHeight; ii++) {
                                for (int j = 0; j < PageObj.ImageWidth; j++) {
                                    C = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    M = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    Y = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    K = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    r = 255 - C;
                                    g = 255 - M;
                                    b = 255 - Y;
                                    factor = K / 255.0;
                                    rf = (int) (r * factor);
                                    gf = (int) (g * factor);
                                    bf = (int) (b * factor);
                                    r = r - rf;
                                    g = g - gf;
                                    b = b - bf;
                                    Data[count++] = (byte) r;
                                    Data[count++] = (byte) g;
                                    Data[count++] = (byte) b;
                                }
                            }
                            PageObj.ImageBuffer = Data;
                        }
                        // 32-bit pages that are not CMYK are relabelled 24 without touching the
                        // buffer.
                        PageObj.ColorDepth = 24;
                    }
                    // BitDepth tracks the depth to encode and can differ from ColorDepth once
                    // annotations are taken into account below.
                    BitDepth = PageObj.ColorDepth;
                    int nCompByteCount = 0;
                    int nUncompByteCount = 0;

                    if (bIsResDiff && format != 2) // stretch the image if resolution is diff
                    {
                        Stretch st = new Stretch();
                        switch (PageObj.ColorDepth) {
                            case 1: {
                                byte bb[] = new byte[2];
                                IndexColorModel ICM = null;
                                if (nPhotometric == 0) {
                                    bb[0] = (byte) 0;
                                    bb[1] = (byte) 255;
                                } else {
                                    bb[0] = (byte) 255;
                                    bb[1] = (byte) 0;
                                }
                                ICM = new IndexColorModel(1, 2, bb, bb, bb);
                                BufferedImage biSrc = new BufferedImage(ImageWidth_Org, ImageHeight_Org, BufferedImage.TYPE_BYTE_BINARY, ICM);
                                byte[] srcData = ((java.awt.image.DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
                                // The packed raster must be at least as long as ImageBuffer, or
                                // this copy overruns.
                                for (int index = 0; index < PageObj.ImageBuffer.length; index++) {
                                    srcData[index] = PageObj.ImageBuffer[index];
                                }
                                BufferedImage biSrc1 = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY, ICM);
                                Image tmpImg = biSrc.getScaledInstance(PageObj.ImageWidth, PageObj.ImageHeight, Image.SCALE_DEFAULT);
                                Graphics g = biSrc1.getGraphics();
                                g.drawImage(tmpImg, 0, 0, null);
                                PageObj.ImageBuffer = ((java.awt.image.DataBufferByte) biSrc1.getRaster().getDataBuffer()).getData();
                                biSrc.flush();
                                biSrc1.flush();
                                srcData = null;
                                biSrc = null;
                                biSrc1 = null;
                                break;
                            }
                            case 4: // for 16 color scale image
                                PageObj.ImageBuffer = st.StretchImage_4Bit(PageObj.ImageBuffer, ImageWidth_Org, ImageHeight_Org, PageObj.ImageWidth, PageObj.ImageHeight);
                                break;
                            case 8: // for 256 color scale image
                                PageObj.ImageBuffer = st.StretchImage_8Bit(PageObj.ImageBuffer, ImageWidth_Org, ImageHeight_Org, PageObj.ImageWidth, PageObj.ImageHeight);
                                break;
                            case 24: { // for color scale image
                                double Scalex = PageObj.ImageWidth * 1.0 / ImageWidth_Org;
                                double Scaley = PageObj.ImageHeight * 1.0 / ImageHeight_Org;
                                int ImageData[] = new int[ImageWidth_Org * ImageHeight_Org];
                                int r = 0, g = 0, b = 0;
                                try {
                                    // A short buffer stops the packing early and leaves the
                                    // remaining pixels 0.
                                    for (int ii = 0; ii < ImageHeight_Org; ii++) {
                                        for (int j = 0; j < ImageWidth_Org; j++) {
                                            r = (PageObj.ImageBuffer[nCompByteCount++] & 0xFF) << 16;
                                            g = (PageObj.ImageBuffer[nCompByteCount++] & 0xFF) << 8;
                                            b = (PageObj.ImageBuffer[nCompByteCount++] & 0xFF);
                                            ImageData[nUncompByteCount++] = r | g | b;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                ImageData = st.Stretch24BitImage(ImageData, ImageWidth_Org, ImageHeight_Org, Scalex, Scaley);
                                nUncompByteCount = 0;
                                byte[] img_data = new byte[3 * PageObj.ImageWidth * PageObj.ImageHeight];
                                try {
                                    for (int i1 = 0; i1 < ImageData.length; i1++) {
                                        img_data[nUncompByteCount++] = (byte) ((ImageData[i1] & 0x00FF0000) >> 16);
                                        img_data[nUncompByteCount++] = (byte) ((ImageData[i1] & 0x0000FF00) >> 8);
                                        img_data[nUncompByteCount++] = (byte) (ImageData[i1] & 0x000000FF);
                                    }
                                } catch (Exception e) {
                                }
                                PageObj.ImageBuffer = img_data;
                                img_data = null;
                                ImageData = null;
                                break;
                            }
                            default:
                                break;
                        }//switch(PageObj.ColorDepth)
                    } // bIsResDiff
                    if (format != 3 || PageObj.m_bAnnotationBurned || PageObj.m_iRotation != 0) {
                        if (!PageObj.m_bTextBurnedIn && (PageObj.m_bAnnotationBurned) && PageObj.m_pAnn != null)
                            RenderTextOnPage(PageObj);
                        if ((withAnnotations || PageObj.m_bAnnotationBurned) && PageObj.m_pAnn != null && format != 3) {
                            // Grayscale annotations keep 1-bit output. Otherwise 1-bit pages go to
                            // 8 bits and 4-bit or 8-bit pages go to 24 bits, so colored
                            // annotations can be drawn.
                            if (BitDepth == 1 && format == 2 && isGrayScaleAnnotations) {
                                BitDepth = 1;
                                PageObj.ColorDepth = 1;
                                PageObj.m_Ifd.nColorDepth = 1;
                            } else if (BitDepth == 1) {
                                BitDepth = 8;
                            } else if (format != 3 && (BitDepth == 8 || BitDepth == 4)) {
                                BitDepth = 24;
                            }
                        }
                    }
                    if (format == 3) {
                        if (withAnnotations)
                            PageObj.m_bAnnotationBurned = true;
                        if ((PageObj.nFileType != 6 || PageObj.m_bTextBurnedIn)
                                && (BitDepth == 4 || BitDepth == 8)) {
                            convertPageTo24Bit(PageObj);
                            BitDepth = 24;
                            PageObj.ColorDepth = 24;
                        }
                    }
                    compression = getCompression(format, BitDepth);

                    // These overrides replace getCompression's choice for file types 6 and 3.
                    if (PageObj.nFileType == 6 && format == 2 && BitDepth == 1) {
                        compression = 1;
                    }
                    if (PageObj.nFileType == 3 && format == 2 && BitDepth != 24 && BitDepth != 4) {
                        compression = 1;
                    }
                    // T4 options are carried into the new IFD only from 1-bit IFDs with
                    // compression 5.
                    IFDBLOCK tempIFD = null;
                    if (PageObj.m_Ifd.nCompression == 5 && PageObj.m_Ifd.nColorDepth == 1 && PageObj.m_Ifd.t4Option)
                        tempIFD = PageObj.m_Ifd;
                    // The original compression is read before m_Ifd is replaced below.
                    int compressionValue = PageObj.m_Ifd.nCompression;
                    // The source IFD is kept so DrawTiffAnnotations can read its stored
                    // annotations after m_Ifd is replaced.
                    embTempIFD = PageObj.m_Ifd;
                    // The fresh IFD holds only the fields set from here on. Strip counts and
                    // compression are filled in per depth further down.
                    PageObj.m_Ifd = new IFDBLOCK();
                    PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                    PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                    if (compressionValue == 1) {
                        PageObj.m_Ifd.nPhotometric = nPhotometric;
                    }
                    if (tempIFD != null) {
                        PageObj.m_Ifd.t4Option = tempIFD.t4Option;
                        PageObj.m_Ifd.t4OptionValue = tempIFD.t4OptionValue;
                    }
                    PageObj.m_Ifd.pu8ImageData = PageObj.ImageBuffer;
                    PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth;
                    PageObj.m_Ifd.ICM = PageObj.ICM;
                    PageObj.m_Ifd.unXRes = PageObj.m_nXResolution;
                    PageObj.m_Ifd.unYRes = PageObj.m_nYResolution;
                    switch (format) {
                        case 6:
                            compression = 8;
                            break;
                        case 7:
                            compression = 9;
                            break;
                        case 8:
                            compression = 4;
                            if (BitDepth != 24) {
                                dropPage(PageObj);
                                throw new CMBDocumentEngineException("Unsupported bitdepth for JPEG format");
                            }
                            break;
                        default:
                            break;
                    }
                    // Rotations 1 and 3 swap width and height, so the X and Y resolutions are
                    // swapped to match.
                    if (format == 2 && (PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3)) {
                        int temp1 = PageObj.m_nXResolution;
                        PageObj.m_nXResolution = PageObj.m_nYResolution;
                        PageObj.m_nYResolution = temp1;
                        PageObj.m_Ifd.unXRes = PageObj.m_nXResolution;
                        PageObj.m_Ifd.unYRes = PageObj.m_nYResolution;
                    }

                    IFDBLOCK newIfdBlock = null;
                    //check if the bitdepth is not 24
                    if (PageObj.ColorDepth != 24) {
                        // render text on the page, then rotate it
                        if (BitDepth != 24 && PageObj.m_iRotation != 0) {
                            if (PageObj.nFileType == 6)
                                RenderTextOnPage(PageObj);
                            RenderTextOnPage(PageObj);
                            new ImageFeatures().RotateImage(PageObj.m_Ifd, PageObj.m_iRotation);
                            // array has been rotated interchange the width and height
                            if (PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3) {
                                int temp = PageObj.ImageWidth;
                                PageObj.ImageWidth = PageObj.ImageHeight;
                                PageObj.ImageHeight = temp;
                            }
                            PageObj.ImageBuffer = PageObj.m_Ifd.pu8ImageData;
                            PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                            PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                        }
                        if (format != 3 || PageObj.m_bAnnotationBurned) {
                            if (!(withAnnotations ||
                                    PageObj.m_bAnnotationBurned) || PageObj.m_pAnn == null) {
                                if (masking) {
                                    if (PageObj.ColorDepth == 1)
                                        img = new BufferedImage(PageObj.ImageWidth,
                                                PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
                                    else
                                        img = new BufferedImage(PageObj.ImageWidth,
                                                PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
                                    Graphics g = img.getGraphics();
                                    DrawAnnotations(img, PageObj.m_pAnn, g, 1,
                                            PageObj.m_iRotation, PageObj, false, masking, false);

                                }
                            } else {
                                if (!PageObj.m_bTextBurnedIn) RenderTextOnPage(PageObj);
                                // Annotations are drawn on an image built from the 1-bit buffer.
                                // The image is one row taller for 1-bit G3 or G4 pages at 300 dpi;
                                // that extra row stays zero.
                                if (PageObj.ColorDepth == 1) {
                                    // one extra row for G3/G4 images at 300 dpi
                                    int tempHeight = 0;
                                    int tempWidth = 0;
                                    if ((PageObj.Compression == 4 && PageObj.m_nXResolution == 300)
                                            || (PageObj.Compression == 3 && PageObj.m_nXResolution == 300)) {
                                        tempHeight = PageObj.ImageHeight + 1;
                                        tempWidth = PageObj.ImageWidth;
                                    } else {
                                        tempHeight = PageObj.ImageHeight;
                                        tempWidth = PageObj.ImageWidth;
                                    }
                                    img = new BufferedImage(tempWidth,
                                            tempHeight, BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
                                    byte[] data = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
                                    // ImageBuffer must fit the packed raster; its bytes are copied
                                    // as rows of the binary image.
                                    System.arraycopy(PageObj.ImageBuffer, 0, data, 0, PageObj.ImageBuffer.length);
                                    // Without grayscale annotations, the 1-bit page is expanded
                                    // into an 8-bit indexed image so annotation colors other than
                                    // the two page colors can be drawn.
                                    if (isGrayScaleAnnotations) {
                                        PageObj.m_Ifd.nColorDepth = 1;
                                        PageObj.ColorDepth = 1;
                                    } else {
                                        //Create a new 8 bit buffered image for rendering annotations
                                        BufferedImage bi = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
                                        byte[] buf = ((MSTiff) PageObj.m_Part).Convert1TO8bitBuffer(PageObj, PageObj.m_Ifd.nPhotometric);
                                        byte[] data1 = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
                                        System.arraycopy(buf, 0, data1, 0, buf.length);
                                        img = bi;
                                        PageObj.m_Ifd.nColorDepth = 8;
                                        PageObj.ColorDepth = 8;
                                    }
                                    Graphics g = img.getGraphics();

                                    DrawAnnotations(img, PageObj.m_pAnn, g, 1,
                                            PageObj.m_iRotation, PageObj, false, masking, isGrayScaleAnnotations);
                                    // mst is set only when the document is a single-part TIFF, so
                                    // annotations stored in the TIFF are drawn only for such
                                    // documents.
                                    if (mst != null) {
                                        if (embTempIFD.tiffAnnotated)
                                            DrawTiffAnnotations(img, mst, embTempIFD, g, 1.0, PageObj.m_iRotation, PageObj, false);
                                    }

                                    PageObj.ImageBuffer =
                                            ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
                                    // Both TYPE_BYTE_BINARY and TYPE_BYTE_INDEXED images carry an
                                    // IndexColorModel, so this cast holds for either branch above.
                                    PageObj.ICM = (IndexColorModel) img.getColorModel();
                                    PageObj.m_Ifd.nBitsPerPixel = PageObj.ColorDepth;
                                    PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth;
                                    PageObj.m_Ifd.ICM = PageObj.ICM;
                                    PageObj.m_Ifd.nRowsPerStrip = PageObj.ImageHeight;
                                } else {
                                    // make 24 bit image with annotation
                                    MSProducer ip = new MSProducer(PageObj.m_Ifd, 0, 1.0, false, false);
                                    ip.setAnnotations(true);
                                    img = ip.getBufferedImage();
                                    PageObj.ColorDepth = 24;
                                    PageObj.m_Ifd.nColorDepth = 24;
                                }
                            }
                        }
                    }
                    // The photometric value is restored after the annotation paths, which may have
                    // used a different one.
                    PageObj.m_Ifd.nPhotometric = nPhotometric;
                    if (format != 6) {
                        if (PageObj.ColorDepth == 24) {
                            if (!PageObj.m_bTextBurnedIn) {
                                RenderTextOnPage(PageObj);
                            }
                            if (format == 3 && !PageObj.m_bAnnotationBurned) {
                                if (PageObj.m_iRotation != 0) {
                                    int[] tempInt = null;
                                    img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_INT_RGB);
                                    tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                    for (int j = 0; j < tempInt.length; j++) {
                                        // The masks undo sign extension of Java bytes. A byte 0x80
                                        // shifted by 16 is 0xFF800000, and the mask keeps
                                        // 0x00800000.
                                        tempInt[j] = (PageObj.ImageBuffer[3 * j] << 16) & 0x00FF0000 |
                                                (PageObj.ImageBuffer[3 * j + 1] << 8) & 0x0000FF00 |
                                                (PageObj.ImageBuffer[3 * j + 2]) & 0x000000FF;
                                    }
                                    ImageFeatures imageFeatures = new ImageFeatures();
                                    img = imageFeatures.rotate24BitImage(img, PageObj.m_iRotation);
                                    PageObj.ImageWidth = img.getWidth();
                                    PageObj.ImageHeight = img.getHeight();
                                    PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                                    PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                                    tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                    PageObj.ImageBuffer = new byte[tempInt.length * 3];
                                    int j = 0;
                                    for (int k = 0; k < tempInt.length; k++) {
                                        PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 16);
                                        PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 8);
                                        PageObj.ImageBuffer[j++] = (byte) (tempInt[k] & 0xFF);
                                    }
                                }
                            } else if ((!(withAnnotations || PageObj.m_bAnnotationBurned) || PageObj.m_pAnn == null)
                                    && !masking && PageObj.m_iRotation == 0) {
                                // swap red and blue for format 1
                                if (format == 1) {
                                    byte temp = 0;
                                    for (int j = 0; j < PageObj.ImageBuffer.length; j += 3) {
                                        temp = PageObj.ImageBuffer[j + 2];
                                        PageObj.ImageBuffer[j + 2] = PageObj.ImageBuffer[j];
                                        PageObj.ImageBuffer[j] = temp;
                                    }
                                }
                            } else {
                                // convert the buffer to an image, draw annotations on it and rotate it
                                try {
                                    int nWidth = 0;
                                    int nHeight = 0;
                                    int[] tempInt = null;
                                    // img is already set when the MSProducer path built it, and is
                                    // then drawn on directly.
                                    if (img == null) {
                                        img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_INT_RGB);
                                        tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                        for (int j = 0; j < tempInt.length; j++) {
                                            tempInt[j] = (PageObj.ImageBuffer[3 * j] << 16) & 0x00FF0000 |
                                                    (PageObj.ImageBuffer[3 * j + 1] << 8) & 0x0000FF00 |
                                                    (PageObj.ImageBuffer[3 * j + 2]) & 0x000000FF;
                                        }
                                    }
                                    Graphics g = img.getGraphics();
                                    // Annotations are drawn with rotation 0 before the image is
                                    // rotated, so they turn with the page.
                                    if (((withAnnotations || PageObj.m_bAnnotationBurned) && PageObj.m_pAnn != null) || masking) {
                                        // draw annotations when requested or when masking
                                        DrawAnnotations(img, PageObj.m_pAnn, g, 1, 0,
                                                PageObj, false, masking, false);
                                    }
                                    if (PageObj.m_iRotation != 0) {
                                        ImageFeatures imageFeatures = new ImageFeatures();
                                        img = imageFeatures.rotate24BitImage(img, PageObj.m_iRotation);
                                        PageObj.ImageWidth = img.getWidth();
                                        PageObj.ImageHeight = img.getHeight();
                                        PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                                        PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                                    }
                                    tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                    PageObj.ImageBuffer = new byte[tempInt.length * 3];
                                    if (format == 1) {
                                        int j = 0;
                                        for (int k = 0; k < tempInt.length; k++) {
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k]);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 8);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 16);
                                        }
                                    } else {
                                        int j = 0;
                                        for (int k = 0; k < tempInt.length; k++) {
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 16);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 8);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] & 0xFF);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            newIfdBlock = PageObj.m_Ifd;
                            newIfdBlock.nRowsPerStrip = Math.abs(PageObj.ImageWidth);
                            newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
                            PageObj.m_Ifd.pu8ImageData = null;
                            // release the image data of the streamed pages
                            try {
                                // Decoded data of the current and previous streamed pages is
                                // dropped. Failures are ignored.
                                if (i > 2 && i <= docObj.StreamFile[0].IfdVector.size()) {
                                    if ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 1) != null) ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 1)).pu8ImageData = null;
                                    if ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 2) != null) ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 2)).pu8ImageData = null;
                                }
                            } catch (Exception eb) {
                            }
                            // The JPEG stream is built in memory and stored as a single strip
                            // tagged 6.
                            if (compression == 4) {
                                ByteArrayOutputStream out = new ByteArrayOutputStream(10);
                                MSJpeg MJ = new MSJpeg(PageObj.ImageBuffer,
                                        PageObj.ImageWidth,
                                        PageObj.ImageHeight,
                                        PageObj.ColorDepth, newIfdBlock.m_isCMYKModel);
                                // Format 8 writes directly to os and returns, which ends the whole
                                // method; later pages, the cleanup and the encoder close are
                                // skipped.
                                if (format == 8) {
                                    MJ.writePage_withAnn(null, PageObj, 0, false, 1.0, os, false, false);
                                    dropPage(PageObj);
                                    return;
                                }
                                MJ.writePage_withAnn(null, PageObj, 0, false, 1.0, out, false, false);
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = out.toByteArray();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 6;
                                PageObj.Compression = 6;
                            } else if (compression == 5) {
                                // Rows are width * 3 bytes long for 24-bit data. The strip is
                                // tagged 32773, the TIFF PackBits code.
                                MSPackBits packBits = new MSPackBits();
                                newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth * 3, newIfdBlock.nColorDepth);
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 32773;
                            } else if (compression == 8) {
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = PageObj.ImageBuffer.length;
                                // Formats 2 and 3 tag uncompressed data as 1; other formats use 0.
                                if (format != 2 && format != 3) {
                                    newIfdBlock.nCompression = 0;
                                    PageObj.Compression = 0;
                                } else {
                                    newIfdBlock.nCompression = 1;
                                    PageObj.Compression = 1;
                                }
                            }
                        } else if (PageObj.ColorDepth == 1) {
                            // render the text on the page if it is not burned in yet
                            if (!PageObj.m_bTextBurnedIn || PageObj.ImageBuffer == null) RenderTextOnPage(PageObj);
                            // red[0] is the first palette entry and is passed to the encoders as
                            // the page polarity. For compression 5 with photometric 0, the palette
                            // is replaced by 255 then 0. If reading fails, red stays {0, 0}.
                            byte red[] = new byte[2];
                            try {
                                if (PageObj.Compression == 5 && PageObj.m_Ifd.nPhotometric == 0) {
                                    red[0] = (byte) 255;
                                    red[1] = (byte) 0;
                                } else
                                    PageObj.ICM.getReds(red);
                            } catch (Exception e) {
                            }
                            PageObj.m_Ifd.nPhotometric = nPhotometric;
                            int no_of_strips = 1;
                            newIfdBlock = PageObj.m_Ifd;
                            //Writing the page
                            if (compression == 1) {
                                G4__compression g4 = new G4__compression();
                                g4.G4_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0], false);
                                no_of_strips = g4.currentStripByteCount.length;
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g4.getBufferData();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 4;	// COMP_G4
                                PageObj.Compression = 4;
                            } else if (compression == 10) {
                                G4__compression g4 = new G4__compression();
                                g4.G4_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0], true);
                                no_of_strips = g4.currentStripByteCount.length;
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g4.getBufferData();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 5;
                                PageObj.Compression = 5;
                            } else if (compression == 3) {
                                if (format != 1) {
                                    G3_compression g3 = new G3_compression();
                                    g3.G3_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0]);
                                    no_of_strips = g3.currentStripByteCount.length;
                                    PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g3.getBufferData();
                                    newIfdBlock.nStripByteCount = new int[1];
                                    newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                }
                                newIfdBlock.nCompression = 3;	// COMP_G3
                                PageObj.Compression = 3;
                            } else if (compression == 2) {
                                G3_compression g3 = new G3_compression();
                                g3.Huffman_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0]);
                                no_of_strips = g3.currentStripByteCount.length;
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g3.getBufferData();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 2;	// COMP_1D
                                PageObj.Compression = 2;
                            } else if (compression == 5) {
                                MSPackBits packBits = new MSPackBits();
                                newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth, newIfdBlock.nColorDepth);
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 32773;
                                PageObj.Compression = 32773;
                            } else if (compression == 8) {
                                // revert the image if black is zero
                                if (red != null && red[0] == 0) {
                                    if (format == 3) {
                                        for (int ctr = 0; ctr < PageObj.ImageBuffer.length; ctr++) {
                                            PageObj.ImageBuffer[ctr] = (byte) ((~PageObj.ImageBuffer[ctr]) & 0xFF);
                                        }
                                    } else if (format == 2) newIfdBlock.nPhotometric = 1;
                                }
                                no_of_strips = 1;
                                newIfdBlock.nStripByteCount = new int[no_of_strips];
                                newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
                                newIfdBlock.nStripByteCount[0] = PageObj.ImageBuffer.length;
                                if (format == 1) {
                                    newIfdBlock.nCompression = 0;
                                    PageObj.Compression = 0;
                                } else {
                                    newIfdBlock.nCompression = 1;
                                    PageObj.Compression = 1;
                                }
                            }
                        } else {
                            if (!PageObj.m_bTextBurnedIn && format != 3) {
                                RenderTextOnPage(PageObj);
                            }
                            newIfdBlock = PageObj.m_Ifd;
                            try {
                                // PackBits rows are ImageWidth bytes long for these depths. A
                                // missing buffer is rendered first.
                                if (compression == 5) {
                                    MSPackBits packBits = new MSPackBits();
                                    if (PageObj.ImageBuffer == null) RenderTextOnPage(PageObj);
                                    newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth, newIfdBlock.nColorDepth);
                                    newIfdBlock.nStripByteCount = new int[1];
                                    newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                    newIfdBlock.nCompression = 32773;
                                    PageObj.Compression = 32773;
                                } else {
                                    int no_of_strips = 1;
                                    newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
                                    newIfdBlock.nStripByteCount = new int[no_of_strips];
                                    newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                    if (format == 1) {
                                        if (compression == 7) {
                                            newIfdBlock.nCompression = 2;
                                        } else if (compression == 6) {
                                            newIfdBlock.nCompression = 1;
                                        } else {
                                            newIfdBlock.nCompression = 0;
                                        }
                                    } else {
                                        newIfdBlock.nCompression = 1;
                                        PageObj.Compression = 1;
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    //check here for written format
                    switch (format) {
                        case 1:
                            BMPEncoder bmpe = new BMPEncoder(newIfdBlock, os);
                            // Format 1 writes a single page and returns, so the encoder close
                            // below is skipped.
                            bmpe.encode(newIfdBlock.nCompression);
                            dropPage(PageObj);
                            return;
                        case 2:
                            if (encoder == null) encoder = new TIFF_Encoder(os, nTotPages - stpg);
                            try {
                                ((TIFF_Encoder) encoder).writePage(newIfdBlock, false, false);
                                PageObj.m_Ifd.pu8ImageData = null;
                            } catch (Exception e22) {
                            }
                            break;
                        case 3:
                            if (encoder == null) encoder = new MODCA_Encoder(os);
                            try {
                                if (PageObj.m_bAnnotationBurned) {
                                    ((MODCA_Encoder) encoder).encode(PageObj, false, masking);
                                } else {
                                    ((MODCA_Encoder) encoder).encode(PageObj, withAnnotations, masking);
                                }
                            } catch (Exception ioe) {

                            }
                            break;
                        case 6:
                            if (PageObj.m_bTextBurnedIn) break;
                            if (PageObj.m_Part instanceof MSAscii) {
                                MSAscii ascii = (MSAscii) PageObj.m_Part;
                                ascii.writePage(PageObj.m_iPageNum, os);
                            } else if ((PageObj.m_Part instanceof MSModca) && PageObj.m_isPtoca) {
                                Ptoca_Ascii_Encoder paEncoder = new Ptoca_Ascii_Encoder(os);
                                paEncoder.writePage(PageObj);
                            }
                            break;
                        case 7:
                            if (!withAnnotations) PageObj.m_pAnn = null;
                            if (PageObj.ColorDepth != 24) {
                                write8BitImageWithAnn(newIfdBlock, PageObj, 1.0, 0, os, nFilePos, masking);
                                isWritten = true;
                            } else {
                                if (isWritten) {
                                    break;
                                }
                                throw new CMBDocumentEngineException("Not enough colors available in the GIF format to write the document with annotations");
                            }
                            break;
                        case 8:
                            if (PageObj.ColorDepth != 24) {
                                dropPage(PageObj);
                                throw new CMBDocumentEngineException("Unsupported bit depth for jpeg conversion");
                            }
                            try {
                                encoder = new MSJpeg(((DataBufferInt) ((BufferedImage) image).getRaster().getDataBuffer()).getData(), PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
                                ((MSJpeg) encoder).writePage(0, false, 1.0, os, PageObj.ColorDepth);
                            } catch (java.lang.Throwable ex) {
                                throw new Exception(ex);
                            }
                            dropPage(PageObj);
                            return;
                        default:
                            break;
                    }
                }
                // Clearing the flag makes the next use of this page load it again.
                tPageObj.m_isLoaded = false;
            }
            // release the image data of the last two pages
            try {
                // After the loop, the decoded data of the last two pages is dropped under the same
                // rules as inside it. Any failure is ignored, so the encoder is still closed.
                if (nTotPages >= 2 && ((Page) docObj.pages.elementAt(0)).nFileType != 7 && !((Page) docObj.pages.elementAt(nTotPages - 2)).m_bCropped) {
                    ((Page) docObj.pages.elementAt(nTotPages - 2)).ImageBuffer = null;
                    if (((Page) docObj.pages.elementAt(nTotPages - 2)).m_Ifd != null) {
                        ((Page) docObj.pages.elementAt(nTotPages - 2)).m_Ifd.pu8ImageData = null;
                    }
                    if (((Page) docObj.pages.elementAt(0)).m_Part instanceof MSTiff) {
                        int noOfPageInStreaming = ((MSTiff) ((Page) docObj.pages.elementAt(0)).m_Part).streamFile.IfdVector.size();
                        ((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(nTotPages - 2)).m_Part).streamFile.IfdVector.elementAt(noOfPageInStreaming - 2)).pu8ImageData = null;
                    }
                }
                if (!((Page) docObj.pages.elementAt(nTotPages - 1)).m_bCropped) {
                    ((Page) docObj.pages.elementAt(nTotPages - 1)).ImageBuffer = null;
                    if (((Page) docObj.pages.elementAt(nTotPages - 1)).m_Ifd != null) {
                        ((Page) docObj.pages.elementAt(nTotPages - 1)).m_Ifd.pu8ImageData = null;
                    }
                    if (((Page) docObj.pages.elementAt(0)).m_Part instanceof MSTiff) {
                        int noOfPageInStreaming = ((MSTiff) ((Page) docObj.pages.elementAt(0)).m_Part).streamFile.IfdVector.size();
                        ((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(nTotPages - 1)).m_Part).streamFile.IfdVector.elementAt(noOfPageInStreaming - 2)).pu8ImageData = null;
                    }
                }
            } catch (Exception ll) {
            }
            // Only a TIFF encoder is closed here. Early returns above leave this step out.
            if (encoder instanceof TIFF_Encoder) {
                ((TIFF_Encoder) encoder).close();
            }
        }
        catch (java.lang.Exception e) {
            // Every failure reaches the caller as CMBDocumentEngineException with the original
            // exception as its cause.
            throw new CMBDocumentEngineException(e.getMessage(), e);
        }
    }

	private void loadPageData(Page page) throws Exception {
		int nType = page.nFileType;
		IFDBLOCK IFDBlockObj = null;
		try {
			switch(nType) {
				case 3 : // Modca
					// A failure in LoadImageObject is only printed, so the IFD block is still read
					// and freed below.
					MSModca m_pModca =(MSModca) page.m_Part;
					page.ImageCountVector = new Vector<>();
					page.PtocaIndexes = new Vector<>();
					try {
						page.m_isPtoca = m_pModca.LoadImageObject(page.m_iPageNum, 1, page.ImageCountVector, page.PtocaIndexes);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					// The block is fetched before freeAllMemory is called.
					IFDBlockObj = m_pModca.getIfdBlock(page.m_iPageNum);
					m_pModca.freeAllMemory(page.m_iPageNum, page.m_isPtoca);
					if (!page.m_isPtoca)
						page.m_isLoaded = false;
					// update Images Width and Height
					IFDBlockObj.nWidth = IFDBlockObj.nImageWidth;
					page.originalImageWidth  = IFDBlockObj.nWidth;
					page.ImageWidth = IFDBlockObj.nWidth;
					IFDBlockObj.nHeight = IFDBlockObj.nImageHeight;
					page.originalImageHeight = IFDBlockObj.nHeight;
					page.ImageHeight = IFDBlockObj.nHeight;
					// update ColorDepth
					page.ColorDepth = IFDBlockObj.nColorDepth;
					page.ICM = IFDBlockObj.ICM;
					m_nPageNo = page.m_iPageNum;
					//update Resolution
					page.m_nXResolution = IFDBlockObj.unXRes;
					page.m_nYResolution = IFDBlockObj.unYRes;
					// rotations 1 and 3 swap the X and Y resolutions
					if((page.m_iRotation == 1) || (page.m_iRotation == 3)) {
						page.nOriginalXRes = IFDBlockObj.unYRes;
					}else {
						page.nOriginalXRes = IFDBlockObj.unXRes;
					}
					if((page.m_iRotation == 1) || (page.m_iRotation == 3)) {
						page.nOriginalYRes = IFDBlockObj.unXRes;
					}else {
						page.nOriginalYRes = IFDBlockObj.unYRes;
					}
					// Set Picture Buffer
					page.ImageBuffer = IFDBlockObj.pu8ImageData;
					break;
				case 2: // Tiff
					MSTiff m_pTiff = (MSTiff) page.m_Part;
					m_pTiff.DecompTiffImage(page.m_iPageNum, 1.0, false, 0, false);
					IFDBlockObj = m_pTiff.getIfdBlock(page.m_iPageNum);
					break;
				case 8: // Jpeg
					MSJpeg m_pJpeg =(MSJpeg) page.m_Part;
					try {
						// The file is reloaded only when the block has no image data. Errors are
						// ignored, which can leave IFDBlockObj null.
						IFDBlockObj = m_pJpeg.getIfdBlock();
						if(IFDBlockObj.pu8ImageData == null) {
							m_pJpeg.m_bLoaded = false;
							m_pJpeg.LoadFile();
						}
						IFDBlockObj = m_pJpeg.getIfdBlock();
					} catch(Exception e) {
					} catch(Throwable t) {
					}
					break;
				case 4: // Dcx
					MSDcx m_Dcx = (MSDcx) page.m_Part;
					m_Dcx.LoadFile(1.0, false, 0, page.m_iPageNum);
					IFDBlockObj = m_Dcx.getIfdBlock();
					break;
				case 5: // Pcx
					MSPcx m_Pcx =(MSPcx) page.m_Part;
					m_Pcx.LoadFile(1.0,false,0,0,0,true);
					IFDBlockObj = m_Pcx.getIfdBlock();
					break;
			}			  // end of switch
			// A null block leaves the page's palette, buffer and IFD as they were. Types without a
			// case load nothing but are still marked loaded.
			if(IFDBlockObj != null) {
				page.ICM = IFDBlockObj.ICM;
				page.ImageBuffer = IFDBlockObj.pu8ImageData;
				page.m_Ifd = IFDBlockObj;
			}
		} catch(Exception e) {
			throw new CMBDocumentEngineException(e.getMessage(), e);
		}
		page.m_isLoaded = true;
	}  // end of loadPageData method

	/**
	 * Draws text onto the page image and stores the result back in the page and its IFD. For
	 * Modca, this happens only when the page has Ptoca.
	 */
	private void RenderTextOnPage(Page page) throws Exception {
		int nType = page.nFileType;
		BufferedImage buff = null;
		try {
			switch(nType){
				case 3 : // Modca
					if(!page.m_isPtoca)
						break;
					if(page.nFileType == 3 && page.ImageBuffer == null) {
						// With no image yet, a byte-indexed canvas of the page size is made and
						// every byte is set to 0xFF.
						BufferedImage b = new BufferedImage(page.ImageWidth, page.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, page.ICM);
						page.ImageBuffer = ((DataBufferByte)b.getRaster().getDataBuffer()).getData();
						Arrays.fill(page.ImageBuffer, (byte)255);
					}
					page.m_Ifd.pu8ImageData = page.ImageBuffer;
					page.m_Ifd.nWidth = page.ImageWidth;
					page.m_Ifd.nHeight = page.ImageHeight;
					if(page.ColorDepth < 16){
						MSProducer ip = new MSProducer(page.m_Ifd, 0, 1.0, false, false);
						ip.setAnnotations(false);
						buff = ip.getBufferedImage();
					} else {
						try {
							MSJpeg mj = new MSJpeg(page.ImageBuffer, page.ImageWidth, page.ImageHeight, page.ColorDepth, page.m_Ifd.m_isCMYKModel);
							buff = mj.getImage(0, false, 1.0, null, false, page, false);
						} catch(Throwable ex) {
							throw new Exception(ex);
						}
					}
					Graphics2D g = (Graphics2D)buff.getGraphics();
					MSModca m_pModca =(MSModca) page.m_Part;
					Dimension d = null;
					d = new Dimension(buff.getWidth(), buff.getHeight());
					m_pModca.drawTextObject(page.m_iPageNum, g, 1.0, 0, d, page);
					int num = page.m_iPageNum;
					// Walks m_iPageNum links from the first page. If the list is shorter, it stops
					// at the last page.
					MSPage msp = ((MSModca)page.m_Part).m_pDocument.m_pPages;
					for (int i=0; i<num; i++) {
						if(msp.m_pNext != null){
							msp = msp.m_pNext;
						}
					}
					if(!page.isCourierOnly  && !msp.m_bPageHasIoca) {
						page.m_isLoaded = true;
					}
					break;
				case 6: // Ascii
					MSAscii m_Ascii =(MSAscii) page.m_Part;
					buff = m_Ascii.writePage(page.m_iPageNum, 1.0,0, false);
					break;
			}
		} catch(Exception e) {
			throw new CMBDocumentEngineException(e.getMessage(), e);
		}
		if (buff != null) {
			page.ImageWidth = buff.getWidth();
			page.ImageHeight = buff.getHeight();
			if(buff.getType() != BufferedImage.TYPE_INT_RGB) {
				page.m_Ifd.ICM = page.ICM = (IndexColorModel)buff.getColorModel();
				page.m_Ifd.pu8ImageData = page.ImageBuffer = ((DataBufferByte)buff.getRaster().getDataBuffer()).getData();
			}
			else
			{
				// ImageBuffer must already hold 3 bytes per pixel, in red, green, blue order.
				int[] data = ((DataBufferInt)buff.getRaster().getDataBuffer()).getData();
				int count = 0;
				for(int i=0; i < data.length; i++)
				{
					page.ImageBuffer[count++] = (byte)((data[i] >> 16) & 0xff);
					page.ImageBuffer[count++] = (byte)((data[i] >> 8) & 0xff);
					page.ImageBuffer[count++] = (byte)(data[i] & 0xff);
				}
			}
		}
		// This is set even when no image was rendered.
		page.m_bTextBurnedIn = true;
	} // end of RenderTextOnPage method

	/**
	 * Expands a 1-, 4- or 8-bit indexed page into 3 bytes per pixel (red, green, blue) using the
	 * page's palette. ColorDepth becomes 24 only if the whole output buffer is filled; any
	 * exception from the reassembly is swallowed and the old depth stays.
	 */
	private void convertPageTo24Bit(Page page)
	{
		int paletteSize = 0;
		byte[] tempdata = null;

		if (page.ColorDepth == 1)
		{
			paletteSize = 2;

			// One index byte per pixel is enough, so this buffer is larger than needed; reassembly
			// stops at the output length. multiplyExact throws on int overflow rather than
			// wrapping to a short buffer.
			tempdata = new byte[Math.multiplyExact(Math.multiplyExact(page.ImageWidth, page.ImageHeight), 8)];
			int wl = page.ImageWidth / 8;
			int count = 0;
			// Rows are padded to whole bytes. For example, width 10 gives wl 1 and temp 2: bits 7
			// and 6 of a second byte are read, so each row uses 2 source bytes.
			int temp = page.ImageWidth % 8;
			int d = 0;

			for (int i = 0; i < page.ImageHeight; i++)
			{
				for (int z = 0; z < wl; z++)
				{
					tempdata [d++] = (byte)((page.ImageBuffer[count] >> 7) & 1);
					tempdata [d++] = (byte)((page.ImageBuffer[count] >> 6) & 1);
					tempdata [d++] = (byte)((page.ImageBuffer[count] >> 5) & 1);
					tempdata [d++] = (byte)((page.ImageBuffer[count] >> 4) & 1);
					tempdata [d++] = (byte)((page.ImageBuffer[count] >> 3) & 1);
					tempdata [d++] = (byte)((page.ImageBuffer[count] >> 2) & 1);
					tempdata [d++] = (byte)((page.ImageBuffer[count] >> 1) & 1);
					tempdata [d++] = (byte)(page.ImageBuffer[count] & 1);
					count++;
				}
				if (temp > 0)
				{
					for (int z = 7; z >= 8 - temp; z--)
						tempdata[d++] = (byte)((page.ImageBuffer[count] >> z) & 1);
					count++;
				}
			}
		}
		else if (page.ColorDepth == 4) // 4 bit image
		{
			paletteSize = 16;

			tempdata = new byte[Math.multiplyExact(Math.multiplyExact(page.ImageWidth, page.ImageHeight), 2)];
			int wl = page.ImageWidth / 2;
			int count = 0;
			// Two pixels per byte, high nibble first. For example, width 5 gives wl 2 and temp 1:
			// the high nibble of a third byte is read, so each row uses 3 source bytes.
			int temp = page.ImageWidth % 2;
			int d = 0;

			for (int i = 0; i < page.ImageHeight; i++)
			{
				try
				{
					for (int z = 0; z < wl; z++)
					{
						tempdata[d++] = (byte)((page.ImageBuffer[count] >> 4) & 0x0f);
						tempdata[d++] = (byte)(page.ImageBuffer[count] & 0x0f);
						count++;
					}
				} catch(Exception e) {
					if(temp != 0) {
						tempdata[d++] = (byte)((page.ImageBuffer[count - 1] >> 4) & 0x0f);
						temp=0;
					}
					if((page.m_Ifd.nPhotometric != 3) && (page.m_Ifd.nPhotometric != 1)) {
						tempdata[d++] = (byte)0;
						tempdata[d++] = (byte)0;
					} else {
						tempdata[d++] = (byte)0xf;
						tempdata[d++] = (byte)0xf0;
					}
				}
				if(temp != 0) {
					try {
						tempdata[d++] = (byte)((page.ImageBuffer[count++] >> 4) & 0x0f);
					} catch(Exception e) {
						tempdata[d++] = (byte)((page.ImageBuffer[count - 1] >> 4) & 0x0f);
					}
				}
			}
		}
		else
		{
			paletteSize = 256;
			// 8-bit data is already one palette index per byte, so it is used as it is.
			tempdata = page.ImageBuffer;
		}

		byte[] reds = new byte[paletteSize];
		page.ICM.getReds(reds);
		byte[] greens = new byte[paletteSize];
		page.ICM.getGreens(greens);
		byte[] blues = new byte[paletteSize];
		page.ICM.getBlues(blues);

		// 24 bit reassembly
		page.ImageBuffer = new byte[Math.multiplyExact(Math.multiplyExact(page.ImageWidth, page.ImageHeight), 3)];
		int index = 0;
		try
		{
			int c = 0;
			// The loop is bounded by the output length, not by tempdata, so the output is filled
			// to width*height*3.
			for (int p = 0; c < page.ImageBuffer.length; p++)
			{
				try
				{
					index = (tempdata[p] & 0xff);
					page.ImageBuffer[c++] = reds[index];
					page.ImageBuffer[c++] = greens[index];
					page.ImageBuffer[c++] = blues[index];
				} catch(Exception e) {
					if((page.m_Ifd.nPhotometric == 1) || (page.m_Ifd.nPhotometric == 3))
					{
						page.ImageBuffer[c++] = reds[index - 1];
						page.ImageBuffer[c++] = greens[index - 1];
						page.ImageBuffer[c++] = blues[index - 1];
					} else {
						page.ImageBuffer[c] = reds[0];
						page.ImageBuffer[c++] = greens[0];
						page.ImageBuffer[c++] = blues[0];
					}
				}
			}
			page.ColorDepth = 24;
		} catch (Exception e) { }
	}

	/**
	 * Tiff values found in Engineproperties are written back into the static fields, so later
	 * calls and other instances get them even without properties. Modca depths other than 1 and
	 * 24, and type 1, use the BMP settings. Unknown types and depths return 8.
	 */
	private int getCompression(int DocumentType, int ImageDepth)
	{
		String compression;
		switch(DocumentType) {
			case 2 : // Tiff
				switch(ImageDepth) {
					case 1:
						if(Engineproperties != null) {
							compression = Engineproperties.getProperty("TIFF_1BIT_COMPRESSION");
							if(compression != null) {
								TIFF_1BIT_COMPRESSION = getCompressionValue(compression);
								return TIFF_1BIT_COMPRESSION;
							}
							else
								return TIFF_1BIT_COMPRESSION;
						}
						else
							return TIFF_1BIT_COMPRESSION;
					case 4:
						if(Engineproperties != null) {
							compression = Engineproperties.getProperty("TIFF_4BIT_COMPRESSION");
							if(compression != null) {
								TIFF_4BIT_COMPRESSION = getCompressionValue(compression);
								return TIFF_4BIT_COMPRESSION;
							}
							else
								return TIFF_4BIT_COMPRESSION;
						}
						else
							return TIFF_4BIT_COMPRESSION;
					case 8:
						if(Engineproperties != null) {
							compression = Engineproperties.getProperty("TIFF_8BIT_COMPRESSION");
							if(compression != null) {
								TIFF_8BIT_COMPRESSION = getCompressionValue(compression);
								return TIFF_8BIT_COMPRESSION;
							}
							else
								return TIFF_8BIT_COMPRESSION;
						}
						else
							return TIFF_8BIT_COMPRESSION;
					case 24:
						if(Engineproperties != null) {
							compression = Engineproperties.getProperty("TIFF_24BIT_COMPRESSION");
							if(compression != null) {
								TIFF_24BIT_COMPRESSION = getCompressionValue(compression);
								return TIFF_24BIT_COMPRESSION;
							}
							else
								return TIFF_24BIT_COMPRESSION;
						}
						else
							return TIFF_24BIT_COMPRESSION;
				}			// end of switch ImageDepth for Tiff
				break;

			case 3 : // Modca
				switch(ImageDepth) {
					case 1:
						return MODCA_1BIT_COMPRESSION;
					case 24:
						return MODCA_24BIT_COMPRESSION;
				}			// end of switch ImageDepth for Modca
				break;		// end of Modca case
			case 1 :
				break;
			default:
				return 8;
		}			// end of switch DocumentType for Compression

		// remaining cases use the BMP compression settings
		switch(ImageDepth) {
			case 1:
				return BMP_1BIT_COMPRESSION;
			case 4:// 4 bit image
				return BMP_4BIT_COMPRESSION;
			case 8:
				return BMP_8BIT_COMPRESSION;
			case 24:
				return BMP_24BIT_COMPRESSION;
		}
		return 8;
	}			// end of getCompression method

	/**
	 * Unloads the pages at indexes 0 to pageNumber-2. Clearing m_bTextBurnedIn makes the text
	 * render again after a reload.
	 */
	public void freePreviousMemory(int pageNumber, Page page)
	{
		for (int i = 0; i < (pageNumber - 1); i++)
		{
			Page pg = (Page)page.DocObj.pages.elementAt(i);
			if (pg.m_isLoaded && pg.m_iPageNum != pageNumber)
			{
				pg.ImageBuffer = null;
				pg.m_Ifd.pu8ImageData = null;
				pg.m_isLoaded = false;
				pg.m_bTextBurnedIn = false;

			}
		}
	}
}
