/*
 * Renders an indexed-color page image held in an IFDBLOCK at a chosen scale, quarter-turn rotation
 * and optional inversion. It either pushes pixels to one ImageConsumer through the ImageProducer
 * calls or returns a BufferedImage. Both startProduction and getBufferedImage size the output as
 * width and height times the scale, rounded, and swap the two for rotations 1 and 3. They then
 * pick a path from direct mode, the enhance flag, a scale below one, the palette depth and whether
 * the palette is gray. The nearest-sample helpers copy one source pixel per output pixel, while
 * StretchEnhance and enhanceGrayScale average a block of source pixels per output pixel. Some
 * paths temporarily replace the block's pixel data, palette and size fields and read results back
 * from the block, and startProduction also reads the Page given to setPage.
 */
package com.ibm.mm.viewer.inso;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

public class MSProducer implements ImageProducer {

	/**
	 * Holds a single consumer. addConsumer replaces any earlier one instead of keeping a list, and
	 * startProduction overwrites it with its own argument.
	 */
	private ImageConsumer m_Consumer;
	private IFDBLOCK m_IFDBLOCK;
	/**
	 * Quarter-turn count from 0 to 3. Values 1 and 3 swap output width and height; a value outside
	 * 0 to 3 matches no case in the switch statements below.
	 */
	private int m_iRotation;
	/**
	 * Applied to both axes. Output sizes are (int)(size * scale + 0.5), so a scale of 0.5 on 1001
	 * pixels gives 500.5 + 0.5 = 501.
	 */
	private double m_fScale;
	private boolean m_isEnhance;
	private boolean m_isInvert;
	private int m_iWidth;
	private int m_iHeight;
	BufferedImage m_BufImage;
	/**
	 * Set to false by the block constructor and not changed by any method here; getPacked only
	 * reports it.
	 */
	boolean packed_required = false;
	private ColorModel m_ColorModel;
	private byte[] m_bImageData;
	private boolean m_isDirect;
	private boolean m_isAnnotations;
	/**
	 * Page whose nFileType and ImageBuffer startProduction reads, so setPage has to be called
	 * before production.
	 */
	Page tempPage;

	/**
	 * Unscaled, unrotated width; the scaled size is computed separately inside each rendering
	 * method.
	 */
	public int getWidth() {
		return m_iWidth;
	}
	
	public int getHeight() {
		return m_iHeight;
	}
	
	public boolean getPacked() {
		return packed_required;
	}
	
	/**
	 * Wraps raw pixel data in a fresh block with scale 1, rotation 0, and enhance and invert off.
	 * The color model must be an IndexColorModel, otherwise the cast throws ClassCastException. A
	 * negative height is taken as its absolute value.
	 */
	public MSProducer(byte[] imagedata, int width, int height, ColorModel colormodel) {
		m_iWidth = width;
		m_iHeight = Math.abs(height);
		m_ColorModel = colormodel;
		m_bImageData = imagedata;
		// Direct mode makes startProduction and getBufferedImage take their direct branches,
		// which read the data and palette from a block of their own at full size.
		m_isDirect = true;
		m_fScale = 1.0;
		m_IFDBLOCK = new IFDBLOCK();
		m_IFDBLOCK.pu8ImageData = imagedata;
		m_IFDBLOCK.ICM = (IndexColorModel) colormodel;
	}
	
	/**
	 * Forces the direct branches, which use the block's data as it stands. That data must
	 * therefore already have the output size, one byte per pixel for startProduction.
	 */
	public void setDirect() {
		m_isDirect = true;
	}

	/**
	 * Width and height are copied from the block once, here. Later changes to the block's nWidth
	 * or nHeight do not change the size that startProduction and getBufferedImage compute.
	 */
	public MSProducer(IFDBLOCK ifdBlock, int rotation, double scale,
			boolean enhance, boolean invert) {
		m_IFDBLOCK = ifdBlock;
		m_iRotation = rotation;
		m_fScale = scale;
		m_isEnhance = enhance;
		m_isInvert = invert;
		m_iWidth = m_IFDBLOCK.nWidth;
		m_iHeight = m_IFDBLOCK.nHeight;
		packed_required = false;
	}

	public void setPage(Page pg) {
		tempPage = pg;
	}

	/**
	 * In getBufferedImage this selects the annotation branches and converts the indexed result
	 * into a TYPE_INT_RGB image.
	 */
	public void setAnnotations(boolean isAnnot) {
		m_isAnnotations = isAnnot;
	}
	
	/**
	 * Keeps only the latest consumer; a second call drops the first one without notice.
	 */
	@Override
	public void addConsumer(ImageConsumer ic) {
		m_Consumer = ic;
	}

	/**
	 * Compares by reference, so an equal but distinct consumer object is not recognized.
	 */
	@Override
	public boolean isConsumer(ImageConsumer ic) {
		if (m_Consumer == null) {
			return false;
		}
		if (m_Consumer == ic) {
			return true;
		}
		return false;
	}

	/**
	 * Clears the slot only when the given consumer is the one held; any other argument leaves it
	 * unchanged.
	 */
	@Override
	public void removeConsumer(ImageConsumer ic) {
		if (m_Consumer != null) {
			if (m_Consumer == ic) {
				m_Consumer = null;
			}
		}
	}

