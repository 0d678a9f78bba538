package com.ibm.mm.viewer.mstech;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * Resampling helpers for 1, 4, 8, 16 and 24 bit pixel data. 1 bit rows are scaled as run lengths,
 * and the other depths by centre-sampled nearest neighbour or by area averaging.
 */
class Stretch {
	/**
	 * Converts 4 Bit Images to 8 Bit Images with Nearest Neighbour
	 * 
	 * @param bi4
	 *            the 4 bit image
	 * @return the 8 bit image, or bi4 itself if it already is 8 bit
	 */

	public BufferedImage Convert4to8(BufferedImage bi4) {
		// the 8 bit target palette
		IndexColorModel Icm8 = MERGE.GetColorModel();
		// bi4 must have an IndexColorModel even when it is already 8 bit, because the cast comes
		// before the depth check.
		IndexColorModel Icm4 = (IndexColorModel) bi4.getColorModel();

		// already 8 bit
		if (bi4.getColorModel().getPixelSize() == 8)
			return bi4;

		int nWidth = bi4.getWidth();
		int nHeight = bi4.getHeight();

		byte r8[] = new byte[256];
		byte b8[] = new byte[256];
		byte g8[] = new byte[256];
		byte r4[] = new byte[16];
		byte b4[] = new byte[16];
		byte g4[] = new byte[16];

		// Maps each of the 16 source indices to its nearest 8 bit index. Only the first 16 entries
		// are used.
		int FinalIndex[] = new int[256]; // eight bit pallete index for 4 bit
		// palette
		Icm4.getReds(r4);
		Icm4.getGreens(g4);
		Icm4.getBlues(b4);
		Icm8.getReds(r8);
		Icm8.getGreens(g8);
		Icm8.getBlues(b8);
		int index = 0;
		int val = 0;
		int val1 = 0;

		for (int i = 0; i < 16; i++) {
			index = 0;
			// Distance is the sum of the absolute red, green and blue differences. Entry 0 is the
			// starting best, and the strict < keeps the lowest index on ties. For example,
			// (255,0,0) against (250,5,0) is 5 + 5 + 0 = 10.
			val = Math.abs((r8[0] & 0xFF) - (r4[i] & 0xFF))
					+ Math.abs((g8[0] & 0xFF) - (g4[i] & 0xFF))
					+ Math.abs((b8[0] & 0xFF) - (b4[i] & 0xFF));
			for (int j = 0; j < 256; j++) {
				// getting the difference value of pixel
				val1 = Math.abs((r8[j] & 0xFF) - (r4[i] & 0xFF))
						+ Math.abs((g8[j] & 0xFF) - (g4[i] & 0xFF))
						+ Math.abs((b8[j] & 0xFF) - (b4[i] & 0xFF));
				if (val1 < val) {
					// finding the nearest match
					index = j;
					val = val1;
				}
				// An exact match cannot be beaten, so the search stops there.
				if (val1 == 0) {
					index = j;
					break;
				}
			}
			FinalIndex[i] = index;
		}
		// Type 13 is TYPE_BYTE_INDEXED, so the converted pixels are indices into Icm8.
		BufferedImage bi8 = new BufferedImage(nWidth, nHeight, 13, Icm8);
		byte data8[] = ((DataBufferByte) bi8.getRaster()
				.getDataBuffer()).getData();
		byte data4[] = ((DataBufferByte) bi4.getRaster()
				.getDataBuffer()).getData();

		// Each source byte holds two pixels, high nibble first, and each row is rounded up to
		// whole bytes.
		int nTotWidthBytes = nWidth / 2; // the last byte will hold 0's
		boolean bPad = false;
		if (nWidth % 2 != 0) {
			nTotWidthBytes++;
			bPad = true; // we added padding
		}

		index = 0;
		int index4 = 0;
		for (int h = 0; h < nHeight; h++) {
			for (int w = 0; w < nTotWidthBytes; w++) {
				data8[index++] = (byte) FinalIndex[(data4[index4] & 0xF0) >> 4];
				if (index < data8.length)
					data8[index] = (byte) FinalIndex[data4[index4] & 0x0F];
				index++;
				index4++;
			}
			// With an odd width, the row's last byte yields one pixel too many. Stepping index
			// back one lets the next row overwrite it: width 5 gives 3 bytes and 6 pixels, and the
			// row keeps 5.
			if (bPad) {
				index--; // remove 0's padding from data
			}
		}

		return bi8;
	}


	
	
	
	
	public BufferedImage StretchAnnotation(BufferedImage biSrc,
			int nDestWidth, int nDestHeight) {
		
		int n_PixelDepth = 1;
		// A DirectColorModel gives the depth directly. Any other model is cast to IndexColorModel,
		// so a different model type throws ClassCastException here.
		if (biSrc.getColorModel() instanceof DirectColorModel) {
			n_PixelDepth = ((DirectColorModel)biSrc.getColorModel()).getPixelSize();
		}
		else {
			n_PixelDepth = ((IndexColorModel)biSrc.getColorModel()).getPixelSize();
		}
		
		BufferedImage biDest = null;
		if (n_PixelDepth == 8)
		{
			// Type 13 is TYPE_BYTE_INDEXED. The source palette is reused, so indices keep their
			// colors.
			biDest = new BufferedImage(nDestWidth, nDestHeight, 13, 
					(IndexColorModel) biSrc.getColorModel());
			Image i = biSrc.getScaledInstance(nDestWidth, nDestHeight, Image.SCALE_SMOOTH );			
			Graphics g = biDest.getGraphics();
			g.setColor(g.getColor());
			g.drawImage(i, 0, 0, null);
		}
		else if (n_PixelDepth == 24)
		{
			biDest = new BufferedImage(nDestWidth, nDestHeight, 
					BufferedImage.TYPE_INT_RGB);
			Image i = biSrc.getScaledInstance(nDestWidth, nDestHeight, Image.SCALE_SMOOTH );			
			Graphics g = biDest.getGraphics();
			g.setColor(g.getColor());
			g.drawImage(i, 0, 0, null);
		}
		else {
		// Any depth other than 8 or 24 is handled as 1 bit per pixel. Type 12 is TYPE_BYTE_BINARY,
		// whose rows are packed into whole bytes.
		biDest = new BufferedImage(nDestWidth, nDestHeight, 12,
				(IndexColorModel) biSrc.getColorModel());
		byte srcData[] = ((DataBufferByte) biSrc
				.getRaster().getDataBuffer()).getData();
		byte destData[] = ((DataBufferByte) biDest
				.getRaster().getDataBuffer()).getData();

		int nSrcWidth = biSrc.getWidth();
		int nSrcHeight = biSrc.getHeight();
		int nPadBits = 0;

		// Rows are rounded up to whole bytes, and nPadBits counts the unused low bits of the last
		// byte.
		int nSrcWidthBytes = nSrcWidth / 8;
		// if there is padding
		if (nSrcWidth % 8 != 0) {
			nSrcWidthBytes++;
			nPadBits = 8 - nSrcWidth % 8;
		}

		int nDestWidthBytes = nDestWidth / 8;
		// if there is padding
		if (nDestWidth % 8 != 0) {
			nDestWidthBytes++;
		}

		// Calculate scale and magnification factor
		double fScaleX = nDestWidth * 1.0 / nSrcWidth;
		double fScaleY = nDestHeight * 1.0 / nSrcHeight;
		double fFactor = 1.0 / fScaleY;
		double fStartFactor = fFactor / 2;

		
		//Get the the First Run length
		Vector rowRunLengthVector = null;
		int DestLineNo = 0;
		int color = 0;
		// Source rows are sampled at their centres: the first at half a row step, then one step
		// further for each destination row. With 100 source rows and 50 destination rows the step
		// is 2 and rows 1, 3, ..., 99 are read. The loop ends when the sample leaves the source,
		// so that count, not nDestHeight, sets how many rows are written.
		while ((int) fStartFactor < nSrcHeight) {
			// Get run lengths of one row at one line
			rowRunLengthVector = GetRunLength(srcData, (int) fStartFactor,
					nSrcWidthBytes, nPadBits);
			// Bit 0x80 of the row's first byte is its first pixel. Here the color handed to
			// StoreRunLength is the inverse of that pixel.
			color = (((srcData[(int) fStartFactor * nSrcWidthBytes]) & 0xFF) & 0x80);
			if (color == 0)
				color = 1;
			else
				color = 0;
			StoreRunLength(destData, DestLineNo, nDestWidthBytes,
					rowRunLengthVector, fScaleX, color, nDestWidth, 0);
			fStartFactor += fFactor;
			DestLineNo++;
		}
		}
		return biDest;
	}

