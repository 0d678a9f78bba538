/*
 * Builds an image from decoded page data, either all at once from a Page in the three-argument
 * constructor or step by step as an ImageConsumer that a producer feeds. Each path reports
 * progress through the shared jpgToICMonitor: completion and caught Throwables call notifyAll on
 * it under its lock, and errors are stored on it. Call getDimensions or getDataOnly before
 * production starts to stop after the size is known or to collect raw bytes instead of a
 * BufferedImage. getBufferedImage and getData return null until isDataDone is set.
 */
package com.ibm.mm.viewer.inso;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.util.Arrays;
import java.util.Hashtable;

public class MSConsumer implements ImageConsumer 
{
	
	/**
	 * Lock and flag holder shared with the caller; every catch block sets isJpegException and
	 * jpegException on it before notifying.
	 */
	M_Object jpgToICMonitor = new M_Object();
	
	public int m_Width;
	public int m_Height;
	int[] m_data;
	byte[] m_UncompData;
	ColorModel m_ColorModel;
	BufferedImage m_BufImage;
	boolean isDataDone;
	private boolean m_isIOCA;
	Page m_Page;
	IndexColorModel m_ICM;
	boolean m_isInverted;
	boolean m_isTif;

	byte r[];
	byte g[];
	byte b[];
	/**
	 * m_isOnlyForDimensions makes pixel and colour-model callbacks return early; m_isOnlyForData
	 * sends pixels to m_UncompData instead of m_BufImage; m_is24Bit is set once a DirectColorModel
	 * or int pixels arrive.
	 */
	boolean m_isOnlyForDimensions, m_isOnlyForData, m_is24Bit;
	
