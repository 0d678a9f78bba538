package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
{
	ImageThread m_ImageThread;
	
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
                                 			Graphics2D g2d=(Graphics2D)img1.createGraphics();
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

										Graphics2D g2d=(Graphics2D)img1.createGraphics();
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
                            JPEGImageEncoder jpegEncoder = JPEGCodec.createJPEGEncoder(output); 
                            jpegEncoder.encode(buff); 
                            jpegEncoder=null;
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
}