	/**
	 * Converts 1 Bit Image to desired Size.
	 * 
	 * @param biSrc
	 *            The buffered image to be stretched.
	 * @param nDestWidth
	 *            The destination width of image.
	 * @param nDestHeight
	 *            The destination height of the image.
	 * @return The stretched buffered image.
	 */
	public BufferedImage StretchImage(BufferedImage biSrc,
			int nDestWidth, int nDestHeight) {

		int n_PixelDepth = ((IndexColorModel) biSrc.getColorModel())
				.getPixelSize();
		BufferedImage biDest = null;
		if (n_PixelDepth == 8)
		{
			// The 8 bit branch draws an AWT-scaled copy into an indexed image that uses the
			// palette from MERGE.GetColorModel(), not the source palette.
			biDest = new BufferedImage(nDestWidth, nDestHeight, 13
					, MERGE.GetColorModel());
			Image i = biSrc.getScaledInstance(nDestWidth, nDestHeight, Image.SCALE_DEFAULT );			
			Graphics g = biDest.getGraphics();
			g.drawImage(i, 0, 0, null);

		}
		else 
		{
			biDest = new BufferedImage(nDestWidth, nDestHeight, 12,
				(IndexColorModel) biSrc.getColorModel());
			byte srcData[] = ((DataBufferByte) biSrc
				.getRaster().getDataBuffer()).getData();
			byte destData[] = ((DataBufferByte) biDest
				.getRaster().getDataBuffer()).getData();

			int nSrcWidth = biSrc.getWidth();
			int nSrcHeight = biSrc.getHeight();
			int nPadBits = 0;

			int nSrcWidthBytes = nSrcWidth / 8;
			// if there is padding
			if (nSrcWidth % 8 != 0) {
				nSrcWidthBytes++;
				nPadBits = 8 - nSrcWidth % 8;
			}

			int nDestWidthBytes = nDestWidth / 8;
			// if there is padding
			if (nDestWidth % 8 != 0) {
				nDestWidthBytes++;
			}

			// Calculate scale and magnification factor
			double fScaleX = nDestWidth * 1.0 / nSrcWidth;
			double fScaleY = nDestHeight * 1.0 / nSrcHeight;
			double fFactor = 1.0 / fScaleY;
			double fStartFactor = fFactor / 2;

			//Get the the First Run length
			Vector rowRunLengthVector = null;
			int DestLineNo = 0;
			int color = 0;
			while ((int) fStartFactor < nSrcHeight) {
				// Get run lengths of one row at one line
				rowRunLengthVector = GetRunLength(srcData, (int) fStartFactor,
						nSrcWidthBytes, nPadBits);
				// the color of the row's first pixel
				color = (((srcData[(int) fStartFactor * nSrcWidthBytes]) & 0xFF) & 0x80);
				// The first pixel's bit is passed through unchanged, unlike in StretchAnnotation
				// and StretchImage_invert.
				if (color == 0)
					color = 0;
				else
					color = 1;
				StoreRunLength(destData, DestLineNo, nDestWidthBytes,
						rowRunLengthVector, fScaleX, color, nDestWidth, 1);
				fStartFactor += fFactor;
				DestLineNo++;
			}
		}

		return biDest;
	}

	/**
	 * Converts Inverts 1 Bit Image to desired Size.
	 * 
	 * @param biSrc
	 *            The buffered image to be stretched.
	 * @param nDestWidth
	 *            The destination width of image.
	 * @param nDestHeight
	 *            The destination height of the image.
	 * @return The stretched buffered image.
	 */
	public BufferedImage StretchImage_invert(BufferedImage biSrc,
			int nDestWidth, int nDestHeight) {

		int n_PixelDepth = ((IndexColorModel) biSrc.getColorModel())
				.getPixelSize();
		BufferedImage biDest = null;
		if (n_PixelDepth == 8)
		{
			biDest = new BufferedImage(nDestWidth, nDestHeight, 13
					, MERGE.GetColorModel());
			Image i = biSrc.getScaledInstance(nDestWidth, nDestHeight, Image.SCALE_DEFAULT );			
			Graphics g = biDest.getGraphics();
			g.drawImage(i, 0, 0, null);

		}
		else 
		{
			biDest = new BufferedImage(nDestWidth, nDestHeight, 12,
				(IndexColorModel) biSrc.getColorModel());
			byte srcData[] = ((DataBufferByte) biSrc
				.getRaster().getDataBuffer()).getData();
			byte destData[] = ((DataBufferByte) biDest
				.getRaster().getDataBuffer()).getData();

			int nSrcWidth = biSrc.getWidth();
			int nSrcHeight = biSrc.getHeight();
			int nPadBits = 0;

			int nSrcWidthBytes = nSrcWidth / 8;
			// if there is padding
			if (nSrcWidth % 8 != 0) {
				nSrcWidthBytes++;
				nPadBits = 8 - nSrcWidth % 8;
			}

			int nDestWidthBytes = nDestWidth / 8;
			// if there is padding
			if (nDestWidth % 8 != 0) {
				nDestWidthBytes++;
			}

			// Calculate scale and magnification factor
			double fScaleX = nDestWidth * 1.0 / nSrcWidth;
			double fScaleY = nDestHeight * 1.0 / nSrcHeight;
			double fFactor = 1.0 / fScaleY;
			double fStartFactor = fFactor / 2;

			//Get the the First Run length
			Vector rowRunLengthVector = null;
			int DestLineNo = 0;
			int color = 0;
			while ((int) fStartFactor < nSrcHeight) {
				// Get run lengths of one row at one line
				rowRunLengthVector = GetRunLength(srcData, (int) fStartFactor,
						nSrcWidthBytes, nPadBits);
				// the inverted color of the row's first pixel
				color = (((srcData[(int) fStartFactor * nSrcWidthBytes]) & 0xFF) & 0x80);
				// Inverting the first color makes every run start from the opposite color, so set
				// and clear bits swap in the destination.
				if (color == 0)
					color = 1;
				else
					color = 0;
				StoreRunLength(destData, DestLineNo, nDestWidthBytes,
						rowRunLengthVector, fScaleX, color, nDestWidth, 0);
				fStartFactor += fFactor;
				DestLineNo++;
			}
		}

		return biDest;
	}

