package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Engine that turns a loaded page of several image formats into a single GIF or JPEG stream, with
 * optional annotation burn-in or masking.
 */
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
{
    private boolean allowUnMasking = true;
    int m_nPageNo;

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
				    	bimg = (BufferedImage)ip.getBufferedImage ();
					}
					else
					{
						MSJpeg MJ = new MSJpeg(IfdBlock.pu8ImageData, tempPg.ImageWidth,tempPg.ImageHeight,tempPg.ColorDepth, tempPg.m_Ifd.m_isCMYKModel);
						bimg = (BufferedImage)MJ.getImage(rotation, invert, scale, tempPg.m_pAnn,withAnnotations ,tempPg,masking);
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
						JPEGImageEncoder jpegEncoder = JPEGCodec.createJPEGEncoder(output);
						jpegEncoder.encode(bimg);  // encode image to output stream
						jpegEncoder = null;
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
				buff = (BufferedImage) ip.getBufferedImage();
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
				JPEGImageEncoder jpegEncoder =
				JPEGCodec.createJPEGEncoder(output);

					jpegEncoder.encode(buff); // encode image to output stream
					jpegEncoder = null;
			}
			else
			{
				MSProducer ip = new MSProducer (IfdBlock, rotation, scale,enhance, invert);
				ip.setAnnotations(withAnnotations);
				buff = (BufferedImage) ip.getBufferedImage();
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
					JPEGImageEncoder jpegEncoder =
					JPEGCodec.createJPEGEncoder(output);
					jpegEncoder.encode(buff); // encode image to output stream
					jpegEncoder = null;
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
}
