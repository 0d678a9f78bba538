/*
 * Decodes a Windows BMP file, once its download has finished, into a top-down pixel buffer and an
 * IFDBLOCK describing it. LoadPage waits for the FileDownLoad to finish, reads the file and info
 * headers, then takes one of two paths. Palette images (uncompressed, RLE8, RLE4, or 1-bit data
 * handed to CG3_1D_Decomp) keep their packed index bytes and get an IndexColorModel. 16, 24 and 32
 * bit images become three bytes per pixel in red, green, blue order. Because BMP stores rows
 * bottom-up, each path reads the last stored row first, and a negative height makes flipRows
 * reverse the rows afterwards. getIfdBlock and getColorDepth give results only after LoadPage.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.io.InputStream;

public class MSBmp {

	int m_width;
	int m_height;
	int m_nBitsPerPixel;
	int m_nXResolution;
	int m_nYResolution;
	InputStream fis = null;
	byte[] imageData = null;
	/**
	 * Decoded rows of a compressed palette image, still in file order with the bottom row first,
	 * before they are reversed into the output.
	 */
	byte[] newimageData = null;
	IndexColorModel ICM =null;
	FileDownLoad fileDownload = null;
	IFDBLOCK ifd;
	int m_nBytesPerLine;
	int nNoofColorsused = 0;
	int m_nCompression;
	/**
	 * rmask, gmask and bmask hold the 16-bit channel masks shifted down to bit 0, and rshft, gshft
	 * and bshft hold the shift that gets them there; shft is the scratch output of shift.
	 */
	int rmask,gmask,bmask;
	int rshft,gshft,bshft,shft;
	boolean m_bLoaded = false;
	boolean bi565;

	public MSBmp(FileDownLoad fdl) 
	{
		fileDownload = fdl;
	}
	byte[] m_fileData = null; 
	/**
	 * Counts trailing zero bits, at most 16, by shifting right until bit 0 is set; the count goes
	 * to the field shft and the right-aligned mask is returned. For 0xF800, shft becomes 11 and
	 * 0x1F is returned; a zero mask gives 16 and 0.
	 */
	private int shift(int no)
	{
		short j;
		for (j = 0; j < 16 ; j++,no = no >> 1) 
		{
		      int x = no & 0x01;
		      if ((x) == 0x01) 
		      {
		        break;
		      }
		}
		shft = j;
		return no;

	}
	public void LoadPage() throws Exception
	{
		// Polls every 10 ms while holding the download's monitor m_o2, marking it with m_isCon,
		// until FileDownLoad reports bConcatenated; interrupts are swallowed and the loop goes on.
		while(!fileDownload.bConcatenated)
		{	  
			synchronized(fileDownload.m_o2)
			{
				fileDownload.m_o2.m_isCon = true;
				try
				{
					fileDownload.m_o2.wait(10);
					// A failure recorded by the download is rethrown here, so LoadPage ends
					// instead of waiting forever.
					if (fileDownload.m_isException){
						throw fileDownload.m_Exception;
					}
				}catch(InterruptedException ee){}
			}				   
		}
		// m_fileData is the whole file, and every offset below indexes it directly.
		m_fileData = fileDownload.TotalFileData;
		// Both values are little-endian 32-bit: header size at 0x0E, pixel data offset at 0x0A.
		int header_size 	= (((int)m_fileData[0x11] & 0xff)<<24) |  (((int)m_fileData[0x10] & 0xff) <<16) |  (((int)m_fileData[0xF] & 0xff)<<8) |  ((int)m_fileData[0xE] & 0xff) ;
		int nStartIndex = (((int)m_fileData[0xD] & 0xff)<<24) |  (((int)m_fileData[0xC] & 0xff) <<16) |  (((int)m_fileData[0xB] & 0xff)<<8) |  ((int)m_fileData[0xA] & 0xff) ;
		switch(header_size)
		{
		// A 12-byte core header stores 16-bit width and height and has no compression, resolution
		// or colour-count fields.
		case 0x0C:

			// Image width 
			m_width = (((int)m_fileData[0x13] & 0xff)<<8) |  ((int)m_fileData[0x12] &0xff );
			// Image Height 
			m_height = (((int)m_fileData[0x15] & 0xff)<<8) |  ((int)m_fileData[0x14]& 0xff );
			// Bits Per Pixels
			m_nBitsPerPixel = (((int)m_fileData[0x19] & 0xff)<<8) |  ((int)m_fileData[0x18]& 0xff );
			m_nXResolution = 0x00;
			m_nYResolution = 0x00;
			m_nCompression = 0x00000000;
			break;

		case 0x40:
		case 0x28:
		// Every other size, including 40 and 64, is read with the 40-byte info header layout.
		default:

			// Image width 
			m_width = (((int)m_fileData[0x15] & 0xff)<<24) |  (((int)m_fileData[0x14] & 0xff) <<16) |  (((int)m_fileData[0x13] & 0xff)<<8) |  ((int)m_fileData[0x12] & 0xff) ;
			// Image Height 
			m_height = (((int)m_fileData[0x19] & 0xff)<<24) |  (((int)m_fileData[0x18] & 0xff) <<16) |  (((int)m_fileData[0x17] & 0xff)<<8) |  ((int)m_fileData[0x16]& 0xff );
			// Bits Per Pixels

			m_nBitsPerPixel = (((int)m_fileData[0x1D] & 0xff)<<8) |  ((int)m_fileData[0x1C]& 0xff );

			// Compression
			m_nCompression =  (((int)m_fileData[0x21] & 0xff)<<24) |  (((int)m_fileData[0x20] & 0xff) <<16) |  (((int)m_fileData[0x1F] & 0xff)<<8) |  ((int)m_fileData[0x1E]& 0xff );

			// HRES
			m_nXResolution = (((int)m_fileData[0x29] & 0xff)<<24) |  (((int)m_fileData[0x28] & 0xff) <<16) |  (((int)m_fileData[0x27] & 0xff)<<8) |  ((int)m_fileData[0x26]& 0xff );

			//VRES
			m_nYResolution = (((int)m_fileData[0x2D] & 0xff)<<24) |  (((int)m_fileData[0x2C] & 0xff) <<16) |  (((int)m_fileData[0x2B] & 0xff)<<8) |  ((int)m_fileData[0x2A]& 0xff );

			// No. of colors used
			nNoofColorsused = (((int)m_fileData[0x31] & 0xff)<<24) |  (((int)m_fileData[0x30] & 0xff) <<16) |  (((int)m_fileData[0x2F] & 0xff)<<8) |  ((int)m_fileData[0x2E]& 0xff );

			break;

		} 

		m_nYResolution = m_nXResolution;

		m_width = Math.abs(m_width);
		// A negative height marks rows stored top-down; the sign is kept in bTopDown before the
		// value is made positive.
		boolean bTopDown = m_height < 0;
		m_height = Math.abs(m_height);
		int nDataOffset = nStartIndex;

		int nPadding = 0;

		int nBytesPerLine = 0;
		int nTemp = 0;
		int nNoofColors = 0;

		int nImageSize = 0;
		byte[] imageData = null;

		int nDestIndex = 0;


		IndexColorModel icm = null;
		int starti =0;

		// Colour table length is the header's colours-used count, or 2 to the bit depth when that
		// is 0, e.g. 16 for 4-bit.
		if(nNoofColorsused != 0)
		{
			nNoofColors = nNoofColorsused;
		}
		else
			nNoofColors = 1 << m_nBitsPerPixel ;

		if(m_nBitsPerPixel == 16 && m_nCompression == 3)
		{
			// the masks follow the first 40 bytes of the info header (inside the longer headers)
			int maskOffset = 0x0E + 0x28; 

			// Each mask takes 4 bytes, but only its low 16 bits are read and maskOffset+=2 skips
			// the rest, which covers 16-bit pixels.
			rmask = ((int)m_fileData[maskOffset++] &0xff) | (((int)m_fileData[maskOffset++] &0xff)<<8);
			rmask = shift(rmask);
			rshft = shft;
			maskOffset+=2;

			gmask = ((int)m_fileData[maskOffset++] &0xff) | (((int)m_fileData[maskOffset++] &0xff)<<8);
			gmask = shift(gmask);
			gshft = shft;
			maskOffset+=2;

			bmask = ((int)m_fileData[maskOffset++] &0xff) | (((int)m_fileData[maskOffset++] &0xff)<<8);
			bmask = shift(bmask);
			bshft = shft;

			// bi565 is set when bit 15 of any shifted mask is set; it only chooses the
			// BufferedImage type further down.
			if((((rmask | gmask | bmask) >> 15) & 0x01) == 0x01)
			{
				bi565 = true;
			}
			else
				bi565 = false;

		}

		if (m_nBitsPerPixel != 24 && m_nBitsPerPixel != 16 && m_nBitsPerPixel != 32)
		{

			// Bytes per packed row are the width divided by pixels per byte, rounded up for 1, 2
			// and 4 bits; e.g. 11 pixels at 1 bit give 1 + 1 = 2 bytes, padded by 2 to a 4-byte
			// file stride.
			nBytesPerLine = m_width / ( 8 / m_nBitsPerPixel);  
			if (m_width % (8 / m_nBitsPerPixel) !=0)
				if(m_nBitsPerPixel !=8)
					nBytesPerLine++;
			// padding bytes 
			if(nBytesPerLine % 4 != 0 )
			{
				nPadding = 4 - (nBytesPerLine % 4);
			}

			m_nBytesPerLine  = nBytesPerLine;

			nImageSize = nBytesPerLine * m_height ;
			imageData =  new byte[nImageSize];
			newimageData = new byte[nImageSize];

			byte[] r = new byte[nNoofColors];	
			byte[] g = new byte[nNoofColors];	
			byte[] b = new byte[nNoofColors];	

			// The palette follows the 14-byte file header and the info header; core headers use
			// 3-byte entries, others 4 bytes with a reserved byte.
			int colorTableIndex = header_size + 14;

			if (header_size == 0x0C)
			{
				for(int i=0;i<nNoofColors ;i++)
				{
					b[i] = m_fileData[colorTableIndex++];
					g[i] = m_fileData[colorTableIndex++];
					r[i] = m_fileData[colorTableIndex++];
				}
			}
			else{
				for(int i=0;i<nNoofColors ;i++)
				{
					b[i] = m_fileData[colorTableIndex++];
					g[i] = m_fileData[colorTableIndex++];
					r[i] = m_fileData[colorTableIndex++];
					colorTableIndex++;//skip reserved byte
				}

			}

			icm = new IndexColorModel(m_nBitsPerPixel, nNoofColors, r, g, b);

			// Compressed data is decoded into newimageData in file row order, bottom row first,
			// then reversed into imageData after decoding.
			if(m_nCompression != 0x00)
			{
				if(m_nCompression == 1)
				{
					int nRow = 0;

					// RLE8 runs until the 00 01 end-of-bitmap pair. Because these are separate
					// ifs, one pass can handle, in order, an end-of-line pair, a delta, an encoded
					// run and an absolute run.
					while(m_fileData[nStartIndex] !=0x00 || m_fileData[nStartIndex+1] !=0x01)
					{ 

						// 00 00 ends a line, and output moves to the start of the next row.
						if(m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex+1] == 0x00 )
						{
							nStartIndex += 2;
							starti = (++nRow) * m_nBytesPerLine;
						}
						// 00 02 dx dy is a delta: starti moves dx bytes right and dy rows of
						// m_width bytes down, and nRow follows.
						if(m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex+1] == 0x02 )
						{
							nStartIndex += 2;

							int horiz_offset = ((int)m_fileData[nStartIndex] & 0xff);
							nStartIndex++;
							nRow += (m_fileData[nStartIndex] & 0xff);
							int vert_offset  = (m_fileData[nStartIndex] & 0xff) * m_width;
							nStartIndex++;

							starti += horiz_offset + vert_offset;
						}


						//encoded mode decoding

						if(m_fileData[nStartIndex] != 0x00)
						{
							int sindex  = (m_fileData[nStartIndex] & 0xff);
							nStartIndex++;
							{
								for(int i=0;i<sindex;i++)
								{
									newimageData[starti++] = m_fileData[nStartIndex];
								}
								nStartIndex++;
							}
						}


						//absolute mode decoding
						if((m_fileData[nStartIndex] &0xff)  == 0x00 && (m_fileData[nStartIndex+1] & 0xff)  > 0x02 )
						{
							int padding_index  = (int)m_fileData[nStartIndex+1] & 0xff ;
							nStartIndex++;

							int sindex =  ((int)m_fileData[nStartIndex] & 0xff);
							nStartIndex++;
							{

								for(int i=0;i<sindex;i++)
								{
									newimageData[starti++] =  m_fileData[nStartIndex++];
								}
								if(padding_index%2 != 0)
								{									   	
									nStartIndex++; 
								}	

							}

						}	

					}
				}
				else if(m_nCompression == 2)
				{
					int nRow = 0;

					// RLE4 uses the same escapes, but counts are pixels and each byte holds two
					// 4-bit indexes.
					while(m_fileData[nStartIndex] !=0x00 || m_fileData[nStartIndex+1] !=0x01)
					{
						if(m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex+1] == 0x00 )
						{
							nStartIndex += 2;
							starti = (++nRow) * m_nBytesPerLine;
						}
						if(m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex+1] == 0x02 )
						{
							nStartIndex += 2;

							int horiz_offset = ((int)m_fileData[nStartIndex] & 0xff);
							nStartIndex++;
							nRow += (m_fileData[nStartIndex] & 0xff);
							int vert_offset  =  (m_fileData[nStartIndex] & 0xff) * m_nBytesPerLine;
							nStartIndex++;

							starti += horiz_offset / 2 + vert_offset;
						}
						//encoded mode decoding
						if(m_fileData[nStartIndex] != 0x00)
						{
							int sindex  = (m_fileData[nStartIndex] & 0xff);
							nStartIndex++;
							// An odd run writes count/2 whole bytes and one byte keeping only the
							// high nibble; e.g. 05 12 writes 12 12 10.
							if(sindex %2 != 0)
							{
								for(int i=0;i<sindex/2;i++)
								{
									newimageData[starti++] = m_fileData[nStartIndex];
								}

								newimageData[starti++] = (byte) (m_fileData[nStartIndex] & 0xF0);
							}
							else
							{
								for(int i=0;i<sindex/2;i++)
								{
									newimageData[starti++] = m_fileData[nStartIndex];
								}
							}
							nStartIndex++;
						}
						//absolute mode decoding
						if((m_fileData[nStartIndex] & 0xff)  == 0x00 && (m_fileData[nStartIndex+1] &0xff)  > 0x02 )
						{
							int padding_index  = (int)m_fileData[nStartIndex+1] & 0xff ;
							nStartIndex++;

							int sindex =  ((int)m_fileData[nStartIndex] & 0xff);
							nStartIndex++;
							// An absolute run of n pixels copies n/2 bytes, one more when n is
							// odd; e.g. n = 6 copies 3 bytes, and the (n/2) % 2 check below then
							// skips one padding byte.
							if(sindex %2 != 0)
							{
								for(int i=0;i< (sindex/2 +1) ;i++)
								{
									newimageData[starti++] =  m_fileData[nStartIndex++];  
								}

							}
							else
							{
								for(int i=0; i<sindex/2; i++ )
								{
									newimageData[starti++] =  m_fileData[nStartIndex++];
								}

							}
							if(padding_index %2 != 0)
							{ 
								nStartIndex++; 
							}	
							else  if( (padding_index/2) % 2 !=0)
							{
								nStartIndex++; 
							}

						}	

					}
				}
				else if(m_nBitsPerPixel == 1 && m_nCompression == 3)
				{
					// After the palette loop colorTableIndex points past the palette, so the
					// compressed data is the rest of the file. The IFDBLOCK describes one strip
					// covering all rows, with the output written to newimageData.
					byte[] compData = new byte[m_fileData.length-colorTableIndex];
					System.arraycopy(m_fileData,colorTableIndex,compData,0,compData.length);
					IFDBLOCK tifd = new IFDBLOCK();
					tifd.pu8ImageData = newimageData;
					tifd.nImageWidth = m_width;
					tifd.nImageHeight = m_height;
					tifd.nRowEnd = m_width/8;
					if((m_width % 8 ) != 0)
						tifd.nRowEnd++;
					tifd.nPadAdd = 0;
					tifd.nTotalWhite = 0;
					tifd.nTotalBlack = 0;
					tifd.nFillOrder = 1;
					tifd.bIsFromFile = false;
					tifd.nStripStart = new int[1];
					tifd.nStripStart[0] = 0;
					tifd.nStripByteCount = new int[1];
					tifd.nStripByteCount[0] = compData.length;
					tifd.nFillBits = 0;
					tifd.nRowsPerStrip = m_height;

					CG3_1D_Decomp g3Decompress = new CG3_1D_Decomp();
					g3Decompress.nUncompByteIndex = 0;
					g3Decompress.nUncompBitIndex = 0;
					g3Decompress.G3_1D_Decompress(compData, tifd, 0, 0, 1.0, 1.0, false, null, null, false);
				}
				// Reverses row order, so the last row of newimageData becomes the first row of
				// imageData.
				starti = (m_height * m_nBytesPerLine)-m_nBytesPerLine;
				for(int i= 0;i<m_height;i++)
				{
					System.arraycopy(newimageData,starti,imageData,nDestIndex,m_nBytesPerLine);
					nDestIndex += m_nBytesPerLine; 
					starti -= m_nBytesPerLine;
				}
			}
			else
			{
				// Reading starts at the last stored row, the top of the picture. With height 3 and
				// a 5-byte row padded to 8, that is the data offset plus 16; each pass copies 5
				// bytes and steps back 8, dropping the padding.
				nStartIndex += (m_height * (m_nBytesPerLine + nPadding))-(m_nBytesPerLine + nPadding);
				for(int i= 0;i<m_height;i++)
				{
					System.arraycopy(m_fileData,nStartIndex,imageData,nDestIndex,m_nBytesPerLine);
					nDestIndex += m_nBytesPerLine; 
					nStartIndex -= (m_nBytesPerLine + nPadding);
				}
			}

		}	 
		else
		{
			// Output is 3 bytes per pixel for 16, 24 and 32 bit, so imageData is width × 3 ×
			// height; the padding from this line is the 24-bit file padding.
			m_nBytesPerLine  = (m_width * 3);
			if(m_nBytesPerLine  % 4 != 0 )
			{
				nPadding = 4 - (m_nBytesPerLine % 4);
			}

			nImageSize = m_nBytesPerLine   * m_height ;
			imageData =  new byte[nImageSize];

			switch(m_nBitsPerPixel)
			{
			case 16 :
			{ 
				nPadding = 0;
				m_nBytesPerLine  = (m_width * 2);
				if(m_nBytesPerLine % 4 != 0 )
				{
					nPadding = 4 - (m_nBytesPerLine % 4);
				}
				if( m_nCompression == 0)
				{	
					// The image's short buffer receives the raw pixels, and its 5-6-5 colour model
					// then splits them into channels.
					BufferedImage bi = new BufferedImage(m_width, m_height,BufferedImage.TYPE_USHORT_565_RGB);
					short[] fileData;	

					fileData = ((DataBufferUShort)bi.getRaster().getDataBuffer()).getData();

					nStartIndex = nDataOffset; //skip the bitmap header 
					nDestIndex  = 0;
					// For 16 bit the file row is 2 bytes per pixel padded to 4; e.g. width 3 gives
					// 6 bytes plus 2, so reading starts 8 × (height - 1) bytes past the data
					// offset.
					nStartIndex += (m_height * (m_nBytesPerLine + nPadding))-(m_nBytesPerLine + nPadding);

					byte r = 0;
					byte b = 0;
					byte g = 0;

					int result =0;
					for(int i= 0;i<m_height;i++)
					{
						for(int j = 0 ;j < m_width; j++)
						{
							// Pixels are little-endian: bytes 0xE0 0x07 form 0x07E0.
							fileData[nDestIndex++] = (short)((((int)m_fileData[nStartIndex+1] & 0xff) <<8)  | (int)m_fileData[nStartIndex] & 0xff);  
							nStartIndex += 2;
						}
						// Stepping back 2 × row bytes + padding undoes the row just read and moves
						// to the row above it in the file.
						nStartIndex -= (2 * m_nBytesPerLine + nPadding);
					}
					ColorModel cm = bi.getColorModel();

					nDestIndex  = 0;
					int nBufImageSize = fileData.length;
					for(int nIndex = 0;nIndex<nBufImageSize;nIndex++)
					{

						imageData[nDestIndex++] = (byte)cm.getRed( fileData[nIndex] );
						imageData[nDestIndex++] = (byte)cm.getGreen( fileData[nIndex] );
						imageData[nDestIndex++] = (byte)cm.getBlue( fileData[nIndex] );
					}
					bi = null;
					fileData = null;
				}
				else
				{
					BufferedImage bi = null;
					// Channels are scaled with the masks below and not with the image's colour
					// model, so this type only supplies the short buffer.
					if(bi565)
						bi = new BufferedImage(m_width, m_height,BufferedImage.TYPE_USHORT_565_RGB);
					else
						bi = new BufferedImage(m_width, m_height,BufferedImage.TYPE_USHORT_555_RGB);
					short[] fileData;	

					fileData = ((DataBufferUShort)bi.getRaster().getDataBuffer()).getData();

					nStartIndex = nDataOffset; //skip the bitmap header 
					nDestIndex  = 0;
					nStartIndex += (m_height * (m_nBytesPerLine + nPadding))-(m_nBytesPerLine + nPadding);

					for(int i= 0;i<m_height;i++)
					{
						for(int j = 0 ;j < m_width; j++)
						{
							fileData[nDestIndex++] = (short)((((int)m_fileData[nStartIndex+1] & 0xff) <<8)  | (int)m_fileData[nStartIndex] & 0xff);  
							nStartIndex += 2;
						}
						nStartIndex -= (2 * m_nBytesPerLine + nPadding);
					}

					nDestIndex  = 0;
					int nBufImageSize = fileData.length;
					for(int nIndex = 0;nIndex<nBufImageSize;nIndex++)
					{
						short x = shftData(fileData[nIndex],rshft);
						// The right-aligned field is scaled to 0..255: with 5-6-5 masks, pixel
						// 0x07E0 gives red 0 and green (0x3F & 0x3F) / 0x3F × 255 = 255.
						imageData[nDestIndex++] = (byte) ((float)(x & rmask)/rmask * 255.0);
						x = shftData(fileData[nIndex],gshft);
						imageData[nDestIndex++] = (byte) ((float)(x&gmask)/gmask * 255.0);
						x = shftData(fileData[nIndex],bshft);
						imageData[nDestIndex++] = (byte) ((float)(x&bmask)/bmask * 255.0);
					}
					bi = null;
					fileData = null;
				}
			}
			break;

			case 24:
			{

				// 24-bit rows are 3 bytes per pixel plus padding, read from the last stored row;
				// each pixel's blue, green, red bytes are written as red, green, blue.
				nStartIndex += (m_height * (m_nBytesPerLine + nPadding))-(m_nBytesPerLine + nPadding);

				for(int i= 0;i<m_height;i++)
				{
					for(int j = 0 ;j < m_width; j++)
					{
						imageData[nDestIndex++] = m_fileData[nStartIndex+2] ;
						imageData[nDestIndex++] = m_fileData[nStartIndex+1] ;
						imageData[nDestIndex++] = m_fileData[nStartIndex] ;

						nStartIndex += 3;
					}
					nStartIndex -= (2 * m_nBytesPerLine + nPadding );
				}	
			}
			break;

			case 32:
			{
				// rows of 4 bytes a pixel (blue, green, red, unused) need no padding
				nStartIndex += (m_height - 1) * m_width * 4;

				for(int i= 0;i<m_height;i++)
				{
					for(int j = 0 ;j < m_width; j++)
					{
						imageData[nDestIndex++] = m_fileData[nStartIndex+2] ;
						imageData[nDestIndex++] = m_fileData[nStartIndex+1] ;
						imageData[nDestIndex++] = m_fileData[nStartIndex] ;

						nStartIndex += 4;
					}
					// After a row the index is one row past that row's start; subtracting two rows
					// of 4 × width bytes lands at the start of the row above.
					nStartIndex -= 8 * m_width;
				}
			}
			break;
			}

		}

		// Every path above reads the file's last row first, which suits bottom-up files; for
		// top-down files that order comes out reversed, so the rows are swapped back.
		if (bTopDown)
			flipRows(imageData, m_height);

		ifd = new IFDBLOCK();
		ifd.nImageHeight =  m_height;
		ifd.nImageWidth  =  m_width;
		// 16 and 32 bit data were expanded to 3-byte RGB, so they are reported as 24 bit; palette
		// images keep their depth and IndexColorModel, which is null for the other depths.
		if(m_nBitsPerPixel ==16 || m_nBitsPerPixel == 32)
			m_nBitsPerPixel = 24;
		ifd.nColorDepth =   m_nBitsPerPixel;
		ifd.ICM = icm;

		// The header resolutions, pixels per metre in BMP, are divided by
		// CSrcFile.METERTOSCALEFACTOR; the core header leaves them 0.
		ifd.unXRes = (int)(m_nXResolution * 1.0f/CSrcFile.METERTOSCALEFACTOR);
		ifd.unYRes = (int)(m_nYResolution * 1.0f/CSrcFile.METERTOSCALEFACTOR);

		ifd.nOriginalXRes = ifd.unXRes;
		ifd.nOriginalYRes = ifd.unYRes;

		ifd.pu8ImageData = imageData;


		m_bLoaded = true;

	}

	/**
	 * Swaps row i with row rows-1-i until the two meet, with row length taken as buffer length
	 * divided by rows, so the buffer must hold whole rows of equal size. With 3 rows, rows 0 and 2
	 * swap and row 1 stays.
	 */
	private static void flipRows(byte[] data, int rows)
	{
		int rowLen = data.length / rows;
		byte[] tmp = new byte[rowLen];
		for (int top = 0, bot = rows - 1; top < bot; top++, bot--)
		{
			System.arraycopy(data, top * rowLen, tmp, 0, rowLen);
			System.arraycopy(data, bot * rowLen, data, top * rowLen, rowLen);
			System.arraycopy(tmp, 0, data, bot * rowLen, rowLen);
		}
	}

	/**
	 * data is sign-extended to int before >>>, so bits above the field can be set after the cast
	 * back; callers clear them with the channel mask.
	 */
	private short shftData(short data,int shft)
	{
		data = (short) (data>>>shft);
		return data;
	}

	/**
	 * Null until LoadPage completes.
	 */
	public IFDBLOCK getIfdBlock()
	{
		return ifd;
	}

	/**
	 * After LoadPage, 16 and 32 bit images report 24.
	 */
	public int getColorDepth()
	{
		return m_nBitsPerPixel;
	}
}