	public byte[] Stretch1BitImage(byte srcData[], int nWidth, int nHeight,
			double scale, int ModcaType) {

		int nSrcWidth = nWidth;
		int nSrcHeight = nHeight;

		int nPadBits = 0; // if padding
		int nSrcWidthBytes = nSrcWidth / 8;
		// if there is padding
		if (nSrcWidth % 8 != 0) {
			nSrcWidthBytes++;
			nPadBits = 8 - nSrcWidth % 8;
		}

		// destination Dimensions
		int nDestWidth = (int) Math.abs((nWidth * scale) + 0.5);
		int nDestHeight = (int) ((Math.abs(nHeight * scale)) + 0.5);
		int nDestWidthBytes = nDestWidth / 8;

		// if there is padding
		if (nDestWidth % 8 != 0) {
			nDestWidthBytes++;
		}

		// A new array starts at all zeros, so bits that no run reaches stay clear.
		byte destData[] = new byte[nDestWidthBytes * nDestHeight];

		// Calculate scale and magnification factor
		double fScaleX = scale;
		double fScaleY = scale;

		fScaleX = scale;
		fScaleY = scale;

		double fFactor = 1.0 / fScaleY;
		double fStartFactor = fFactor / 2;

		//Get the the First Run length
		Vector rowRunLengthVector = null;
		int DestLineNo = 0;
		int color = 0;

		// A negative nHeight counts by its magnitude for the number of rows.
		while ((int) fStartFactor < Math.abs(nSrcHeight)) {
			// Get run lengths of one row at one line
			rowRunLengthVector = GetRunLength(srcData, (int) fStartFactor,
					nSrcWidthBytes, nPadBits);
			// the color of the row's first pixel
			color = (((srcData[(int) fStartFactor * nSrcWidthBytes]) & 0xFF) & 0x80);
			if (color == 0)
				color = 0;
			else
				color = 1;
			StoreRunLength(destData, DestLineNo, nDestWidthBytes,
					rowRunLengthVector, fScaleX, color, nDestWidth, ModcaType);
			fStartFactor += fFactor;
			DestLineNo++;
		}

		return destData;
	}

	public byte[] Stretch1BitImage(byte srcData[], int nWidth, int nHeight,
			double scalex, double scaley, int ModcaType) {

		int nSrcWidth = nWidth;
		int nSrcHeight = nHeight;

		int nPadBits = 0; // if padding
		int nSrcWidthBytes = nSrcWidth / 8;
		// if there is padding
		if (nSrcWidth % 8 != 0) {
			nSrcWidthBytes++;
			nPadBits = 8 - nSrcWidth % 8;
		}

		// destination Dimensions
		int nDestWidth = (int) Math.abs((nWidth * scalex) + 0.5);
		int nDestHeight = (int) ((Math.abs(nHeight * scaley)) + 0.5);
		int nDestWidthBytes = nDestWidth / 8;

		// if there is padding
		if (nDestWidth % 8 != 0) {
			nDestWidthBytes++;
		}

		byte destData[] = new byte[nDestWidthBytes * nDestHeight];

		double fScaleX = scalex;
		double fScaleY = scaley;

		double fFactor = 1.0 / fScaleY;
		double fStartFactor = fFactor / 2;

		//Get the the First Run length
		Vector rowRunLengthVector = null;
		int DestLineNo = 0;
		int color = 0;

		while ((int) fStartFactor < Math.abs(nSrcHeight)) {
			// Get run lengths of one row at one line
			rowRunLengthVector = GetRunLength(srcData, (int) fStartFactor,
					nSrcWidthBytes, nPadBits);
			// the color of the row's first pixel
			color = (((srcData[(int) fStartFactor * nSrcWidthBytes]) & 0xFF) & 0x80);
			if (color == 0)
				color = 0;
			else
				color = 1;
			StoreRunLength(destData, DestLineNo, nDestWidthBytes,
					rowRunLengthVector, fScaleX, color, nDestWidth, ModcaType);
			fStartFactor += fFactor;
			DestLineNo++;
		}

		return destData;
	}
	
	public byte[] StretchG3ErrorFile(byte srcData[], int nWidth, int nHeight,
			double scalex, double scaley, int ModcaType) {

		int nSrcWidth = nWidth;
		int nSrcHeight = nHeight;

		int nPadBits = 0; // if padding
		int nSrcWidthBytes = nSrcWidth / 8;
		// if there is padding
		if (nSrcWidth % 8 != 0) {
			nSrcWidthBytes++;
			nPadBits = 8 - nSrcWidth % 8;
		}

		// destination Dimensions
		int nDestWidth = (int) Math.abs((nWidth * scalex) + 0.5);
		int nDestHeight = (int) ((Math.abs(nHeight * scaley)) + 0.5);
		int nDestWidthBytes = nDestWidth / 8;

		// if there is padding
		if (nDestWidth % 8 != 0) {
			nDestWidthBytes++;
		}

		byte destData[] = new byte[nDestWidthBytes * nDestHeight];

		double fScaleX = scalex;
		double fScaleY = scaley;

		double fFactor = 1.0 / fScaleY;
		double fStartFactor = fFactor / 2;

		//Get the the First Run length
		Vector rowRunLengthVector = null;
		int DestLineNo = 0;
		int color = 0;

		while ((int) fStartFactor < Math.abs(nSrcHeight)) {
			// Get run lengths of one row at one line
			rowRunLengthVector = GetRunLength(srcData, (int) fStartFactor,
					nSrcWidthBytes, nPadBits);
			// the color of the row's first pixel
			color = (((srcData[(int) fStartFactor * nSrcWidthBytes]) & 0xFF) & 0x80);
			if (color == 0)
				color = 0;
			else
				color = 1;
			StoreRunLength(destData, DestLineNo, nDestWidthBytes,
					rowRunLengthVector, fScaleX, color, nDestWidth, ModcaType);
			fStartFactor += fFactor;
			DestLineNo++;
		}

		return destData;
	}



	/**
	 * Gets the run lengths of one row of the 1 bit source data
	 * 
	 * @param srcData
	 *            the 1 bit source data
	 * @param LineNo
	 *            the row to scan
	 * @param WidthBytes
	 *            bytes per row
	 * @param PadBits
	 *            padding bits at the end of the row
	 * @return the run lengths as strings, alternating colors starting with
	 *         the color of the first pixel
	 */
	public Vector GetRunLength(byte srcData[], int LineNo, int WidthBytes,
			int PadBits) {
		Vector runLengthVector = null;

		runLengthVector = new Vector();
		int nBytePosition = LineNo * WidthBytes;
		int nLookW[] = { 128, 64, 32, 16, 8, 4, 2, 1 };
		// primarily using color as a flag variable b-w indicator
		// 1 for a set bit, 0 for a clear bit, starting with the first pixel
		int color = (((srcData[nBytePosition]) & 0xFF) & 0x80);
		// The first run takes the color of the first pixel, so it is never empty.
		if (color == 0)
			color = 0;
		else
			color = 1;

		int count = 0;
		int runLength = 0;
		boolean flag = false;
		// Padding bits in the last byte are not part of the row. A width of 13 gives 2 bytes and 3
		// pad bits, so the scan stops after 13 bits and padding never lengthens the last run.
		int nTotalBits = (8 * WidthBytes) - PadBits;
		int nTotalBitsCount = 0;
		while (count < WidthBytes) {
			// Gets the byte Pixel = White - 0 Black =1 (Display)
			for (int i = 0; i < 8; i++) {
				flag = false;
				if (color == 1) {
					// the pixel in a filled range
					if (((srcData[nBytePosition]) & 0xFF & nLookW[i]) != 0) {
						runLength++;
						nTotalBitsCount++;
					} else {
						color = 0;
						runLengthVector.add(runLength + "");
						// A change of color closes the current run, and the pixel that changed
						// starts the next run, so the count restarts at 1.
						runLength = 1;
						nTotalBitsCount++;
						flag = true;
					}
				} else {
					// the pixel in an empty range
					if (((srcData[nBytePosition]) & 0xFF & nLookW[i]) == 0) {
						runLength++;
						nTotalBitsCount++;
					} else {
						color = 1;
						runLengthVector.add(runLength + "");
						runLength = 1;
						nTotalBitsCount++;
						flag = true;
					}
				}
				if (nTotalBits <= nTotalBitsCount) {
					// Reaching the last pixel clears flag, so the run still open is always
					// appended after the loop. Together the runs add up to the row width in
					// pixels.
					flag = false;
					break;
				}
			}
			count++;
			nBytePosition++;
		}
		if (!flag)
			runLengthVector.add(runLength + "");
		return runLengthVector;
	}

