package com.ibm.mm.viewer.mstech;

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
						Docobj.StreamFile[0].modca.fileDownLoad = (FileDownLoad)Docobj.fileDownLoad[0];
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
					((MSModca)( MSModca)Docobj.PartObjects[0]).setResolution(nResolution);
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

}
