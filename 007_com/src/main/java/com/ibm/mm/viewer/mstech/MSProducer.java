/*
 * Turns decoded page raster data held in an IFDBLOCK into a picture that is scaled, turned by
 * quarter turns and optionally inverted. The picture is either pushed to one ImageConsumer through
 * the ImageProducer protocol or returned as a BufferedImage. startProduction and getBufferedImage
 * choose between three routes: the stored bytes passed through unchanged, area averaging when an
 * enhanced image is shrunk, and nearest-neighbour sampling for colour depths 1, 4 and 8. The
 * static stretch helpers share one rotation scheme, in which loop bounds and two index factors
 * place each sampled pixel. When the block's data have been released, decodeParam reloads them
 * from the Page given to setPage.
 */
package com.ibm.mm.viewer.mstech;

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

public class MSProducer implements ImageProducer
{
    /**
     * The single registered consumer. addConsumer replaces it, and startProduction overwrites it
     * with the consumer it is given, so only the most recent one is held.
     */
    private ImageConsumer m_Consumer;
    /**
     * Holds the source raster, its sizes, colour depth and palette. Several routes change its
     * fields for a while and then restore some of them, so its state carries over from one call to
     * the next.
     */
    private IFDBLOCK      m_IFDBLOCK;
    /**
     * Quarter-turn code. Values 1 and 3 swap the output width and height, and 2 keeps them. The
     * switches in the stretch helpers handle only the values 0 to 3.
     */
    private int           m_iRotation;
    /**
     * Each output side is (int)(size * m_fScale + 0.5); for example, 1000 * 0.25 + 0.5 = 250.5
     * gives 250.
     */
    private double          m_fScale;
    /**
     * Picks the averaging route, but only together with m_fScale below 1 and a colour depth other
     * than 4. getBufferedImage also uses it for one greyscale 4-bit case.
     */
    private boolean       m_isEnhance;
    private boolean       m_isInvert;
    private int           m_iWidth;
    private int           m_iHeight;
    BufferedImage         m_BufImage;
    /**
     * Returned by getPacked. Both constructors leave it false.
     */
    boolean               packed_required=false;
    private ColorModel    m_ColorModel;
    private byte[]        m_bImageData;
    /**
     * Set by the raw-data constructor and by setDirect. It makes both output methods send the
     * stored bytes without resampling or rotation.
     */
    private boolean       m_isDirect;
    /**
     * Several getBufferedImage routes convert their result to a TYPE_INT_RGB image when this is
     * set. It also keeps images out of the greyscale averaging route.
     */
    private boolean       m_isAnnotations;
    /**
     * Page that decodeParam reads to reload data. The end of startProduction reads its nFileType
     * and m_isPtoca flags and clears its ImageBuffer.
     */
    Page                  tempPage;

    /**
     * Unscaled width: the width given to the raw-data constructor, or else the block's nWidth at
     * construction time.
     */
    public int getWidth()
    {
        return m_iWidth;
    }

    /**
     * Unscaled height. The raw-data constructor stores the absolute value of the height it is
     * given.
     */
    public int getHeight()
    {
        return m_iHeight;
    }

    public boolean getPacked() {
    	return this.packed_required;
    }
    
    /**
     * Wraps pixel bytes that are already in output layout. colormodel must be an IndexColorModel
     * because it is cast for the block's palette. Rotation stays 0, and inversion and enhancement
     * stay off.
     */
    public MSProducer(byte[] imagedata, int width, int height, ColorModel colormodel)
    {
        m_iWidth   = width;
        m_iHeight  = Math.abs(height);
        m_ColorModel = colormodel;
        m_bImageData = imagedata;
        m_isDirect = true;
        // the direct branches read the data and palette from a block of their own at full size
        m_fScale = 1.0;
        m_IFDBLOCK = new IFDBLOCK();
        m_IFDBLOCK.pu8ImageData = imagedata;
        m_IFDBLOCK.ICM = (IndexColorModel) colormodel;
    }
    
    /**
     * Forces the pass-through route. The consumer is then told the scaled and rotation-swapped
     * size while the bytes go out exactly as stored.
     */
    public void setDirect(){
    	m_isDirect=true;
    }

    /**
     * Keeps a reference to the caller's block, so the routes that change its size fields, palette
     * or pu8ImageData affect that same object. The unscaled size is copied here once.
     */
    public MSProducer(IFDBLOCK IfdBlock, int rotation, double scale, boolean enhance, boolean invert)
    {
        m_IFDBLOCK = IfdBlock;
        m_iRotation  = rotation;
        m_fScale   = scale;
        m_isEnhance  = enhance;
        m_isInvert = invert;
        m_iWidth = m_IFDBLOCK.nWidth;
        m_iHeight = m_IFDBLOCK.nHeight;
        packed_required=false;
    }
    
/**
 * The end of startProduction reads tempPage after the image is sent, and decodeParam reads it
 * first of all. Neither checks it for null.
 */
public void setPage(Page pg){
	tempPage=pg;
}

    public void setAnnotations(boolean isAnnot)
    {
    	m_isAnnotations=isAnnot;

    }

    /**
     * Only one consumer is held, so adding a second one drops the first.
     */
    public void addConsumer(ImageConsumer ic)   {  m_Consumer = ic;  }
    /**
     * Compares by identity. A null holder, or a different consumer object, gives false.
     */
    public boolean isConsumer(ImageConsumer ic) {
    	if (m_Consumer == null) return false;
    	if ( m_Consumer == ic) return true;
    	return false;
    
    }
    /**
     * Clears the consumer only when ic is the same object that is held.
     */
    public void	removeConsumer(ImageConsumer ic){
    	if (m_Consumer != null) {
    	  if ( m_Consumer == ic) m_Consumer=null;
    	}
    }
 
    /**
     * Sends the scaled, rotated and optionally inverted image to ic in one setPixels call followed
     * by STATICIMAGEDONE. Any exception ends production, and imageComplete then reports
     * IMAGEERROR unless the image was already complete.
     */
    public void startProduction(ImageConsumer ic)
    {
        // The row stride equals the output width because every route that reaches the shared send
        // writes one byte per pixel.
        int scanlength = 0;
        boolean completed = false;

        try
        {
        	// An earlier production may have released the block's data. decodeParam reloads them
        	// for file type 3 pages and does nothing for other types.
        	if (m_IFDBLOCK.pu8ImageData == null){
        		decodeParam();
        	}
            m_Consumer = ic;

            // Output size is rounded to the nearest integer; for example, 850 * 0.4 + 0.5 = 340.5
            // gives 340 columns.
            int width  = (int) (m_iWidth * m_fScale + 0.5);
            int height = (int) (m_iHeight * m_fScale + 0.5);

            // Quarter turns 1 and 3 swap the sides, so a 340 x 440 result is announced to the
            // consumer as 440 x 340.
            switch (m_iRotation)
            {
                case 1:
                case 3:
                {
                    int temp = width; width = height; height = temp;
                    break;
                }
            }

            scanlength = width;
            ic.setDimensions(width, height);


            byte[]          stretchedData = m_IFDBLOCK.pu8ImageData; ;
            ImageFeatures   imf           = new ImageFeatures();
            Stretch         stretch       = new Stretch();
            IndexColorModel  icm = m_IFDBLOCK.ICM;

            // XOR with all ones flips every 8-bit component, so 0x20 becomes 0xDF and black
            // becomes white. The pixel indexes are untouched; only the new palette differs.
            if (m_isInvert)
            {
                int totalcolors = icm.getMapSize();

                byte[] r = new byte[totalcolors];
                icm.getReds(r);
                byte[] g = new byte[totalcolors];
                icm.getGreens(g);
                byte[] b = new byte[totalcolors];
                icm.getBlues(b);

                for (int i = 0; i < totalcolors; i++) {
                    r[i] ^= 0xFFFFFFFF;
                    g[i] ^= 0xFFFFFFFF;
                    b[i] ^= 0xFFFFFFFF;
                }
                icm = new IndexColorModel(m_IFDBLOCK.nColorDepth, totalcolors, r, g, b);
            }




            // Pass-through: the stored bytes go out with the palette, which may have been inverted
            // above, at scanlength bytes per row.
            if (m_isDirect)
            {
            	boolean todo=false;
            	if (m_isEnhance && todo)
            	{
               	stretch.StretchEnhance(m_IFDBLOCK.pu8ImageData, m_iWidth, m_iHeight, m_IFDBLOCK.ICM, (float) 1.0);
            	} else {
                ic.setColorModel(icm);
                ic.setPixels(0, 0, width, height, icm, m_IFDBLOCK.pu8ImageData, 0, scanlength);
                ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
                completed = true;
            	}
            } else if (m_isEnhance && m_fScale < 1 && m_IFDBLOCK.nColorDepth != 4 ){

            	// The test uses the stored palette, not the inverted copy. Flipping every
            	// component keeps grey entries grey in any case.
            	if (!isGrayScale(m_IFDBLOCK.ICM)) {
            		// colour palettes are averaged into direct RGB pixels
            		int[] stData = StretchEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight,
            				m_IFDBLOCK.ICM, m_fScale, m_iRotation, m_isInvert);
            		// These 24-bit masks match the 0xRRGGBB values that StretchEnhance packs. The
            		// top byte that its inversion XOR sets lies outside every mask.
            		DirectColorModel dcm = new DirectColorModel(24, 0x00FF0000, 0x0000FF00, 0x000000FF);
            		ic.setColorModel(dcm);
            		ic.setPixels(0, 0, width, height, dcm, stData, 0, width);
            		ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
            		// Returning here skips the release of the block and page buffers at the end of
            		// the method.
            		return;
            	} else {
            		// Builds a 256-entry grey ramp. It serves as an identity or reversed palette
            		// for the averaged grey levels.
            		byte[] r = new byte[256];
            		if (m_IFDBLOCK.nColorDepth == 1) {
            			byte[] reds = new byte[2];
            			m_IFDBLOCK.ICM.getReds(reds);

            			// A non-zero red in entry 0 marks index 0 as the light colour. The ramp is
            			// then reversed unless inversion was asked for, so the two flips cancel.
            			if (reds[0] != 0) {
            				if (!m_isInvert) {
            					for (int i= 255; i >= 0; i--) {
            						// ~i & 0xFF equals 255 - i; for example, i = 10 gives 245.
            						r[i] = (byte)(~i & 0xFF);
            					}
            				} else {
            					for (int i = 255; i >= 0; i--) {
            						r[i] = (byte)i;
            					}
            				}
            			} else {
            				if (m_isInvert) {
            					for (int i= 0; i < 256;i++) {
            						r[i] = (byte)(~i & 0xFF);
            					}
            				} else {
            					for (int i= 0; i < 256;i++) {
            						r[i] = (byte)i;
            					}
            				}
            			}
            		} else {
            			// For other grey depths, the ramp follows only m_isInvert.
            			if (m_isInvert) {
            				for (int i= 0; i < 256;i++) {
            					r[i] = (byte)(~i & 0xFF);
            				}
            			} else {
            				for (int i= 0; i < 256;i++) {
            					r[i] = (byte)i;
            				}
            			}
            		}
            		// One ramp used for red, green and blue makes an 8-bit grey palette. It
            		// replaces any inverted palette from above for the final send.
            		icm = new IndexColorModel(8,256,r,r,r);


            		// The 1-bit averaging goes to MonoStretch.ScaleEnhance. Before the call, the
            		// ramp is installed as the block's palette and the block's nWidth and nHeight
            		// are set to the scaled nImageWidth and nImageHeight; for example, 2550 * 0.3
            		// + 0.5 = 765.5 gives 765.
            		if (m_IFDBLOCK.nColorDepth == 1){
            			if (m_IFDBLOCK.pu8ImageData == null){
            				decodeParam();
            			}

            			IndexColorModel tmpICM = m_IFDBLOCK.ICM;
            			m_IFDBLOCK.ICM = icm;
            			// Saves the source reference so it can be put back once the result has
            			// been taken from the block.
            			byte[] tmp = m_IFDBLOCK.pu8ImageData; 
            			m_IFDBLOCK.nWidth = (int) (m_IFDBLOCK.nImageWidth * m_fScale + 0.5);
            			m_IFDBLOCK.nHeight = (int) (m_IFDBLOCK.nImageHeight * m_fScale + 0.5);

            			MonoStretch mono = new MonoStretch();
            			try {
            				mono.ScaleEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK,(float)m_fScale ,(float) m_fScale, false);
            			} catch (Exception ex){
            				decodeParam();
            				m_IFDBLOCK.nWidth = (int) (m_IFDBLOCK.nImageWidth * m_fScale + 0.5);
            				m_IFDBLOCK.nHeight = (int) (m_IFDBLOCK.nImageHeight * m_fScale + 0.5);
            				mono.ScaleEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK,(float)m_fScale ,(float) m_fScale, false);

            			}
            			// RotateImage receives the block and the rotation code. The bytes taken as
            			// the result are whatever pu8ImageData holds after it returns.
            			imf.RotateImage(m_IFDBLOCK, m_iRotation);
            			stretchedData = m_IFDBLOCK.pu8ImageData;
            			// Puts the source data and palette back for later calls. nWidth and
            			// nHeight keep their scaled values.
            			m_IFDBLOCK.pu8ImageData = tmp;
            			m_IFDBLOCK.ICM = tmpICM;
            			tmp = null;
            		} else {	
            			// Other grey depths are averaged here into one level from 0 to 255 per
            			// byte. invert is false because the ramp palette already carries the
            			// inversion.
            			stretchedData = enhanceGrayScale(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_IFDBLOCK.nColorDepth,
            					m_fScale, m_iRotation, false);
            		}

            	}
            } else {
                // Plain route: nearest-neighbour sampling into one palette index per byte, so the
                // stored or inverted palette applies directly.
                if (m_IFDBLOCK.nColorDepth == 8)
                {
                    stretchedData = Stretch8BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation);
                }
                else if (m_IFDBLOCK.nColorDepth == 4)
                {
                	 // false keeps one index per byte, which matches scanlength = width; the
                	 // packed form would hold two indexes in each byte.
                	 stretchedData = Stretch4BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, m_iRotation, false);
                }
                else if (m_IFDBLOCK.nColorDepth == 1)
                {
                	 stretchedData = Stretch1BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale,1,  m_iRotation, false);
                }
            }
            
            // Reached only for 1-bit data whose result is still null. The page's buffer is tried
            // first. decodeParam runs when the data are missing or shorter than nWidth * nHeight
            // bytes.
            if ((stretchedData == null) && m_IFDBLOCK.nColorDepth == 1){
            	if (m_IFDBLOCK.pu8ImageData == null){
            		m_IFDBLOCK.pu8ImageData = tempPage.ImageBuffer;
            		
            	}
            	if ( m_IFDBLOCK.pu8ImageData ==null || m_IFDBLOCK.pu8ImageData.length < m_IFDBLOCK.nWidth * m_IFDBLOCK.nHeight ){
            		decodeParam();
            		
            	}
                stretchedData = Stretch1BitImage(m_IFDBLOCK.pu8ImageData, 0, 0, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale,1,  m_iRotation, false);
                // The page buffer is dropped once it has been sampled.
                tempPage.ImageBuffer=null;
            }

            // Skipped when the pass-through branch has already sent the image.
            if (!completed) {
            ic.setColorModel(icm);
            ic.setPixels(0, 0, width, height, icm, stretchedData, 0, scanlength);
            ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
            completed = true;
            }

            
            // Releases the source bytes unless the page's nFileType is 1, and the page buffer
            // unless m_isPtoca is true. The next call then finds pu8ImageData null and calls
            // decodeParam. With no page set, this step throws after the image is complete, and the
            // catch then sends nothing more.
            if (tempPage.nFileType!=1) 		m_IFDBLOCK.pu8ImageData = null;
            if (tempPage.m_isPtoca!=true)	tempPage.ImageBuffer=null;
            	
            stretchedData=null;
        }
        catch (Exception e)
        {
            if (!completed && ic != null) ic.imageComplete(ImageConsumer.IMAGEERROR);
        }
    }