	/**
	 * Area-averaging resize of packed ints. Each source pixel is split into destWidth by
	 * destHeight units, and each destination pixel covers _a by _b of them. A destination value is
	 * the overlap-weighted sum divided by _a * _b. With _a 4 and destWidth 2, each source pixel
	 * gives 2 units and each destination pixel takes 4, so two source pixels each weigh 2 across.
	 */
	BufferedImage StretchEnhance24(int _ssk[], int _ak, int _bk, float _S) {
		byte[] SingleRow = null;
		int[] IntSingleRow = null;
		float[] alpha = null, red = null, green = null, blue = null;
		int _a = _ak;
		int _b = _bk;
		int[] _ss = _ssk;
		BufferedImage s = null;
		int offset = 0;
		int dx, dy;
		int a = 0, r = 0, g = 0, b = 0, amty, amtx;
		int nPixelsCount = 0;
		float mult = 0f;

		try {
			// destination Dimensions
			int destHeight = (int) ((_b * _S) + 0.5);
			int destWidth = (int) ((_a * _S) + 0.5);
			// pixels per destination row
			nPixelsCount = destWidth;

			float OriginalArea = _a * _b;
			// Holds one source row. _ss is read as _b rows of _a ints each.
			IntSingleRow = new int[_a];

			s = new BufferedImage((int) (_a * _S + 0.5),
					(int) (_b * _S + 0.5), BufferedImage.TYPE_INT_RGB);
			int[] ResizedRasterBuffer = ((DataBufferInt) s.getRaster()
					.getDataBuffer()).getData();

			int sy = 0, dyrem, syrem = destHeight;
			int sx, sxrem, dxrem;

			dyrem = 0;
			dy = 0;

			alpha = new float[destWidth];
			red = new float[destWidth];
			green = new float[destWidth];
			blue = new float[destWidth];

			while (sy < _b) {
				offset = 0;
				// getting a single row from source
				System.arraycopy(_ss, (_a * sy), IntSingleRow, 0, _a);

				// Reset the buffers that accumulate the RGB values
				// of a destination row
				if (dyrem == 0) {
					for (int i = 0; i < destWidth; i++)
						alpha[i] = 0f;
					System.arraycopy(alpha, 0, red, 0, destWidth);
					System.arraycopy(alpha, 0, green, 0, destWidth);
					System.arraycopy(alpha, 0, blue, 0, destWidth);
					dyrem = _b;
				}

				if (syrem < dyrem) {
					amty = syrem;
				} else {
					amty = dyrem;
				}

				sx = 0;
				dx = 0;
				sxrem = 0;
				dxrem = _a;
				while (sx < _a) {
					if (sxrem == 0) {
						sxrem = destWidth;
						a = 255;
						int rgb = IntSingleRow[offset + sx];
						a = (rgb >> 24) & 0xff;
						r = (rgb >> 16) & 0xff;
						g = (rgb >> 8) & 0xff;
						b = rgb & 0xff;
					}
					if (sxrem < dxrem) {
						amtx = sxrem;
					} else {
						amtx = dxrem;
					}
					// mult is the overlap area in units. For one destination pixel these areas add
					// up to _a * _b, which is why the sums are later divided by OriginalArea.
					mult = (float) amtx * amty;
					alpha[dx] += mult * a;
					red[dx] += mult * r;
					green[dx] += mult * g;
					blue[dx] += mult * b;
					if ((sxrem -= amtx) == 0) {
						sx++;
					}
					if ((dxrem -= amtx) == 0) {
						dx++;
						dxrem = _a;
					}
				}
				if ((dyrem -= amty) == 0) {
					int offset1 = dy * nPixelsCount;
					for (int x = 0; x < nPixelsCount; x++) {
						// Adding 0.5 rounds the average, and the clamp keeps each channel in
						// 0..255 before packing.
						a = (int) (alpha[x] / OriginalArea + 0.5f);
						r = (int) (red[x] / OriginalArea + 0.5f);
						g = (int) (green[x] / OriginalArea + 0.5f);
						b = (int) (blue[x] / OriginalArea + 0.5f);
						if (a < 0) {
							a = 0;
						} else if (a > 255) {
							a = 255;
						}
						if (r < 0) {
							r = 0;
						} else if (r > 255) {
							r = 255;
						}
						if (g < 0) {
							g = 0;
						} else if (g > 255) {
							g = 255;
						}
						if (b < 0) {
							b = 0;
						} else if (b > 255) {
							b = 255;
						}
						ResizedRasterBuffer[offset1++] = ((a << 24)
								| (r << 16) | (g << 8) | b);
					}
					// When one source row covers more than one destination row (amty equals _b),
					// the finished row is copied down to each further row it covers instead of
					// being summed again.
					while (((syrem -= amty) >= amty) && (amty == _b)) {
						// when enlarging, copy the finished row to the
						// following destination rows
						int i = dy * nPixelsCount;
						dy++;
						System.arraycopy(ResizedRasterBuffer, i,
								ResizedRasterBuffer, (dy * nPixelsCount),
								nPixelsCount);
					}
					dy++;
				} else {
					syrem -= amty;
				}
				// A source row advances only after all of its destHeight units are used, so one
				// source row can feed several destination rows.
				if (syrem == 0) {
					syrem = destHeight;
					sy++;
				}
			}

		} catch (Exception e) {
		}
		// Any exception stops the resize and returns the image as filled so far, or null if it was
		// not yet created.
		return s;
	}

	/**
	 * Resize Images with 16 Bit depth (565)
	 * 
	 * @param _ssk
	 *            the source pixels
	 * @param _ak
	 *            the source width
	 * @param _bk
	 *            the source height
	 * @param _S
	 *            the scale
	 * @param cm
	 *            the source color model
	 * @return the resized image
	 */
	BufferedImage StretchEnhance16(short _ssk[], int _ak, int _bk, float _S,
			ColorModel cm) {
		int _a = _ak;
		int _b = _bk;
		short[] _ss = _ssk;
		int a = (int) (_a * _S + 0.5);
		int b = (int) (_b * _S + 0.5);
		BufferedImage s = new BufferedImage(a, b, BufferedImage.TYPE_USHORT_565_RGB);
		short[] _SS = ((DataBufferUShort) s.getRaster().getDataBuffer())
				.getData();
		double _f = ((_a * 1.0) / a), f = ((_b * 1.0) / b), _e = 0f, e = 0f;
		int _n = 0, _nn = 0, n = 0, nn = 0, z = 0, _z = 0;
		int k = 0, kk = 0, _k = 0;
		int rat = 0, index = 0;
		byte r = 0, b1 = 0, g = 0;
		byte lead = 0, trail = 0;
		for (int h = 0; h < b; h++) {
			// Source rows per destination row are rounded from f, with the rounding error carried
			// in _e, so the blocks add up to the source height. With 10 rows into 4, f is 2.5 and
			// the blocks are 3, 2, 3, 2.
			_n = (int) Math.round(_e + f);
			_e = _e + f - _n;
			for (int w = 0; w < a; w++) {
				// Columns use the same scheme, with _f and the error carried in e.
				_nn = (int) Math.round(e + _f);
				e = e + _f - _nn;
				_z = z;
				k = 0;
				kk = 0; // sum of (or) pixel for RGB
				_k = 0;
				rat = 0;
				for (int y = 0; y < _n; y++) {
					_z = z + y * _a;
					for (int x = 0; x < _nn; x++) {
						k += cm.getRed(_ss[n + _z]);
						kk += cm.getGreen(_ss[n + _z]);
						_k += cm.getBlue(_ss[n + _z]);
						_z++;
						rat++;
					}
				}
				// When scaling up, a block can hold no pixels. rat is forced to 1 so such a pixel
				// becomes 0 instead of causing a division by zero.
				if (rat == 0)
					rat = 1;
				r = (byte) (k / rat);
				g = (byte) (kk / rat);
				b1=(byte) (_k / rat);
				lead=(byte)((r & 0xf8) | ((g & 0xff) >> 5));
				trail=(byte)(((g & 0x1c) << 3) | ((b1 & 0xff) >> 3));
				// The short holds lead in its high byte and trail in its low byte.
				_SS[index++] = (short) (((lead & 0xff) <<8) | (trail & 0xff));
				n += _nn;
			}
			nn += _n;
			n = 0;
			// z moves to the first source pixel of the next block of rows.
			z = nn * _a;
		}
		return s;
	}