	/**
	 * Any exception ends production, and imageComplete then reports IMAGEERROR unless the image
	 * was already complete.
	 */
	@Override
	public void startProduction(ImageConsumer ic) {
		// Records whether STATICIMAGEDONE has been sent, so the catch block does not also report
		// IMAGEERROR after a successful delivery.
		boolean completed = false;
		try {
					
			// Missing pixel data is requested through decodeParam before any size or palette is
			// used.
			if (m_IFDBLOCK.pu8ImageData == null) {
				decodeParam();
			}

			m_Consumer = ic;
			
			// Adding 0.5 before truncating rounds to the nearest pixel. For example, 1000 x 1500
			// at scale 0.5 gives 500 x 750, and rotation 1 turns that into 750 x 500.
			int width = (int) (m_iWidth * m_fScale + .5);
			int height = (int) (m_iHeight * m_fScale + .5);
			int scanlength = 0;
			
			switch(m_iRotation) {
			case 1:
			case 3:
				int temp = width;
				width = height;
				height = temp;
				break;
			}
			
			scanlength = width;
			
			// The consumer has to learn the dimensions before setColorModel and setPixels are
			// called with them.
			ic.setDimensions(width, height);

			// Starts as the block's own data, which is sent unchanged when no depth branch below
			// replaces it.
			byte[] stretchedData = m_IFDBLOCK.pu8ImageData;
			ImageFeatures imf = new ImageFeatures();
			Stretch stretch = new Stretch();		
			
			IndexColorModel icm = m_IFDBLOCK.ICM;
			// Inversion flips every bit of each palette channel, so red 0x20 becomes 0xDF. The
			// block's own ICM is left untouched and only the local icm changes.
			if(m_isInvert) {
				int size = icm.getMapSize();
				byte r[] = new byte[size];
				icm.getReds(r);
				byte g[] = new byte[size];
				icm.getGreens(g);
				byte b[] = new byte[size];
				icm.getBlues(b);
				for(int i=0; i<size; i++) {
					r[i] = (byte) (r[i] ^ 0xff);
					g[i] = (byte) (g[i] ^ 0xff);
					b[i] = (byte) (b[i] ^ 0xff);
				}
				icm = new IndexColorModel(m_IFDBLOCK.nColorDepth, size, r, g, b);
			}
			// Sends the block's bytes as-is, one byte per pixel with a scan width equal to the
			// output width, so the data must hold at least width * height bytes.
			if (m_isDirect) {
				// enhancement is disabled for direct data
				boolean todo = false;
				if(m_isEnhance && todo) {
					stretch.StretchEnhance( m_IFDBLOCK.pu8ImageData,  m_iWidth,  m_iHeight,  m_IFDBLOCK.ICM, 1.0F);	
				} else {

					
					ic.setColorModel(icm);
					ic.setPixels(0, 0, width, height, icm, 
							m_IFDBLOCK.pu8ImageData, 0, width);
					ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
					completed = true;
				}
			} else if(m_isEnhance && m_fScale < 1 && m_IFDBLOCK.nColorDepth != 4) {

				
				// Non-gray palettes are averaged into direct RGB pixels
				if(!isGrayScale(m_IFDBLOCK.ICM)) {
					// Returns width * height packed 0xRRGGBB ints laid out for the rotated size.
					// They are sent with a 24-bit DirectColorModel instead of the palette.
					int stData[] = StretchEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight,
							m_IFDBLOCK.ICM, m_fScale, m_iRotation, m_isInvert);

					DirectColorModel dcm = new DirectColorModel(24, 0x00ff0000, 0x0000ff00, 0x000000ff);
					
					ic.setColorModel(dcm);
					ic.setPixels( 0, 0, width, height, 
							dcm, stData, 0, width);
					
					
					ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
						
					// Returning here skips the tempPage handling and the release of the block's
					// pixel data at the end of the method.
					return;
				}

				// Builds a 256-entry gray ramp used as the palette for the averaged gray levels.
				// Inversion is applied here, which is why the averaging calls below pass invert as
				// false.
				byte r[] = new byte[256];
				if ( m_IFDBLOCK.nColorDepth == 1 ){
					byte[] reds = new byte[2];
					m_IFDBLOCK.ICM.getReds(reds);

					// A 1-bit palette whose entry 0 is not black gets a descending ramp. With
					// reds[0] = 255 and no inversion, r[0] is 255 and r[255] is 0, and inverting
					// turns it back into the ascending ramp.
					if ( reds[0] != 0 ){
						if(!m_isInvert) {
							for (int i = 255; i >= 0; i--) {
								r[i] = (byte) (~i & 0xff);
							}
						} else {
							for (int i = 255; i >= 0; i--) {
								r[i] = (byte) i;
							}
						}
					}
					else{
						if(m_isInvert) {	
							for (int i = 0; i < 256; i++) {
								r[i] = (byte) (~i & 0xff);
							}
						} else {
							for (int i = 0; i < 256; i++) {
								r[i] = (byte) i;
							}
						}
					}
				}else {
					if(m_isInvert) {	
						for (int i = 0; i < 256; i++) {
							r[i] = (byte) (~i & 0xff);
						}
					} else {
						for (int i = 0; i < 256; i++) {
							r[i] = (byte) i;
						}
					}
					
				}

				icm = new IndexColorModel(8, 256, r, r, r);

				// For 1-bit data the block's palette and pixel buffer are swapped out for the
				// call, because ScaleEnhance and RotateImage work on the block and leave their
				// result in pu8ImageData.
				if (  m_IFDBLOCK.nColorDepth == 1 ){
					if(m_IFDBLOCK.pu8ImageData == null ){
						decodeParam();
					}

					IndexColorModel tmpICM = m_IFDBLOCK.ICM ;
					m_IFDBLOCK.ICM = icm ;


					byte[] tmp = m_IFDBLOCK.pu8ImageData ;

					// ScaleEnhance is given the scaled size through nWidth and nHeight, derived
					// from nImageWidth and nImageHeight. These fields keep the scaled values after
					// the branch.
					m_IFDBLOCK.nWidth = (int) (m_IFDBLOCK.nImageWidth * m_fScale + 0.5 ) ;

					m_IFDBLOCK.nHeight  = (int) (m_IFDBLOCK.nImageHeight *  m_fScale + 0.5 );

					MonoStretch mono = new MonoStretch();
					try{
						mono.ScaleEnhance( m_IFDBLOCK.pu8ImageData, m_IFDBLOCK, (float)m_fScale,(float) m_fScale, false);

					}catch(Exception ex){
						// On a failure the block is decoded again and the scaling is retried once.
						// A second failure reaches the outer catch and reports IMAGEERROR.
						decodeParam();
						m_IFDBLOCK.nWidth = (int) (m_IFDBLOCK.nImageWidth * m_fScale + 0.5 ) ;
						m_IFDBLOCK.nHeight  = (int) (m_IFDBLOCK.nImageHeight *  m_fScale + 0.5 );
						mono.ScaleEnhance( m_IFDBLOCK.pu8ImageData, m_IFDBLOCK, (float)m_fScale,(float) m_fScale, false);
					}
					// The rotation is applied to the scaled block, and the result is taken from
					// pu8ImageData before the original buffer and palette are put back.
					imf.RotateImage(m_IFDBLOCK, m_iRotation);
					stretchedData = m_IFDBLOCK.pu8ImageData;
					m_IFDBLOCK.pu8ImageData = tmp ;
					m_IFDBLOCK.ICM=  tmpICM ;
					tmp = null;
				}else {	
					// Averages 8-bit gray indices into one byte per output pixel; the ramp palette
					// built above maps them to shades.
					stretchedData = enhanceGrayScale( m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_IFDBLOCK.nColorDepth,  m_fScale, m_iRotation, false);
				}
			} else if (m_IFDBLOCK.nColorDepth == 8) {
				// Nearest-sample copy of one byte per pixel, already laid out for the rotated
				// size.
				stretchedData = Stretch8BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation);
			} else if ( m_IFDBLOCK.nColorDepth == 4 ){
				// Expands 4-bit samples to one byte per pixel, with values 0 to 15 used as palette
				// indices.
				stretchedData = Stretch4BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation, false);
			} else if (m_IFDBLOCK.nColorDepth == 1) {
				// Produces one byte per pixel. With ModcaType 1, a pixel is 1 where the source bit
				// is set and 0 elsewhere.
				stretchedData = Stretch1BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1, m_iRotation, false);				
			}
			
			// When no 1-bit result exists yet, the page's ImageBuffer is used as the source, and
			// it is decoded again if it is missing or shorter than nWidth * nHeight bytes.
			if(stretchedData == null && m_IFDBLOCK.nColorDepth == 1) {
				if(m_IFDBLOCK.pu8ImageData == null) {
					m_IFDBLOCK.pu8ImageData = tempPage.ImageBuffer;
				}
				if(m_IFDBLOCK.pu8ImageData == null ||  m_IFDBLOCK.pu8ImageData.length <  m_IFDBLOCK.nWidth* m_IFDBLOCK.nHeight) {
					decodeParam();
				}
				stretchedData = Stretch1BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1, m_iRotation, false);
			// The page buffer is released once it has been stretched.
			tempPage.ImageBuffer = null;
			}

			// Skipped after a direct delivery; every other path that reaches here sends the
			// stretched bytes with the possibly inverted palette.
			if (!completed) {
			ic.setColorModel(icm);
			ic.setPixels(0, 0, width, height, 
					icm, stretchedData, 0, width);

			ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
			completed = true;
			}
			// The block's pixels are dropped unless the page's file type is 1, so the next
			// production with no data goes back through decodeParam.
			if(tempPage.nFileType != 1)
			m_IFDBLOCK.pu8ImageData = null;

			stretchedData = null;

		} catch (Exception e) {
			// Checked against ic, because a failure can come before the consumer is assigned.
			if (!completed && ic != null) ic.imageComplete(ImageConsumer.IMAGEERROR);
		}

	}
	
	/**
	 * Builds the output as a BufferedImage instead of sending it to a consumer, using the same
	 * size, rotation swap and palette inversion as startProduction. The chosen branch decides the
	 * image type: packed binary, indexed, gray, or RGB when annotations or the enhanced color
	 * paths are involved.
	 */
	public BufferedImage getBufferedImage() {
		BufferedImage img = null;
		
		int width = (int) (m_iWidth * m_fScale + .5);
		int height = (int) (m_iHeight * m_fScale + .5);
		int scanlength = 0;
		
		switch(m_iRotation) {
		case 1:
		case 3:
			int temp = width;
			width = height;
			height = temp;
			break;
		}
		
		scanlength = width;

		byte[] stretchedData = m_IFDBLOCK.pu8ImageData;
		ImageFeatures imf = new ImageFeatures();
		Stretch stretch = new Stretch();		
		
		IndexColorModel icm = m_IFDBLOCK.ICM;
		int size = 0;
		// Only the local icm is inverted; the block's palette stays as it was for the helpers that
		// read it directly.
		if(m_isInvert) {
			size = icm.getMapSize();
			byte r[] = new byte[size];
			icm.getReds(r);
			byte g[] = new byte[size];
			icm.getGreens(g);
			byte b[] = new byte[size];
			icm.getBlues(b);
			for(int i=0; i<size; i++) {
				r[i] = (byte) (r[i] ^ 0xff);
				g[i] = (byte) (g[i] ^ 0xff);
				b[i] = (byte) (b[i] ^ 0xff);
			}
			icm = new IndexColorModel(m_IFDBLOCK.nColorDepth, size, r, g, b);
		}
		if (m_isDirect) {
			// enhancement is disabled for direct data
			boolean todo = false;
			if(m_isEnhance && todo) {
				img = stretch.StretchEnhance( m_IFDBLOCK.pu8ImageData,  m_iWidth,  m_iHeight,  m_IFDBLOCK.ICM, 1.0F);
				return img;
			} else if ( m_IFDBLOCK.nColorDepth == 1 ){
				 img =new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
				 byte[] data =((DataBufferByte) img.getRaster().getDataBuffer()).getData();
				 System.arraycopy(stretchedData, 0, data, 0, data.length);
				 return img;

			} else {
				 // The indexed image is drawn into a TYPE_INT_RGB image, which turns palette
				 // indices into RGB values.
				 img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, icm);
				 byte[] data =((DataBufferByte) img.getRaster().getDataBuffer()).getData();
				 System.arraycopy(stretchedData, 0, data, 0, data.length);
				 BufferedImage img1 = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				 Graphics g = img1.getGraphics();
				 g.drawImage(img, 0, 0, null);
				 return img1;
			}
		} else if(m_isEnhance && m_fScale < 1 && m_IFDBLOCK.nColorDepth != 4) {
			// Gray palettes are averaged into gray levels unless annotations are on, in which case
			// an RGB result is needed and the next branch is used.
			if(isGrayScale(m_IFDBLOCK.ICM) && !m_isAnnotations) {
				// A gray palette whose entry 0 is white toggles only this call's copy of the
				// invert setting.
				boolean invert = m_isInvert;
				if(m_IFDBLOCK.ICM.getRed(0) == 255) {
					invert = !invert;
				}

				BufferedImage bi = null;
				// Only unrotated 1-bit data goes through ScaleEnhance, which reads its target size
				// from the block's nWidth and nHeight set just below.
				if ( m_IFDBLOCK.nColorDepth == 1 && m_iRotation==0){
					// The original buffer is kept in tmp because the scaled result is read back
					// from pu8ImageData. A failure in ScaleEnhance falls back to enhanceGrayScale
					// on the original data.
					byte[] tmp = m_IFDBLOCK.pu8ImageData ;

					m_IFDBLOCK.nWidth = (int) (m_IFDBLOCK.nImageWidth * m_fScale + 0.5 ) ;
					m_IFDBLOCK.nHeight  = (int) (m_IFDBLOCK.nImageHeight *  m_fScale + 0.5 );

					MonoStretch mono = new MonoStretch();
					try{
						mono.ScaleEnhance( m_IFDBLOCK.pu8ImageData, m_IFDBLOCK, (float)m_fScale,(float) m_fScale, true);
					}catch(Exception ex){
						m_IFDBLOCK.pu8ImageData = tmp;
						return enhanceGrayScale(tmp, m_IFDBLOCK.nImageWidth, m_IFDBLOCK.nImageHeight, 1, m_fScale, 0, invert, icm);
					}

					stretchedData = m_IFDBLOCK.pu8ImageData;
					m_IFDBLOCK.pu8ImageData = tmp ;
					tmp = null;

					// The gray image takes its size from the block's scaled fields, not from width
					// and height computed above.
					bi = new BufferedImage(m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight,
							BufferedImage.TYPE_BYTE_GRAY);
					byte[] b =((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
					System.arraycopy(stretchedData, 0, b, 0, b.length);
				} else{					
					bi = enhanceGrayScale( m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight,
							m_IFDBLOCK.nColorDepth, m_fScale, m_iRotation, invert, icm);

				}
				return bi;
			} else if(m_isAnnotations) {
				if(m_iRotation == 0 && !m_isInvert) {
					return stretch.StretchEnhance(m_IFDBLOCK.pu8ImageData,  m_IFDBLOCK.nWidth,  m_IFDBLOCK.nHeight,  m_IFDBLOCK.ICM, (float)m_fScale);
				} else {
					// The local averaging handles rotation and inversion itself and returns packed
					// RGB ints, copied straight into the TYPE_INT_RGB raster.
					int stData[] = StretchEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight,
							m_IFDBLOCK.ICM, m_fScale, m_iRotation, m_isInvert);
					img =new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
					int[] data =((DataBufferInt) img.getRaster().getDataBuffer()).getData();
					System.arraycopy(stData, 0, data, 0, data.length);
					
					return img;
				}
			} else if(m_IFDBLOCK.nColorDepth == 8) {
				stretchedData = Stretch8BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation);
				img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, icm);
				byte[] data =((DataBufferByte) img.getRaster().getDataBuffer()).getData();
				System.arraycopy(stretchedData, 0, data, 0, data.length);
				
				return img;
			} else {
				// Handles the remaining depths here, 1-bit in practice. The block itself is passed
				// to RotateImage before Stretch.Stretch1BitImage samples it with ModcaType 1.
				imf.RotateImage(m_IFDBLOCK, m_iRotation);
				stretchedData = stretch.Stretch1BitImage(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1);
				BufferedImage biSrc = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY, icm);
				byte[] data =((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
				System.arraycopy(stretchedData, 0, data, 0, stretchedData.length);
				return biSrc;
			}
		} else {
			if (m_IFDBLOCK.nColorDepth == 8) {
				stretchedData = Stretch8BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation);
			} else if ( m_IFDBLOCK.nColorDepth == 4 ){
				// Gray 4-bit images that are shrunk with enhancement go to StretchEnhanceGif. It
				// is given scale 1 unless the block's horizontal and vertical resolutions differ,
				// in which case the real scale is passed.
				if(isGrayScale(m_IFDBLOCK.ICM) && m_isEnhance && m_fScale < 1 && !m_isAnnotations) {
	            	double tempScale = 1;
	            	if(m_IFDBLOCK.unXRes != m_IFDBLOCK.unYRes) {
	            		tempScale = m_fScale;
	            	}
					return stretch.StretchEnhanceGif(m_IFDBLOCK.pu8ImageData,m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_IFDBLOCK.ICM, (float)tempScale);
				}
				// The packed variant writes two pixels per byte, which matches the 4-bit raster
				// that icm creates further down.
				stretchedData = Stretch4BitImage_packed(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation);
				
			} else if (m_IFDBLOCK.nColorDepth == 1) {
				// The block is rotated before sampling and turned back afterwards, so later calls
				// find it in its original orientation.
				imf.RotateImage(m_IFDBLOCK, m_iRotation);
				stretchedData = stretch.Stretch1BitImage(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1);
				// Inverse quarter turn: 1 and 3 undo each other, and 0 and 2 are their own
				// inverses.
				int revrot = 0;
				switch(m_iRotation) {
				case 0:
					revrot = 0;
					break;
				case 1:
					revrot = 3;
					break;
				case 2:
					revrot = 2;
					break;
				case 3:
					revrot = 1;
					break;
				}
				imf.RotateImage(m_IFDBLOCK, revrot);
				BufferedImage biSrc = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY, icm);
				byte[] data =((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();				
				System.arraycopy(stretchedData, 0, data, 0, stretchedData.length);
				if(m_isAnnotations) {
					BufferedImage img1 = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
					Graphics g = img1.getGraphics();
					g.drawImage(biSrc, 0, 0, null);
					biSrc = img1;
				}
				return biSrc;
			}
			// The raster follows the palette's pixel size: one byte per pixel for 8-bit palettes
			// and packed nibbles for 4-bit ones. The copy relies on stretchedData having that same
			// layout.
			WritableRaster wr =icm.createCompatibleWritableRaster(width, height);
			 img = new BufferedImage(icm, wr,false, null) ;
			byte[] data =((DataBufferByte) img.getRaster().getDataBuffer()).getData();
			System.arraycopy(stretchedData, 0, data, 0, data.length);
			if(m_isAnnotations) {
				BufferedImage img1 = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics g = img1.getGraphics();
				g.drawImage(img, 0, 0, null);
				img = img1;
			}
			return img;

		}
	}
	
	/**
	 * Older variant of getBufferedImage with the same size and palette handling. In this variant,
	 * gray enhanced shrinking always averages with enhanceGrayScale, 4-bit data is expanded to a
	 * byte per pixel, and 1-bit output is merged into a TYPE_BYTE_INDEXED image.
	 */
	public BufferedImage getBufferedImage_Earlier() {
		BufferedImage img = null;
		
		int width = (int) (m_iWidth * m_fScale + .5);
		int height = (int) (m_iHeight * m_fScale + .5);
		int scanlength = 0;
		
		switch(m_iRotation) {
		case 1:
		case 3:
			int temp = width;
			width = height;
			height = temp;
			break;
		}
		
		scanlength = width;

		byte[] stretchedData = m_IFDBLOCK.pu8ImageData;
		ImageFeatures imf = new ImageFeatures();
		Stretch stretch = new Stretch();		
		
		IndexColorModel icm = m_IFDBLOCK.ICM;
		int size = 0;
		if(m_isInvert) {
			size = icm.getMapSize();
			byte r[] = new byte[size];
			icm.getReds(r);
			byte g[] = new byte[size];
			icm.getGreens(g);
			byte b[] = new byte[size];
			icm.getBlues(b);
			for(int i=0; i<size; i++) {
				r[i] = (byte) (r[i] ^ 0xff);
				g[i] = (byte) (g[i] ^ 0xff);
				b[i] = (byte) (b[i] ^ 0xff);
			}
			icm = new IndexColorModel(m_IFDBLOCK.nColorDepth, size, r, g, b);
		}
		if (m_isDirect) {
			// enhancement is disabled for direct data
			boolean todo = false;
			if(m_isEnhance && todo) {
				img = stretch.StretchEnhance( m_IFDBLOCK.pu8ImageData,  m_iWidth,  m_iHeight,  m_IFDBLOCK.ICM, 1.0F);
				return img;
			} else if ( m_IFDBLOCK.nColorDepth == 1 ){
				 img =new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
				 byte[] data =((DataBufferByte) img.getRaster().getDataBuffer()).getData();
				 System.arraycopy(stretchedData, 0, data, 0, data.length);
				 return img;

			} else {
				 img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, icm);
				 byte[] data =((DataBufferByte) img.getRaster().getDataBuffer()).getData();
				 System.arraycopy(stretchedData, 0, data, 0, data.length);
				 BufferedImage img1 = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				 Graphics g = img1.getGraphics();
				 g.drawImage(img, 0, 0, null);
				 return img1;
			}
		} else if(m_isEnhance && m_fScale < 1 && m_IFDBLOCK.nColorDepth != 4) {
			if(isGrayScale(m_IFDBLOCK.ICM) && !m_isAnnotations) {
				// As in getBufferedImage, this toggles a local copy and not the field.
				boolean invert = m_isInvert;
				if(m_IFDBLOCK.ICM.getRed(0) == 255) {
					invert = !invert;
				}
				return enhanceGrayScale(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_IFDBLOCK.nColorDepth, m_fScale, m_iRotation,
						invert, icm);
			} else {
				if(m_iRotation == 0 && !m_isInvert) {
					return stretch.StretchEnhance(m_IFDBLOCK.pu8ImageData,  m_IFDBLOCK.nWidth,  m_IFDBLOCK.nHeight,  m_IFDBLOCK.ICM, (float)m_fScale);
				} else {
					int stData[] = StretchEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight,
							m_IFDBLOCK.ICM, m_fScale, m_iRotation, m_isInvert);
					img =new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
					int[] data =((DataBufferInt) img.getRaster().getDataBuffer()).getData();
					System.arraycopy(stData, 0, data, 0, data.length);
					
					return img;
				}
			}
		} else {
			if (m_IFDBLOCK.nColorDepth == 8) {
				// At scale 1 with no rotation, the 8-bit data is used as it is without resampling.
				if(m_fScale == 1 && m_iRotation == 0) {
					stretchedData = m_IFDBLOCK.pu8ImageData;
				} else {
					stretchedData = Stretch8BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation);
				}
			} else if ( m_IFDBLOCK.nColorDepth == 4 ){
				// Unpacked output, one byte per pixel, matching the TYPE_BYTE_INDEXED raster
				// created below.
				stretchedData = Stretch4BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation, false);	
			} else if (m_IFDBLOCK.nColorDepth == 1) {
				imf.RotateImage(m_IFDBLOCK, m_iRotation);
				stretchedData = stretch.Stretch1BitImage(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1);
				int revrot = 0;
				switch(m_iRotation) {
				case 0:
					revrot = 0;
					break;
				case 1:
					revrot = 3;
					break;
				case 2:
					revrot = 2;
					break;
				case 3:
					revrot = 1;
					break;
				}
				imf.RotateImage(m_IFDBLOCK, revrot);
				BufferedImage biSrc = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY, icm);
				byte[] data =((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();				
				System.arraycopy(stretchedData, 0, data, 0, stretchedData.length);
				// MERGE.MergeImage1 receives the packed binary image and a new indexed image of
				// the same size, and that indexed image is returned.
				BufferedImage biDest = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
				MERGE.MergeImage1(biDest, biSrc, 0, 0);
				return biDest;
			}
			 img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, icm);
			 byte[] data =((DataBufferByte) img.getRaster().getDataBuffer()).getData();
			 System.arraycopy(stretchedData, 0, data, 0, data.length);
			if(m_isAnnotations) {
				BufferedImage img1 = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics g = img1.getGraphics();
				g.drawImage(img, 0, 0, null);
				img = img1;
			}
			return img;

		}
	}

	/**
	 * Resend requests are ignored; a consumer receives pixels only through startProduction.
	 */
	public void requestTopDownLeftRightResend(ImageConsumer ic) {

	}
	
	/**
	 * A palette counts as gray when every entry has equal red, green and blue. An entry of (10,
	 * 10, 10) passes, while (10, 10, 11) fails. An empty palette counts as gray.
	 */
	public static  boolean isGrayScale(IndexColorModel icm){
		boolean isGray = true;
		int colorModelSize = icm.getMapSize();
		byte Palette_Red[] = new byte[colorModelSize];
		byte Palette_Blue[]= new byte[colorModelSize];
		byte Palette_Green[]= new byte[colorModelSize];
		icm.getReds(Palette_Red);
		icm.getBlues(Palette_Blue);
		icm.getGreens(Palette_Green);

		for ( int i =0 ; i < colorModelSize ; i++ ){
			// A nonzero XOR means the two channels differ. The loop keeps scanning after a
			// mismatch, so it always reads the whole palette.
			if( ( Palette_Red[i] ^ Palette_Blue[i] ) !=0    || ( Palette_Red[i] ^Palette_Green[i]) !=0 )
				isGray =false;
		}

		if(isGray)
			return true;
		return false;
	}
	
	/**
	 * Nearest-sample scaling and rotation of packed 4-bit data into packed 4-bit output, with two
	 * pixels per byte and the first pixel in the high nibble. Output rows are scansize bytes long,
	 * and writes OR nibbles into the zero-filled array.
	 */
	public static  byte[] Stretch4BitImage_packed(byte[] imgData, int x, int y, int nImgWidth, int nImgHeight, double fScale, int rotation){
		
		// Source positions advance by 1/scale, starting half a step in. At scale 0.5 the step is 2
		// and the start is 1, so source columns 1, 3, 5 and so on are sampled.
		double fFactor = 1.0/fScale, fStartFactor = fFactor/2;
		int nDestWidth = (int) Math.abs((double)nImgWidth*fScale+0.5d);
		int nDestHeight = (int) Math.abs((double)nImgHeight*fScale+0.5d);
		nImgHeight = Math.abs(nImgHeight);
		// Source rows are padded to whole bytes, so a width of 7 pixels takes 4 bytes.
		int nRowBytes = nImgWidth/2;
		if(nImgWidth%2!=0)
			nRowBytes++;
		
		int nDestWidthBytes = nDestWidth;
		int width = nDestWidth;
		int height = nDestHeight;
		
		if(rotation == 1 || rotation == 3) {
			int temp = height;
			height = width;
			width = temp;
		}
		// Bytes per output row, rounded up from the rotated width; a width of 5 gives 3 bytes.
		int scansize = width/2;
		if(width%2!=0)
			scansize++;
		
		byte[] stretchData = new byte[scansize*height];

		int nDestIndex = 0;
		int nSrcIndex = (int)fStartFactor;
		int nRowIndex = (int)fStartFactor;

		double tempX = fStartFactor;
		double tempY = fStartFactor;
		int destByteIndex = 0;
		int nSrcRowStart = 0;
		int nDestRowStart = 0;
		boolean firstNibble = false;
		int j = 0;
	
		int initial_i = 0;
		int final_i = 0;
		int initial_j = 0;
		int final_j = 0;
		int delta_i = 0;
		int delta_j = 0;
		int factor_i = 0;
		int factor_j = 0;
		
		int div_i = 1;
		int div_j = 1;
		// For rotations 0 and 2, j walks output columns and selects the nibble. For 1 and 3 the
		// source row i becomes the output column, so i is halved and selects the nibble, and j
		// times scansize picks the output row.
		switch(rotation) {
		case 0:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = 1;
			delta_j = 1;
			factor_i = scansize;
			factor_j = 1;
			div_j = 2;
			break;
		case 1:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = -1;
			delta_j = 1;
			factor_i = 1;
			factor_j = scansize;
			div_i = 2;
			break;
		case 2:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = -1;
			delta_j = -1;
			factor_i = scansize;
			factor_j = 1;
			div_j = 2;
			break;
		case 3:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = 1;
			delta_j = -1;
			factor_i = 1;
			factor_j = scansize;
			div_i = 2;
			break;
		}
		for(int i=initial_i; i != final_i; i+= delta_i) {
			nSrcRowStart = nRowIndex * nRowBytes;  
			nDestRowStart = nDestWidthBytes * i;
			tempX = fStartFactor;
			nSrcIndex = (int)tempX;
			
			for(j=initial_j; j != final_j; j+= delta_j){	
				int position = nSrcIndex;
				int loc = nSrcRowStart + nSrcIndex/2;
				int val = 0;
				// A read past the source leaves val at 0 after printing the trace, so that output
				// pixel gets index 0.
				try {
					if(nSrcIndex%2 ==0)
						val = imgData[loc]>>4;
					else
						val = imgData[loc]&0xf;
				} catch (Exception e) {
					e.printStackTrace();
				}
				destByteIndex = j;
				firstNibble = true;
				if(j%2!=0)
					firstNibble = false;
				nDestIndex = (i*factor_i)/div_i + (j*factor_j)/div_j;
				try{
					// An odd halved coordinate selects the low nibble and an even one the high
					// nibble. Writes past the array are dropped silently.
					if(((i%2)!=0)&&(div_i == 2) || ((j%2)!=0)&&(div_j == 2))
						stretchData[nDestIndex]|=(byte)((val)&0xf);
					else
						stretchData[nDestIndex]|=(byte)((val<<4)&0xf0);
				}catch(Exception exe){

				}
				
				tempX += fFactor;
				nSrcIndex = (int)tempX;
			}
			
			tempY += fFactor;
			nRowIndex = (int)tempY;
		}

		
		return stretchData;
	}
	/**
	 * Returns one byte per pixel, value 0 to 15, unless packed is set, in which case the packed
	 * variant is used. Rotation 1 and 3 produce nDestHeight-wide rows, because the index is i + j
	 * * nDestHeight.
	 */
	public static  byte[] Stretch4BitImage(byte[] imgData, int x, int y, int nImgWidth, int nImgHeight, double fScale, int rotation, boolean packed){
		if(packed)
			return Stretch4BitImage_packed(imgData, x, y, nImgWidth, nImgHeight, (float)fScale, rotation);
		
		double fFactor = 1.0/fScale, fStartFactor = fFactor/2;
		int nDestWidth = (int) Math.abs((double)nImgWidth*fScale+0.5d);
		int nDestHeight = (int) Math.abs((double)nImgHeight*fScale+0.5d);
		int nRowBytes = nImgWidth/2;
		if(nImgWidth%2!=0)
			nRowBytes++;
		int nDestWidthBytes = nDestWidth;
		byte[] stretchData = new byte[nDestWidthBytes*nDestHeight];

		int nDestIndex = 0;
		int nSrcIndex = (int)fStartFactor;
		int nRowIndex = (int)fStartFactor;

		double tempX = fStartFactor;
		double tempY = fStartFactor;
		int destByteIndex = 0;
		int nSrcRowStart = 0;
		int nDestRowStart = 0;
		boolean firstNibble = false;
		int j = 0;

		int initial_i = 0;
		int final_i = 0;
		int initial_j = 0;
		int final_j = 0;
		int delta_i = 0;
		int delta_j = 0;
		int factor_i = 0;
		int factor_j = 0;

		switch(rotation) {
		case 0:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = 1;
			delta_j = 1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 1:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = -1;
			delta_j = 1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		case 2:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = -1;
			delta_j = -1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 3:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = 1;
			delta_j = -1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		}
		int i=0;
		// An odd width or height shortens the main loop by one step at its far end, whatever the
		// direction. The special steps below then fill that last column and that last row.
		if(nImgWidth%2!=0) {
			 if(rotation == 0)
				final_j--;
		else if(rotation == 2)
				final_j++;
		else if(rotation == 1)
				final_j--;
		else if(rotation == 3)
				final_j++;		 
		}
		if(nImgHeight%2!=0) {
			if(rotation == 0)
				final_i--;
		else if(rotation == 2)
				final_i++;
		else if(rotation == 1)
				final_i++;
		else if(rotation == 3)
				final_i--;
		}
			
		for(i=initial_i; i != final_i; i+= delta_i) {
			nSrcRowStart = nRowIndex * nRowBytes;  
			nDestRowStart = nDestWidthBytes * i;
			tempX = fStartFactor;
			nSrcIndex = (int)tempX;
			for(j=initial_j; j != final_j; j+= delta_j){	
				int position = nSrcIndex;
				int loc = nSrcRowStart + nSrcIndex/2;
				int val = 0;
				try {
					// Even source columns take the high nibble and odd ones the low nibble.
					if(nSrcIndex%2 ==0)
						val = imgData[loc]>>4;
					else
						val = imgData[loc]&0xf;
				} catch (Exception e) {
				}

				nDestIndex = i*factor_i + j*factor_j;

				try{
					stretchData[nDestIndex]=(byte)((val)&0xf);
				}catch(Exception ex){	
				}
				tempX += fFactor;
				nSrcIndex = (int)tempX;
			}
			//special handling for odd image width
			
			if(nImgWidth%2!=0){
				// The last pixel of an odd-width row is always in the high nibble of its byte.
				// With width 5 at scale 1, the loop covers columns 0 to 3 and this step reads
				// column 4 from the high nibble of byte 2.
				int loc = nSrcRowStart + nSrcIndex/2;
				int val = imgData[loc]>>4;
				nDestIndex = i*factor_i + j*factor_j;
				try{
					stretchData[nDestIndex]=(byte)((val)&0xf);
				}catch(Exception ex){	
				}
			}
			tempY += fFactor;
			nRowIndex = (int)tempY;
		}
		
		//special handling of the last row for odd image height
	
		if(nImgHeight%2!=0){
			// Reads the source row just before the one the loop would sample next. With height 5
			// at scale 1, the loop fills output rows 0 to 3, the next sampled row is 4, and output
			// row 4 is read from source row 3.
			nSrcRowStart = (nRowIndex-1)*nRowBytes;
			nDestRowStart = nDestWidthBytes*i;
			tempX = fStartFactor;
			nSrcIndex = (int)tempX;
			
			for(j=initial_j; j != final_j; j+= delta_j){
				int position = nSrcIndex;
				int loc = nSrcRowStart + nSrcIndex/2;
				int val = 0;
				try {
					if(nSrcIndex%2 ==0)
						val = imgData[loc]>>4;
					else
						val = imgData[loc]&0xf;
				} catch (Exception e) {
				}
				nDestIndex = i*factor_i + j*factor_j;
				try{
					stretchData[nDestIndex]=(byte)((val)&0xf);
				}catch(Exception ex){
				}
				
				tempX += fFactor;
				nSrcIndex = (int)tempX;
			}
			// The nested catch also absorbs a source read past the end of the data, leaving that
			// corner pixel at 0.
			if(nImgWidth%2!=0){
				try{
				int loc = nSrcRowStart + nSrcIndex/2;
				int val = imgData[loc]>>4;
				nDestIndex = i*factor_i + j*factor_j;
				try{
					stretchData[nDestIndex]=(byte)((val)&0xf);
				}catch(Exception ex){
				}
				}catch(Exception exe){

				}
			}
		}
		
		

		return stretchData;
	}

	/**
	 * Nearest-sample copy of 8-bit data to one byte per pixel. Rotation 1 produces rows
	 * nDestHeight wide with source row 0 landing in the last column, rotation 2 reverses both
	 * axes, and rotation 3 sends source column 0 to the last row.
	 */
	public static byte[] Stretch8BitImage(byte[] imgData, int x, int y, int nImgWidth, int nImgHeight, double fScale, int rotation) {
		int initialSrcIndex = x + y*nImgWidth;
		double fFactor = 1.0/fScale, fStartFactor = fFactor/2;
		int nDestWidth = (int) Math.abs(((double)nImgWidth*fScale+0.5d));
		int nDestHeight = (int) Math.abs(((double)nImgHeight*fScale+0.5d));
		nImgHeight = Math.abs(nImgHeight);
		byte[] stretchData = null;
		
        stretchData = new byte[(nDestWidth)*(nDestHeight)];
		
		int nRowBytes = nImgWidth;
		int nDestIndex = 0;
		
		int nSrcIndex = (int)fStartFactor;
		int nRowIndex = (int)fStartFactor;

		double tempX = fStartFactor;
		double tempY = fStartFactor;

		int i = 0, j = 0;
		
		// A single catch surrounds both loops, so the first index error stops the whole copy and
		// the bytes not yet written stay 0.
		try {
			int initial_i = 0;
			int final_i = 0;
			int initial_j = 0;
			int final_j = 0;
			int delta_i = 0;
			int delta_j = 0;
			int factor_i = 0;
			int factor_j = 0;
			
			switch(rotation) {
			case 0:
				initial_i = 0; 
				final_i = nDestHeight;
				initial_j = 0;
				final_j = nDestWidth;
				delta_i = 1;
				delta_j = 1;
				factor_i = nDestWidth;
				factor_j = 1;
				break;
			case 1:
				initial_i = nDestHeight-1;
				final_i = -1;
				initial_j = 0;
				final_j = nDestWidth;
				delta_i = -1;
				delta_j = 1;
				factor_i = 1;
				factor_j = nDestHeight;
				break;
			case 2:
				initial_i = nDestHeight-1;
				final_i = -1;
				initial_j = nDestWidth-1;
				final_j = -1;
				delta_i = -1;
				delta_j = -1;
				factor_i = nDestWidth;
				factor_j = 1;
				break;
			case 3:
				initial_i = 0; 
				final_i = nDestHeight;
				initial_j = nDestWidth-1;
				final_j = -1;
				delta_i = 1;
				delta_j = -1;
				factor_i = 1;
				factor_j = nDestHeight;
				break;
			}
			
			for(i = initial_i; i != final_i; i+= delta_i){				
				nSrcIndex = (int)fStartFactor;
				tempX = fStartFactor;
				for(j = initial_j; j != final_j; j+= delta_j){
					nDestIndex = i*factor_i + j*factor_j;
					// At scale 0.25 the step is 4 and the start is 2, so source columns 2, 6, 10
					// and so on are copied for each sampled row.
					stretchData[nDestIndex] = imgData[nRowIndex*nRowBytes+nSrcIndex];
					tempX += fFactor;
					nSrcIndex = (int)tempX;
				}
				// The stride is the source width for every output row.
				nRowBytes = nImgWidth;
				tempY += fFactor;
				nRowIndex = (int)tempY;
			}
		} catch (Exception ee) {
		}
		
		return stretchData;
	}
	
	/**
	 * Scales packed 1-bit rows, most significant bit first and padded to whole bytes, into one
	 * byte per pixel. Each sampled row is turned into run lengths, and StoreRunLength writes the
	 * runs stretched and rotated into the output.
	 */
	public static byte[] Stretch1BitImage( byte[] srcData, int x, int y, int nWidth, int nHeight, double scale,int ModcaType, int rot, boolean toExpand)
	{
		int nSrcWidth = 0, nSrcHeight = 0;
		int nPadBits = 0, nSrcWidthBytes = 0, nDestWidthBytes = 0, nDestWidth = 0, nDestHeight = 0;
		
		Vector rowRunLengthVector = null;
		
		nSrcWidth = nWidth;
		nSrcHeight = nHeight;
		
		// A width of 100 needs 13 bytes per row, with 4 pad bits at the end.
		nSrcWidthBytes = nSrcWidth/8;
        if ((nSrcWidth%8) != 0 ) {
        	nSrcWidthBytes++;
            nPadBits =  8-(nSrcWidth%8);
        }
		
		nDestWidth = (int) Math.abs(nWidth*scale + .5);;
        nDestHeight = (int) (Math.abs(nHeight * scale) + .5);
        nDestWidthBytes = nDestWidth/8;
        if((nDestWidth % 8) != 0 )
        {
        	nDestWidthBytes++;
        }
       
        // One byte per output pixel, so the bytes-per-row value computed above is passed on but
        // does not size this array.
        byte destData[] = new byte[nDestWidth*nDestHeight];
        
        double fScaleX = scale; 
		double fScaleY = scale;
		fScaleX = scale;
		fScaleY = scale;
		
		double fFactor = 1.0/fScaleY, fStartFactor = fFactor/2;
		int DestLineNo = 0;
		int color1 = 0;
		
		while(((int)fStartFactor) < Math.abs(nHeight))
		{
			rowRunLengthVector = GetRunLength(srcData, (int)fStartFactor, nSrcWidthBytes, nPadBits);
			color1 = 0 ;
			// The first pixel's bit decides the color of the first run, which StoreRunLength then
			// alternates.
			color1 =(int)srcData[(int)fStartFactor*nSrcWidthBytes]&0xFF& 0x80 ;
			if ( color1 != 0 )
				color1 =1 ;
			else
				color1 =0 ; 
			StoreRunLength(destData, DestLineNo, nDestWidthBytes, rowRunLengthVector, fScaleX, color1, nDestWidth, ModcaType, rot, nDestHeight, toExpand);
			
			fStartFactor += fFactor;
			DestLineNo++;
		}

		rowRunLengthVector = null;
		
		return destData;
	}

	/**
	 * Turns one packed row into alternating run lengths that start with the first pixel's color,
	 * stored as decimal strings. Row 0b11100000 with width 8 gives "3" then "5". Pad bits after
	 * the last real pixel are not counted.
	 */
	public static Vector GetRunLength(byte[] srcData, int LineNo, int WidthBytes, int PadBits)
	{
		Vector runLengthVector = null;
		runLengthVector = new Vector();

		int nBytePosition = LineNo*WidthBytes;
		int[] nLookW = {0x0080, 0x0040, 0x0020, 0x0010, 0x0008, 0x0004, 0x0002, 0x0001};
		byte byteData = 0;
		int color = -1;
		
		byteData = srcData[nBytePosition];
		
		color = ((byteData & 0xFF) & (nLookW[0]));
		if (color != 0 )
			color = 1 ;
		else
			color = 0 ; 
	
		
		int count = 0;
		int runLength = 0;
		boolean flag = false;
		
		int nTotalBits;
		int nTotalBitsCount;
		
		// Number of real pixels in the row, so counting stops before the pad bits.
		nTotalBits = 8 * WidthBytes - PadBits;
		nTotalBitsCount = 0;
		
		while(count < WidthBytes)
		{
			//loop runs for 8 bits
			for(int i = 0; i < 8; ++i)
			{
				flag = false;
				if(color==1)
				{
					if((srcData[nBytePosition] & 0xFF & nLookW[i])!=0 )
					{
					   	runLength++;
						nTotalBitsCount++;
					}else
					{
						color = 0;
						
						// A color change closes the current run and starts a new one of length 1
						// with the pixel just read.
						runLengthVector.add(""+runLength);
						
						runLength = 1;
						nTotalBitsCount++;
						flag = true;
					}
				}else
				{
					if((srcData[nBytePosition] & 0xFF & nLookW[i])!=0 )
					{
						color = 1;
						
						runLengthVector.add(""+runLength);
						
						runLength = 1;
						nTotalBitsCount++;
						flag = true;
						
					}else
					{
						runLength++;
						nTotalBitsCount++;
					}
				}
				// Reaching the last real pixel clears the flag, so the run still open is always
				// appended below.
				if(nTotalBits <= nTotalBitsCount)
				{
					flag = false;
					break;
				}
			}
			
			count++;
			
			nBytePosition++;
		}
		
		if(!flag)
		{// add the final run
			runLengthVector.add(""+runLength);
		}
		
		return runLengthVector;
	}

	/**
	 * Writes one row's runs as one byte per pixel, full where the run color equals ModcaType and 0
	 * elsewhere, and the color alternates after each run. Run start and length are scaled and
	 * rounded separately: runs 4 and 4 at scale 0.5 write 2 bytes from column 0, then 2 bytes from
	 * column 2.
	 */
	public static void StoreRunLength(byte[] destData, int LineNo, int WidthBytes, Vector runLengthVector, double fScaleX, int Color, int width, int ModcaType, int rotation, int Height, boolean toExpand)
	{
		int runLength = 0;
		int[] nLookW = {0x0080, 0x0040, 0x0020, 0x0010, 0x0008, 0x0004, 0x0002, 0x0001};
		int[] nLookW1 = {0x007F, 0x00BF, 0x00DF, 0x00EF, 0x00F7, 0x00FB, 0x00FD, 0x00FE};
		int nStartByte= LineNo*WidthBytes;
		
		int nBitPosition  = 0;
		
		int count = 0;

		int SrcBitPosition = 0;
		int nDestBitPosition = 0;
		
		int nTempBytePos = 0;
		// With toExpand, matching pixels become 0xFF instead of 1.
		byte full= 1;
		if(toExpand)
			full = (byte)0xFF;
	
		// Any exception, such as a write past the array, silently ends the rest of the row.
		try {
			switch(rotation) {
			case 0:
				for(int i=0; i<runLengthVector.size(); i++){
					runLength = Integer.parseInt((runLengthVector.get(i)).toString());

					runLength = (int)(runLength*fScaleX + .5);
					nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
					// Unrotated output has width bytes per row, so a run starts at LineNo * width
					// plus its scaled position.
					nStartByte = LineNo * width +nDestBitPosition;
					
					SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
					for(int r = 0; r < runLength; ++r)
					{
						if(Color == ModcaType )
						{
							destData[nStartByte++] = full;
						}else
						{
							destData[nStartByte++] = 0;
						}
					}
					Color = (Color>0)?0:1;
				}
				break;
			case 1:
				count = 0;
				for(int i=0; i<runLengthVector.size(); i++){
					runLength = Integer.parseInt((runLengthVector.get(i)).toString());

					runLength = (int)(runLength*fScaleX + .5);
					nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
					nTempBytePos = nDestBitPosition;
					nBitPosition = (nDestBitPosition)%8;
					count = 0;
					// The destination is Height bytes wide, and source position x starts at (x +
					// 1) * Height - LineNo - 1, so source line LineNo lands in column Height - 1 - LineNo.
					nStartByte = (nTempBytePos + count++ +1 )*Height - LineNo - 1;
					
					SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
					for(int r = 0; r < runLength; ++r)
					{
						if(Color == ModcaType )
						{
							destData[nStartByte] = full;
							nBitPosition++;
							if(nBitPosition > 7)
								nBitPosition = 0;
							
						}else
						{
							destData[nStartByte] = 0;
							nBitPosition++;
							if(nBitPosition > 7)
								nBitPosition = 0;
						}
						nStartByte = (nTempBytePos + count++ +1 )*Height - LineNo - 1;
					}
					Color = (Color>0)?0:1;
				}
				break;
			case 2:
				for(int i=0; i<runLengthVector.size(); i++){
					runLength = Integer.parseInt((runLengthVector.get(i)).toString());

					runLength = (int)(runLength*fScaleX + .5);
					nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
					nStartByte = (Height - LineNo)*width -1 - nDestBitPosition;
					
					SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
					for(int r = 0; r < runLength; ++r)
					{
						if(Color == ModcaType )
						{
							destData[nStartByte--] = full;
						}else
						{
							destData[nStartByte--] = 0;
						}
						count++;
					}
					Color = (Color>0)?0:1;
				}
				break;
			case 3:
				count = 0;
				for(int i=0; i<runLengthVector.size(); i++){
					runLength = Integer.parseInt((runLengthVector.get(i)).toString());

					runLength = (int)(runLength*fScaleX + .5);
					nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
					nTempBytePos = nDestBitPosition;
					
					count =0;
					// Position x starts in row width - 1 - x at column LineNo, and each later
					// write moves up a row.
					nStartByte = (width -  nTempBytePos -1  - count++  )*Height + (LineNo);

	
					SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
					for(int r = 0; r < runLength; ++r)
					{
						if(Color == ModcaType )
						{
							destData[nStartByte] = full;
						}else
						{
							destData[nStartByte] = 0;
						}
						nStartByte = (width -  nTempBytePos -1  - count++  )*Height + (LineNo);
						
					}
					
					Color = (Color>0)?0:1;
				}
				break;
			}
			} catch (Exception e) {
				
			}
	}
	
	/**
	 * Same run writing as StoreRunLength, except that matching pixels are always 0xFF and
	 * exceptions reach the caller. Rotations 1 and 2 also use different offsets.
	 */
	public static void StoreRunLength_packed(byte[] destData, int LineNo, int WidthBytes, Vector runLengthVector, double fScaleX, int Color, int width, int ModcaType, int rotation, int Height)
	{
		int runLength = 0;
		int[] nLookW = {0x0080, 0x0040, 0x0020, 0x0010, 0x0008, 0x0004, 0x0002, 0x0001};
		int[] nLookW1 = {0x007F, 0x00BF, 0x00DF, 0x00EF, 0x00F7, 0x00FB, 0x00FD, 0x00FE};
		int nStartByte= LineNo*WidthBytes;
		
		int nBitPosition  = 0;
		
		int count = 0;

		int SrcBitPosition = 0;
		int nDestBitPosition = 0;
		
		int nTempBytePos = 0;
		
		switch(rotation) {
		case 0:
			for(int i=0; i<runLengthVector.size(); i++){
				runLength = Integer.parseInt((runLengthVector.get(i)).toString());

				runLength = (int)(runLength*fScaleX + .5);
				nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
				nStartByte = LineNo * width +nDestBitPosition;
				
				SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
				for(int r = 0; r < runLength; ++r)
				{
					if(Color == ModcaType )
					{
						destData[nStartByte++] = (byte)0xff;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
						
					}else
					{
						destData[nStartByte++] = 0;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
					}
					count++;
				}
				Color = (Color>0)?0:1;
			}
			break;
		case 1:
			count = 0;
			for(int i=0; i<runLengthVector.size(); i++){
				runLength = Integer.parseInt((runLengthVector.get(i)).toString());

				runLength = (int)(runLength*fScaleX + .5);
				nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
				nTempBytePos = nDestBitPosition;
				nBitPosition = (nDestBitPosition)%8;
				count = 0;
				// Position x of line LineNo starts at index x * Height - LineNo, and each later
				// pixel moves Height bytes further. With Height 4, LineNo 1 and x 2, that index is
				// 7.
				nStartByte = (nTempBytePos + count++)*Height - LineNo;
				
				SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
				for(int r = 0; r < runLength; ++r)
				{
					if(Color == ModcaType )
					{
						destData[nStartByte] = (byte)0xff;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
						
					}else
					{
						destData[nStartByte] = 0;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
					}
					nStartByte = (nTempBytePos + count++)*Height - LineNo;
				}
				Color = (Color>0)?0:1;
			}
			break;
		case 2:
			for(int i=0; i<runLengthVector.size(); i++){
				runLength = Integer.parseInt((runLengthVector.get(i)).toString());

				runLength = (int)(runLength*fScaleX + .5);
				nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
				// Rotation 2 here goes to row Height - 1 - LineNo and writes forward from the
				// scaled position, so only the row order is reversed.
				nStartByte = (Height - 1 - LineNo)*width + nDestBitPosition;
				
				SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
				for(int r = 0; r < runLength; ++r)
				{
					if(Color == ModcaType )
					{
						destData[nStartByte++] = (byte)0xff;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
						
					}else
					{
						destData[nStartByte++] =0;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
					}
					count++;
				}
				Color = (Color>0)?0:1;
			}
			break;
		case 3:
			count = 0;
			for(int i=0; i<runLengthVector.size(); i++){
				runLength = Integer.parseInt((runLengthVector.get(i)).toString());

				runLength = (int)(runLength*fScaleX + .5);
				nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
				nTempBytePos = nDestBitPosition;
		
				nBitPosition = (nDestBitPosition)%8;
				count = 0;
				nStartByte = (width -  nTempBytePos -1  - count++  )*Height + (LineNo);

				SrcBitPosition += Integer.parseInt((runLengthVector.get(i)).toString());
				for(int r = 0; r < runLength; ++r)
				{
					if(Color == ModcaType )
					{
						destData[nStartByte] = (byte)0xff;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
					}else
					{
						destData[nStartByte] = 0;
						nBitPosition++;
						if(nBitPosition > 7)
							nBitPosition = 0;
					}

					nStartByte = (width -  nTempBytePos -1  - count++  )*Height + (LineNo);
				}
				
				Color = (Color>0)?0:1;
			}
			break;
		}
	}
	