/**
 * Returns the picture as a BufferedImage instead of pushing it to a consumer. The route choice
 * follows startProduction, but plain 4-bit data are packed two pixels to a byte and 1-bit data
 * become TYPE_BYTE_BINARY images. m_isAnnotations switches several routes to TYPE_INT_RGB. This
 * method never calls decodeParam, so the block must still hold its data.
 */
public BufferedImage getBufferedImage(){
    BufferedImage img = null;
    int scanlength = 0;
    // Same rounding as startProduction; for example, 1275 * 0.5 + 0.5 = 638.0 gives 638.
    int width  = (int) (m_iWidth * m_fScale + 0.5);
    int height = (int) (m_iHeight * m_fScale + 0.5);

    switch (m_iRotation)
    {
        case 1:
        case 3:
        {
            int temp = width; width = height; height = temp;
            break;
        }
    }

    scanlength = width;

    byte[]          stretchedData = m_IFDBLOCK.pu8ImageData; ;
    ImageFeatures   imf           = new ImageFeatures();
    Stretch         stretch       = new Stretch();
    IndexColorModel  icm = m_IFDBLOCK.ICM;
    int totalcolors=0;
    // Same full-bit flip of each palette component as in startProduction; the index data stay
    // unchanged.
    if (m_isInvert){
        totalcolors = icm.getMapSize();
        byte[] r = new byte[totalcolors];
        icm.getReds(r);
        byte[] g = new byte[totalcolors];
        icm.getGreens(g);
        byte[] b = new byte[totalcolors];
        icm.getBlues(b);

        for (int i = 0; i < totalcolors; i++) {
            r[i] ^= 0xFFFFFFFF;
            g[i] ^= 0xFFFFFFFF;
            b[i] ^= 0xFFFFFFFF;
        }
        icm = new IndexColorModel(m_IFDBLOCK.nColorDepth, totalcolors, r, g, b);
    }

    // Pass-through: the stored bytes are copied as they are, so they must already match the raster
    // layout at the computed size.
    if (m_isDirect){
    	boolean todo=false;
    	if (m_isEnhance && todo){
    		img=stretch.StretchEnhance(m_IFDBLOCK.pu8ImageData, m_iWidth, m_iHeight, m_IFDBLOCK.ICM, (float) 1.0);
    		
    		return img;
    	}else if (m_IFDBLOCK.nColorDepth == 1) {
               // A TYPE_BYTE_BINARY raster packs eight pixels per byte, with each row padded to a
               // whole byte. a.length bytes are copied, so stretchedData must be at least that
               // long. This branch falls through to the final return.
               img=new BufferedImage(width, height,BufferedImage.TYPE_BYTE_BINARY);
               byte[] a=((DataBufferByte)((img.getRaster()).getDataBuffer())).getData();
               System.arraycopy(stretchedData, 0, a, 0, a.length);
    	} else {
            // Copies into an indexed image, then draws that onto a TYPE_INT_RGB image, which is
            // the one returned.
            img=new BufferedImage(width, height,BufferedImage.TYPE_BYTE_INDEXED,icm);
            byte[] a=((DataBufferByte)((img.getRaster()).getDataBuffer())).getData();
            System.arraycopy(stretchedData, 0, a, 0, a.length);
            BufferedImage img1 = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
            Graphics g = img1.getGraphics();
            g.drawImage(img,0,0,null);
    		return img1;
    	}

    }else if (m_isEnhance && m_fScale < 1 && m_IFDBLOCK.nColorDepth != 4 ){

       // Greyscale palettes without annotations are averaged into TYPE_BYTE_GRAY images.
       if (isGrayScale(m_IFDBLOCK.ICM) && !m_isAnnotations) {
            // a palette that starts with white is stored inverted
            boolean invert = m_isInvert;
            if (m_IFDBLOCK.ICM.getRed(0)==255) invert=!invert;
           // The flip above changes only this call's copy of the invert setting.
           BufferedImage bi= null;
           // Unrotated 1-bit data go to MonoStretch.ScaleEnhance with true as its last argument.
           // The block's nWidth and nHeight are set to the scaled size first; for example, 1700 *
           // 0.5 + 0.5 = 850.5 gives 850.
           if (m_IFDBLOCK.nColorDepth == 1 && m_iRotation==0) {
               byte[] tmp = m_IFDBLOCK.pu8ImageData; 
               m_IFDBLOCK.nWidth = (int)(m_IFDBLOCK.nImageWidth * m_fScale + 0.5); 
               m_IFDBLOCK.nHeight = (int)(m_IFDBLOCK.nImageHeight * m_fScale + 0.5); 
               MonoStretch mono = new MonoStretch();
               try {
                   mono.ScaleEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK,(float)m_fScale ,(float) m_fScale, true);
               } catch (Exception ex){
                   m_IFDBLOCK.pu8ImageData = tmp;
                   return enhanceGrayScale(tmp, m_IFDBLOCK.nImageWidth, m_IFDBLOCK.nImageHeight, 1, m_fScale, 0, invert, icm);
                   		
               }
            	  // The bytes left in pu8ImageData are taken as the result, and the source buffer
            	  // is restored. The grey image uses the scaled nWidth and nHeight, which stay in
            	  // the block.
            	  stretchedData  = m_IFDBLOCK.pu8ImageData;
                  m_IFDBLOCK.pu8ImageData = tmp;
                  tmp = null;
                  bi=new BufferedImage(m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight,BufferedImage.TYPE_BYTE_GRAY);
                  byte[] b = ((DataBufferByte)((bi.getRaster()).getDataBuffer())).getData();
                  // b.length bytes are copied, so the result must hold at least nWidth * nHeight
                  // bytes.
                  System.arraycopy(stretchedData,0,b,0,b.length);
           } else {
               // Rotated 1-bit data and other depths are averaged by enhanceGrayScale. It swaps
               // the image sides for rotations 1 and 3.
               bi= enhanceGrayScale(m_IFDBLOCK.pu8ImageData,
                       m_IFDBLOCK.nWidth,
                       m_IFDBLOCK.nHeight,
                       m_IFDBLOCK.nColorDepth,
                       m_fScale,
                       m_iRotation,
                       invert,
                       icm);
           }
       	return bi;		
        } else {
        	// With annotations, unrotated and non-inverted data go to Stretch.StretchEnhance.
        	// Every other case is averaged here into 0xRRGGBB ints and copied into a TYPE_INT_RGB
        	// image of the rotated size.
        	if (m_isAnnotations){
        		if ((m_iRotation==0) && !m_isInvert ){
        		    return stretch.StretchEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_IFDBLOCK.ICM, (float) m_fScale);
        		}
        		int[] stData=StretchEnhance(m_IFDBLOCK.pu8ImageData,
        				                                m_IFDBLOCK.nWidth,
        				                                   m_IFDBLOCK.nHeight,
        				                                   m_IFDBLOCK.ICM,
        				                                   m_fScale,
        				                                   m_iRotation,
        				                                   m_isInvert);
                img=new BufferedImage(width, height,BufferedImage.TYPE_INT_RGB);    		
                int[] a=((DataBufferInt)((img.getRaster()).getDataBuffer())).getData();
                System.arraycopy(stData,0,a,0,a.length);
        	    return img;
        		
        	}
        	
        	
        	
        	else if (m_IFDBLOCK.nColorDepth == 8) {
        		stretchedData=Stretch8BitImage(m_IFDBLOCK.pu8ImageData,0,0,m_IFDBLOCK.nWidth,m_IFDBLOCK.nHeight,m_fScale,m_iRotation);
                img=new BufferedImage(width, height,BufferedImage.TYPE_BYTE_INDEXED,icm);
                byte[] a=((DataBufferByte)((img.getRaster()).getDataBuffer())).getData();
                System.arraycopy(stretchedData,0,a,0,a.length);
             return img;   
            } else {
        	// For other depths on this route, the block is rotated by RotateImage and then sampled
        	// by Stretch.Stretch1BitImage. stretchedData.length bytes are copied into the binary
        	// image, so the result must not be longer than its buffer.
        	imf.RotateImage(m_IFDBLOCK, m_iRotation);
        	stretchedData = stretch.Stretch1BitImage(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1);
            BufferedImage biSrc = new BufferedImage(width,height,BufferedImage.TYPE_BYTE_BINARY,icm);
            byte[] data = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
            System.arraycopy(stretchedData,0,data,0,stretchedData.length);
            return biSrc;    	
            }
            
            
        }
    } else {
	   // Plain route: nearest-neighbour sampling at each depth.
	   if (m_IFDBLOCK.nColorDepth == 8){
	         stretchedData = Stretch8BitImage(m_IFDBLOCK.pu8ImageData,
					    0,
					    0,
					    m_IFDBLOCK.nWidth,
					    m_IFDBLOCK.nHeight,
					    m_fScale,
					    m_iRotation);
	   } else if (m_IFDBLOCK.nColorDepth == 4) {
		   // Greyscale 4-bit data that are enhanced, shrinking and without annotations go to
		   // Stretch.StretchEnhanceGif. The scale passed is 1.0 when unXRes equals unYRes, and
		   // m_fScale otherwise.
		   if (isGrayScale(m_IFDBLOCK.ICM) && m_isEnhance && m_fScale < 1 && !m_isAnnotations) {
			   double tempScale=1.0;
			   if (m_IFDBLOCK.unXRes != m_IFDBLOCK.unYRes) {
				   tempScale=m_fScale;
			   } 
			   
			   return stretch.StretchEnhanceGif(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_IFDBLOCK.ICM, (float) tempScale);
			} else {
				// Two pixels per byte, high nibble first. This matches the packed raster that the
				// 4-bit IndexColorModel creates below.
				stretchedData=Stretch4BitImage_packed(m_IFDBLOCK.pu8ImageData,
						0,
						0,
						m_IFDBLOCK.nWidth,
						m_IFDBLOCK.nHeight,
						m_fScale,
						m_iRotation);

			}
	   } else if (m_IFDBLOCK.nColorDepth == 1){
		   // The block is rotated, sampled, and then handed to RotateImage again with the reverse
		   // turn code. Codes 1 and 3 swap, and 0 and 2 reverse themselves.
		   imf.RotateImage(m_IFDBLOCK, m_iRotation);
		   stretchedData = stretch.Stretch1BitImage(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1);
		   int revrot=0;
		   switch(m_iRotation){
		   case 0: revrot=0;
		   break;
		   case 1: revrot=3;
		   break;
		   case 2: revrot=2;
		   break;
		   case 3: revrot=1;
		   break;
		   }
		   imf.RotateImage(m_IFDBLOCK,revrot);
		   // Built with the palette, so a palette inverted above changes how the bits display.
		   BufferedImage biSrc = new BufferedImage(width,height,BufferedImage.TYPE_BYTE_BINARY,icm);
		   byte[] data = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
		   System.arraycopy(stretchedData,0,data,0,stretchedData.length);
		   // With annotations, the binary image is drawn onto a TYPE_INT_RGB image, which is
		   // returned instead.
		   if (m_isAnnotations) {
			   BufferedImage img1 = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
			   Graphics g = img1.getGraphics();
			   g.drawImage(biSrc,0,0,null);
			   biSrc=img1;
		   }
		   return 	biSrc;
		   
		   
	   }
	   
	   // IndexColorModel.createCompatibleWritableRaster gives one byte per pixel for an 8-bit
	   // palette and packed pixels for a 4-bit one. Both the 8-bit and the packed 4-bit results
	   // therefore fit the copy of a.length bytes.
	   WritableRaster wr=icm.createCompatibleWritableRaster(width,height);
       img=new BufferedImage(icm, wr, false, null);
       byte[] a=((DataBufferByte)((img.getRaster()).getDataBuffer())).getData();
       System.arraycopy(stretchedData,0,a,0,a.length);
       // With annotations, the indexed image is drawn onto a TYPE_INT_RGB image, which is returned
       // instead.
       if (m_isAnnotations) {
    	   BufferedImage img1 = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
           Graphics g = img1.getGraphics();
           g.drawImage(img,0,0,null);
           img=img1;
       }
       return img; 
	   
	   
    }
  