	/**
	 * Resizes a 1bit,4bit 8 bit images
	 * 
	 * @param _ssk
	 *            the source pixels
	 * @param _ak
	 *            the source width
	 * @param _bk
	 *            the source height
	 * @param Sk
	 *            Stretch color model
	 * @param _S
	 *            the scale
	 * @return the resized RGB image
	 */
	BufferedImage StretchEnhance(byte _ssk[], int _ak, int _bk,
			IndexColorModel Sk, float _S) {

		BufferedImage bi = null;
		boolean is1bit = false;
		int nPixelSize = Sk.getPixelSize();

		// Only sizes 1 and 4 are unpacked. Any other size is read as one byte per pixel.
		if (Sk.getPixelSize() == 1)
			is1bit = true;

		byte[] _ss = _ssk;
		IndexColorModel S = Sk;
		int _a = _ak;
		int _b = _bk;
		int a = (int) (_a * _S + 0.5);
		int b = (int) (_b * _S + 0.5);
		BufferedImage s = new BufferedImage(a, b, BufferedImage.TYPE_INT_RGB);
		int[] _SS = ((DataBufferInt) s.getRaster()
				.getDataBuffer()).getData();
		double _f = ((_a * 1.0) / a), f = ((_b * 1.0) / b), _e = 0f, e = 0f;
		int _n = 0, _nn = 0, n = 0, nn = 0, z = 0, _z = 0;
		int k = 0, kk = 0, _k = 0;
		int rat = 0, index = 0;
		for (int h = 0; h < b; h++) {
			_n = (int) Math.round(_e + f);
			_e = _e + f - _n;
			for (int w = 0; w < a; w++) {
				_nn = (int) Math.round(e + _f);
				e = e + _f - _nn;
				_z = z;
				k = 0;
				kk = 0; // sum of (or) pixel for RGB
				_k = 0;
				rat = 0;
				for (int y = 0; y < _n; y++) {
					_z = z + y * _a;
					for (int x = 0; x < _nn; x++) {
						byte data = 0;

						// if 1 bit Image
						if (is1bit) {
							// Get the bytes that are 1 bit per pixel
							int indexbyte = n + _z;
							// Rows of 1 bit data are padded to whole bytes, so the linear pixel
							// index is split into row and column before the byte is found. With _a
							// 10, each row has 2 bytes. Pixel 13 is row 1, column 3, read from
							// byte 2 shifted right by 4.
							int bytesperrow = _a / 8;

							// calculating bytes per row according to the row
							// width
							if (_a % 8 != 0) {
								bytesperrow = bytesperrow + 1;
							}

							int rowindex = indexbyte / _a;
							int pixels_row = indexbyte % _a;

							int bytenumber = pixels_row / 8;
							int bitnumber = pixels_row % 8;

							data = (byte) (((_ss[rowindex * bytesperrow
									+ bytenumber]) >> (8 - bitnumber - 1)) & 0x1);

						}
						// if 4 bit image
						else if (nPixelSize == 4) {
							// Get the bytes that are 4 bit per pixel
							int indexbyte = n + _z;
							int bytesperrow = _a / 2;

							// calculating bytes per row according to the row
							// width
							if (_a % 2 != 0) {
								bytesperrow = bytesperrow + 1;
							}

							int rowindex = indexbyte / _a;

							int pixels_row = indexbyte % _a;

							int bytenumber = pixels_row / 2;
							int bitnumber = pixels_row % 2;

							// The even column is the high nibble and is shifted by 4; the odd
							// column is shifted by 0.
							data = (byte) (((_ss[rowindex * bytesperrow
									+ bytenumber]) >> ((2 - bitnumber - 1) * 4)) & 0xF);
						} else {

							data = _ss[n + _z]; // one byte per pixel
						}

						k += S.getRed(data & 0xFF);
						kk += S.getGreen(data & 0xFF);
						_k += S.getBlue(data & 0xFF);
						_z++;
						rat++;
					}
				}
				if (rat == 0)
					rat = 1;
				// Each channel is the block's mean of palette components, so each fits in 8 bits
				// of the 0xRRGGBB value.
				_SS[index++] = ((k / rat) << 16) | ((kk / rat) << 8)
						| (_k / rat);
				n += _nn;
			}
			nn += _n;
			n = 0;
			z = nn * _a;

		}
		return s;
	}

	/**
	 * Reszise a horizontal and vertical images 1bit,4bit 8 bit images
	 * 
	 * @param _ssk
	 *            the source pixels
	 * @param _ak
	 *            the source width
	 * @param _bk
	 *            the source height
	 * @param Sk
	 *            Stretch color model
	 * @param _Sx
	 *            the horizontal scale, at most 1
	 * @param _Sy
	 *            the vertical scale, at most 1
	 * @return the resized RGB image
	 */
	BufferedImage StretchEnhance(byte _ssk[], int _ak, int _bk,
			IndexColorModel Sk, float _Sx, float _Sy) {

		BufferedImage bi = null;
		boolean is1bit = false;
		int nPixelSize = Sk.getPixelSize();

		if (Sk.getPixelSize() == 1)
			is1bit = true;

		// Both scales are capped at 1, so this overload only shrinks an image or keeps its size.
		_Sx = (_Sx > 1) ? 1 : _Sx;
		_Sy = (_Sy > 1) ? 1 : _Sy;

		byte[] _ss = _ssk;
		IndexColorModel S = Sk;
		int _a = _ak;
		int _b = _bk;
		int a = (int) (_a * _Sx + 0.5);
		int b = (int) (_b * _Sy + 0.5);
		BufferedImage s = new BufferedImage(a, b, BufferedImage.TYPE_INT_RGB);
		int[] _SS = ((DataBufferInt) s.getRaster()
				.getDataBuffer()).getData();
		double _f = ((_a * 1.0) / a), f = ((_b * 1.0) / b), _e = 0f, e = 0f;
		int _n = 0, _nn = 0, n = 0, nn = 0, z = 0, _z = 0;
		int k = 0, kk = 0, _k = 0;
		int rat = 0, index = 0;
		for (int h = 0; h < b; h++) {
			_n = (int) Math.round(_e + f);
			_e = _e + f - _n;
			for (int w = 0; w < a; w++) {
				_nn = (int) Math.round(e + _f);
				e = e + _f - _nn;
				_z = z;
				k = 0;
				kk = 0; // sum of (or) pixel for RGB
				_k = 0;
				rat = 0;
				for (int y = 0; y < _n; y++) {
					_z = z + y * _a;
					for (int x = 0; x < _nn; x++) {
						byte data = 0;

						// if 1 bit Image
						if (is1bit) {
							// Get the bytes that are 1 bit per pixel
							int indexbyte = n + _z;
							int bytesperrow = _a / 8;

							// calculating bytes per row according to the row
							// width
							if (_a % 8 != 0) {
								bytesperrow = bytesperrow + 1;
							}

							int rowindex = indexbyte / _a;
							int pixels_row = indexbyte % _a;

							int bytenumber = pixels_row / 8;
							int bitnumber = pixels_row % 8;

							data = (byte) (((_ss[rowindex * bytesperrow
									+ bytenumber]) >> (8 - bitnumber - 1)) & 0x1);

						}
						// if 4 bit image
						else if (nPixelSize == 4) {
							// Get the bytes that are 4 bit per pixel
							int indexbyte = n + _z;
							int bytesperrow = _a / 2;

							// calculating bytes per row according to the row
							// width
							if (_a % 2 != 0) {
								bytesperrow = bytesperrow + 1;
							}

							int rowindex = indexbyte / _a;

							int pixels_row = indexbyte % _a;

							int bytenumber = pixels_row / 2;
							int bitnumber = pixels_row % 2;

							data = (byte) (((_ss[rowindex * bytesperrow
									+ bytenumber]) >> ((2 - bitnumber - 1) * 4)) & 0xF);
						} else {

							data = _ss[n + _z]; // one byte per pixel
						}

						k += S.getRed(data & 0xFF);
						kk += S.getGreen(data & 0xFF);
						_k += S.getBlue(data & 0xFF);
						_z++;
						rat++;
					}
				}
				if (rat == 0)
					rat = 1;
				_SS[index++] = ((k / rat) << 16) | ((kk / rat) << 8)
						| (_k / rat);
				n += _nn;
			}
			nn += _n;
			n = 0;
			z = nn * _a;

		}
		return s;
	}

