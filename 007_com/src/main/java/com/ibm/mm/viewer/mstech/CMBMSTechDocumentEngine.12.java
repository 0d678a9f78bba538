package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import com.ibm.mm.viewer.CMBMultiPageNotSupportedException;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * <pre>
 * This class is the MS Tech implementation of the DocumentEngine.
 * </pre>
 */
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine {
	/**
	 * Masking is used only when this is false, the page has annotations and they are not being
	 * written.
	 */
	private boolean allowUnMasking = true;
	boolean isWritingDocument = false;

	boolean tiffAnnotated = false;
	/**
	 * These keep the IFD and part of the last TIFF page for annotation drawing across the page
	 * loop.
	 */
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
				// annotations. tiffAnnotated is an instance field, so once it is true this path is
				// skipped on later calls to this engine.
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
									
				  			C = (int)(PageObj.ImageBuffer[nCompByteCount++]&0xff);
			         		 M = (int)(PageObj.ImageBuffer[nCompByteCount++]&0xff);
							 Y = (int)(PageObj.ImageBuffer[nCompByteCount++]&0xff);
							 K = (int)(PageObj.ImageBuffer[nCompByteCount++]&0xff);
								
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
										ImageData[nUncompByteCount++] = (((int) (PageObj.ImageBuffer[nCompByteCount++] & 0xff)) << 16) | (((int) (PageObj.ImageBuffer[nCompByteCount++] & 0xff)) << 8)
												| (int) (PageObj.ImageBuffer[nCompByteCount++] & 0xff);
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

}