// Reached only from the pass-through 1-bit branch.
return img;
}






/**
 * Returns the picture as a BufferedImage by routes close to those of getBufferedImage. Enhanced
 * greyscale data always go to enhanceGrayScale, and enhanced colour data are averaged with or
 * without annotations. Plain 4-bit data stay at one index per byte in a TYPE_BYTE_INDEXED image.
 * Plain 1-bit data are passed, together with a new TYPE_BYTE_INDEXED image, to MERGE.MergeImage1.
 */
public BufferedImage getBufferedImage_Earlier()
{
    BufferedImage img = null;
    int scanlength = 0;


    // Output size with rounding; sides are swapped below for quarter turns 1 and 3.
    int width  = (int) (m_iWidth * m_fScale + 0.5);
    int height = (int) (m_iHeight * m_fScale + 0.5);

    switch (m_iRotation)
    {
        case 1:
        case 3:
        {
            int temp = width; width = height; height = temp;
            break;
        }
    }

    scanlength = width;

    byte[]          stretchedData = m_IFDBLOCK.pu8ImageData; ;
    ImageFeatures   imf           = new ImageFeatures();
    Stretch         stretch       = new Stretch();
    IndexColorModel  icm = m_IFDBLOCK.ICM;
    int totalcolors=0;
    if (m_isInvert)
    {
        totalcolors = icm.getMapSize();

        byte[] r = new byte[totalcolors];
        icm.getReds(r);
        byte[] g = new byte[totalcolors];
        icm.getGreens(g);
        byte[] b = new byte[totalcolors];
        icm.getBlues(b);

        for (int i = 0; i < totalcolors; i++) {
            r[i] ^= 0xFFFFFFFF;
            g[i] ^= 0xFFFFFFFF;
            b[i] ^= 0xFFFFFFFF;
        }
        icm = new IndexColorModel(m_IFDBLOCK.nColorDepth, totalcolors, r, g, b);
    }

    // Pass-through: the stored bytes must already match the raster layout at the computed size.
    if (m_isDirect)
    {
    	boolean todo=false;
    	if (m_isEnhance && todo)
    	{
    		img=stretch.StretchEnhance(m_IFDBLOCK.pu8ImageData, m_iWidth, m_iHeight, m_IFDBLOCK.ICM, (float) 1.0);
    		
    		return img;
    	} else  {
    	
            // The 1-bit data must already be packed eight pixels per byte, with padded rows, for
            // the TYPE_BYTE_BINARY copy.
            if (m_IFDBLOCK.nColorDepth == 1) {
                   img=new BufferedImage(width, height,BufferedImage.TYPE_BYTE_BINARY);
                   byte[] a=((DataBufferByte)((img.getRaster()).getDataBuffer())).getData();
                   System.arraycopy(stretchedData, 0, a, 0, a.length);
            } else {

                // Indexed copy, then drawn onto a TYPE_INT_RGB image that is returned instead.
                img=new BufferedImage(width, height,BufferedImage.TYPE_BYTE_INDEXED,icm);

                byte[] a=((DataBufferByte)((img.getRaster()).getDataBuffer())).getData();
                System.arraycopy(stretchedData, 0, a, 0, a.length);
                BufferedImage img1 = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
                Graphics g = img1.getGraphics();
                g.drawImage(img,0,0,null);
        		return img1;
            }
    	}

    }
    else if (m_isEnhance && m_fScale < 1 && m_IFDBLOCK.nColorDepth != 4 )
    {
    	

       // Greyscale palettes without annotations are averaged by enhanceGrayScale, with the invert
       // flag adjusted below.
       if (isGrayScale(m_IFDBLOCK.ICM) && !m_isAnnotations)
        {
           	// a palette that starts with white is stored inverted
           	boolean invert = m_isInvert;
           	if (m_IFDBLOCK.ICM.getRed(0)==255) invert=!invert;
            BufferedImage bi= enhanceGrayScale(m_IFDBLOCK.pu8ImageData,
                            m_IFDBLOCK.nWidth,
                            m_IFDBLOCK.nHeight,
                            m_IFDBLOCK.nColorDepth,
                            m_fScale,
                            m_iRotation,
            	            invert,
            	            icm);
       	return bi;		
        }
       else {
        		// Unrotated, non-inverted data go to Stretch.StretchEnhance; every other case is
        		// colour-averaged here.
        		if ((m_iRotation==0) && !m_isInvert ){
        		    return stretch.StretchEnhance(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_IFDBLOCK.ICM, (float) m_fScale);
        		}
        		int[] stData=StretchEnhance(m_IFDBLOCK.pu8ImageData,
        				                                m_IFDBLOCK.nWidth,
        				                                   m_IFDBLOCK.nHeight,
        				                                   m_IFDBLOCK.ICM,
        				                                   m_fScale,
        				                                   m_iRotation,
        				                                   m_isInvert);
                img=new BufferedImage(width, height,BufferedImage.TYPE_INT_RGB);    		
                int[] a=((DataBufferInt)((img.getRaster()).getDataBuffer())).getData();
                System.arraycopy(stData,0,a,0,a.length);

        	    return img;
        }
    }
    else
    {

        if (m_IFDBLOCK.nColorDepth == 8)
        {
        	// At scale 1 and rotation 0, the stored bytes are used without resampling.
        	if ((m_fScale==1) && (m_iRotation==0)){
        		stretchedData=m_IFDBLOCK.pu8ImageData;
        	}
        	else {
        	    stretchedData = Stretch8BitImage(m_IFDBLOCK.pu8ImageData,
        	                                     0,
        	                                     0,
        	                                     m_IFDBLOCK.nWidth,
        	                                     m_IFDBLOCK.nHeight,
        	                                     m_fScale,
        	                                     m_iRotation);
        	}
        }
        else if (m_IFDBLOCK.nColorDepth == 4)
        {
                 // false keeps one index per byte, which suits the TYPE_BYTE_INDEXED image below.
                 stretchedData=Stretch4BitImage(m_IFDBLOCK.pu8ImageData,
                                                0,
                                                0,
                                                m_IFDBLOCK.nWidth,
                                                m_IFDBLOCK.nHeight,
                                                m_fScale,
                                                m_iRotation,
                                                false);
        			}
        else if (m_IFDBLOCK.nColorDepth == 1)
        {
        	// The block is rotated, sampled, and then handed back to RotateImage with the reverse
        	// turn code.
        	imf.RotateImage(m_IFDBLOCK, m_iRotation);
        	stretchedData = stretch.Stretch1BitImage(m_IFDBLOCK.pu8ImageData, m_IFDBLOCK.nWidth, m_IFDBLOCK.nHeight, m_fScale, 1);
            int revrot=0;
            switch(m_iRotation){
            case 0: revrot=0;
            break;
            case 1: revrot=3;
            break;
            case 2: revrot=2;
            break;
            case 3: revrot=1;
            break;
            }
            imf.RotateImage(m_IFDBLOCK,revrot);
            BufferedImage biSrc = new BufferedImage(width,height,BufferedImage.TYPE_BYTE_BINARY,icm);
            byte[] data = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
            System.arraycopy(stretchedData,0,data,0,stretchedData.length);
            // A new TYPE_BYTE_INDEXED image is passed to MERGE.MergeImage1 along with the binary
            // one, and is the image returned.
            BufferedImage biDest = new BufferedImage(width,height,BufferedImage.TYPE_BYTE_INDEXED);
            MERGE.MergeImage1(biDest,biSrc,0,0);
            return biDest;
        }

        // One palette index per byte fits TYPE_BYTE_INDEXED for both the 8-bit and the unpacked
        // 4-bit results.
        img=new BufferedImage(width, height,BufferedImage.TYPE_BYTE_INDEXED,icm);
        byte[] a=((DataBufferByte)((img.getRaster()).getDataBuffer())).getData();
        System.arraycopy(stretchedData,0,a,0,a.length);
        // With annotations, the indexed image is drawn onto a TYPE_INT_RGB image, which is
        // returned instead.
        if (m_isAnnotations) {
        	 BufferedImage img1 = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);

             Graphics g = img1.getGraphics();
             g.drawImage(img,0,0,null);
             
             return img1;
        }
    }