	/**
	 * Stretches a 4 bit Image to desired size
	 * 
	 * @param imgData
	 *            the 4 bit source data
	 * @param nSrcWidth
	 * @param nSrcHeight
	 * @param nDestWidth
	 * @param nDestHeight
	 * @return the stretched 4 bit data
	 */
	public byte[] StretchImage_4Bit(byte imgData[], int nSrcWidth,
			int nSrcHeight, int nDestWidth, int nDestHeight) {

		float fScaleX = ((nDestWidth*1.0f) / (nSrcWidth*1.0f));
		float fScaleY = ((nDestHeight*1.0f) / (nSrcHeight*1.0f));
		float fFactorX = 1.0f / fScaleX;
		float fStartFactorX = fFactorX / 2;
		float fFactorY = 1.0f / fScaleY;
		float fStartFactorY = fFactorY / 2;

		nSrcHeight = Math.abs(nSrcHeight);
		int nRowBytes = nSrcWidth / 2; // each pixel value is half a byte, so we
		// divide by 2
		// if there is padding
		if (nSrcWidth % 2 != 0) {
			nRowBytes++;
		}

		// Destination rows are padded to whole bytes, and an odd width leaves the low nibble of
		// the last byte at 0.
		int nDestWidthBytes = nDestWidth / 2; // we expect offset to be with
		// pixel count
		// if there is padding
		if (nDestWidth % 2 != 0) {
			nDestWidthBytes++;
		}

		byte stretchData[] = new byte[nDestWidthBytes * nDestHeight];

		int nDestIndex = 0;
		// Samples sit at pixel centres, so with a factor of 2 columns 1, 3, 5, ... are read.
		int nSrcIndex = (int) fStartFactorX;
		int nRowIndex = (int) fStartFactorY;
		float tempX = fStartFactorX;
		float tempY = fStartFactorY;
		int destByteIndex = 0;
		int nSrcRowStart = 0, nDestRowStart = 0;
		boolean firstNibble = false;

		try {

			for (int i = 0; i < nDestHeight; i++) {
				// calculate the row bytes
				nSrcRowStart = nRowIndex * nRowBytes;
				nDestRowStart = nDestWidthBytes * i;

				tempX = fStartFactorX;
				nSrcIndex = (int) tempX;

				for (int j = 0; j < nDestWidth; j++) {
					int position = nSrcIndex;
					// getting the byte location for the index
					int loc = nSrcRowStart + (nSrcIndex / 2);
					int val = 0;
					// even pixels are in the high nibble

					if (nSrcIndex % 2 == 0) {
						// >> on a byte keeps its sign, and the & 0x0F below removes it.
						val = imgData[loc] >> 4;
					} else {
						val = imgData[loc] & 0x0F;
					}

					destByteIndex = (j / 2);

					// putting the bits at left hand side
					firstNibble = true;
					if (j % 2 != 0)
						firstNibble = false;

					// The even column is stored with =, which also clears the low nibble. The odd
					// column that follows ORs into that nibble, so the even column must be written
					// first.
					if (firstNibble) {
						stretchData[nDestRowStart + destByteIndex] = (byte) ((val & 0x0F) << 4);

					}
					// putting the bits at right hand side
					else {
						stretchData[nDestRowStart + destByteIndex] |= (byte) (val & 0x0F);
					}

					tempX = (tempX + fFactorX);
					nSrcIndex = (int) tempX;
				}

				tempY = (tempY + fFactorY);
				nRowIndex = (int) tempY;
			}

		} catch (Exception ee) {
		}

		// An exception ends the copy. The rows written so far are returned, and the rest stay
		// zero.
		return stretchData;
	}

	/**
	 * Stretches an image with 8-bit to the desired size
	 * 
	 * @param imgData --
	 *            source image
	 * @param nSrcWidth
	 * @param nSrcHeight
	 * @param nDestWidth
	 * @param nDestHeight
	 * @return stretched image
	 */
	public byte[] StretchImage_8Bit(byte imgData[], int nSrcWidth,
			int nSrcHeight, int nDestWidth, int nDestHeight) {
		// calculating scale
		float fScaleX = (nDestWidth * 1.0f) / (nSrcWidth * 1.0f);
		float fScaleY = (nDestHeight * 1.0f) / (nSrcHeight * 1.0f);
		float fFactorX = 1.0f / fScaleX;
		float fStartFactorX = fFactorX / 2;
		float fFactorY = 1.0f / fScaleY;
		float fStartFactorY = fFactorY / 2;
		nSrcHeight = Math.abs(nSrcHeight);
		int nRowBytes = 0; // the first row is read at offset 0
		byte stretchData[] = new byte[nDestWidth * nDestHeight];
		int nDestIndex = 0;
		int nSrcIndex = (int) fStartFactorX;
		int nRowIndex = (int) fStartFactorY;
		float tempX = fStartFactorX;
		float tempY = fStartFactorY;

		try {
			// looping through rows
			for (int i = 0; i < nDestHeight; i++) {
				// initializing the source row start location
				nSrcIndex = (int) fStartFactorX;
				tempX = fStartFactorX;
				// inner loop
				for (int j = 0; j < nDestWidth; j++) {

					stretchData[nDestIndex++] = imgData[nRowIndex * nRowBytes
							+ nSrcIndex];

					tempX = (tempX + fFactorX);
					nSrcIndex = (int) tempX;
				}
				// one byte per pixel, so a row is nSrcWidth bytes long
				nRowBytes = nSrcWidth;
				tempY = (tempY + fFactorY);
				nRowIndex = (int) tempY;
			}
		} catch (Exception ee) {
		}
		return stretchData;
	}

	/**
	 * Stretches a 8 bit Image by the given scale
	 * 
	 * @param imgData
	 * @param nImgWidth
	 * @param nImgHeight
	 * @param fScale
	 * @return the stretched 8 bit data
	 */
	public byte[] Stretch8BitImage(byte imgData[], int nImgWidth,
			int nImgHeight, double fScale) {

		double fFactor = 1.0 / fScale;
		double fStartFactor = fFactor / 2.0;

		// destination Dimensions
		int nDestWidth = (int) (Math.abs((nImgWidth * fScale) + 0.5));
		int nDestHeight = (int) (Math.abs((nImgHeight * fScale) + 0.5));

		int nRowBytes = 0;
		byte stretchData[] = new byte[nDestWidth * nDestHeight];
		nImgHeight = Math.abs(nImgHeight);

		int nDestIndex = 0;
		int nSrcIndex = (int) fStartFactor;
		int nRowIndex = (int) fStartFactor;
		double tempX = fStartFactor;
		double tempY = fStartFactor;

		try {
			for (int i = 0; i < nDestHeight; i++) {
				nSrcIndex = (int) fStartFactor;
				tempX = fStartFactor;
				for (int j = 0; j < nDestWidth; j++) {

					stretchData[nDestIndex++] = imgData[(nRowIndex * nRowBytes
							+ nSrcIndex)];

					tempX = (tempX + fFactor);
					nSrcIndex = (int) tempX;
				}
				// From the second row on, each row is nImgWidth bytes. Because nRowBytes is still
				// 0 on the first pass, the first destination row always reads source row 0.
				nRowBytes = nImgWidth;
				tempY = (tempY + fFactor);
				nRowIndex = Math.min((int) tempY, nImgHeight - 1);
			}
		} catch (Exception ee) {
		}
		return stretchData;

	}

