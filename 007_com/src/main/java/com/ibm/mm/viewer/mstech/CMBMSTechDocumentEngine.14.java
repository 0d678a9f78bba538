package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
{
	Properties Engineproperties = null;

	int m_nPageNo;

	/**
	 * These are the default compression codes. The Tiff ones can be overwritten by getCompression.
	 */
	static int TIFF_1BIT_COMPRESSION = 3;

	static int TIFF_4BIT_COMPRESSION = 5;
	static int TIFF_8BIT_COMPRESSION = 5;
	static int TIFF_24BIT_COMPRESSION = 4;

	static int MODCA_1BIT_COMPRESSION = 3;
	static int MODCA_24BIT_COMPRESSION = 4;

	static int BMP_1BIT_COMPRESSION = 8;
	static int BMP_4BIT_COMPRESSION = 7;
	static int BMP_8BIT_COMPRESSION = 6;
	static int BMP_24BIT_COMPRESSION = 8;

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
	} // end of freePreviousMemory method
} // end of CMBMSTechDocumentEngine class
