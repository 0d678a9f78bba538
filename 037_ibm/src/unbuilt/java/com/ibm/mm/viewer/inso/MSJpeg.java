/*
 * Holds one page image, either as encoded file bytes (read from a stream or copied from a byte
 * range) or as a decoded TYPE_INT_RGB BufferedImage (built from packed R,G,B bytes or from RGB
 * ints). Which constructor ran decides the path: while m_bi is null, the page writers decode
 * m_fileData through the AWT toolkit; otherwise they use m_bi. writePage returns an Image for
 * display. writePage_withAnn builds a scaled copy, optionally inverts its colours, draws the
 * linked annotation list onto it, turns it by quarter turns and JPEG-encodes it to a stream. The
 * invert and rotate helpers work on the raster's data buffer and take one int element per pixel.
 */
package com.ibm.mm.viewer.inso;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class MSJpeg
{
	InputStream        m_is         = null;
	/**
	 * Encoded image bytes, filled by the stream and byte-range constructors and decoded only when
	 * a page is written.
	 */
	byte[]             m_fileData   = null;
	int                m_nFileSize  = 0;
	java.awt.Image     img          = null;
	double  m_dScale;
	boolean m_bInvert;
	/**
	 * Decoded pixels, set only by the two pixel constructors; null selects the toolkit-decoding
	 * path in both page writers.
	 */
	BufferedImage m_bi = null;
	int m_ColorDepth = 0;

	int nConstructorIndex = -1;
	int nRotationIndex = -1;
	int nFinalIndex = -1;

	/**
	 * Reads the stream to its end. A read error is thrown as a RuntimeException.
	 */
	public MSJpeg(InputStream is) 
	{
		try
		{
			m_is        = is;
			java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int nRead;
			while ((nRead = m_is.read(buf)) != -1)
				bos.write(buf, 0, nRead);
			m_fileData  = bos.toByteArray();
			m_nFileSize = m_fileData.length;
		}
		catch(Exception anException)
		{
			throw new RuntimeException(anException);
		}
	}

	/**
	 * m_fileData is a copy of the aDataSize bytes at aDataStart; the caller's array stays as it
	 * was. aDataStart + aDataSize must not exceed aSource.length.
	 */
	public  MSJpeg(byte[] aSource, int aDataStart, int aDataSize)
	{
		m_fileData  = new byte[aDataSize];
		// Move the image data to the start of the array
		System.arraycopy (aSource, aDataStart, m_fileData, 0, aDataSize);
		m_nFileSize = aDataSize;
	}

	/**
	 * abData holds three bytes per pixel in R, G, B order, row after row, so it needs at least
	 * nWidth*nHeight*3 bytes; each triple becomes one int of the new raster.
	 */
	public MSJpeg(byte abData[], int nWidth, int nHeight, int nColorDepth, double lfScaleFactor,Vector aImageIndexes)
	{
		imgIndexes = aImageIndexes;
		int nSourceIndex      = 0;
		int nRGBIndex         = 0;
		m_ColorDepth = nColorDepth;
		m_bi = new BufferedImage(nWidth,nHeight,BufferedImage.TYPE_INT_RGB);
		DataBufferInt dai = (DataBufferInt)m_bi.getRaster().getDataBuffer();
		int[] pRGBData = dai.getData();
		for(int nY = 0 ; nY < nHeight ; nY++)
		{
			for(int nX = 0 ; nX < nWidth ; nX++)
			{
				// The 0xff masks stop sign extension, since byte 0x80 would otherwise widen to
				// 0xFFFFFF80; the bytes 0x12, 0x34, 0x56 give 0x00123456.
				pRGBData[nRGBIndex++] = (0xff & abData[nSourceIndex++]) << 16 | (0xff & abData[nSourceIndex++]) << 8 | 0xff & abData[nSourceIndex++];  // pRGBData contains 0x00RRGGBB data
			}
		}
	}

	/**
	 * Copies width*height ints into the new raster, so aRGBData needs at least that many entries
	 * and later changes to it do not reach the image.
	 */
	public MSJpeg(int []aRGBData, int anImageWidth, int anImageHeight, double ascaleFactor, Vector anImageIndexes)
	{
		imgIndexes = anImageIndexes;
		m_bi = new BufferedImage(anImageWidth,anImageHeight,BufferedImage.TYPE_INT_RGB);
		DataBufferInt dai = (DataBufferInt)m_bi.getRaster().getDataBuffer();
		int[] pRGBData = dai.getData();
		System.arraycopy(aRGBData, 0, pRGBData, 0, pRGBData.length);
	}

	Vector imgIndexes = null;
	public java.awt.Image getImage(int  aPageNo, 	boolean abWriteImageInverted, double a_ScaleFactor, Vector anImageIndexes)
	{
		imgIndexes = anImageIndexes;
		return null;
	}

	/**
	 * Turns the image a quarter turn clockwise: destination row x, column y takes source row
	 * H-1-y, column x. Example with width 2 and height 3 (6 elements): the first pass reads index
	 * 6-2+0 = 4, the bottom-left pixel, into the top-left. Type 1 is TYPE_INT_RGB.
	 */
	private BufferedImage Rotate90(BufferedImage anImg)
	{
		int       nSrcWidth;
		int       nSrcHeight;
		int       nDestWidth;
		int       nDestHeight;
		int       nX;
		int       nY;
		int       nTargetIndex;

		nTargetIndex    = 0;
		nSrcWidth       = anImg.getWidth();
		nSrcHeight      = anImg.getHeight();
		nDestWidth      = nSrcHeight;
		nDestHeight     = nSrcWidth;
		BufferedImage nRot90Img = null;
		nRot90Img       = new BufferedImage (nDestWidth, nDestHeight, 1);
		DataBuffer        Src           = (DataBuffer)anImg.getRaster().getDataBuffer();
		DataBuffer        Dest          = (DataBuffer)nRot90Img.getRaster().getDataBuffer();
		int nImgSize      = Src.getSize();
		for (nX = 0; nX < nSrcWidth; nX++)
		{
			for (nY = 0; nY < nSrcHeight; nY++)
			{
				Dest.setElem(nTargetIndex++, Src.getElem(nImgSize-(nY+1)*nSrcWidth+nX));
			}
		}
		return nRot90Img;
	}

	/**
	 * Copies the elements in reverse order, which flips both axes at once; a 2x2 image a b / c d
	 * becomes d c / b a.
	 */
	private BufferedImage Rotate180(BufferedImage anImg)
	{
		int   nSrcCount;
		int   nTrgtCount;
		int   nWidth;
		int   nHeight;
		int   nTemp;

		nTemp       = 0;
		nWidth      = anImg.getWidth();
		nHeight     = anImg.getHeight();
			  
		BufferedImage nRot180Img = null;
		nRot180Img  = new BufferedImage (nWidth, nHeight, 1);

		DataBuffer        Src           = anImg.getRaster().getDataBuffer();
		DataBuffer        Dest          = nRot180Img.getRaster().getDataBuffer();
		nSrcCount       = Src.getSize()-1;
		nTrgtCount      = 0;

		while (nSrcCount >= 0)
		{
			Dest.setElem(nTrgtCount, Src.getElem(nSrcCount));
			--nSrcCount;
			++nTrgtCount;      
		}
		
		return nRot180Img;
	}

	/**
	 * Turns the image a quarter turn counter-clockwise: destination row x, column y takes source
	 * row y, column W-1-x. With width 3, the first pass reads index 3*1-1-0 = 2, the top-right
	 * pixel, into the top-left.
	 */
	private BufferedImage Rotate270(BufferedImage anImg)
	{
		int       nSrcWidth;
		int       nSrcHeight;
		int       nDestWidth;
		int       nDestHeight;
		int       nX;
		int       nY;
		int       nTargetIndex;

		nTargetIndex    = 0;
		nSrcWidth       = anImg.getWidth();
		nSrcHeight      = anImg.getHeight();
		nDestWidth      = nSrcHeight;
		nDestHeight     = nSrcWidth;
		BufferedImage nRot270Img = new BufferedImage (nDestWidth, nDestHeight, 1);
		DataBuffer nSrc = anImg.getRaster().getDataBuffer();
		DataBuffer nDest = nRot270Img.getRaster().getDataBuffer();
		for ( nX = 0; nX < nSrcWidth; nX++)
		{
			for ( nY = 0; nY < nSrcHeight; nY++)
			{
				nDest.setElem(nTargetIndex++, nSrc.getElem (nSrcWidth*(nY+1)-1-nX));
			}
		}
		return nRot270Img;
	}
    /**
     * Complements each of the red, green and blue bytes in place and returns the same image; the
     * top byte of every result is 0. The cast needs an int-packed raster.
     */
    private BufferedImage doInvert(BufferedImage anImg)
    {
        int i = 0;
        int nColorIndex = 0;
        DataBufferInt dai = (DataBufferInt)anImg.getRaster().getDataBuffer();
        int[] pImgData = dai.getData();
        int nSize = dai.getSize();
        for(i = 0 ; i < nSize ; i++)
        {
        	nColorIndex = dai.getElem (i);
        	// Each channel is cut to a byte, complemented and masked back to 0..255, so 0x00123456
        	// becomes 0x00EDCBA9.
        	nColorIndex =   (((byte) ~(byte) ((nColorIndex & 0x00ff0000) >> 16) & 0x000000ff) << 16) |
        	(((byte) ~(byte) ((nColorIndex & 0x0000ff00) >> 8) & 0x000000ff) << 8) |
		(~( byte) (nColorIndex & 0x000000ff) & 0x000000ff);
			dai.setElem(i,nColorIndex);
		}
		return anImg;
	}

	private BufferedImage doScale_Invert(BufferedImage anImg, double a_ScaleFactor, boolean abWriteImageInverted)
	{
		float ar;
		float adim;
		int fw, fh = 0;
		int nColorIndex = 0;
		ar = (float)a_ScaleFactor;
		float a_start;
		adim = 1.0f/ar;
		a_start = adim/2.0f;
		fw = anImg.getWidth (null);
		fh = anImg.getHeight (null);
		int sw = (int)Math.abs((fw * ar));
		int sh = (int)Math.abs((fh * ar));
		int sl = 0;
	    int []pbData = new int[sw * sh];

		DataBufferInt dai = (DataBufferInt)anImg.getRaster().getDataBuffer();
		int[] pImgData = dai.getData();
	    int b = (int)a_start;
		int a = (int)a_start;
		float x = a_start, y = a_start;
		int   nSrcIdx = 0;
	    int   nTrgIdx = 0;
		try
		{
			// Sample the source at the centre of each scaled cell
			if(!abWriteImageInverted)
			{
				for (int nRow = 0; nRow < sh; nRow++)
				{
					x = a_start;
					a = (int)a_start;
					for (int nCol = 0; nCol < sw; nCol++)
					{
						nSrcIdx = b * sl + a;
						pbData[nTrgIdx++]=pImgData[nSrcIdx];
						x += adim;
						a = (int)x;  
					}
					y += adim;
					b = (int)y;
				}
			}
			else
			{
				int nColorValue = 0;
				int levels = 0;
				int nIndex = 0;
				int nValue = 0;
				for (int nRow = 0; nRow < sh; nRow++)
				{
					x = a_start;
					a = (int)a_start;
					for (int nCol = 0; nCol < sw; nCol++)
					{
						nSrcIdx = b * sl + a;
						nColorIndex = pImgData [nSrcIdx];
        				nColorIndex =   (((byte) ~(byte) ((nColorIndex & 0x00ff0000) >> 16) & 0x000000ff) << 16) |
        								(((byte) ~(byte) ((nColorIndex & 0x0000ff00) >> 8) & 0x000000ff) << 8) |
									    (~( byte) (nColorIndex & 0x000000ff) & 0x000000ff);
						pbData[nTrgIdx++] = nColorIndex;
						x += adim;
						a = (int)x;
					}
					y += adim;
					b = (int)y;
				}
			}
		}
		catch(Exception anException)
		{
			;
		}
		return null;
	}

	/**
	 * Returns the decoded file when no pixel buffer exists, m_bi itself at scale 1, or else a new
	 * scaled copy of m_bi.
	 */
	public Image writePage(int       aPageNo,
						   boolean   abWriteImageInverted,
						   double    a_ScaleFactor) throws Exception
	{
		java.awt.Image       aImg = null;
		int                  YRes = 0;

		try
		{
			if (m_bi == null)  // raw file bytes are decoded by the toolkit
			{
				// The toolkit decodes asynchronously, so the returned image may not know its size
				// yet; no MediaTracker wait happens here.
				img = Toolkit.getDefaultToolkit().createImage (m_fileData,0,m_nFileSize);
				return img;
			}
			else if(a_ScaleFactor == 1)
			{
				// This is m_bi itself, not a copy, so drawing on it changes what later calls
				// return.
				return m_bi;
			}
			aImg = null;
			Frame frame = new Frame();
			int nWidth = Math.abs(m_bi.getWidth(frame));
			int nHeight = Math.abs(m_bi.getHeight(frame));
			// Adding 0.5 before truncation rounds the size: a width of 101 at scale 0.5 gives 50.5
			// + 0.5 = 51.
			BufferedImage ascaledImage = new BufferedImage((int)((nWidth*a_ScaleFactor)+0.5), (int)((nHeight*a_ScaleFactor)+0.5), BufferedImage.TYPE_INT_RGB);
			ascaledImage.createGraphics().drawImage(m_bi, 0, 0, (int)((nWidth*a_ScaleFactor)+0.5), (int)((nHeight*a_ScaleFactor)+0.5), null);
			return ascaledImage; 
		}
		catch(Exception anException)
		{
			throw anException;					
		}
	}
	
	/**
	 * Steps run in a fixed order: scale, invert, draw annotations, rotate, then encode, so
	 * annotations are drawn in unrotated coordinates and turn with the page.
	 */
	public void writePage_withAnn(MSAnnotation aSListStartPtr,
		int nWidth,
		int nHeight,
		int nRotation,
		boolean abWriteInverted,
		double a_ScaleFactor,
		OutputStream astream,
		boolean aDrawAnnotations)
	{
		int                  YRes = 0;
		try
		{
			BufferedImage aImg = null;
			if(m_bi == null)
			{
				Frame frame = new Frame();
				img = Toolkit.getDefaultToolkit().createImage (m_fileData,0,m_nFileSize);
				// Waiting on the tracker lets decoding finish, so getWidth and getHeight return
				// real sizes rather than -1 before the scaled copy is made.
				MediaTracker tap = new MediaTracker(frame);
				tap.addImage(img, 0);
				tap.waitForID(0);
				nWidth = Math.abs(img.getWidth(frame));
				nHeight = Math.abs(img.getHeight(frame));
				aImg = new BufferedImage((int)((nWidth*a_ScaleFactor)+0.5), (int)((nHeight*a_ScaleFactor)+0.5), BufferedImage.TYPE_INT_RGB);
				aImg.createGraphics().drawImage(img, 0, 0, (int)((nWidth*a_ScaleFactor)+0.5), (int)((nHeight*a_ScaleFactor)+0.5), null);
			}
			else if(a_ScaleFactor == 1)
			{
				aImg = m_bi;
			}
			else
			{
				aImg = null;
				Frame frame = new Frame();
				nWidth = Math.abs(m_bi.getWidth(frame));
				nHeight = Math.abs(m_bi.getHeight(frame));
				aImg = new BufferedImage((int)((nWidth*a_ScaleFactor)+0.5), (int)((nHeight*a_ScaleFactor)+0.5), BufferedImage.TYPE_INT_RGB);
				aImg.createGraphics().drawImage(m_bi, 0, 0, (int)((nWidth*a_ScaleFactor)+0.5), (int)((nHeight*a_ScaleFactor)+0.5), null);
			}
			
			// At scale 1 aImg is m_bi, so the inversion changes the stored pixels as well.
			if(abWriteInverted)
			{
				aImg = doInvert(aImg);
			}
			// In the scale-1 branch nWidth and nHeight are still the caller's arguments, so these
			// sizes come from them rather than from the image.
			int nWndWidth     = (int)((nWidth*a_ScaleFactor)+0.5);
			int nWndHeight    = (int)((nHeight*a_ScaleFactor)+0.5);

			if(aDrawAnnotations)
			{
				// The fifth argument reaches MSAnnotation.Draw as its rotation value; 0 means no
				// rotation, because the image is only turned afterwards.
				DrawAnnotations(aImg, aSListStartPtr, aImg.getGraphics(), a_ScaleFactor, 0,nWndWidth, nWndHeight);
			}

			// Values other than 1, 2 and 3 leave the image unturned.
			switch(nRotation)
			{
			case 1:
				 aImg =  Rotate90(aImg);
				 break;
			case 2:
				 aImg = Rotate180(aImg);
				 break;
			case 3:
				aImg = Rotate270(aImg);
				break;
			}
			
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(astream);
			encoder.encode(aImg);
			aImg = null;
		}
		catch(Exception anException)
		{
			// Errors are printed and not rethrown, so the caller gets no signal, and the stream
			// may hold part of an image.
			anException.printStackTrace();
		}
	}

	/**
	 * Walks the singly linked list from aSListStartPtr through m_pNext, drawing each annotation in
	 * list order; a null start draws nothing.
	 */
	private void DrawAnnotations(BufferedImage aImg,
								 MSAnnotation   aSListStartPtr,
								 Graphics           aTargetDC,
								 double mZoomFactor,
								 int 		 nOverlapCnt,
								 int 		 nWndWidth,
								 int         nWndHeight)
	{
		MSAnnotation      aSListCurrentPtr  = null;
		aSListCurrentPtr = aSListStartPtr;
		while (aSListCurrentPtr != null)
		{			
			aSListCurrentPtr.Draw (aImg, aTargetDC, mZoomFactor,nOverlapCnt,nWndWidth, nWndHeight);
			aSListCurrentPtr = aSListCurrentPtr.m_pNext;
		}
		
	}

	int count = -1;

	private BufferedImage getBufferedImage(int nWidth, int nHeight, int anImgType, int atype)
	{
		BufferedImage aImg = null;
		if(anImgType != 8)
		{
			new BufferedImage(nWidth,nHeight, BufferedImage.TYPE_INT_RGB);
		}
		return aImg;
	}
    
	
}