	public byte[] Stretch8BitImage(byte imgData[], int nImgWidth,
			int nImgHeight, double Scalex, double Scaley) {

		double fFactorY = 1.0 / Scaley;
		double fStartFactorY = fFactorY / 2.0;
		double fFactorX = 1.0 / Scalex;
		double fStartFactorX = fFactorX / 2.0;

		// destination Dimensions
		int nDestWidth = (int) (Math.abs((nImgWidth * Scalex) + 0.5));
		// The height is taken by its magnitude before scaling.
		int nDestHeight = (int) ((Math.abs(nImgHeight) * Scaley) + 0.5);
		nImgHeight = Math.abs(nImgHeight);
		int nRowBytes = 0;

		byte stretchData[] = new byte[nDestWidth * nDestHeight];

		int nDestIndex = 0;
		int nSrcIndex = (int) fStartFactorX;
		int nRowIndex = (int) fStartFactorY;
		double tempX = fStartFactorX;
		double tempY = fStartFactorY;

		try {
			for (int i = 0; i < nDestHeight; i++) {
				nSrcIndex = (int) fStartFactorX;
				tempX = fStartFactorX;
				for (int j = 0; j < nDestWidth; j++) {

					stretchData[nDestIndex++] = imgData[(nRowIndex * nRowBytes + nSrcIndex)];
							
					tempX = (tempX + fFactorX);
					nSrcIndex = (int) tempX;
				}
				nRowBytes = nImgWidth;
				tempY = (tempY + fFactorY);
				nRowIndex = (int) tempY;
			}
		} catch (Exception ee) {
		}
		return stretchData;
	}

	public byte[] Stretch4BitImage(byte imgData[], int nImgWidth,
			int nImgHeight, double fScale) {
		double fFactor = 1.0 / fScale;
		double fStartFactor = fFactor / 2.0;
		// destination Dimensions
		int nDestWidth = (int) (Math.abs((nImgWidth * fScale) + 0.5));
		int nDestHeight = (int) (Math.abs((nImgHeight * fScale) + 0.5));

		nImgHeight = Math.abs(nImgHeight);

		int nRowBytes = nImgWidth / 2; // each pixel value is half a byte, so we
		// divide by 2
		// if there is padding
		if (nImgWidth % 2 != 0) {
			nRowBytes++;
		}

		int nDestWidthBytes = nDestWidth / 2; // we expect offset to be with
		// pixel count
		// if there is padding
		if (nDestWidth % 2 != 0) {
			nDestWidthBytes++;
		}

		byte stretchData[] = new byte[nDestWidthBytes * nDestHeight];

		int nDestIndex = 0;
		int nSrcIndex = (int) fStartFactor;
		int nRowIndex = (int) fStartFactor;
		double tempX = fStartFactor;
		double tempY = fStartFactor;

		int destByteIndex = 0;
		int nSrcRowStart = 0, nDestRowStart = 0;
		boolean firstNibble = false;
		try {

			for (int i = 0; i < nDestHeight; i++) {
				// calculate the row bytes
				nSrcRowStart = Math.min(nRowIndex, nImgHeight - 1) * nRowBytes;
				nDestRowStart = nDestWidthBytes * i;

				tempX = fStartFactor;
				nSrcIndex = (int) tempX;

				for (int j = 0; j < nDestWidth; j++) {
					int position = nSrcIndex;
					// getting the byte location for the index
					int loc = nSrcRowStart + (nSrcIndex / 2);
					int val = 0;
					// even pixels are in the high nibble

					if (nSrcIndex % 2 == 0) {
						val = imgData[loc] >> 4;
					} else {
						val = imgData[loc] & 0x0F;
					}

					destByteIndex = (j / 2);

					// putting the bits at left hand side
					firstNibble = true;
					if (j % 2 != 0)
						firstNibble = false;

					if (firstNibble) {
						stretchData[nDestRowStart + destByteIndex] = (byte) ((val & 0x0F) << 4);

					}
					// putting the bits at right hand side
					else {
						stretchData[nDestRowStart + destByteIndex] |= (byte) (val & 0x0F);
					}

					tempX = (tempX + fFactor);
					nSrcIndex = (int) tempX;
				}

				tempY = (tempY + fFactor);
				nRowIndex = (int) tempY;
			}

		} catch (Exception ee) {
		}

		return stretchData;
	}

	public int[] Stretch24BitImage(int imgData[], int nImgWidth, int nImgHeight,
			double fScale) {

		double fFactor = 1 / fScale;
		double fStartFactor = fFactor / 2;

		// destination Dimensions
		int nDestWidth = (int) ((nImgWidth * fScale) + 0.5);
		int nDestHeight = (int) ((nImgHeight * fScale) + 0.5);

		// The image only supplies a zero-filled int buffer of nDestWidth * nDestHeight, and its
		// raster array is what is returned.
		BufferedImage bi = new BufferedImage(nDestWidth, nDestHeight,
				BufferedImage.TYPE_INT_RGB);

		int nRowBytes = 0;
		int stretchData[] = (((DataBufferInt) bi.getRaster()
				.getDataBuffer()).getData());

		int nDestIndex = 0;
		int nSrcIndex = (int) fStartFactor;
		int nRowIndex = (int) fStartFactor;
		double tempX = fStartFactor;
		double tempY = fStartFactor;
		// The loops run over destination pixels; a source coordinate past the edge takes the
		// last source row or column.
		nRowIndex = Math.min(nRowIndex, nImgHeight - 1);
		for (int i = 0; i < nDestHeight; i++) {
			nSrcIndex = Math.min((int) fStartFactor, nImgWidth - 1);
			tempX = fStartFactor;
			for (int j = 0; j < nDestWidth; j++) {
				stretchData[nDestIndex++] = imgData[nRowIndex * nRowBytes
						+ nSrcIndex];
				tempX += fFactor;
				nSrcIndex = Math.min((int) tempX, nImgWidth - 1);
			}
			nRowBytes = nImgWidth;
			tempY += fFactor;
			nRowIndex = Math.min((int) tempY, nImgHeight - 1);
		}
		return stretchData;
	}

	public int[] Stretch24BitImage(int imgData[], int nImgWidth, int nImgHeight,
			double fScalex, double fScaley) {

		double fFactorX = 1 / fScalex;
		double fStartFactorX = fFactorX / 2;

		double fFactorY = 1 / fScaley;
		double fStartFactorY = fFactorY / 2;

		// destination Dimensions
		int nDestWidth = (int) ((nImgWidth * fScalex) + 0.5);
		int nDestHeight = (int) ((nImgHeight * fScaley) + 0.5);

		BufferedImage bi = new BufferedImage(nDestWidth, nDestHeight,
				BufferedImage.TYPE_INT_RGB);

		int nRowBytes = 0;
		int stretchData[] = (((DataBufferInt) bi.getRaster()
				.getDataBuffer()).getData());

		int nDestIndex = 0;
		int nSrcIndex = (int) fStartFactorX;
		int nRowIndex = (int) fStartFactorY;
		double tempX = fStartFactorX;
		double tempY = fStartFactorY;

		while (nRowIndex < nImgHeight) {
			nSrcIndex = (int) fStartFactorX;
			tempX = fStartFactorX;
			for (int n = 0; n < nDestWidth; n++) {
				stretchData[nDestIndex++] = imgData[nRowIndex * nRowBytes
						+ Math.min(nSrcIndex, nImgWidth - 1)];
				tempX += fFactorX;
				nSrcIndex = (int) tempX;
			}
			nRowBytes = nImgWidth;
			tempY += fFactorY;
			nRowIndex = (int) tempY;
		}
		return stretchData;
	}