// Reached by the pass-through 1-bit branch and by plain 8-bit and 4-bit data without annotations.
return img;
}

    /**
     * Does nothing. Each route in startProduction sends the whole image in one setPixels call.
     */
    public void requestTopDownLeftRightResend(ImageConsumer ic)
    {
    }



    /**
     * True when every palette entry has equal red, green and blue, tested by XOR of the component
     * bytes. An empty palette also counts as grey. For example, (128,128,128) passes, while one
     * (255,255,0) entry makes the result false.
     */
    public static boolean isGrayScale(IndexColorModel icm){
        boolean isGray = true;
        int colorModelSize = icm.getMapSize();
        byte[] Palette_Red = new byte[colorModelSize];
        byte[] Palette_Blue = new byte[colorModelSize];
        byte[] Palette_Green = new byte[colorModelSize];
        icm.getReds(Palette_Red);
        icm.getBlues(Palette_Blue);
        icm.getGreens(Palette_Green);
        for (int i=0;i<colorModelSize;i++){
            if ((Palette_Red[i]^Palette_Blue[i])!=0 || (Palette_Red[i]^Palette_Green[i])!=0) {
                isGray =false;
        	}
        }

        if (isGray) return true;
        return false;
    }

    /**
     * Nearest-neighbour scaling and quarter turn of 4-bit data, whose source rows are ceil(width /
     * 2) bytes with the high nibble first. The result uses the same packed layout, with rows of
     * ceil(outputWidth / 2) bytes, and the output width becomes the destination height for
     * rotations 1 and 3.
     */
    public static byte[] Stretch4BitImage_packed(byte[] imgData,
            final int x,
            final int y,
            int nImgWidth,
            int nImgHeight,
            double fScale,
            final int rotation)
{



    final double fFactor    = 1.0 / fScale;
    final double fStartFactor = fFactor / 2.0;


    // For example, 101 * 0.5 + 0.5 = 51.0 gives 51 output pixels.
    final int nDestWidth   = (int)Math.abs((nImgWidth * fScale + 0.5));
    final int nDestHeight  = (int)Math.abs((nImgHeight * fScale + 0.5));
    nImgHeight  = Math.abs(nImgHeight);
    // Rounds up so that an odd last pixel gets its own byte: 7 pixels take 4 bytes.
    int nRowBytes       = ((nImgWidth/2));
    if (nImgWidth % 2 !=0) ++nRowBytes;
    final int nDestWidthBytes  = nDestWidth ;


    int width=nDestWidth;
    int height=nDestHeight;
    if ((rotation==1) || (rotation==3)){


    	int temp = height; height = width; width = temp;
    }

   // A 51-pixel output row takes 26 bytes.
   int scansize=width/2;
   if (width%2!=0) scansize++;

   // The array starts zeroed, which the OR writes below rely on: each nibble is ORed into place
   // once.
   final byte[] stretchData = new byte[scansize * height];

    // Sampling starts half a step in; at scale 0.5 the step is 2, so source columns 1, 3, 5 and so
    // on are read.
    int nSrcIndex    = (int)(fStartFactor);   //initial source pixel index
    int nRowIndex = (int)fStartFactor;
    double tempX= fStartFactor;
    double tempY=fStartFactor;

    int  nDestIndex=0;
    int destByteIndex=0;


    int nSrcRowStart=0;
    int nDestRowStart=0;
    boolean firstNibble=false;

    int i,j;

    int initial_i=0;
    int final_i=0;
    int initial_j=0;
    int final_j=0;
    int delta_i=0;
    int delta_j=0;
    int factor_i=0;
    int factor_j=0;
    int div_i=1;
    int div_j=1;

	// i walks output rows before the turn, and j walks output columns. For rotation 0 the byte
	// index is i * scansize + j / 2. For rotation 1 it is i / 2 + j * scansize, with i starting
	// from the last value. Rotation 2 walks both backwards, and rotation 3 walks columns backwards
	// with i along the packed axis.
	switch(rotation){
	case 0 :  initial_i=0;
	final_i=nDestHeight;
	initial_j=0;
	final_j=nDestWidth;
	delta_i=1;
	delta_j=1;
	factor_i=scansize;
	factor_j=1;
	div_j=2;
	break;

	case 1 :  initial_i=nDestHeight-1;
	final_i=-1;
	initial_j=0;
	final_j=nDestWidth;
	delta_i=-1;
	delta_j=1;
	factor_i=1;
	factor_j=scansize;
	div_i=2;

	break;

	case 2 :  initial_i=nDestHeight-1;
	final_i=-1;
	initial_j=nDestWidth-1;
	final_j=-1;
	delta_i=-1;
	delta_j=-1;
	factor_i=scansize;
	factor_j=1;
	div_j=2;
	break;

	case 3 :  initial_i=0;
	final_i=nDestHeight;
	initial_j=nDestWidth-1;
	final_j=-1;
	delta_i=1;
	delta_j=-1;
	factor_i=1;
	factor_j=scansize;
	div_i=2;
	break;
	}

	// Each output step moves the source position by 1 / scale. The column position restarts at
	// half a step for every row.
	for (i=initial_i;i!=final_i;i+=delta_i) {
		nSrcRowStart=nRowIndex*nRowBytes;
		nDestRowStart=nDestWidthBytes*i;
		tempX=fStartFactor;
        nSrcIndex = (int)tempX;
        for (j=initial_j;j!=(final_j);j+=delta_j)
        {
	        int position=nSrcIndex;
	        int loc=nSrcRowStart+nSrcIndex/2;
            int val=0;
            try {
	        // An even source index takes the high nibble. The >> 4 sign-extends negative bytes, so
	        // 0xA3 gives -6, and the masks below keep only its low four bits, 0xA.
	        if (nSrcIndex%2==0){
	        	val=imgData[loc]>>4;
	        }
	        else
	        {
	        	val=imgData[loc]&0x000F;
	        }} catch (Exception e) {
	        	e.printStackTrace();
	        }
	        
	        destByteIndex=j;
	        firstNibble=true;
	        if ((destByteIndex % 2) !=0) firstNibble=false;

	       // two destination pixels share one byte: odd positions take the low nibble
	       nDestIndex = ((i*factor_i)/div_i +((j*factor_j)/div_j) );
	     try{
	      // For example, with rotation 0, j = 5 lands in byte i * scansize + 2 and takes its low
	      // half.
	      if(((i%2)!=0 && div_i==2)||((j%2)!=0 && div_j==2))
	       stretchData[nDestIndex]|=((byte)(val&0x0F)) ;
	      else
	    	  stretchData[nDestIndex]|=((byte)((val<<4)&0x0F0)) ;
	     } catch(Exception ee) {}
	        tempX+=fFactor;
	        nSrcIndex = (int)tempX;
        }
        tempY+=fFactor;
        nRowIndex =  (int)tempY;
	}
	   return stretchData;
}

    /**
     * Nearest-neighbour scaling and quarter turn of packed 4-bit data into one palette index, from
     * 0 to 15, per output byte. When packed is true, the work goes to Stretch4BitImage_packed
     * instead. For odd source widths and heights, the main loops stop one column or row short, and
     * separate steps fill that column or row.
     */
    public static byte[] Stretch4BitImage(byte[] imgData,
                                          final int x,
                                          final int y,
                                          int nImgWidth,
                                          int nImgHeight,
                                          double fScale,
                                          final int rotation,boolean packed)
    {
    	if (packed) 
    		return Stretch4BitImage_packed(imgData, x,
    				 y,
    				 nImgWidth,
    				 nImgHeight,
    				 (float)fScale,
    				 rotation);


        final double fFactor    = 1.0 / fScale;
        final double fStartFactor = fFactor / 2.0;


        final int nDestWidth   = (int)Math.abs((nImgWidth * fScale + 0.5));
        final int nDestHeight  = (int)Math.abs((nImgHeight * fScale + 0.5));
        int nRowBytes       = ((nImgWidth/2));
        if (nImgWidth % 2 !=0) ++nRowBytes;
        final int nDestWidthBytes  = nDestWidth ;

        // One byte per output pixel, laid out like Stretch8BitImage's result.
        final byte[] stretchData = new byte[nDestWidthBytes * nDestHeight];


        int nSrcIndex    = (int)(fStartFactor);   //initial source pixel index
        int nRowIndex = (int)fStartFactor;
        double tempX= fStartFactor;
        double tempY=fStartFactor;

        int  nDestIndex=0;
        int destByteIndex=0;


        int nSrcRowStart=0;
        int nDestRowStart=0;
        boolean firstNibble=false;

        int j=0;

        int initial_i=0;
        int final_i=0;
        int initial_j=0;
        int final_j=0;
        int delta_i=0;
        int delta_j=0;
        int factor_i=0;
        int factor_j=0;

    	// Same rotation layout as Stretch8BitImage: the output index is i * factor_i + j *
    	// factor_j.
    	switch(rotation){
    	case 0 :  initial_i=0;
    	final_i=nDestHeight;
    	initial_j=0;
    	final_j=nDestWidth;
    	delta_i=1;
    	delta_j=1;
    	factor_i=nDestWidth;
    	factor_j=1;

    	break;

    	case 1 :  initial_i=nDestHeight-1;
    	final_i=-1;
    	initial_j=0;
    	final_j=nDestWidth;
    	delta_i=-1;
    	delta_j=1;
    	factor_i=1;
    	factor_j=nDestHeight;
    	break;

    	case 2 :  initial_i=nDestHeight-1;
    	final_i=-1;
    	initial_j=nDestWidth-1;
    	final_j=-1;
    	delta_i=-1;
    	delta_j=-1;
    	factor_i=nDestWidth;
    	factor_j=1;
    	break;

    	case 3 :  initial_i=0;
    	final_i=nDestHeight;
    	initial_j=nDestWidth-1;
    	final_j=-1;
    	delta_i=1;
    	delta_j=-1;
    	factor_i=1;
    	factor_j=nDestHeight;
    	break;
    	}
      // i is declared here so that the odd-row step after the loop can reuse its final value.
      int i=0;
      // an odd last column or row is written separately below
      if (nImgWidth%2!=0){
    	  // final_j moves one step back toward its start, in the loop's own direction, leaving the
    	  // last column for the step after each row.
    	  if(rotation==0) {
    		  final_j--;
    	  }else if(rotation==2) {
    		  final_j++;
    	  }else if(rotation==1) {
    		  final_j--;
    	  }else if (rotation==3) {
    		  final_j++;
    	  }
      }
      // final_i moves one step back toward its start: down for rotations 0 and 3, up for 1 and 2.
      if (nImgHeight%2!=0){
    	  if(rotation==0) {
    		  final_i--;
    	  }else if(rotation==2) {
    		  final_i++;
    	  }else if(rotation==1) {
    		  final_i++;
    	  }else if (rotation==3) {
    		  final_i--;
    	  }
      }
     
    	for (i=initial_i;i!=final_i;i+=delta_i){
    		nSrcRowStart=nRowIndex*nRowBytes;
    		nDestRowStart=nDestWidthBytes*i;
    		tempX=fStartFactor;
            nSrcIndex = (int)tempX;
            for (j=initial_j;j!=(final_j);j+=delta_j){
    	        int position=nSrcIndex;

    	        int loc=nSrcRowStart+nSrcIndex/2;

                int val=0;

                // An even source index takes the high nibble and an odd one the low nibble. A
                // failed read leaves 0, which is palette entry 0.
                try {
    	  	        if (nSrcIndex%2==0){

    	  	        	val=imgData[loc]>>4;
    	  	        }
    	  	        else
    	  	        {
    	  	        	val=imgData[loc]&0x000F;
    	  	        }}catch (Exception e) {

    	  	        }
    	  
    	  	        // For example, with rotation 1 and an output height of 40, i = 39 and j = 2
    	  	        // give index 39 + 80 = 119.
    	  	        nDestIndex = ((i*factor_i)+((j*factor_j)));
    	  	       try {
    	  	          stretchData[nDestIndex]=((byte)(val&0x0F)) ;
    	  	       } catch(Exception ee) {}
    	  	        tempX+=fFactor;
    	  	        nSrcIndex = (int)tempX;

            }
            // j now equals the shortened final_j, the column the loop left out, and it takes the
            // high nibble at the next sampled source position. This read is outside any try, so an
            // index out of range throws to the caller.
            if (nImgWidth%2!=0){

                 int loc=nSrcRowStart+nSrcIndex/2;

                 int val=imgData[loc]>>4;
                 nDestIndex = ((i*factor_i)+((j*factor_j)));

                 try{
                    stretchData[nDestIndex]=((byte)(val&0x0F)) ;
                 } catch(Exception ee) {}
            }

            tempY+=fFactor;
            nRowIndex =  (int)tempY;
	}
    
    // i now holds the shortened final_i, the row the loop left out. It is filled from source row
    // nRowIndex - 1 with the same column stepping.
    if (nImgHeight%2!=0){

                
                nSrcRowStart=(nRowIndex-1)*nRowBytes;


                nDestRowStart=nDestWidthBytes*i;
                tempX=fStartFactor;
                nSrcIndex = (int)tempX;
                for (j=initial_j;j!=(final_j);j+=delta_j){

                    int position=nSrcIndex;
                    int loc=nSrcRowStart+nSrcIndex/2;

                    int val=0;
                    try {
                        if (nSrcIndex%2==0){

                        	val=imgData[loc]>>4;
                        }
                        else
                        {
                        	val=imgData[loc]&0x000F;
                        }
                    }catch (Exception e) {

                     }


                     nDestIndex = ((i*factor_i)+((j*factor_j)));
                   try {
                      stretchData[nDestIndex]=((byte)(val&0x0F)) ;
                   }catch(Exception ee){}
                     tempX+=fFactor;
                     nSrcIndex = (int)tempX;

                }
                // The last column of that row is guarded, so any failure there is ignored.
                if (nImgWidth%2!=0){
                 try {
                     int loc=nSrcRowStart+nSrcIndex/2;

                     int val=imgData[loc]>>4;
                     nDestIndex = ((i*factor_i)+((j*factor_j)));

                     try{
                        stretchData[nDestIndex]=((byte)(val&0x0F)) ;
                     }catch(Exception ee){}
                 } catch (Exception e) {}
                }
            }

        return stretchData;
    }

    /**
     * Nearest-neighbour scaling and quarter turn of 8-bit data, one byte per pixel on both sides.
     * The output is (int)(w * scale + 0.5) by (int)(h * scale + 0.5) before the turn. Any
     * exception ends the loops, and the partly filled array is returned.
     */
    public static byte[] Stretch8BitImage(byte[] imgData,
                                          final int x,
                                          final int y,
                                          int nImgWidth,
                                          int nImgHeight,
                                          double fScale,
                                          final int rotation)
    {
        final int initialSrcIndex = ((x + (y * nImgWidth))) ;
        final double fFactor    = 1.0 / fScale;
        final double fStartFactor = fFactor / 2.0;


        // For example, 640 * 0.3 + 0.5 = 192.5 gives 192 columns.
        final int nDestWidth   = (int)Math.abs((nImgWidth * fScale + 0.5));
        final int nDestHeight  = (int)Math.abs((nImgHeight * fScale + 0.5));
        nImgHeight  = Math.abs(nImgHeight);
        int nRowBytes       = nImgWidth;

        final byte[] stretchData = new byte[nDestWidth * nDestHeight];


        int    nDestIndex=0;
        int    nSrcIndex    = (int)(fStartFactor);   //initial source pixel index
        int    nRowIndex    = (int)fStartFactor;
        double tempX        = fStartFactor;
        double tempY        = fStartFactor;

        int i, j;


        try {
	        int initial_i=0;
	       	int final_i=0;
	   		int initial_j=0;
	   		int final_j=0;
	    	int delta_i=0;
	    	int delta_j=0;
			int factor_i=0;
			int factor_j=0;
	    	// Take a result 3 wide and 2 high with rotation 1. Source row 0 is written at i = 1,
	    	// and its column j lands at index 1 + j * 2, which is row j of the last column: a
	    	// clockwise quarter turn. Rotation 3 puts source row r in column r and reverses the
	    	// column order, turning anticlockwise. Rotation 2 reverses both orders, and any other
	    	// code writes nothing.
	    	switch(rotation){
	       	case 0 :  initial_i=0;
	       	final_i=nDestHeight;
	       	initial_j=0;
	       	final_j=nDestWidth;
	       	delta_i=1;
	       	delta_j=1;
	       	factor_i=nDestWidth;
	       	factor_j=1;

	       	break;

	       	case 1 :  initial_i=nDestHeight-1;
	       	final_i=-1;
	       	initial_j=0;
	       	final_j=nDestWidth;
	       	delta_i=-1;
	       	delta_j=1;
	       	factor_i=1;
	       	factor_j=nDestHeight;
	       	break;

	       	case 2 :  initial_i=nDestHeight-1;
	       	final_i=-1;
	       	initial_j=nDestWidth-1;
	       	final_j=-1;
	       	delta_i=-1;
	       	delta_j=-1;
	       	factor_i=nDestWidth;
	       	factor_j=1;
	       	break;

	       	case 3 :  initial_i=0;
	       	final_i=nDestHeight;
	       	initial_j=nDestWidth-1;
	       	final_j=-1;
	       	delta_i=1;
	       	delta_j=-1;
	       	factor_i=1;
	       	factor_j=nDestHeight;
	       	break;
	       	}

        // Each output row reads source row (int)tempY, which moves by 1 / scale per row.
        for (i = initial_i; i != final_i; i+=delta_i)
        {
            nSrcIndex = (int)fStartFactor;
            tempX     = fStartFactor;

            for (j = initial_j; j!= final_j ; j+=delta_j)
            {
                nDestIndex = ((i*factor_i)+((j*factor_j)));
                // The source column comes from tempX in the same way, whichever direction j runs.
                stretchData[nDestIndex] = imgData[nRowIndex * nRowBytes + nSrcIndex];
                tempX += fFactor;
                nSrcIndex = (int)tempX;
            }
            // The stride is the source width for every destination row.
            nRowBytes = nImgWidth;
            tempY    += fFactor;
            nRowIndex = (int)tempY;
        }

        } catch (Exception ee){ }
        return stretchData;
    }



    /**
     * Nearest-neighbour scaling and quarter turn of 1-bit rows (most significant bit first, rows
     * padded to whole bytes) into one byte per output pixel. GetRunLength reduces each sampled row
     * to run lengths, and StoreRunLength writes the runs scaled and rotated, so horizontal scaling
     * works on runs rather than on pixels. A pixel becomes 1, or 0xFF with toExpand, when its
     * run's colour equals ModcaType, and 0 otherwise.
     */
    public static byte[] Stretch1BitImage(byte[] srcData,
                                          final int x,
                                          final int y,
                                          int nWidth,
                                          int nHeight,
                                          double scale,
                                          int    ModcaType,
                                          int    rot,
                                          boolean toExpand)
	{
    
        final int nSrcWidth       = nWidth;
        final int nSrcHeight      = nHeight;

        int     nPadBits             = 0;

        // For example, 1700 pixels take 213 bytes, with 4 pad bits in the last byte.
        int     nSrcWidthBytes       = (nSrcWidth / 8);

        if(nSrcWidth % 8 != 0)
        {
            nSrcWidthBytes+=1;
            nPadBits       = 8 - (nSrcWidth % 8);
        }

        int nDestWidth   = (int)Math.abs((nWidth *  scale + 0.5));
        // The absolute value is taken before rounding, so a negative height counts as its
        // magnitude.
        int nDestHeight  = (int)(Math.abs((nHeight * scale))  + 0.5);
        int nDestWidthBytes = (nDestWidth / 8);

        if(nDestWidth % 8 != 0)
        {
            nDestWidthBytes++;
        }

        byte[] destData = new byte[nDestWidth * nDestHeight];

        double fScaleX = scale;
        double fScaleY = scale;
       fScaleX = scale;
        fScaleY = scale;

        // Only the vertical step is derived here; StoreRunLength applies the horizontal scale to
        // the runs.
        double fFactor = 1.0 / fScaleY;
        double fStartFactor = fFactor / 2.0;

        
        Vector rowRunLengthVector = null;
        int DestLineNo = 0;
        int color      = 0;
        
        // For example, a height of 10 at scale 0.5 samples source rows 1, 3, 5, 7 and 9, which
        // gives 5 output lines.
        while((int)fStartFactor < Math.abs(nSrcHeight))
        {             
            rowRunLengthVector = GetRunLength(srcData, (int)fStartFactor, nSrcWidthBytes,nPadBits);
            // The colour of the row's first bit, found by the same test GetRunLength uses, so the
            // stored runs alternate starting from it.
            color              = ((srcData[((int)fStartFactor)*nSrcWidthBytes]&0xFF) & 0x80) == 0 ? 0 : 1;                    
            StoreRunLength(destData, DestLineNo, nDestWidthBytes ,rowRunLengthVector,fScaleX, color,nDestWidth,ModcaType,rot,nDestHeight, toExpand);
            fStartFactor += fFactor;
            DestLineNo++;
        }
        
        return destData;
	}



    /**
     * Splits one packed 1-bit row into the lengths of alternating runs, most significant bit
     * first, stored as decimal strings in a Vector. The first run has the colour of the row's
     * first bit, and the lengths add up to the row's bits minus PadBits. For example, a single
     * byte 1110 0000 with no pad gives "3" and "5".
     */
    public static  Vector GetRunLength(byte[] srcData,
                                       int  LineNo, 
                                       int  WidthBytes,
                                       int  PadBits)
    {
        Vector runLengthVector = null;
        runLengthVector        = new Vector();        
        int nBytePosition      = (LineNo * WidthBytes);
        int[] nLookW           = {128,64,32,16,8,4,2,1};
        int color = (( srcData[nBytePosition]&0xFF) & 0x80) == 0 ? 0 : 1; //MSB
        int count=0;
        int runLength=0;
        boolean flag=false;
        // The number of real pixels in the row; pad bits past this count are never read into a
        // run.
        int nTotalBits  = (WidthBytes*8) - PadBits;
        int nTotalBitsCount =0;
        
        while(count < WidthBytes ) {
             for ( int   i=0;i<8;i++) {
        		 flag=false;
                 // Each bit either lengthens the current run or closes it; a new run of the other
                 // colour then starts at length 1.
                 if (color==1){
                	 if(((srcData[nBytePosition]&0xFF) & (nLookW[i])) != 0){
                		 ++runLength;
                		 ++nTotalBitsCount;
                	 }
                	 else{
                		 color=0;
                		 runLengthVector.add(""+runLength);
                		 runLength=1;
                		 ++nTotalBitsCount;
                		 flag=true;
                	 }
                 }else {
                	 if(((srcData[nBytePosition]&0xFF) & (nLookW[i])) == 0){
                		 ++runLength;
                		 ++nTotalBitsCount;
                	 }
                	 else{
                		 color=1;
                		 runLengthVector.add(""+runLength);
                		 runLength=1;
                		 ++nTotalBitsCount;
                		 flag=true;
                	 }
                 }
            	 
            	// The break leaves flag false, so the run in progress is appended after the loop.
            	if( (nTotalBits <= nTotalBitsCount) ) {
            		flag=false;
            		break;
            	}
             }
            ++count;
            ++nBytePosition;
        }
        if(!flag)
        runLengthVector.add(""+runLength);        

        return runLengthVector;        
    }
    
    
    /**
     * Writes one row of alternating runs into destData, one byte per pixel. Each run's start and
     * length are scaled by fScaleX with rounding. A pixel gets full when its run's colour equals
     * ModcaType, and 0 otherwise. width and Height are the destination size before the turn, and
     * rotation decides where the row lands. Any exception, such as an index outside destData, ends
     * the row without notice.
     */
    public static void StoreRunLength(byte[] destData, int LineNo, int WidthBytes,Vector runLengthVector,
                                      double fScaleX,int Color,int width,int ModcaType,
                                      int rotation,int Height,boolean toExpand)
    {
        int runLength = 0;
        int[] nLookW       = {128,64,32,16,8,4,2,1};
        int[] nLookW1      = {127,191,223,239,247,251,253,254};
        int nStartByte     = (LineNo * WidthBytes);
        int nBitPosition   = 0;
        int count          = 0;
        int SrcBitPosition = 0;
        int nDestBitPosition = 0;
        int nTempBytePos    = 0;
        // Set pixels are written as 1, or as 0xFF (byte -1) when toExpand is true.
        byte full=1;
        if (toExpand) full=-1;
        
        
        try {
        switch(rotation) {
        
        case 0:

        // Example: runs "4" and "4" at scale 0.5, width 4, with a starting colour equal to
        // ModcaType. The first run has length (int)(2 + 0.5) = 2 at position 0, so bytes 0 and 1
        // become full. The second starts at (int)(4 * 0.5 + 0.5) = 2, so bytes 2 and 3 become 0.
        for (int i=0;i<runLengthVector.size();i++) {
        	runLength =Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	// The start comes from the unscaled running total, so a rounding step in one run does
        	// not shift the runs after it.
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
        	nStartByte     = (LineNo*width + nDestBitPosition);


        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());
        	for(int r=0; r<runLength;r++)  {
        		if (Color == ModcaType) {
        			destData[nStartByte++] = full;
                 }else {
                	 destData[nStartByte++] = 0x0;
                 }
             }           
          // Runs alternate colour, so the colour flips after each run.
          Color = Color>0?0:1;   //Alternate Background and Foreground Color
        }


        break;

        // Rotation 1 puts the line in column Height - 1 - LineNo, at row position + step. With
        // Height 4, LineNo 0 and position 2, the first pixel goes to 3 * 4 - 1 = 11, which is row
        // 2, column 3.
        case 1 : 

        count         = 0;     

        for (int i=0;i<runLengthVector.size();i++) {
        	runLength = Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX +.5);
        	nTempBytePos = nDestBitPosition;
        	nBitPosition = nDestBitPosition % 8 ;        
        	count         = 0;    
        	nStartByte = ((nTempBytePos + count++)+1) * Height - LineNo - 1;
        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());
        	for(int r=0; r<runLength;r++)
        	{
        		if (Color == ModcaType) {
        			destData[nStartByte] = full;
        			if(++nBitPosition > 7) {
                         nBitPosition = 0;
                     }
                 } else {
            		 destData[nStartByte] = 0x0;
            		 if(++nBitPosition > 7) {
                        nBitPosition = 0;
                    }
                 }
        		nStartByte = ((nTempBytePos + count++)+1) * Height - LineNo - 1;
             }

        	Color = Color>0?0:1;     
        }
       break;

       // Rotation 2 puts the line in row Height - 1 - LineNo, writing leftwards from column width
       // - 1 - position. With Height 4, width 5, LineNo 0 and position 0, it starts at byte 19.
       case 2:

        for (int i=0;i<runLengthVector.size();i++) {
        	runLength = Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
        	nStartByte     = (((Height-LineNo)*width) - 1 - nDestBitPosition);
        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());
        	for(int r=0; r<runLength;r++)
        	{
        		         if (Color == ModcaType)  destData[nStartByte--] = full;
        		            else  destData[nStartByte--] = 0x0;

        		         count++ ;
             }
           Color = Color>0?0:1;
        }

        break;

        // Rotation 3 puts the line in column LineNo, writing upwards from row width - 1 -
        // position.
        case 3:
        
        count = 0;
        for (int i=0;i<runLengthVector.size();i++) {
        	runLength = Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
        	nTempBytePos = nDestBitPosition;
        	count = 0 ;
        	nStartByte     = ((width- nTempBytePos -1 -count++) * Height + LineNo);
        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());

        	for(int r=0; r<runLength;r++)
        	{
        				if (Color == ModcaType) destData[nStartByte] = full;
        				else  destData[nStartByte] = 0x0;
        		nStartByte = ((width- nTempBytePos -1 -count++) * Height + LineNo);
             }
          Color = Color>0?0:1;
        }

        
        break;
        }//switch
        
        }catch (Exception e){ }
	
}

    /**
     * A run writer like StoreRunLength, but set pixels always become 0xFF (byte -1). There is no
     * try, so an index outside destData throws to the caller. For rotation 1 its index is
     * (position + step) * Height - LineNo. For rotation 2 it writes row Height - 1 - LineNo with
     * columns rising from the position.
     */
    public static void StoreRunLength_packed(byte[] destData, 
    		int LineNo, 
    		int WidthBytes,
    		Vector runLengthVector,
            double fScaleX,
            int Color,
            int width,
            int ModcaType,
            int rotation,
            int Height)
    {
        int runLength = 0;
        int[] nLookW       = {128,64,32,16,8,4,2,1};
        int[] nLookW1      = {127,191,223,239,247,251,253,254};
        int nStartByte     = (LineNo * WidthBytes);
        int nBitPosition   = 0;
        int count          = 0;
        int SrcBitPosition = 0;
        int nDestBitPosition = 0;
        int nTempBytePos    = 0;
        
        switch(rotation) {
        
        case 0:

        for (int i=0;i<runLengthVector.size();i++) {
        	runLength =Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
        	// Rotation 0 uses the same layout as StoreRunLength: row LineNo, starting at the
        	// scaled position.
        	nStartByte     = (LineNo*width + nDestBitPosition);


        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());
        	for(int r=0; r<runLength;r++)  {
        		if (Color == ModcaType) {
        			destData[nStartByte++] = -1;
                     if(++nBitPosition > 7)
                     {
                         nBitPosition = 0;
                     }
                 }else {
                	 destData[nStartByte++] = 0x0;
                	 if(++nBitPosition > 7)
                	 {
                		 nBitPosition = 0;
                	 }
                 }
        		count++;
             }           
          Color = Color>0?0:1;   //Alternate Background and Foreground Color
        }


        break;

        case 1 : 

        count         = 0;     

        for (int i=0;i<runLengthVector.size();i++) {
        	runLength = Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX +.5);
        	nTempBytePos = nDestBitPosition;
        	nBitPosition = nDestBitPosition % 8 ;        
        	count         = 0;      	
        	nStartByte = ((nTempBytePos + count++))* Height - LineNo;
        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());
        	for(int r=0; r<runLength;r++)
        	{
        		if (Color == ModcaType) {
        			destData[nStartByte] = -1;
        			if(++nBitPosition > 7) {
                         nBitPosition = 0;
                     }
                 } else {
            		 destData[nStartByte] = 0x0;
            		 if(++nBitPosition > 7) {
                        nBitPosition = 0;
                    }
                 }
        		nStartByte = ((nTempBytePos + count++))* Height - LineNo;
             }

        	Color = Color>0?0:1;     
        }
       break;

       case 2:

        for (int i=0;i<runLengthVector.size();i++) {
        	runLength = Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
        	// For example, with Height 4, width 5, LineNo 0 and position 1, the run starts at byte
        	// 3 * 5 + 1 = 16.
        	nStartByte     = (((Height-1-LineNo)*width)  + nDestBitPosition);
        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());
        	for(int r=0; r<runLength;r++)
        	{
        		if (Color == ModcaType) {
        			destData[nStartByte++] = -1;
        			if(++nBitPosition > 7) {
        				nBitPosition = 0;
        			}
        		} else {
        			destData[nStartByte++] = 0x0;
        			if(++nBitPosition > 7) {
        				nBitPosition = 0;
        			}
        		}
        		count++;
        	}
             
           Color = Color>0?0:1;
        }
        break;

        case 3:

        count = 0;
        for (int i=0;i<runLengthVector.size();i++) {
        	runLength = Integer.parseInt(runLengthVector.get(i).toString());
        	runLength = (int)(runLength*fScaleX + .5);
        	nDestBitPosition = (int)(SrcBitPosition*fScaleX + .5);
        	nTempBytePos = nDestBitPosition;
        	nBitPosition = nDestBitPosition % 8;
        	count = 0 ;
        	// Same placement as StoreRunLength's rotation 3: column LineNo, writing upwards.
        	nStartByte     = ((width- nTempBytePos -1 -count++) * Height + LineNo);
        	SrcBitPosition += Integer.parseInt(runLengthVector.get(i).toString());

        	for(int r=0; r<runLength;r++)
        	{
        				if (Color == ModcaType) {
        					destData[nStartByte] = -1;
        					if(++nBitPosition > 7) {
        						nBitPosition = 0;
        					}
        				}else {
        					destData[nStartByte] = 0x0;
        					if(++nBitPosition > 7) {
        						nBitPosition = 0;
        					}
        				}
        		nStartByte = ((width- nTempBytePos -1 -count++) * Height + LineNo);
        	}
             
           Color = Color>0?0:1;
        }

        
        break;
        }
	
}


    /**
     * Area-averaging reduction. Each output pixel is the mean palette colour of the source block
     * it covers, packed as 0xRRGGBB, and flipped by a full XOR when invert is set. Block sizes
     * come from error-diffused rounding of the size ratios. Source pixels are 1, 4 or 8 bits wide
     * according to the palette's pixel size. The int result follows the same rotation layout as
     * Stretch8BitImage.
     */
    int[] StretchEnhance(byte[] _ssk, int _ak, int _bk, IndexColorModel Sk,
            double _S, int rotation, boolean invert)
    {
        BufferedImage bi=null;
        boolean is1bit=false;
        // The bit width is taken from the palette, not from the block's colour depth.
        if (Sk.getPixelSize() == 1) is1bit=true;
        byte[] _ss = _ssk;
        IndexColorModel S = Sk;
        int _a = _ak;
        int _b = _bk;
        int a = (int)(_a*_S + 0.5);
        int b = (int)(_b*_S + 0.5);

        final int nDestHeight  = (int)(_b * _S + 0.5);
        final int nDestWidth   = (int)(_a * _S + 0.5);
         
        int initial_i=0;
        int nDestIndex=0;
      	int final_i=0;
      	int initial_j=0;
      	int final_j=0;
      	int delta_i=0;
      	int delta_j=0;
  		int factor_i=0;
  		int factor_j=0;
      	switch(rotation){
         	case 0 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=1;
         	delta_j=1;
         	factor_i=nDestWidth;
         	factor_j=1;

         	break;

         	case 1 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=-1;
         	delta_j=1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;

         	case 2 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=-1;
         	delta_j=-1;
         	factor_i=nDestWidth;
         	factor_j=1;
         	break;

         	case 3 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=1;
         	delta_j=-1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;
         	}

        // The image is created only for its int buffer, which is returned. Its a x b length is the
        // same whichever way the rotation lays out the rows.
        BufferedImage s = new BufferedImage(a, b, BufferedImage.TYPE_INT_RGB);
        int[] _SS = ((DataBufferInt)((s.getRaster()).getDataBuffer())).getData();
        // Source pixels per output pixel across and down; for example, 850 columns into 340 gives
        // 2.5.
        double _f = _a * 1.0 / a;
        double f = _b * 1.0 / b;
        double _e = 0.0;
        double e = 0.0;
        int _n = 0;
        int _nn = 0;
        int n = 0;
        int nn = 0;
        int z = 0;
        int _z = 0;
        int k = 0;
        int kk = 0;
        int _k = 0;
        int rat = 0;
        int index = 0;
        // Row stride in bytes for packed data, rounded up: 1-bit rows of 1700 pixels take 213
        // bytes, and 4-bit rows of 7 pixels take 4.
        int bytesperrow=_a/8;
        if (_a%8!=0) bytesperrow++;
        if (Sk.getPixelSize()==4) {
        	bytesperrow=_a/2;
        	if(_a%2!=0) bytesperrow++;
        }

        for (int h = initial_i; h != final_i; h += delta_i)
        {
            // Rows per block use error diffusion: a ratio of 2.5 gives 3, 2, 3, 2, which covers
            // all 10 source rows in 4 output rows (Math.round rounds .5 up).
            _n = (int)Math.round(_e + f);
            _e = _e + f - _n;
            for (int w = initial_j; w != final_j; w += delta_j)
            {
                _nn = (int)Math.round(e + _f);
                e = e + _f - _nn;
                // z is the first pixel of the current source band of rows, and n is the column
                // offset within that band.
                _z = z;
                k = 0;
                kk = 0;
                _k = 0;
                rat = 0;
                // average the source block that maps onto this destination pixel
                for (int y = 0; y < _n; y++)
                {
                    _z = z + y * _a;
                    for (int x = 0; x < _nn; x++)
                    {
                        byte data=0;
                        if (is1bit){
                            // The pixel offset is split into a row and a column of width _a, and
                            // the column is read most significant bit first. Column 10 uses byte 1
                            // with a shift of 8 - 2 - 1 = 5.
                            int indexbyte=n+_z;
                            int rowindex=indexbyte/_a;
                            int pixels_row=indexbyte%_a;
                            int bytenumber=pixels_row/8;
                            int bitnumber=pixels_row%8;
                            data=(byte)((_ss[rowindex*bytesperrow+bytenumber]>>(8-bitnumber-1))&1);
                        }
                        else if (Sk.getPixelSize()==4) {
                          // An even column takes the low nibble (shift 0) and an odd one the high
                          // nibble; column 5 uses byte 2 with a shift of 4.
                          int indexbyte=n+_z;
                          int rowindex=indexbyte/_a;
                          int pixels_row=indexbyte%_a;
                          int bytenumber=pixels_row/2;
                          int bitnumber=pixels_row%2;
                          data=(byte)((_ss[rowindex*bytesperrow+bytenumber]>>(bitnumber*4))&0x0F);
                        } 
                        else { 
                        	// A read out of range leaves index 0.
                        	try {
                        		data=_ss[n + _z];
                        	} catch (Exception e1) {}
                        }

                        k += S.getRed(data&0xff);
                        kk += S.getGreen(data&0xff);
                        _k += S.getBlue(data&0xff);
                        _z++;
                        rat++;
                    }
                }

                // A block with no rows or no columns yields zero sums and an output of 0 rather
                // than a division by zero.
                if (rat == 0)
                    rat = 1;

                nDestIndex=h*factor_i+w*factor_j;
                // For example, four pixels with reds 255, 255, 0 and 0 give (510 / 4) = 127 in the
                // red byte.
                _SS[nDestIndex] = k / rat << 16 | kk / rat << 8 | _k / rat;
                // The XOR flips all 32 bits: 0x007F0000 becomes 0xFF80FFFF, and its colour part is
                // 0x80FFFF.
                if (invert) _SS[nDestIndex] ^= 0xFFFFFFFF;
                n += _nn;
            }
            // After each output row, the source band moves down by the rows just averaged.
            nn += _n;
            n = 0;
            z = nn * _a;
        }

        return _SS;
    }



    /**
     * Same averaging as the instance StretchEnhance, but it returns the TYPE_INT_RGB image itself.
     * The image is b x a for rotations 1 and 3, so that its width matches the rotated row length.
     */
    public static BufferedImage StretchEnhance(byte[] _ssk, int _ak, int _bk, IndexColorModel Sk,
                float _S, int rotation, boolean invert, int xx)
    {
        BufferedImage bi=null;
        boolean is1bit=false;
        if (Sk.getPixelSize() == 1) is1bit=true;
        byte[] _ss = _ssk;
        IndexColorModel S = Sk;
        int _a = _ak;
        int _b = _bk;
        int a = (int)(_a*_S + 0.5);
        int b = (int)(_b*_S + 0.5);

        final int nDestHeight  = (int)(_b * _S + 0.5);
        final int nDestWidth   = (int)(_a * _S + 0.5);
                 
        int initial_i=0;
        int nDestIndex=0;
      	int final_i=0;
      	int initial_j=0;
      	int final_j=0;
      	int delta_i=0;
      	int delta_j=0;
  		int factor_i=0;
  		int factor_j=0;
      	switch(rotation){
         	case 0 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=1;
         	delta_j=1;
         	factor_i=nDestWidth;
         	factor_j=1;

         	break;

         	case 1 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=-1;
         	delta_j=1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;

         	case 2 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=-1;
         	delta_j=-1;
         	factor_i=nDestWidth;
         	factor_j=1;
         	break;

         	case 3 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=1;
         	delta_j=-1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;
         	}

        BufferedImage s = null;
        // For quarter turns the rows are nDestHeight long, so the image width must be b.
        if (((rotation==1)|(rotation==3))) 
        	s = new BufferedImage(b, a, BufferedImage.TYPE_INT_RGB);
        else
        	s = new BufferedImage(a, b, BufferedImage.TYPE_INT_RGB);
        int[] _SS = ((DataBufferInt)((s.getRaster()).getDataBuffer())).getData();
        double _f = _a * 1.0 / a;
        double f = _b * 1.0 / b;
        double _e = 0.0;
        double e = 0.0;
        int _n = 0;
        int _nn = 0;
        int n = 0;
        int nn = 0;
        int z = 0;
        int _z = 0;
        int k = 0;
        int kk = 0;
        int _k = 0;
        int rat = 0;
        int index = 0;
        int bytesperrow=_a/8;
        if (_a%8!=0) bytesperrow++;
        if (Sk.getPixelSize()==4) {
        	bytesperrow=_a/2;
        	if(_a%2!=0) bytesperrow++;
        }

        for (int h = initial_i; h != final_i; h += delta_i)
        {
            _n = (int)Math.round(_e + f);
            _e = _e + f - _n;
            for (int w = initial_j; w != final_j; w += delta_j)
            {
                _nn = (int)Math.round(e + _f);
                e = e + _f - _nn;
                _z = z;
                k = 0;
                kk = 0;
                _k = 0;
                rat = 0;
                // average the source block that maps onto this destination pixel
                for (int y = 0; y < _n; y++)
                {
                    _z = z + y * _a;
                    for (int x = 0; x < _nn; x++)
                    {
                        byte data=0;
                        if (is1bit){
                            int indexbyte=n+_z;
                            int rowindex=indexbyte/_a;
                            int pixels_row=indexbyte%_a;
                            int bytenumber=pixels_row/8;
                            int bitnumber=pixels_row%8;
                            data=(byte)((_ss[rowindex*bytesperrow+bytenumber]>>(8-bitnumber-1))&1);
                        }
                        else if (Sk.getPixelSize()==4) {
                          int indexbyte=n+_z;
                          int rowindex=indexbyte/_a;
                          int pixels_row=indexbyte%_a;
                          int bytenumber=pixels_row/2;
                          int bitnumber=pixels_row%2;
                          data=(byte)((_ss[rowindex*bytesperrow+bytenumber]>>(bitnumber*4))&0x0F);
                        } 
                        else { 
                        	try {
                        		data=_ss[n + _z];
                        	} catch (Exception e1) {}
                        }

                        k += S.getRed(data&0xff);
                        kk += S.getGreen(data&0xff);
                        _k += S.getBlue(data&0xff);
                        _z++;
                        rat++;
                    }
                }

                if (rat == 0)
                    rat = 1;

                nDestIndex=h*factor_i+w*factor_j;
                _SS[nDestIndex] = k / rat << 16 | kk / rat << 8 | _k / rat;
                if (invert) _SS[nDestIndex] ^= 0xFFFFFFFF;
                n += _nn;
            }
            nn += _n;
            n = 0;
            z = nn * _a;
        }
        return s;
    }


    /**
     * Area-averaging reduction to one grey level per byte, with the same block stepping and
     * rotation layout as StretchEnhance but without any palette. 1-bit pixels count as 0 or 255,
     * 4-bit pixels as index * 17, and 8-bit bytes as their own value. When invert is set, each
     * level v becomes 255 - v.
     */
    public static byte[] enhanceGrayScale(byte[] _ssk, int _ak, int _bk, int bitDepth, double _S, int rotation,
            boolean invert)
    {
        byte[] _ss = _ssk;
        int _a = _ak;
        int _b = _bk;
        int a = (int)(_a*_S + 0.5);
        int b = (int)(_b*_S + 0.5);

        final int nDestHeight  = (int)(_b * _S + 0.5);
        final int nDestWidth   = (int)(_a * _S + 0.5);

        int initial_i=0;
        int nDestIndex=0;
      	int final_i=0;
      	int initial_j=0;
      	int final_j=0;
      	int delta_i=0;
      	int delta_j=0;
  		int factor_i=0;
  		int factor_j=0;
      	switch(rotation){
         	case 0 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=1;
         	delta_j=1;
         	factor_i=nDestWidth;
         	factor_j=1;

         	break;

         	case 1 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=-1;
         	delta_j=1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;

         	case 2 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=-1;
         	delta_j=-1;
         	factor_i=nDestWidth;
         	factor_j=1;
         	break;

         	case 3 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=1;
         	delta_j=-1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;
         	}

        byte[] _SS = new byte[nDestHeight * nDestWidth];
        double _f = _a * 1.0 / a;
        double f = _b * 1.0 / b;
        double _e = 0.0;
        double e = 0.0;
        int _n = 0;
        int _nn = 0;
        int n = 0;
        int nn = 0;
        int z = 0;
        int _z = 0;
        int k = 0;
        int kk = 0;
        int _k = 0;
        int rat = 0;
        int index = 0;

        for (int h = initial_i; h != final_i; h += delta_i)
        {
            _n = (int)Math.round(_e + f);
            _e = _e + f - _n;
            for (int w = initial_j; w != final_j; w += delta_j)
            {
                _nn = (int)Math.round(e + _f);
                e = e + _f - _nn;
                _z = z;
                k = 0;
                rat = 0;
                // The stride depends on the depth: 1700 1-bit pixels take 213 bytes, and 8-bit
                // rows take _a bytes.
                int bytesperrow = _a;
                if (bitDepth == 1) {
                    bytesperrow = _a / 8;
                    if (_a % 8 != 0) bytesperrow++;
                } else if (bitDepth == 4) {
                    bytesperrow = _a / 2;
                    if (_a % 2 != 0) bytesperrow++;
                }
                // average the grey levels of the source block, scaled to 0..255
                for (int y = 0; y < _n; y++)
                {
                    _z = z + y * _a;
                    for (int x = 0; x < _nn; x++)
                    {
                        byte data = 0;
                        if (bitDepth == 1) {
                            int indexbyte = n + _z;
                            int rowindex = indexbyte / _a;
                            int pixels_row = indexbyte % _a;
                            int bytenumber = pixels_row / 8;
                            int bitnumber = pixels_row % 8;
                            // An unreadable bit is skipped by continue before _z and rat advance,
                            // so it is left out of the mean.
                            try {
                                data = (byte)((_ss[rowindex * bytesperrow + bytenumber] >> (8 - bitnumber - 1)) & 1);
                                // 1 * 255 stored in a byte is -1, which the & 0xff below reads
                                // back as 255.
                                data *= 255;
                            } catch (Exception ee) {
                                continue;
                            }
                        } else if (bitDepth == 4) {
                            int indexbyte = n + _z;
                            int rowindex = indexbyte / _a;
                            int pixels_row = indexbyte % _a;
                            int bytenumber = pixels_row / 2;
                            int bitnumber = pixels_row % 2;
                            data = (byte)((_ss[rowindex * bytesperrow + bytenumber] >> (bitnumber * 4)) & 0x0F);
                            // 15 * 17 = 255, so the top index maps to white.
                            data *= 17;
                        } else {
                            try {
                                data = _ss[n + _z];
                            } catch (Exception e1) {}
                        }
                        k += data & 0xff;
                        _z++;
                        rat++;
                    }
                }

                if (rat == 0)
                    rat = 1;

                nDestIndex = h * factor_i + w * factor_j;
                // A mean above 255 is clamped to 255, stored as byte -1.
                if (k / rat < 256) {
                    _SS[nDestIndex] = (byte)(k / rat & 0xff);
                } else {
                    _SS[nDestIndex] = -1;
                }
                if (invert) {
                    // Byte arithmetic still gives 255 - v: a level of 200 is stored as -56, 255 -
                    // (-56) = 311, and casting to a byte gives 55.
                    _SS[nDestIndex] = (byte)(255 - _SS[nDestIndex]);
                }
                n += _nn;
            }
            nn += _n;
            n = 0;
            z = nn * _a;
        }
        return _SS;
    }


    /**
     * Same grey averaging as the byte[] overload, written straight into a TYPE_BYTE_GRAY image.
     * The image sides are swapped for rotations 1 and 3 so that its rows match the rotated layout.
     * 1-bit reads here have no try, so an index out of range throws to the caller.
     */
    public static BufferedImage enhanceGrayScale(byte[] _ssk, int _ak, int _bk, int bitDepth, double _S, int rotation,
            boolean invert, IndexColorModel icm)
    {
        byte[] _ss = _ssk;
        int _a = _ak;
        int _b = _bk;
        int a = (int)(_a*_S + 0.5);
        int b = (int)(_b*_S + 0.5);

        final int nDestHeight  = (int)(_b * _S + 0.5);
        final int nDestWidth   = (int)(_a * _S + 0.5);

        int initial_i=0;
        int nDestIndex=0;
      	int final_i=0;
      	int initial_j=0;
      	int final_j=0;
      	int delta_i=0;
      	int delta_j=0;
  		int factor_i=0;
  		int factor_j=0;
      	switch(rotation){
         	case 0 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=1;
         	delta_j=1;
         	factor_i=nDestWidth;
         	factor_j=1;

         	break;

         	case 1 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=0;
         	final_j=nDestWidth;
         	delta_i=-1;
         	delta_j=1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;

         	case 2 :  initial_i=nDestHeight-1;
         	final_i=-1;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=-1;
         	delta_j=-1;
         	factor_i=nDestWidth;
         	factor_j=1;
         	break;

         	case 3 :  initial_i=0;
         	final_i=nDestHeight;
         	initial_j=nDestWidth-1;
         	final_j=-1;
         	delta_i=1;
         	delta_j=-1;
         	factor_i=1;
         	factor_j=nDestHeight;
         	break;
         	}

        BufferedImage sb = null;
        // With a quarter turn the rows are nDestHeight long, so that becomes the image width.
        if (rotation != 1 && rotation != 3) {
            sb = new BufferedImage(nDestWidth, nDestHeight, BufferedImage.TYPE_BYTE_GRAY);
        } else {
            sb = new BufferedImage(nDestHeight, nDestWidth, BufferedImage.TYPE_BYTE_GRAY);
        }
        byte[] _SS = ((DataBufferByte)((sb.getRaster()).getDataBuffer())).getData();
        double _f = _a * 1.0 / a;
        double f = _b * 1.0 / b;
        double _e = 0.0;
        double e = 0.0;
        int _n = 0;
        int _nn = 0;
        int n = 0;
        int nn = 0;
        int z = 0;
        int _z = 0;
        int k = 0;
        int kk = 0;
        int _k = 0;
        int rat = 0;
        int index = 0;

        for (int h = initial_i; h != final_i; h += delta_i)
        {
            _n = (int)Math.round(_e + f);
            _e = _e + f - _n;
            for (int w = initial_j; w != final_j; w += delta_j)
            {
                _nn = (int)Math.round(e + _f);
                e = e + _f - _nn;
                _z = z;
                k = 0;
                rat = 0;
                int bytesperrow = _a;
                if (bitDepth == 1) {
                    bytesperrow = _a / 8;
                    if (_a % 8 != 0) bytesperrow++;
                } else if (bitDepth == 4) {
                    bytesperrow = _a / 2;
                    if (_a % 2 != 0) bytesperrow++;
                }
                // average the grey levels of the source block, scaled to 0..255
                for (int y = 0; y < _n; y++)
                {
                    _z = z + y * _a;
                    for (int x = 0; x < _nn; x++)
                    {
                        byte data = 0;
                        if (bitDepth == 1) {
                            int indexbyte = n + _z;
                            int rowindex = indexbyte / _a;
                            int pixels_row = indexbyte % _a;
                            int bytenumber = pixels_row / 8;
                            int bitnumber = pixels_row % 8;
                            // Most significant bit first, as in the byte[] overload; 1 becomes 255
                            // through the byte multiply.
                            data = (byte)((_ss[rowindex * bytesperrow + bytenumber] >> (8 - bitnumber - 1)) & 1);
                            data *= 255;
                        } else if (bitDepth == 4) {
                            int indexbyte = n + _z;
                            int rowindex = indexbyte / _a;
                            int pixels_row = indexbyte % _a;
                            int bytenumber = pixels_row / 2;
                            int bitnumber = pixels_row % 2;
                            data = (byte)((_ss[rowindex * bytesperrow + bytenumber] >> (bitnumber * 4)) & 0x0F);
                            data *= 17;
                        } else {
                            try {
                                data = _ss[n + _z];
                            } catch (Exception e1) {}
                        }
                        k += data & 0xff;
                        _z++;
                        rat++;
                    }
                }

                if (rat == 0)
                    rat = 1;

                nDestIndex = h * factor_i + w * factor_j;
                // A mean above 255 is clamped to 255.
                if (k / rat < 256) {
                    _SS[nDestIndex] = (byte)(k / rat & 0xff);
                } else {
                    _SS[nDestIndex] = -1;
                }
                if (invert) {
                    // Gives 255 - v through byte wrap-around, for example 200 becomes 55.
                    _SS[nDestIndex] = (byte)(255 - _SS[nDestIndex]);
                }
                n += _nn;
            }
            nn += _n;
            n = 0;
            z = nn * _a;
        }
        return sb;
    }

    /**
     * Refills the block from the page for file type 3, whose m_Part is cast to MSModca, and does
     * nothing for other types. The image object is loaded only when the page buffer is missing or
     * shorter than ImageWidth * ImageHeight bytes. The block's sizes, depth, data and palette are
     * then copied from the page, so nWidth and nHeight return to their unscaled values.
     */
    public void decodeParam()
    {
        if (tempPage.nFileType == 3) {
            MSModca ModcaObj = (MSModca) tempPage.m_Part;
            int nScanWidth = tempPage.ImageWidth;
            if (tempPage.ColorDepth < 8) {
                nScanWidth = (tempPage.ImageWidth + 7) / 8;
            }
            if (tempPage.ImageBuffer == null || tempPage.ImageBuffer.length < tempPage.ImageWidth * tempPage.ImageHeight) {
                try {
                    // The load result is kept in m_isPtoca, which decides whether startProduction
                    // clears the page buffer. Any Throwable is ignored, and the block is then
                    // fetched anyway.
                    tempPage.m_isPtoca = ModcaObj.LoadImageObject(tempPage.m_iPageNum, 1, tempPage.ImageCountVector,
                            tempPage.PtocaIndexes);
                } catch (Throwable e) {}
                IFDBLOCK ifd = ModcaObj.getIfdBlock(tempPage.m_iPageNum);
                // The data reference is stored in both the page and the block before the two free
                // calls run.
                tempPage.ImageBuffer = m_IFDBLOCK.pu8ImageData = ifd.pu8ImageData;
                ModcaObj.freePageMemory(tempPage.m_iPageNum);
                ModcaObj.freeMemory(tempPage.m_iPageNum);
            }
            // Image and working sizes are both reset to the page's sizes, undoing any scaled
            // values left by the averaging routes.
            m_IFDBLOCK.nImageWidth = m_IFDBLOCK.nWidth = tempPage.ImageWidth;
            m_IFDBLOCK.nImageHeight = m_IFDBLOCK.nHeight = tempPage.ImageHeight;
            m_IFDBLOCK.nColorDepth = tempPage.ColorDepth;
            m_IFDBLOCK.pu8ImageData = tempPage.ImageBuffer;
            m_IFDBLOCK.ICM = tempPage.ICM;
            IFDBLOCK ifd = null;
        }
    }

}