/**
 * Averages a block of source pixels through the palette into one packed 0xRRGGBB int per output
 * pixel, laid out for the rotation like Stretch8BitImage. Source data may be 1-bit (most
 * significant bit first), 4-bit, or one byte per pixel, with 1- and 4-bit rows padded to whole
 * bytes.
 */
int[] StretchEnhance( byte[] srcData, 
		int imgWidth, 
		int imgHeight, 
		IndexColorModel colorModel,
		double scale, int rotation, boolean invert) {
		
		BufferedImage bi = null;
		boolean is1bit = false;
		if(colorModel.getPixelSize() == 1) {
			is1bit = true;
		}
		byte[] srcBytes = srcData;
		IndexColorModel cm = colorModel;
		int srcW= imgWidth;
		int srcH = imgHeight;
		int scaledW = (int) (srcW * scale + 0.5d);
		int scaledH = (int) (srcH * scale + 0.5d);
		int   nDestHeight = (int) (srcH * scale + 0.5d);
		int   nDestWidth = (int)  (srcW * scale + 0.5d);
		int nDestIndex = 0;
		int initial_i = 0;
		int final_i = 0;
		int initial_j = 0;
		int final_j = 0;
		int delta_i = 0;
		int delta_j = 0;
		int factor_i = 0;
		int factor_j = 0;

		switch(rotation) {
		case 0:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = 1;
			delta_j = 1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 1:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = -1;
			delta_j = 1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		case 2:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = -1;
			delta_j = -1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 3:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = 1;
			delta_j = -1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		}

		BufferedImage s = new BufferedImage(scaledW,scaledH, BufferedImage.TYPE_INT_RGB) ;
		int[] destPixels =((DataBufferInt) s.getRaster().getDataBuffer()).getData();
		// Block sizes carry the rounding error forward. With srcW 10 and scaledW 4 the step is
		// 2.5, giving spans 3, 2, 3, 2, which cover exactly 10 pixels. errX is not reset between
		// output rows.
		double stepX = srcW * 1.0 / scaledW ;
		double stepY = srcH * 1.0 / scaledH  ;
		double errX = 0 , errY = 0 ;
		int spanX =0 , spanY =0 ;
		int srcCol =0 ;
		int srcRow  = 0, rowBase = 0;
		int pixelIdx =  0;
		int sumR =0, sumG = 0, sumB = 0;
		int count = 0;
		int index = 0;
		// Byte stride of a source row for packed depths; 8-bit data uses srcW directly.
		int bytesperrow = srcW / 8;
		if(srcW % 8 != 0)
			bytesperrow++;
		if (colorModel.getPixelSize() == 4 ){
			bytesperrow = srcW/2;
			if(srcW % 2 != 0)
				bytesperrow++;
		}

		for (int h = initial_i; h!=final_i; h+=delta_i) {
			spanY = (int) Math.round( errY + stepY) ;
			errY =  errY + stepY - spanY ;

			for (int w = initial_j; w!=final_j; w+=delta_j) {

				spanX = (int) Math.round(errX + stepX) ;
				errX += stepX - spanX ;
				pixelIdx = rowBase ;
				sumR=0 ; sumG = 0 ; sumB = 0 ;
				count = 0 ;

				for(int y = 0; y < spanY; y++) {
					pixelIdx = rowBase + y * srcW ;
					for (int x = 0; x < spanX; x++){
						byte data = 0;

						if ( is1bit) {
							// pixelIdx counts pixels as if rows were unpadded, so the pixel is
							// split back into row and column before the byte and bit are found.
							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 8;
							int bitnumber        = pixels_row % 8;
							data =  (byte)(((srcBytes[  rowindex *  bytesperrow +  bytenumber] >> (8-bitnumber-1))) & 1);
						} else if (colorModel.getPixelSize() == 4) {

							// In 4-bit data, even columns take the low nibble here, unlike
							// Stretch4BitImage, which takes the high nibble first.
							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 2;
							int bitnumber        = pixels_row % 2;
							data = (byte)(((srcBytes[ rowindex * bytesperrow + bytenumber]) >> (bitnumber * 4)) & 0xf );
						}else{
							try{
								data  = srcBytes[srcCol + pixelIdx] ;
							}catch(Exception ex1){	
							}
						}
						sumR += cm.getRed( data & 0xFF) ;
						sumG += cm.getGreen( data & 0xFF) ;
						sumB += cm.getBlue( data & 0xFF) ;
						pixelIdx++;
						count++ ;
					}
				}
				// An empty block (zero span) produces black rather than dividing by zero.
				if(count == 0) count = 1 ;
				nDestIndex = h * factor_i + w * factor_j;
				destPixels[nDestIndex] = (sumR/count)<<16 | (sumG/count) <<8 | (sumB/count);
				// XOR with all ones flips each channel and also sets the top byte, which
				// TYPE_INT_RGB ignores.
				if(invert)
					destPixels[nDestIndex] = destPixels[nDestIndex] ^ 0xFFFFFFFF;
				srcCol+=spanX;
			}
			// The next output row starts below the source rows just consumed.
			srcRow+=spanY ;
			srcCol=0 ;
			rowBase = srcRow * srcW ;
		}

		return destPixels;
	}

	/**
	 * Same averaging as the int[] overload, taking a float scale. It returns the image itself,
	 * sized with width and height swapped for rotations 1 and 3; the extra argument is not read.
	 */
	public static BufferedImage StretchEnhance(byte[] srcData, 
			int imgWidth, 
			int imgHeight, 
			IndexColorModel colorModel, 
			float scale, int rotation, boolean invert, int extra) {
		
		BufferedImage bi = null;
		boolean is1bit = false;
		if(colorModel.getPixelSize() == 1) {
			is1bit = true;
		}
		byte[] srcBytes = srcData;
		IndexColorModel cm = colorModel;
		int srcW= imgWidth;
		int srcH = imgHeight;
		int scaledW = (int) (srcW * scale + 0.5d);
		int scaledH = (int) (srcH * scale + 0.5d);
		int   nDestHeight = (int) (srcH * scale + 0.5d);
		int   nDestWidth = (int)  (srcW * scale + 0.5d);
		int nDestIndex = 0;
		int initial_i = 0;
		int final_i = 0;
		int initial_j = 0;
		int final_j = 0;
		int delta_i = 0;
		int delta_j = 0;
		int factor_i = 0;
		int factor_j = 0;

		switch(rotation) {
		case 0:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = 1;
			delta_j = 1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 1:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = -1;
			delta_j = 1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		case 2:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = -1;
			delta_j = -1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 3:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = 1;
			delta_j = -1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		}

		BufferedImage s = null;
		if((rotation == 1)|(rotation == 3)) {
			s = new BufferedImage(scaledH,scaledW, BufferedImage.TYPE_INT_RGB) ;
		}
		else {
			 s = new BufferedImage(scaledW,scaledH, BufferedImage.TYPE_INT_RGB) ;
		}
		
		int[] destPixels =((DataBufferInt) s.getRaster().getDataBuffer()).getData();
		double stepX = srcW * 1.0 / scaledW ;
		double stepY = srcH * 1.0 / scaledH  ;
		double errX = 0 , errY = 0 ;
		int spanX =0 , spanY =0 ;
		int srcCol =0 ;
		int srcRow  = 0, rowBase = 0;
		int pixelIdx =  0;
		int sumR =0, sumG = 0, sumB = 0;
		int count = 0;
		int index = 0;
		int bytesperrow = srcW / 8;
		if(srcW % 8 != 0)
			bytesperrow++;
		if (colorModel.getPixelSize() == 4 ){
			bytesperrow = srcW/2;
			if(srcW % 2 != 0)
				bytesperrow++;
		}

		for (int h = initial_i; h!=final_i; h+=delta_i) {
			spanY = (int) Math.round( errY + stepY) ;
			errY =  errY + stepY - spanY ;

			for (int w = initial_j; w!=final_j; w+=delta_j) {
				spanX = (int) Math.round(errX + stepX) ;
				errX += stepX - spanX ;
				pixelIdx = rowBase ;
				sumR=0 ; sumG = 0 ; sumB = 0 ;
				count = 0 ;

				for(int y = 0; y < spanY; y++) {
					pixelIdx = rowBase + y * srcW ;
					for (int x = 0; x < spanX; x++){
						byte data = 0;
						
						if ( is1bit) {
							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 8;
							int bitnumber        = pixels_row % 8;
							data =  (byte)(((srcBytes[  rowindex *  bytesperrow +  bytenumber] >> (8-bitnumber-1))) & 1);
						} else if (colorModel.getPixelSize() == 4) {

							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 2;
							int bitnumber        = pixels_row % 2;
							data = (byte)(((srcBytes[ rowindex * bytesperrow + bytenumber]) >> (bitnumber * 4)) & 0xf );
						}else{
						try{
							data  = srcBytes[srcCol + pixelIdx] ;
							}catch(Exception ex1){
								
							}
						}
						sumR += cm.getRed( data & 0xFF) ;
						sumG += cm.getGreen( data & 0xFF) ;
						sumB += cm.getBlue( data & 0xFF) ;
						pixelIdx++;
						count++ ;
					}
				}
				if(count == 0) count = 1 ;
				nDestIndex = h * factor_i + w * factor_j;
				destPixels[nDestIndex] = (sumR/count)<<16 | (sumG/count) <<8 | (sumB/count);
				if(invert)
					destPixels[nDestIndex] = destPixels[nDestIndex] ^ 0xFFFFFFFF;
				srcCol+=spanX;
			}
			srcRow+=spanY ;
			srcCol=0 ;
			rowBase = srcRow * srcW ;
		}
	
		
		return s;
	}
	
	/**
	 * Gray averaging that yields one byte per output pixel. 1-bit samples count as 0 or 255, 4-bit
	 * samples are multiplied by 17 so 15 becomes 255, and 8-bit indices are used directly as gray
	 * levels. Output uses the same rotated layout as Stretch8BitImage.
	 */
	public static byte[] enhanceGrayScale(byte[] srcData, 
			int imgWidth, 
			int imgHeight, 
			int bitDepth,
			double scale, int rotation, boolean invert) {
		byte[] srcBytes = srcData;
		int srcW= imgWidth;
		int srcH = imgHeight;
		int scaledW = (int) (srcW * scale + 0.5d);
		int scaledH = (int) (srcH * scale + 0.5d);
		int   nDestHeight = (int) (srcH * scale + 0.5d);
		int   nDestWidth = (int)  (srcW * scale + 0.5d);
		int nDestIndex = 0;
		int initial_i = 0;
		int final_i = 0;
		int initial_j = 0;
		int final_j = 0;
		int delta_i = 0;
		int delta_j = 0;
		int factor_i = 0;
		int factor_j = 0;

		switch(rotation) {
		case 0:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = 1;
			delta_j = 1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 1:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = -1;
			delta_j = 1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		case 2:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = -1;
			delta_j = -1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 3:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = 1;
			delta_j = -1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		}

	// Same byte count for every rotation; for rotations 1 and 3 the rows are nDestHeight wide.
	byte[] dst = new byte[nDestHeight*nDestWidth];
		double stepX = srcW * 1.0 / scaledW ;
		double stepY = srcH * 1.0 / scaledH  ;
		double errX = 0 , errY = 0 ;
		int spanX =0 , spanY =0 ;
		int srcCol =0 ;
		int srcRow  = 0, rowBase = 0;
		int pixelIdx =  0;
		int sum =0, sumG = 0, sumB = 0;
		int count = 0;
		int index = 0;

		for (int h = initial_i; h!=final_i; h+=delta_i) {
			spanY = (int) Math.round( errY + stepY) ;
			errY =  errY + stepY - spanY ;

			for (int w = initial_j; w!=final_j; w+=delta_j) {

				spanX = (int) Math.round(errX + stepX) ;
				errX += stepX - spanX ;
				pixelIdx = rowBase ;
				sum=0 ; 
				count = 0 ;
				int bytesperrow = srcW;

				if(bitDepth == 1) {
					bytesperrow = srcW / 8;

					if(srcW % 8 != 0)
						bytesperrow++;
				} else if(bitDepth == 4) {
					bytesperrow = srcW / 2;
					if(srcW % 2 != 0)
						bytesperrow++;
				}
				for(int y = 0; y < spanY; y++) {
					pixelIdx = rowBase + y * srcW ;
					for (int x = 0; x < spanX; x++){
						byte data = 0;
						if ( bitDepth == 1) {
							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 8;
							int bitnumber        = pixels_row % 8;
							// (byte)(1 * 255) is -1, and the later & 0xFF turns it back into 255
							// for the sum.
							try {
								data =  (byte)(((srcBytes[  rowindex *  bytesperrow +  bytenumber] >> (8-bitnumber-1))) & 1);
								data = (byte) (data * 255);
							} catch(Exception ex1){	
								// An unreadable 1-bit sample is skipped and left out of count, so
								// the average is taken over the pixels that were read.
								continue;
							}
						} else if ( bitDepth == 4) {

							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 2;
							int bitnumber        = pixels_row % 2;
							data = (byte)(((srcBytes[ rowindex * bytesperrow + bytenumber]) >> (bitnumber * 4)) & 0xf );
							data = (byte) (data * 17);
						}else{
							try{
								data  = srcBytes[srcCol + pixelIdx] ;
							}catch(Exception ex1){
								
							}
						}
						sum += data & 0xFF ;
						pixelIdx++;
						count++ ;
					}
				}
				if(count == 0) count = 1 ;
				nDestIndex = h * factor_i + w * factor_j;
				if ( sum /count < 256 )
					dst[nDestIndex] =  (byte) ((sum/count) &  (0xFF));
				else
					dst[nDestIndex] = (byte) 0xFF;

				// dst is a signed byte, but the arithmetic still works out: a stored 200 reads
				// back as -56, and 255 - (-56) = 311 truncates to 55, which equals 255 - 200.
				if(invert)
					dst[nDestIndex] = (byte) (0xFF - dst[nDestIndex]);
				srcCol+=spanX;
			}
			srcRow+=spanY ;
			srcCol=0 ;
			rowBase = srcRow * srcW ;
		}

		return dst;
	}
	
	/**
	 * Same gray averaging as the byte[] overload, written into a TYPE_BYTE_GRAY image whose width
	 * and height are swapped for rotations 1 and 3. Here a 1-bit read past the data throws to the
	 * caller instead of being skipped.
	 */
	public static BufferedImage enhanceGrayScale(byte[] srcData, 
			int imgWidth, 
			int imgHeight, 
			int bitDepth,
			double scale, int rotation, boolean invert, IndexColorModel icm) {
		byte[] srcBytes = srcData;
		int srcW= imgWidth;
		int srcH = imgHeight;
		int scaledW = (int) (srcW * scale + 0.5d);
		int scaledH = (int) (srcH * scale + 0.5d);
		int   nDestHeight = (int) (srcH * scale + 0.5d);
		int   nDestWidth = (int)  (srcW * scale + 0.5d);
		int nDestIndex = 0;
		int initial_i = 0;
		int final_i = 0;
		int initial_j = 0;
		int final_j = 0;
		int delta_i = 0;
		int delta_j = 0;
		int factor_i = 0;
		int factor_j = 0;

		switch(rotation) {
		case 0:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = 1;
			delta_j = 1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 1:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = 0;
			final_j = nDestWidth;
			delta_i = -1;
			delta_j = 1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		case 2:
			initial_i = nDestHeight-1;
			final_i = -1;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = -1;
			delta_j = -1;
			factor_i = nDestWidth;
			factor_j = 1;
			break;
		case 3:
			initial_i = 0; 
			final_i = nDestHeight;
			initial_j = nDestWidth-1;
			final_j = -1;
			delta_i = 1;
			delta_j = -1;
			factor_i = 1;
			factor_j = nDestHeight;
			break;
		}

		BufferedImage sb = null;
		if((rotation != 1) && (rotation != 3))
			sb = new BufferedImage(nDestWidth, nDestHeight, BufferedImage.TYPE_BYTE_GRAY);
		else
			sb = new BufferedImage(nDestHeight, nDestWidth, BufferedImage.TYPE_BYTE_GRAY);
		byte[] dst =((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
		double stepX = srcW * 1.0 / scaledW ;
		double stepY = srcH * 1.0 / scaledH  ;
		double errX = 0 , errY = 0 ;
		int spanX =0 , spanY =0 ;
		int srcCol =0 ;
		int srcRow  = 0, rowBase = 0;
		int pixelIdx =  0;
		int sum =0, sumG = 0, sumB = 0;
		int count = 0;
		int index = 0;

		for (int h = initial_i; h!=final_i; h+=delta_i) {
			spanY = (int) Math.round( errY + stepY) ;
			errY =  errY + stepY - spanY ;

			for (int w = initial_j; w!=final_j; w+=delta_j) {

				spanX = (int) Math.round(errX + stepX) ;
				errX += stepX - spanX ;
				pixelIdx = rowBase ;
				sum=0 ; 
				count = 0 ;
				int bytesperrow = srcW;

				if(bitDepth == 1) {
					bytesperrow = srcW / 8;

					if(srcW % 8 != 0)
						bytesperrow++;
				} else if(bitDepth == 4) {
					bytesperrow = srcW / 2;
					if(srcW % 2 != 0)
						bytesperrow++;
				}
				for(int y = 0; y < spanY; y++) {
					pixelIdx = rowBase + y * srcW ;
					for (int x = 0; x < spanX; x++){
						byte data = 0;
						if ( bitDepth == 1) {
							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 8;
							int bitnumber        = pixels_row % 8;
							// Reads the bit for the pixel's column, most significant bit first,
							// from the byte-padded row.
							data =  (byte)(((srcBytes[  rowindex *  bytesperrow +  bytenumber] >> (8-bitnumber-1))) & 1);
							data = (byte) (data * 255);
						} else if ( bitDepth == 4) {

							int indexbyte = srcCol + pixelIdx;
							int rowindex  = indexbyte / srcW;
							int pixels_row = indexbyte % srcW;
							int bytenumber = pixels_row / 2;
							int bitnumber        = pixels_row % 2;
							data = (byte)(((srcBytes[ rowindex * bytesperrow + bytenumber]) >> (bitnumber * 4)) & 0xf );
							data = (byte) (data * 17);
						}else{
							try{
								data  = srcBytes[srcCol + pixelIdx] ;
							}catch(Exception ex1){
								
							}
						}
						sum += data & 0xFF ;
						pixelIdx++;
						count++ ;
					}
				}
				if(count == 0) count = 1 ;
				nDestIndex = h * factor_i + w * factor_j;
				if ( sum /count < 256 )
					dst[nDestIndex] =  (byte) ((sum/count) &  (0xFF));
				else
					dst[nDestIndex] = (byte) 0xFF;

				if(invert)
					dst[nDestIndex] = (byte) (255 - dst[nDestIndex]);
				srcCol+=spanX;

			}
			srcRow+=spanY ;
			srcCol=0 ;
			rowBase = srcRow * srcW ;
		}

		return sb;
	}
	
	public void decodeParam() {}
}