	public MSConsumer(Object hPage, boolean isInvert, boolean isTif)
	{
		// This cast runs outside the try below, so a non-Page argument throws to the caller and is
		// not reported through the monitor.
		m_Page = (Page)hPage;
		m_ICM = m_Page.ICM;
		m_Width = m_Page.ImageWidth;
		m_Height = m_Page.ImageHeight;
		m_isInverted = isInvert;
		m_isTif = isTif;
		
		try{
		// colour depth in bits per pixel
		switch ( m_Page.ColorDepth ){
			case 1  : 
			m_BufImage = new BufferedImage(m_Width, m_Height, 
				BufferedImage.TYPE_BYTE_BINARY, m_ICM);
			break;
			case 4  : 
				// invert in ICM if required and build an indexed image
					if(m_isInverted)
					{
					r = new byte[16];
					m_ICM.getReds(r);
					g = new byte[16];
					m_ICM.getGreens(g);
					b = new byte[16];
					m_ICM.getBlues(b);
					for(int i=0;i<16;i++)
					{
						// Bitwise NOT of a palette byte equals 255 minus its value, e.g. 0x10
						// becomes 0xEF.
						r[i] =(byte)(~r[i]);
						g[i] =(byte)(~g[i]);
						b[i] =(byte)(~b[i]);
					}
					m_ICM = new IndexColorModel(4, 16, r, g, b);
					}
					m_BufImage = new BufferedImage(m_Width, m_Height, 
						BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
			break;
			case 8 : 
				if(m_isInverted)
				{
					r = new byte[256];
					m_ICM.getReds(r);
					g = new byte[256];
					m_ICM.getGreens(g);
					b = new byte[256];			
					m_ICM.getBlues(b);
					for(int i=0;i<256;i++)
					{
						// Inverts each palette entry, e.g. 200 becomes 55.
						r[i] =(byte)((255 - (r[i] & 0xFF)) & 0xFF);
						g[i] =(byte)((255 - (g[i] & 0xFF)) & 0xFF);
						b[i] =(byte)((255 - (b[i] & 0xFF)) & 0xFF);
					}
					m_ICM = new IndexColorModel(8, 256, r, g, b);
				}
			 	m_BufImage = new BufferedImage(m_Width, m_Height, 
						BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
				break;

			default: break;
			}
	
		// Depth 24 gets its own RGB image below; depths 1 and 8 reach the final branch, which
		// copies ImageBuffer straight into the raster.
		if (m_Page.ColorDepth == 4){
			// unpack two 4-bit pixels per byte
			byte data[]= new byte[m_Width*m_Height];
			try
			{
			int padding = 0;

			for (int j=0;j<m_Height;j++)
			{
				// Each row takes (m_Width+1)/2 packed bytes, high nibble first; with width 5 a row
				// uses 3 bytes and the low nibble of the third is skipped. padding is 0, so rows
				// are read back to back.
				for (int i = 0; i < (m_Width+1)/2; i++)
					{
					data[j*m_Width+i*2] = (byte)((m_Page.ImageBuffer[i+j*((m_Width+1)/2+padding)]>>4)&0xf);
					
					if ( i == ((m_Width+1)/2-1) && m_Width%2 != 0)
						 continue;
					data[i*2+1+j*m_Width] = (byte)(m_Page.ImageBuffer[i+j*((m_Width+1)/2+padding)]&0xf);
					
					}
			}
			}catch(ArrayIndexOutOfBoundsException ae){}

			WritableRaster wraster = m_BufImage.getRaster();
			wraster.setDataElements(0, 0, m_Width, m_Height, data);

			// Redraws the unpacked pixels into a fresh indexed image that uses m_ICM.
			BufferedImage temp = new BufferedImage(m_Width, m_Height, 
				BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
				Graphics g = temp.getGraphics();
				g.drawImage(m_BufImage,0,0,null);
				m_BufImage  = temp;			
		      
		}
		else if (m_Page.ColorDepth == 24){
			m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_INT_RGB);
			int tempInt[] = 
				((DataBufferInt)m_BufImage.getRaster().getDataBuffer()).getData() ;

			for (int i=0; i<tempInt.length; i++){
				// Packs three bytes per pixel in R, G, B order into one int; bytes 0x12, 0x34,
				// 0x56 give 0x123456.
				tempInt[i] =  ((m_Page.ImageBuffer[3*i] & 0xFF) << 16) | ((m_Page.ImageBuffer[3*i+1] & 0xFF) << 8) | (m_Page.ImageBuffer[3*i+2] & 0xFF);
			}
		}
		else{
			WritableRaster wraster = m_BufImage.getRaster();
			wraster.setDataElements(0, 0, m_Width, m_Height, m_Page.ImageBuffer);

			// A non-inverted 1- or 8-bit image is redrawn into a TYPE_BYTE_INDEXED image with the
			// default palette, replacing the page palette.
			if ( m_isInverted == false )
			{
				BufferedImage temp = new BufferedImage(m_Width, m_Height, 
					BufferedImage.TYPE_BYTE_INDEXED);
					Graphics g = temp.getGraphics();
					g.drawImage(m_BufImage,0,0,null);
					m_BufImage  = temp;
			}
		}
		} catch (Throwable e)
		{
			synchronized(jpgToICMonitor) {
				jpgToICMonitor.isJpegException = true;
				jpgToICMonitor.jpegException = e;
				jpgToICMonitor.notifyAll();
			}
		}
		// Runs after both success and failure, so jpeg is set true either way.
		synchronized(jpgToICMonitor) {
			jpgToICMonitor.notifyAll();
			jpgToICMonitor.jpeg = true;
		}
		isDataDone = true;
	}

	public MSConsumer(){}
	
	public MSConsumer(boolean isIOCA){ m_isIOCA = isIOCA; }

	public void getDimensions(){ m_isOnlyForDimensions = true;}
	public void getDataOnly(){ m_isOnlyForData = true;}

	// Here onwards for Generic Consumer
	public void setDimensions(int w, int h) {
		m_Width = w;
		m_Height = h;
		
		// Buffers are made here only if setColorModel came first; otherwise setColorModel makes
		// them once m_Width is positive, so either call order allocates exactly once.
		try {	
		if (m_isOnlyForDimensions)
		{
			isDataDone = true;
			synchronized(jpgToICMonitor) { jpgToICMonitor.notifyAll(); }
		}

		else if (m_ColorModel != null && m_BufImage == null && 
			m_UncompData == null)
		{
			if ( m_ColorModel instanceof DirectColorModel )
			{
				if (m_isOnlyForData)
					m_UncompData = new byte[m_Width*m_Height*3];
				else
					m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_INT_RGB);
			}
			else
			{
				if (m_isOnlyForData)
					m_UncompData = new byte[m_Width*m_Height];
				else
					m_BufImage = new BufferedImage(m_Width, m_Height, 
						BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel)m_ColorModel);
			}
		}
		} catch(Throwable e)
		{
			synchronized(jpgToICMonitor) {
				jpgToICMonitor.isJpegException = true;
				jpgToICMonitor.jpegException = e;
				jpgToICMonitor.notifyAll();
			}
		}
	}
	
	public void setHints(int hints) {
	}

	public void setProperties(Hashtable props) {
	}
	
	/**
	 * Any status marks the data done; only IMAGEERROR also notifies and sets jpeg.
	 */
	public void imageComplete(int status) {
		if (status == ImageConsumer.IMAGEERROR)
		{
			synchronized(jpgToICMonitor) {
				isDataDone = true;
				jpgToICMonitor.notifyAll();
				jpgToICMonitor.jpeg = true;
			}
		}

		isDataDone = true;
	}
	
