package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.mstech.CSrcFile;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.io.InputStream;

/**
 * This class helps in decoding the MS Bitmap files
 */

public class MSBmp {

	int m_width;
	int m_height;
	int m_nBitsPerPixel;
	int m_nXResolution;
	int m_nYResolution;

	InputStream fis = null;
	byte[] imageData = null;
	byte[] newimageData = null;
	IndexColorModel ICM = null;
	FileDownLoad fileDownload = null;

	IFDBLOCK ifd;

	int m_nBytesPerLine;
	int nNoofColorsused = 0;

	int m_nCompression;
	int rmask;
	int gmask;
	int bmask;
	int rshft;
	int gshft;
	int bshft;
	int shft;
	boolean m_bLoaded = false;
	boolean bi565;

	/**
	 * @param fdl download that supplies the file data
	 */
	public MSBmp(FileDownLoad fdl) {
		fileDownload = fdl;
	}

	byte[] m_fileData = null;

	private int shift(int no) {
		short j;
		for (j = 0; j < 16; j++) {
			int x = no & 0x01;
			if (x == 1)
				break;
			no = no >> 1;
		}
		shft = j;
		return no;
	}

	/**
	 * @throws Exception
	 */
	public void LoadPage() throws Exception {

		int position = 0;

		//Header variables
		int header_size;
		int nStartIndex;
		int nPadding = 0;
		int nTemp = 0;
		int nNoofColors = 0;
		int nImageSize = 0;
		byte[] imageData = null;
		int i, x;
		int nDestIndex = 0;
		IndexColorModel icm = null;
		int starti = 0;

		// wait until the download has concatenated all file data
		while (fileDownload.bConcatenated == false) {
			synchronized (fileDownload.m_o2) {
				fileDownload.m_o2.m_isCon = true;
				try {
					fileDownload.m_o2.wait(10);

					if (fileDownload.m_isException)
						throw fileDownload.m_Exception;

				}
				catch (InterruptedException ee) {
				}

			}
		}

		m_fileData = fileDownload.TotalFileData;

		nStartIndex = (m_fileData[13] & 0xFF) << 24;
		nStartIndex = ((m_fileData[12] & 0xFF) << 16) | nStartIndex;
		nStartIndex = ((m_fileData[11] & 0xFF) << 8) | nStartIndex;
		nStartIndex = ((m_fileData[10] & 0xFF) | nStartIndex);

		// retrieve Bitmap info header information.
		header_size = (m_fileData[17] & 0xFF) << 24;
		header_size = ((m_fileData[16] & 0xFF) << 16) | header_size;
		header_size = ((m_fileData[15] & 0xFF) << 8) | header_size;
		header_size = ((m_fileData[14] & 0xFF) | header_size);

		switch (header_size) {
			case 12 : // OS2.0

				m_width = (m_fileData[19] & 0xFF) << 8;
				m_width = (m_fileData[18] & 0xFF) | m_width;

				m_height = (m_fileData[21] & 0xFF) << 8;
				m_height = (m_fileData[20] & 0xFF) | m_height;

				m_nBitsPerPixel = (m_fileData[25] & 0xFF) << 8;
				m_nBitsPerPixel = (m_fileData[24] & 0xFF) | m_nBitsPerPixel;

				m_nXResolution = 0;
				m_nYResolution = 0;

				m_nCompression = 0;
				break;

			// for Windows 3.X

			case 64 :
			case 40 :

				m_width = (m_fileData[21] & 0xFF) << 24;
				m_width = ((m_fileData[20] & 0xFF) << 16) | m_width;
				m_width = ((m_fileData[19] & 0xFF) << 8) | m_width;
				m_width = ((m_fileData[18] & 0xFF) | m_width);

				m_height = (m_fileData[25] & 0xFF) << 24;
				m_height = ((m_fileData[24] & 0xFF) << 16) | m_height;
				m_height = ((m_fileData[23] & 0xFF) << 8) | m_height;
				m_height = ((m_fileData[22] & 0xFF) | m_height);

				m_nBitsPerPixel = (m_fileData[29] & 0xFF) << 8;
				m_nBitsPerPixel = (m_fileData[28] & 0xFF) | m_nBitsPerPixel;

				m_nCompression = (m_fileData[33] & 0xFF) << 24;
				m_nCompression = ((m_fileData[32] & 0xFF) << 16) | m_nCompression;
				m_nCompression = ((m_fileData[31] & 0xFF) << 8) | m_nCompression;
				m_nCompression = ((m_fileData[30] & 0xFF) | m_nCompression);

				m_nXResolution = (m_fileData[41] & 0xFF) << 24;
				m_nXResolution = ((m_fileData[40] & 0xFF) << 16) | m_nXResolution;
				m_nXResolution = ((m_fileData[39] & 0xFF) << 8) | m_nXResolution;
				m_nXResolution = ((m_fileData[38] & 0xFF) | m_nXResolution);

				m_nYResolution = (m_fileData[45] & 0xFF) << 24;
				m_nYResolution = ((m_fileData[44] & 0xFF) << 16) | m_nYResolution;
				m_nYResolution = ((m_fileData[43] & 0xFF) << 8) | m_nYResolution;
				m_nYResolution = ((m_fileData[42] & 0xFF) | m_nYResolution);

				nNoofColorsused = (m_fileData[49] & 0xFF) << 24;
				nNoofColorsused = ((m_fileData[48] & 0xFF) << 16) | nNoofColorsused;
				nNoofColorsused = ((m_fileData[47] & 0xFF) << 8) | nNoofColorsused;
				nNoofColorsused = ((m_fileData[46] & 0xFF) | nNoofColorsused);

				break;

			default :

				m_width = (m_fileData[21] & 0xFF) << 24;
				m_width = ((m_fileData[20] & 0xFF) << 16) | m_width;
				m_width = ((m_fileData[19] & 0xFF) << 8) | m_width;
				m_width = ((m_fileData[18] & 0xFF) | m_width);

				m_height = (m_fileData[25] & 0xFF) << 24;
				m_height = ((m_fileData[24] & 0xFF) << 16) | m_height;
				m_height = ((m_fileData[23] & 0xFF) << 8) | m_height;
				m_height = ((m_fileData[22] & 0xFF) | m_height);

				m_nBitsPerPixel = (m_fileData[29] & 0xFF) << 8;
				m_nBitsPerPixel = (m_fileData[28] & 0xFF) | m_nBitsPerPixel;

				m_nCompression = (m_fileData[33] & 0xFF) << 24;
				m_nCompression = ((m_fileData[32] & 0xFF) << 16) | m_nCompression;
				m_nCompression = ((m_fileData[31] & 0xFF) << 8) | m_nCompression;
				m_nCompression = ((m_fileData[30] & 0xFF) | m_nCompression);

				m_nXResolution = (m_fileData[41] & 0xFF) << 24;
				m_nXResolution = ((m_fileData[40] & 0xFF) << 16) | m_nXResolution;
				m_nXResolution = ((m_fileData[39] & 0xFF) << 8) | m_nXResolution;
				m_nXResolution = ((m_fileData[38] & 0xFF) | m_nXResolution);

				m_nYResolution = (m_fileData[45] & 0xFF) << 24;
				m_nYResolution = ((m_fileData[44] & 0xFF) << 16) | m_nYResolution;
				m_nYResolution = ((m_fileData[43] & 0xFF) << 8) | m_nYResolution;
				m_nYResolution = ((m_fileData[42] & 0xFF) | m_nYResolution);

				nNoofColorsused = (m_fileData[49] & 0xFF) << 24;
				nNoofColorsused = ((m_fileData[48] & 0xFF) << 16) | nNoofColorsused;
				nNoofColorsused = ((m_fileData[47] & 0xFF) << 8) | nNoofColorsused;
				nNoofColorsused = ((m_fileData[46] & 0xFF) | nNoofColorsused);

				break;
		} //switch ends

		m_nYResolution = m_nXResolution;
		m_width = Math.abs(m_width);
		boolean bTopDown = m_height < 0;
		m_height = Math.abs(m_height);
		int nDataOffset = nStartIndex;
		if (m_width < 0 || m_height < 0)
			throw new Exception("Invalid bitmap data");

		if (nNoofColorsused != 0) {
			nNoofColors = nNoofColorsused;
		}
		else
			nNoofColors = 1 << m_nBitsPerPixel;

		// 16 bit bitfields: read the red, green and blue masks, which follow the first 40 bytes
		// of the info header (inside the longer headers)
		if (m_nBitsPerPixel == 16 && m_nCompression == 3) {
			position = 14 + 40;
			rmask = (m_fileData[position++] & 0x00FF) | ((m_fileData[position++] & 0x00FF) << 8);
			rmask = shift(rmask);
			rshft = shft;
			position += 2;
			gmask = (m_fileData[position++] & 0x00FF) | ((m_fileData[position++] & 0x00FF) << 8);
			gmask = shift(gmask);
			gshft = shft;
			position += 2;
			bmask = (m_fileData[position++] & 0x00FF) | ((m_fileData[position++] & 0x00FF) << 8);
			bmask = shift(bmask);
			bshft = shft;
			if ((((rmask | gmask | bmask) >> 15) & 1) == 1) {
				bi565 = true;
			}
			else
				bi565 = false;
		}

		if (m_nBitsPerPixel != 24 && m_nBitsPerPixel != 16 && m_nBitsPerPixel != 32) {

			// Calculating effective size in case
			//width is not a multiple of 8
			m_nBytesPerLine = m_width / (8 / m_nBitsPerPixel);
			if (m_width % (8 / m_nBitsPerPixel) != 0 && m_nBitsPerPixel != 8)
				m_nBytesPerLine++;

			if (m_nBytesPerLine % 4 != 0) //taking padding bits due to multiple of 4 wide line
				nPadding = 4 - (m_nBytesPerLine % 4);

			if ((long) m_nBytesPerLine * m_height > Integer.MAX_VALUE)
				throw new Exception("Invalid bitmap data");
			nImageSize = m_nBytesPerLine * m_height;

			checkRange(14 + (long) header_size, (long) nNoofColors * (header_size == 12 ? 3 : 4));

			imageData = new byte[nImageSize]; // Total size of image to be read in
			newimageData = new byte[nImageSize]; // Total size of image to be read in - Padding

			//	we retrieve color table information.
			byte[] Red = new byte[nNoofColors];
			byte[] Green = new byte[nNoofColors];
			byte[] Blue = new byte[nNoofColors];
			position = 14 + header_size;
			if (header_size == 12) {
				for (i = 0; i < nNoofColors; i++) {
					Blue[i] = m_fileData[position++];
					Green[i] = m_fileData[position++];
					Red[i] = m_fileData[position++];
				}
			}
			else {
				for (i = 0; i < nNoofColors; i++) {
					Blue[i] = m_fileData[position++];
					Green[i] = m_fileData[position++];
					Red[i] = m_fileData[position++];
					position++;
				}
			}

			// Color table information retrieved
			icm = new IndexColorModel(m_nBitsPerPixel, nNoofColors, Red, Green, Blue);

			if (m_nCompression != 0) { // Compression exists RLE4 for 4 bit RLE8 for 8 bit
				int horiz_offset;
				int vert_offset;
				int padding_index;
				loop : {
					if (m_nCompression == 1) { //RLE8
						int nRow = 0;
						while (!(m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex + 1] == 0x01)) {
							// Loop to read all the entries in the data block end being 0x0001
							if (m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex + 1] == 0x00) {
								nStartIndex += 2; //End of line in image data so go into next line
								starti = (++nRow) * m_nBytesPerLine;
							}
							if (m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex + 1] == 0x02) {
								// Delta: skip by a horizontal and a vertical offset
								nStartIndex += 2;
								horiz_offset = m_fileData[nStartIndex++] & 0xFF;
								vert_offset = m_fileData[nStartIndex++] & 0xFF;
								nRow += vert_offset;
								vert_offset *= m_width;
								starti += (horiz_offset + vert_offset); //Add horizontall offset and vertical offset (scaled with width)
							}

							if (m_fileData[nStartIndex] != 0x00) { // run length from 1 to 255
								int sindex = m_fileData[nStartIndex++] & 0xFF;
								for (i = 0; i < sindex; i++) {
									newimageData[starti++] = m_fileData[nStartIndex];
								}
								nStartIndex++; // One more byte to be read as we will be having one more byte to read as the single byte is already read in the loop
							}

							if ((m_fileData[nStartIndex] & 0xFF) == 0x00 && ((m_fileData[nStartIndex + 1] & 0xFF) > 0x02)) { // maximum size is 255
								padding_index = m_fileData[nStartIndex + 1] & 0xFF;

								int sindex = m_fileData[++nStartIndex] & 0xFF;
								nStartIndex++;

								for (i = 0; i < sindex; i++) {
									newimageData[starti++] = m_fileData[nStartIndex++];
								}

								// Pad bits to make even boundaries word align
								if (padding_index % 2 != 0)
									nStartIndex++;
							}

						}
					} // Decoding of RLE8 ends here
					else if (m_nCompression == 2) { //RLE4
						int nRow = 0;
						while (!(m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex + 1] == 0x01)) { // Loop to read all the entries in the data block end being 0x0001
							if (m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex + 1] == 0x00) {
								nStartIndex += 2; //End of line in image data so go into next line
								starti = (++nRow) * m_nBytesPerLine;
							}
							if (m_fileData[nStartIndex] == 0x00 && m_fileData[nStartIndex + 1] == 0x02) {
								// Delta: skip by a horizontal and a vertical offset
								nStartIndex += 2;
								horiz_offset = m_fileData[nStartIndex++] & 0xFF;
								vert_offset = m_fileData[nStartIndex++] & 0xFF;
								nRow += vert_offset;
								vert_offset *= m_nBytesPerLine;
								starti += (horiz_offset / 2 + vert_offset);
							}

							if (m_fileData[nStartIndex] != 0x00) { // run length from 1 to 255
								int sindex = m_fileData[nStartIndex++] & 0xFF;
								if (sindex % 2 != 0) { // sizeof image will be sindex / 2 + 1 number of bytes.
									for (i = 0; i < sindex / 2; i++) {
										newimageData[starti++] = m_fileData[nStartIndex];
									}
									// Now read the last byte as the data is one more byte -- no padding required
									x = (m_fileData[nStartIndex] & 0xF0);
									newimageData[starti++] = (byte) x;
								}
								else {
									for (i = 0; i < sindex / 2; i++) {
										newimageData[starti++] = m_fileData[nStartIndex];
									}
								}
								nStartIndex++; // One more byte to be read as we will be having one more byte to read as the single byte is already read in the loop
							}

							if ((m_fileData[nStartIndex] & 0xFF) == 0x00 && ((m_fileData[nStartIndex + 1] & 0xFF) > 0x02)) { // maximum size is 255
								padding_index = m_fileData[nStartIndex + 1] & 0xFF;

								int sindex = m_fileData[++nStartIndex] & 0xFF;
								nStartIndex++;
								if (sindex % 2 != 0) { // if odd number o bytes uncompressed data to be taken
									for (i = 0; i < sindex / 2 + 1; i++) {
										newimageData[starti++] = m_fileData[nStartIndex++];
									}
								}
								else { // even bytes to be read
									for (i = 0; i < sindex / 2; i++) {
										newimageData[starti++] = m_fileData[nStartIndex++];
									}
								}
								// Pad bits to make even boundaries word align - Note that divisor is 2*2 as it can be 2 or 4 or 6 (even bytes)
								if (padding_index % 2 != 0 || (padding_index / 2) % 2 != 0)
									nStartIndex++;
							}
						}
					}
					else if (m_nBitsPerPixel == 1 && m_nCompression == 3) {
						byte[] compData = new byte[m_fileData.length - position];
						System.arraycopy(m_fileData, position, compData, 0, compData.length);

						IFDBLOCK tifd = new IFDBLOCK();
						tifd.pu8ImageData = newimageData;
						tifd.nImageWidth = m_width;
						tifd.nImageHeight = m_height;
						tifd.nRowEnd = m_width / 8;
						if (m_width % 8 != 0)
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
					}
				}
				// Reading is proper order - bottom up

				starti = m_height * m_nBytesPerLine - m_nBytesPerLine;
				for (i = 0; i < m_height; i++) {
					System.arraycopy(newimageData, starti, imageData, nDestIndex, m_nBytesPerLine);
					nDestIndex += m_nBytesPerLine;
					starti -= m_nBytesPerLine;
				}
			}
			else {
				// Now in reverse order
				if (m_height > 0)
					checkRange(nStartIndex, (long) m_height * (m_nBytesPerLine + nPadding) - nPadding);
				nStartIndex += (m_height * (m_nBytesPerLine + nPadding)) - (m_nBytesPerLine + nPadding);
				for (i = 0; i < m_height; i++) {
					System.arraycopy(m_fileData, nStartIndex, imageData, nDestIndex, m_nBytesPerLine);
					nDestIndex += m_nBytesPerLine;
					nStartIndex -= m_nBytesPerLine + nPadding;
				}
			}
		}

		else {
			// For 16, 24 and 32 bits per pixel images no palette is present, so we calculate padding bits
			if ((long) m_width * 3 * m_height > Integer.MAX_VALUE)
				throw new Exception("Invalid bitmap data");
			m_nBytesPerLine = m_width * 3;
			if (m_nBytesPerLine % 4 != 0)
				nPadding = 4 - (m_nBytesPerLine % 4);

			nImageSize = m_nBytesPerLine * m_height;
			imageData = new byte[nImageSize]; // Total size of image to be read in
			BufferedImage bi = null;
			int nBufImageSize;
			switch (m_nBitsPerPixel) {
				case 16 :

					nPadding = 0;
					m_nBytesPerLine = m_width * 2;
					if (m_nBytesPerLine % 4 != 0)
						nPadding = 4 - (m_nBytesPerLine % 4);
					if (m_height > 0)
						checkRange(nDataOffset, (long) m_height * (m_nBytesPerLine + nPadding) - nPadding);
					if (m_nCompression == 0) { //BI565

						bi = new BufferedImage(m_width, m_height, BufferedImage.TYPE_USHORT_565_RGB);
						short[] fileData = ((DataBufferUShort) bi.getRaster().getDataBuffer()).getData();
						nStartIndex = nDataOffset; //starting images
						nDestIndex = 0;
						nStartIndex += (m_height * (m_nBytesPerLine + nPadding)) - (m_nBytesPerLine + nPadding);
						byte r = 0x00;
						byte b = 0x00;
						byte g = 0x00;
						int result = 0;
						for (i = 0; i < m_height; i++) {
							for (int j = 0; j < m_width; j++) {
								fileData[nDestIndex++] = (short) (((m_fileData[nStartIndex + 1] & 0xFF) << 8) | (m_fileData[nStartIndex] & 0xFF));
								nStartIndex += 2;
							}
							nStartIndex -= 2 * m_nBytesPerLine + nPadding;
						}

						ColorModel cm = bi.getColorModel();
						nDestIndex = 0;
						nBufImageSize = fileData.length;
						for (int nIndex = 0; nIndex < nBufImageSize; nIndex++) {
							imageData[nDestIndex++] = (byte) (cm.getRed(fileData[nIndex]));
							imageData[nDestIndex++] = (byte) (cm.getGreen(fileData[nIndex]));
							imageData[nDestIndex++] = (byte) (cm.getBlue(fileData[nIndex]));
						}
						bi = null;
						fileData = null;
					}
					else {
						if (bi565) {
							bi = new BufferedImage(m_width, m_height, BufferedImage.TYPE_USHORT_565_RGB);
						}
						else
							bi = new BufferedImage(m_width, m_height, BufferedImage.TYPE_USHORT_555_RGB);
						short[] fileData = ((DataBufferUShort) bi.getRaster().getDataBuffer()).getData();
						nStartIndex = nDataOffset; //starting images
						nDestIndex = 0;
						nStartIndex += (m_height * (m_nBytesPerLine + nPadding)) - (m_nBytesPerLine + nPadding);
						for (i = 0; i < m_height; i++) {
							for (int j = 0; j < m_width; j++) {
								fileData[nDestIndex++] = (short) (((m_fileData[nStartIndex + 1] & 0xFF) << 8) | (m_fileData[nStartIndex] & 0xFF));
								nStartIndex += 2;
							}
							nStartIndex -= 2 * m_nBytesPerLine + nPadding;
						}
						nDestIndex = 0;
						nBufImageSize = fileData.length;
						for (int nIndex = 0; nIndex < nBufImageSize; nIndex++) {
							x = shftData(fileData[nIndex], rshft);
							x = (int) ((float) (x & rmask) / rmask * 255.0);
							imageData[nDestIndex++] = (byte) x;

							x = shftData(fileData[nIndex], gshft);
							x = (int) ((float) (x & gmask) / gmask * 255.0);
							imageData[nDestIndex++] = (byte) x;

							x = shftData(fileData[nIndex], bshft);
							x = (int) ((float) (x & bmask) / bmask * 255.0);
							imageData[nDestIndex++] = (byte) x;
						}
						bi = null;
						fileData = null;
					}
					break;
				case 24 :
					// Now in reverse order
					if (m_height > 0)
						checkRange(nStartIndex, (long) m_height * (m_nBytesPerLine + nPadding) - nPadding);
					nStartIndex += (m_height * (m_nBytesPerLine + nPadding)) - (m_nBytesPerLine + nPadding);
					for (i = 0; i < m_height; i++) {
						for (int j = 0; j < m_width; j++) {
							imageData[nDestIndex++] = m_fileData[nStartIndex + 2];
							imageData[nDestIndex++] = m_fileData[nStartIndex + 1];
							imageData[nDestIndex++] = m_fileData[nStartIndex];
							nStartIndex += 3;
						}
						nStartIndex -= 2 * m_nBytesPerLine + nPadding;
					}
					break;
				case 32 :
					// Rows of 4 bytes a pixel (blue, green, red, unused) need no padding
					if (m_height > 0)
						checkRange(nStartIndex, (long) m_height * m_width * 4);
					nStartIndex += (m_height - 1) * m_width * 4;
					for (i = 0; i < m_height; i++) {
						for (int j = 0; j < m_width; j++) {
							imageData[nDestIndex++] = m_fileData[nStartIndex + 2];
							imageData[nDestIndex++] = m_fileData[nStartIndex + 1];
							imageData[nDestIndex++] = m_fileData[nStartIndex];
							nStartIndex += 4;
						}
						nStartIndex -= 8 * m_width;
					}
					break;
				default :
					break;
			}
		}
		if (bTopDown)
			flipRows(imageData, m_height);
		ifd = new IFDBLOCK();

		ifd.nImageHeight = m_height;
		ifd.nImageWidth = m_width;
		if (m_nBitsPerPixel == 16 || m_nBitsPerPixel == 32)
			m_nBitsPerPixel = 24;
		ifd.nColorDepth = m_nBitsPerPixel;
		ifd.ICM = icm;
		ifd.unXRes = (int) ((m_nXResolution * 1.0f) / CSrcFile.METERTOSCALEFACTOR);
		ifd.unYRes = (int) ((m_nYResolution * 1.0f) / CSrcFile.METERTOSCALEFACTOR);
		ifd.nOriginalXRes = ifd.unXRes;
		ifd.nOriginalYRes = ifd.unYRes;
		ifd.pu8ImageData = imageData;

		m_bLoaded = true;
	}

	private void checkRange(long offset, long length) throws Exception {
		if (offset < 0 || length < 0 || offset + length > m_fileData.length)
			throw new Exception("Invalid bitmap data");
	}

	private static void flipRows(byte[] data, int rows) {
		int rowLen = data.length / rows;
		byte[] tmp = new byte[rowLen];
		for (int top = 0, bot = rows - 1; top < bot; top++, bot--) {
			System.arraycopy(data, top * rowLen, tmp, 0, rowLen);
			System.arraycopy(data, bot * rowLen, data, top * rowLen, rowLen);
			System.arraycopy(tmp, 0, data, bot * rowLen, rowLen);
		}
	}

	private short shftData(short data, int shft) {
		data = (short) (data >>> shft);
		return data;
	}

	/**
	 * This method gives the IFDBLOCK for Requested Image
	 */
	public IFDBLOCK getIfdBlock() {
		return ifd;
	}

	public int getColorDepth() {
		return m_nBitsPerPixel;
	}

}