	/**
	 * Stores a set of one row run lengths to the destination data for the given
	 * width of bytes
	 * 
	 * They are stored for a given scale factor for a scaled image
	 * 
	 * @param destData
	 *            The destination data to store runlengths
	 * @param LineNo
	 *            Line no of the row to be added runlength
	 * @param WidthBytes
	 *            How many bytes we need to fill the row
	 * @param runLengthVector
	 *            the runlength vector containin runlength
	 * 
	 **/

	public void StoreRunLength(byte destData[], int LineNo, int WidthBytes,
			Vector runLengthVector, double fScaleX, int Color, int width,
			int ModcaType) {

		int runLength = 0;

		int nLookW[] = { 128, 64, 32, 16, 8, 4, 2, 1 };
		int nLookW1[] = { 127, 191, 223, 239, 247, 251, 253, 254 };
		int nStartByte = LineNo * WidthBytes;

		int nBitPosition = 0; // Position of pixel in the byte
		int count = 0; // will count till the runlength
		int SrcBitPosition = 0; // Current position of src Bit posn in pixels
		int nDestBitPosition = 0; // Position of bit in destination bit string
		int nTempBytePos = 0; // Position of byte in destination bit string
		for (int i = 0; i < runLengthVector.size(); i++) {

			// Runs arrive as decimal strings from GetRunLength. Each is scaled and rounded on its
			// own, while its position comes from the unrounded source total.
			runLength = Integer.parseInt(runLengthVector.get(i).toString());
			runLength = (int) ((runLength * fScaleX) + 0.5);

			/*
			 * The source bit position is scaled to the destination; the byte
			 * holding it (nTempBytePos) and the bit position in that byte
			 * (nBitPosition) are derived from it.
			 */
			nDestBitPosition = (int) ((SrcBitPosition * fScaleX) + 0.5);
			// The start of each run is recomputed from the running source position, so rounding
			// one run's length never shifts the runs after it. With fScaleX 0.5 and runs of 3 then
			// 5, the first run fills 2 bits from bit 0, and the second starts at bit 2 and fills 3
			// bits.
			nTempBytePos = nDestBitPosition / 8;
			nBitPosition = nDestBitPosition % 8;
			nStartByte = (LineNo * WidthBytes) + nTempBytePos; // because the
			// byte might
			// have changed
			// during
			// stretching
			// set the current position

			SrcBitPosition += Integer.parseInt(runLengthVector.get(i)
					.toString());

			for (int r = 0; r < runLength; r++) {

				// A run's bits are set only when its color equals ModcaType and are cleared
				// otherwise, so ModcaType picks which of the two colors ends up as set bits.
				if (Color == ModcaType) {
					// set the bit
					try {
						// Writes outside destData are dropped by the empty catch, so a run rounded
						// past the end of the buffer stops there.
						destData[nStartByte] |= nLookW[nBitPosition];
					} catch (Exception e1) {

					}
					nBitPosition++; // shift to the next bit
					if (nBitPosition > 7) { // if nBitPosition = 8
						// string has run out
						nStartByte++;
						nBitPosition = 0;
					}

				} else {

					// clear the bit
					try {
						// The AND leaves every other bit of the byte unchanged.
						destData[nStartByte] &= nLookW1[nBitPosition];
					} catch (Exception e2) {

					}
					nBitPosition++; // shift to the next bit
					if (nBitPosition > 7) { // if nBitPosition = 8
						// string has run out
						nStartByte++;
						nBitPosition = 0;
					}

				}

				count++;
			}
			// Runs alternate colors, so the color flips after every run whatever its length.
			Color = (Color > 0) ? 0 : 1;
		}
	}

	BufferedImage StretchEnhanceGif(byte _ssk[], int _ak, int _bk,
			IndexColorModel Sk, float _S) {

		BufferedImage bi = null;
		boolean is1bit = false;
		int nPixelSize = Sk.getPixelSize();

		if (Sk.getPixelSize() == 1)
			is1bit = true;

		byte[] _ss = _ssk;
		IndexColorModel S = Sk;
		int _a = _ak;
		int _b = _bk;
		int a = (int) (_a * _S + 0.5);
		int b = (int) (_b * _S + 0.5);
		BufferedImage s = new BufferedImage(a, b,
				BufferedImage.TYPE_BYTE_GRAY);
		byte[] _SS = ((DataBufferByte) s.getRaster()
				.getDataBuffer()).getData();
		double _f = ((_a * 1.0) / a), f = ((_b * 1.0) / b), _e = 0f, e = 0f;
		int _n = 0, _nn = 0, n = 0, nn = 0, z = 0, _z = 0;
		int k = 0, kk = 0, _k = 0;
		int rat = 0, index = 0;
		for (int h = 0; h < b; h++) {
			_n = (int) Math.round(_e + f);
			_e = _e + f - _n;
			for (int w = 0; w < a; w++) {
				_nn = (int) Math.round(e + _f);
				e = e + _f - _nn;
				_z = z;
				k = 0;
				kk = 0; // sum of (or) pixel for RGB
				_k = 0;
				rat = 0;
				for (int y = 0; y < _n; y++) {
					_z = z + y * _a;
					for (int x = 0; x < _nn; x++) {
						byte data = 0;

						// if 1 bit Image
						if (is1bit) {
							// Get the bytes that are 1 bit per pixel
							int indexbyte = n + _z;
							int bytesperrow = _a / 8;

							// calculating bytes per row according to the row
							// width
							if (_a % 8 != 0) {
								bytesperrow = bytesperrow + 1;
							}

							int rowindex = indexbyte / _a;
							int pixels_row = indexbyte % _a;

							int bytenumber = pixels_row / 8;
							int bitnumber = pixels_row % 8;

							data = (byte) (((_ss[rowindex * bytesperrow
									+ bytenumber]) >> (8 - bitnumber - 1)) & 0x1);

						}
						// if 4 bit image
						else if (nPixelSize == 4) {
							// Get the bytes that are 4 bit per pixel
							int indexbyte = n + _z;
							int bytesperrow = _a / 2;

							// calculating bytes per row according to the row
							// width
							if (_a % 2 != 0) {
								bytesperrow = bytesperrow + 1;
							}

							int rowindex = indexbyte / _a;

							int pixels_row = indexbyte % _a;

							int bytenumber = pixels_row / 2;
							int bitnumber = pixels_row % 2;

							data = (byte) (((_ss[rowindex * bytesperrow
									+ bytenumber]) >> ((2 - bitnumber - 1) * 4)) & 0xF);
						} else {

							data = _ss[n + _z]; // one byte per pixel
						}

						k += S.getRed(data & 0xFF);
						kk += S.getGreen(data & 0xFF);
						_k += S.getBlue(data & 0xFF);
						_z++;
						rat++;
					}
				}
				if (rat == 0)
					rat = 1;
				// gray value: average of the mean red, green and blue
				int kTemp = (k + kk + _k) / 3 / rat;
				// Means up to 255 wrap into a signed byte, and the gray raster reads them back as
				// unsigned.
				_SS[index++] = (byte) ((kTemp));
				n += _nn;
			}
			nn += _n;
			n = 0;
			z = nn * _a;

		}
		return s;
	}

}