	public void setColorModel(ColorModel cm)
	{
		if (m_isOnlyForDimensions)
		{
			return;	
		}

		try{	
		m_ColorModel = cm;
		
		if (m_Width > 0 && m_BufImage == null && m_UncompData == null)
		{
			if ( cm instanceof DirectColorModel )
			{
				m_is24Bit = true;
				if (m_isOnlyForData)
					m_UncompData = new byte[m_Width*m_Height*3];
				else
					m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_INT_RGB);
			}
			else
			{
				if (m_isOnlyForData)
					m_UncompData = new byte[m_Width*m_Height];
				else
					m_BufImage = new BufferedImage(m_Width, m_Height, 
						BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel)cm);
			}
		}

		} catch (Throwable e)
		{
			synchronized(jpgToICMonitor) {
				jpgToICMonitor.isJpegException = true;
				jpgToICMonitor.jpegException = e;
				jpgToICMonitor.notifyAll();
			}
		}
	}

	public void setPixels(int x, int y, int w, int h,
		ColorModel cm, byte[] data, int offset, int scan) 
	{
		try{
		if (m_isOnlyForDimensions)
		{
			return;	
		}
		if (m_isOnlyForData)
		{
			int count = 0;
			// The start offset uses the delivered width w as the row stride, which matches the
			// image only for full-width bands.
			int baseoff = (y*w+x);

			for (int j=0; j<h; j++)
				System.arraycopy(data, offset+j*scan, m_UncompData, baseoff+j*w, w);
		}
		else 
		{
			WritableRaster wraster = m_BufImage.getRaster();
			for (int j=0; j<h; j++)
				wraster.setDataElements(x, y+j, w, 1, Arrays.copyOfRange(data, offset+j*scan, offset+j*scan+w));
		}

		// Completion assumes full-width bands delivered top to bottom: for a 100x50 image, a last
		// band with y=40 and h=10 gives 4000+1000=5000, which equals m_Width*m_Height.
		if ((y*w+w*h) == (m_Width*m_Height))
		{
		 	synchronized(jpgToICMonitor) { 
				isDataDone = true;
				jpgToICMonitor.notifyAll(); 
			}
		}
		} catch(Throwable e)
		{
			synchronized(jpgToICMonitor) {
				jpgToICMonitor.isJpegException = true;
				jpgToICMonitor.jpegException = e;
				jpgToICMonitor.notifyAll();
			}
		}
	}

	public void setPixels(int x, int y, int w, int h,
		ColorModel cm, int[] data, int offset, int scan) 
	{
		try{
		if(jpgToICMonitor == null)
			jpgToICMonitor = new M_Object();
		m_is24Bit = true;
		if (m_isOnlyForDimensions)
		{
			return;	
		}
		if (m_isOnlyForData)
		{
			int count = 0;
			// Three bytes per pixel, R then G then B; count runs across the whole block, so rows
			// are packed at stride w.
			int baseoff = (y*w+x)*3;

			for (int j=0; j<h; j++)
			for (int i=0; i<w; i++)
			{
				int px = data[offset+j*scan+i];
				m_UncompData[baseoff+count++] = (byte)((px>>16) & 0xff);
				m_UncompData[baseoff+count++] = (byte)((px>>8) & 0xff);
				m_UncompData[baseoff+count++] = (byte)(px & 0xff);
			}
		}
		else 
		{
			// setRGB converts the packed ints into whatever type m_BufImage has, indexed or RGB.
			m_BufImage.setRGB(x,y,w, h, data, offset, scan);
		}

		if ((y*w+w*h) == (m_Width*m_Height))
		{
		 	synchronized(jpgToICMonitor) { 
				isDataDone = true;
				jpgToICMonitor.notifyAll(); 
			}
		}
		} catch(Throwable e)
		{
			synchronized(jpgToICMonitor) {
				jpgToICMonitor.isJpegException = true;
				jpgToICMonitor.jpegException = e;
				jpgToICMonitor.notifyAll();
			}
		}
	}
	
	public boolean is24Bit()
	{
		return m_is24Bit;
	}
	
	public BufferedImage getBufferedImage()
	{
		// Returns null while pixels may still be arriving, even if some are already written.
		if (isDataDone)
			return m_BufImage;
		
		return null;
	}

	public byte[] getData()
	{
		if (isDataDone)
			return m_UncompData;
		
		return null;
	}
	
	public ColorModel getColorModel()
	{
		return m_ColorModel;
	}
}
