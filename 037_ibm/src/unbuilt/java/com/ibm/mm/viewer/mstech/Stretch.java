package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.util.Vector;

// This class stretches image buffers. Binary images are stretched using
// the run lengths of each scan line.

class Stretch {
	/**
	 * Returns an 8-bit indexed image using the color model from MERGE, or the input itself when it
	 * already has 8-bit pixels. The input is read as packed 4-bit data, two pixels per byte, with
	 * each row padded to whole bytes.
	 */
	public BufferedImage Convert4to8(BufferedImage bufImg) {
		IndexColorModel iColors = MERGE.GetColorModel();
		IndexColorModel iColorsIn = (IndexColorModel) bufImg.getColorModel();

		// exit if already an 8-bit image
		if (bufImg.getColorModel().getPixelSize() == 8)
			return (bufImg);

		// get the size of the image
		int iW = bufImg.getWidth();
		int iH = bufImg.getHeight();

		byte[] byteTableR = new byte[256];
		byte[] byteTableG = new byte[256];
		byte[] byteTableB = new byte[256];
		byte[] byteTableR4 = new byte[16];
		byte[] byteTableG4 = new byte[16];
		byte[] byteTableB4 = new byte[16];
		int[] colors = new int[256];

		// Get R G B components
		iColorsIn.getReds(byteTableR4);
		iColorsIn.getGreens(byteTableG4);
		iColorsIn.getBlues(byteTableB4);

		iColors.getReds(byteTableR);
		iColors.getGreens(byteTableG);
		iColors.getBlues(byteTableB);

		// Map each of the 16 input palette colors to the closest of the 256 output colors
		for (int nI = 0; nI < 16; nI++) {
			int rgbO = 0;
			int rgbMin = 0;
			int rgbMinIndex = 0;

			// set a default for the first combination in the pallette
			rgbMin = Math.abs((byteTableR[0] & 0xff) - (byteTableR4[nI] & 0xff))
					+ Math.abs((byteTableG[0] & 0xff) - (byteTableG4[nI] & 0xff))
					+ Math.abs((byteTableB[0] & 0xff) - (byteTableB4[nI] & 0xff));

			// now walk through the pallette to get the next best match
			for (int nJ = 0; nJ < 256; nJ++) {
				// Distance is the sum of the absolute channel differences. The strict < keeps the
				// lowest index on ties, and an exact match ends the search early.
				rgbO = Math.abs((byteTableR[nJ] & 0xff) - (byteTableR4[nI] & 0xff))
						+ Math.abs((byteTableG[nJ] & 0xff) - (byteTableG4[nI] & 0xff))
						+ Math.abs((byteTableB[nJ] & 0xff) - (byteTableB4[nI] & 0xff));

				// set the color index in the new palette that is the closest to the origional
				// palette
				if (rgbO < rgbMin) {
					rgbMin = rgbO;
					rgbMinIndex = nJ;
				}

				// set minIndex and exit the loop if found an exact match
				if (rgbO == 0) {
					rgbMinIndex = nJ;
					break;
				}
			}
			colors[nI] = rgbMinIndex;
		}
		// Example: a width of 5 gives 3 input bytes per row. Six nibbles are written per row and
		// nK-- drops the sixth, so output rows stay 5 bytes apart.
		int imgScanPad = 0;
		int imgByterow = iW / 2;
		if (0 != (iW % 2)) {
			imgByterow++; // adjust pad if width is odd
			imgScanPad = 1;
		}

		// Create the new image using our color model
		BufferedImage bufImgOut = new BufferedImage(iW, iH, BufferedImage.TYPE_BYTE_INDEXED, iColors);

		// Get a reference to the pixel data of the BufferedImage Array
		byte[] bbuff = ((DataBufferByte) bufImgOut.getRaster().getDataBuffer()).getData();
		byte[] bbuffi = ((DataBufferByte) bufImg.getRaster().getDataBuffer()).getData();
		int nK = 0;
		int nJ = 0;
		for (int y = 0; y < iH; y++) {
			for (int x = 0; x < imgByterow; x++) {
				// The high nibble is the left pixel of the pair.
				bbuff[nK++] = (byte) colors[(bbuffi[nJ] & 0xf0) >> 4]; // map 2 pixels/byte
				if (nK < bbuff.length)
					bbuff[nK] = (byte) colors[bbuffi[nJ] & 0xf];
				nK++;
				nJ++;
			}
			// drop the padding nibble of odd-width rows
			if (imgScanPad == 1)
				nK--;
		}
		return (bufImgOut);
	}

	/**
	 * Nearest-neighbour stretch that samples at the center of each output pixel. Example: a factor
	 * of 2 gives step 0.5 and positions 0.25, 0.75, 1.25, i.e. input columns 0, 0, 1. The row loop
	 * stops on the input size, not on nHo, and each row gives nWo pixels. The result is the pixel array of a TYPE_INT_RGB
	 * image nWo by nHo.
	 */
	public int[] Stretch24BitImage(int[] imgBuff, int bufImgWidth, int bufImgHeight, float stretchFactor) {
		int outPos = 0;

		// step is the distance in the input image between two output pixels
		float step = ((float) 1.0 / stretchFactor);

		float io = (float) step / 2;
		float ii = io;

		// calculate the width and height of the receiving image
		int nWi = bufImgWidth;
		int nWo = (int) (bufImgWidth * stretchFactor + 0.5);
		int nHi = bufImgHeight;
		int nHo = (int) (bufImgHeight * stretchFactor + 0.5);
		// the first output row is read from the start of the buffer
		int nPadi = 0;

		// create an image for the stretch based upon the original 'stretch factor'.
		int outBuff[];
		BufferedImage bufImgOut = new BufferedImage(nWo, nHo, BufferedImage.TYPE_INT_RGB);
		// Get a reference to the pixel data of the stretch image
		int bbuff[] = ((DataBufferInt) bufImgOut.getRaster().getDataBuffer()).getData();

		// stretch the image
		outBuff = bbuff;

		for (int y = Math.min((int) (ii), nHi - 1), m = 0; m < nHo; y = Math.min((int) (ii), nHi - 1), m++) {
			for (int x = Math.min((int) (io), nWi - 1), n = 0; n < nWo; x = Math.min((int) (io), nWi - 1), n++) {
				outBuff[outPos++] = imgBuff[y * nPadi + x];
				io += step;
			}
			io = step / 2;
			// nPadi is 0 while the first row is read, so the first output row always comes from
			// input row 0, whatever (int) ii is. After that, rows are nWi pixels apart.
			nPadi = nWi;
			ii += step;
		}

		return (outBuff);
	}

	// This method stretches a 4-bit image, two pixels per byte.
	public byte[] Stretch4BitImage(byte[] imgBuff, int bufImgWidth, int bufImgHeight, float stretchFactor) {

		// Pixels used for judging
		int nRun = 0, nIn = 0;

		// created with the original 'stretch factor'.
		float step = ((float) 1.0 / stretchFactor);
		float io = (float) step / 2;
		float ii = io;

		// preserve location of pixel in new table
		int nWi = bufImgWidth;
		int nWo = (int) Math.abs(bufImgWidth * stretchFactor + 0.5);
		int nHo = (int) Math.abs(bufImgHeight * stretchFactor + 0.5);
		int nLength;
		nLength = (int) Math.abs(bufImgHeight);

		// calc scanline length, two pixels per byte
		int nPadi = (int) nWi / 2;
		if (0 != (nWi % 2))
			nPadi++; // odd widths use half of the last byte

		int nPado = (int) nWo / 2;
		if (0 != (nWo % 2))
			nPado++;

		// Output rows are nPado bytes long. With an odd nWo, the low nibble of each row's last
		// byte stays 0.
		byte[] outBuff = new byte[nPado * nHo];

		int nI = 0;
		int nJ;
		// current input row
		float fRow = io;
		int nK = (int) fRow;

		// Any exception ends the stretch. Rows not yet written stay zero, and outBuff is returned
		// as it is.
		try {
			for (int y = 0; y < nHo; y++) {
				nI = nK * nPadi;
				nJ = nPado * y;
				ii = io;
				nIn = (int) ii;

				for (int x = 0; x < nWo; x++) {
					nRun = nIn;
					// byte index calculated includes pad for odd/even lengths
					int nBi = nI + (nRun / 2); // index to byte in scanline
					int bval;

					// An even pixel is the high nibble. The >> sign-extends, but the & 0xf at the
					// store removes those bits.
					if (0 == (nRun % 2))
						// pull first nibble of byte as pixel
						bval = (int) imgBuff[nBi] >> 4;
					else
						// pull second nibble of byte as pixel
						bval = imgBuff[nBi] & 0xf;

					// save nibble in proper half of outbuff
					int nP = x / 2;
					int nB = x % 2;
					// An even x assigns the whole byte, clearing its low nibble, and the odd x
					// that follows ORs into it. The even write must come first.
					if (nB == 0)
						outBuff[nJ + nP] = (byte) ((bval & 0xf) << 4);
					else
						outBuff[nJ + nP] |= (byte) (bval & 0xf);

					nIn = (int) (ii += step);
				}
				fRow += step;
				nK = Math.min((int) fRow, nLength - 1);
			}
		} catch (Exception e) {
		}
		return (outBuff);
	}

	public byte[] StretchImage_4Bit(byte[] imgBuff, int origWidth, int origHeight, int newWidth, int newHeight) {
		// Pixels used for judging
		int nRun = 0, nIn = 0;

		// Example: origWidth 4 and newWidth 6 give xstep 0.667 and sample positions 0.33, 1.0,
		// 1.67, 2.33, 3.0, 3.67, i.e. columns 0, 1, 1, 2, 3, 3.
		float xscale = newWidth * 1.0f / origWidth * 1.0f;
		float yscale = newHeight * 1.0f / origHeight * 1.0f;

		float xstep = 1 / xscale;
		float xi = xstep / 2;
		float ystep = 1 / yscale;
		float yi = ystep / 2;

		// preserve location of pixel in new table
		int nWi = origWidth;
		int nWo = (int) newWidth;
		int nHo = (int) newHeight;
		int nLength;
		nLength = (int) Math.abs(origHeight);

		// calc scanline length, two pixels per byte
		int nPadi = (int) nWi / 2;
		if (0 != (nWi % 2))
			nPadi++; // odd widths use half of the last byte

		int nPado = (int) nWo / 2;
		if (0 != (nWo % 2))
			nPado++;

		byte[] outBuff = new byte[nPado * nHo];

		int nI = 0;
		int nJ;
		// current input row
		nRun = (int) yi;

		try {
			for (int y = 0; y < nHo; y++) {
				// Here nRun holds the input row. The inner loop reuses it for the column, and line
				// 286 sets it back to the row.
				nI = nRun * nPadi;
				nJ = nPado * y;

				xi = xstep / 2;
				xstep = 1 / xscale;

				nIn = (int) xi;

				for (int x = 0; x < nWo; x++) {
					nRun = nIn;
					// byte index calculated includes pad for odd/even lengths
					int nBi = nI + (nRun / 2); // index to byte in scanline
					int bval;

					if (0 == (nRun % 2))
						// pull first nibble of byte as pixel
						bval = (int) imgBuff[nBi] >> 4;
					else
						// pull second nibble of byte as pixel
						bval = imgBuff[nBi] & 0xf;

					// save nibble in proper half of outbuff
					int nP = x / 2;
					int nB = x % 2;
					if (nB == 0)
						outBuff[nJ + nP] = (byte) ((bval & 0xf) << 4);
					else
						outBuff[nJ + nP] |= (byte) (bval & 0xf);

					xi += xstep;
					nIn = (int) (xi);
				}
				yi += ystep;
				nRun = (int) (yi);
			}
		} catch (Exception e) {
		}
		return (outBuff);
	}

	/**
	 * One byte per pixel, rows unpadded. Any exception returns outBuff with the rows written so
	 * far.
	 */
	public byte[] StretchImage_8Bit(byte[] imgBuff, int origWidth, int origHeight, int newWidth, int newHeight) {
		int outPos = 0;

		float xscale = newWidth * 1.0f / origWidth * 1.0f;
		float yscale = newHeight * 1.0f / origHeight * 1.0f;

		float xstep = 1 / xscale;
		float xi = xstep / 2;
		float ystep = 1 / yscale;
		float yi = ystep / 2;

		// preserve location of pixel in new table
		int nWi = origWidth;
		int nWo = (int) newWidth;
		int nHo = (int) newHeight;
		// the first output row is read from the start of the buffer
		int nPadi = 0;
		int nLength;
		nLength = Math.abs(origHeight);

		byte[] outBuff = new byte[nHo * nWo];

		try {
			for (int y = 0; y < nHo; y++) {
				xi = xstep / 2;
				int x = (int) xi;
				int nK = (int) yi;

				for (int idx = 0; idx < nWo; idx++) {
					outBuff[outPos++] = imgBuff[nK * nPadi + x];
					xi += xstep;
					x = (int) xi;
				}
				// nPadi is 0 for the first row, so it always reads input row 0. Later rows are nWi
				// bytes apart.
				nPadi = nWi;
				yi += ystep;
			}
		} catch (Exception e) {
		}
		return (outBuff);
	}

	// This method is for 8-bit image data only.
	public byte[] Stretch8BitImage(byte[] imgBuff, int bufImgWidth, int bufImgHeight, float stretchFactor) {
		int outPos = 0;

		// created with the original 'stretch factor'.
		float step = ((float) 1.0 / stretchFactor);
		float io = (float) step / 2;
		float ii = io;

		// preserve location of pixel in new table
		int nWi = bufImgWidth;
		int nWo = (int) Math.abs(bufImgWidth * stretchFactor + 0.5);
		int nHo = (int) Math.abs(bufImgHeight * stretchFactor + 0.5);
		// the first output row is read from the start of the buffer
		int nPadi = 0;
		int nLength;
		nLength = (int) Math.abs(bufImgHeight);

		byte[] outBuff = new byte[nHo * nWo];

		try {
			for (int y = 0; y < nHo; y++) {
				float xi = io;
				int x = (int) (xi);
				int nK = Math.min((int) ii, nLength - 1);

				for (int idx = 0; idx < nWo; idx++) {
					outBuff[outPos++] = imgBuff[nK * nPadi + x];
					x = (int) (xi += step);
				}
				nPadi = nWi;
				ii += step;
			}
		} catch (Exception e) {
		}
		return (outBuff);
	}

	/**
	 * Stretches a 1-bit image whose rows are padded to whole bytes. Each chosen input row is
	 * turned into runs, which are scaled by the width ratio. Rows are chosen nearest-neighbour.
	 */
	public BufferedImage StretchImage(BufferedImage bufImgIn, int nWo, int nHo) {
		Vector vRun;
		int nScanPad = 0;

		// create an image out
		BufferedImage bufImgOut = new BufferedImage(nWo, nHo, BufferedImage.TYPE_BYTE_BINARY,
				(IndexColorModel) bufImgIn.getColorModel());
		// Get a reference to the pixel data of the BufferedImage Array
		byte bbuffi[] = ((DataBufferByte) bufImgIn.getRaster().getDataBuffer()).getData();
		byte bbuff[] = ((DataBufferByte) bufImgOut.getRaster().getDataBuffer()).getData();

		// get the size of the image
		int nWi = bufImgIn.getWidth();
		int nHi = bufImgIn.getHeight();

		int nPadi = nWi / 8;
		if (0 != (nWi % 8)) { // calculate scanlines for 1 bit pixels
			nPadi++; // round up to whole bytes
			// nScanPad counts the unused bits at the end of a row. Example: a width of 10 gives 2
			// bytes and 6 pad bits.
			nScanPad = 8 - (nWi % 8);
		}

		int nPado = nWo / 8;
		if (0 != (nWo % 8)) // calculate scanlines for 1 bit pixels
			nPado++; // round up to whole bytes

		// find scaling factor for subsequent steps
		double fScaleHoriz = nWo * 1.0 / nWi;
		// fStep is the number of input rows per output row, and fj starts at the center of the
		// first one.
		double fStep = 1.0 / (nHo * 1.0 / nHi);
		double fj = fStep / 2;
		// output row
		int nRun = 0;

		while ((int) fj < nHi) {
			vRun = GetRunLength(bbuffi, (int) fj, nPadi, nScanPad);
			int nBI = (int) (fj) * nPadi; // first byte of the current input row
			// The first run takes the color of the row's leftmost bit, and the runs alternate from
			// there.
			StoreRunLength(bbuff, nRun, nPado, vRun, fScaleHoriz, 1 & (bbuffi[nBI] >> 7), nWo, 1);
			fj += fStep;
			nRun++;
		}
		return (bufImgOut);
	}

	// 1-bit stretch method using the run lengths of each input scan line.
	public byte[] Stretch1BitImage(byte[] imgBuff, int bufImgWidth, int bufImgHeight, float stretchFactor,
			int nPixelSize) {
		Vector vRun;
		int nPadBits = 0;

		// calculate scanlines for 1 bit pixels
		int nPadi = bufImgWidth / 8;
		if (0 != (bufImgWidth % 8)) {
			nPadi++; // round up to whole bytes
			nPadBits = 8 - (bufImgWidth % 8); // the padded bits at the end of any Scanline
		}

		int nPado;
		nPado = (int) Math.abs(bufImgWidth * stretchFactor + 0.5);
		int nHo;
		nHo = (int) (Math.abs(bufImgHeight * stretchFactor) + 0.5);

		// the output array must have padding to fit on byte boundaries respective to
		// its scanlines.
		int nPado2 = nPado / 8;
		if (0 != (nPado % 8)) // calculate scanlines for 1 bit pixels
			nPado2++; // round up to whole bytes

		// Here nPado is the output width in pixels, and nPado2 is the number of bytes per output
		// row.
		byte byteBuffOut[] = new byte[nPado2 * nHo];
		double fStep = 1.0 / stretchFactor;
		double fj = fStep / 2;
		int o = 0; // numRows out

		// loop handles the row scanning
		// (int) fj is the input row mapped to the current output row
		while ((int) fj < Math.abs(bufImgHeight)) {
			vRun = GetRunLength(imgBuff, (int) fj, nPadi, nPadBits);
			// nPixelSize is passed on as nTemplateInit.
			StoreRunLength(byteBuffOut, o, nPado2, vRun, stretchFactor,
					1 & (imgBuff[((int) fj) * nPadi] >> 7), nPado, nPixelSize);
			fj += fStep;
			o++;
		}
		return (byteBuffOut);
	}

	/**
	 * Returns the run lengths of one row as decimal Strings, alternating in color, starting with
	 * the color of the leftmost bit. They sum to 8 * numberOfBytesPerLine - nPadByte. Example: the
	 * single byte 11000000 with no pad gives "2", "6".
	 */
	public Vector GetRunLength(byte[] byteBuff, int row, int numberOfBytesPerLine, int nPadByte) {
		Vector vectorRunLength = new Vector();
		int nScanLine = row * numberOfBytesPerLine; // start buffer index

		// bit masks, leftmost pixel first
		int[] byteMask = { 128, 64, 32, 16, 8, 4, 2, 1 };

		boolean bBlack;
		if ((byteBuff[nScanLine] & 0xff & 0x80) == 0)
			bBlack = false;
		else
			bBlack = true; // NOTE: Leftmost bit of the leftmost byte defines color

		int nPixelCount = 0; // bytes of the line processed
		int nRunCount = 0;
		boolean bStored = false; // a run was stored at the last bit
		// nMaxBits counts the real pixels of the row, without the pad bits.
		int nMaxBits = 8 * numberOfBytesPerLine - nPadByte;
		int nBits = 0;

		while (nPixelCount < numberOfBytesPerLine) {
			// check each BIT...
			for (int nX = 0; nX < 8; nX++) {
				bStored = false;
				if (bBlack) {
					if ((byteBuff[nScanLine] & 0xff & byteMask[nX]) != 0) {
						nRunCount++;
						nBits++;
					} else {
						bBlack = false;
						vectorRunLength.add(new StringBuffer().append("").append(nRunCount).toString());
						nRunCount = 1;
						nBits++;
						bStored = true;
					}
				} else if ((byteBuff[nScanLine] & 0xff & byteMask[nX]) == 0) {
					nRunCount++;
					nBits++;
				} else {
					bBlack = true;
					vectorRunLength.add(new StringBuffer().append("").append(nRunCount).toString());
					nRunCount = 1;
					nBits++;
					bStored = true;
				}
				// stop at the padding bits at the end of the line
				if (nMaxBits <= nBits) {
					// The break always happens at the last real pixel and clears bStored, so the
					// final run is always added below.
					bStored = false;
					break;
				}
			}
			nPixelCount++;
			nScanLine += 1; // advance the pointer to next byte
		}
		// record the last run
		if (bStored == false)
			vectorRunLength.add(new StringBuffer().append("").append(nRunCount).toString());

		return vectorRunLength;
	}

	// Stretches 32-bit pixels by averaging the input area covered by each output pixel.
	BufferedImage StretchEnhance24(int[] pixelsIn, int widthIn, int heightIn, float scale) {
		BufferedImage bi = null;
		// On an exception, bi is returned as it is: null if it was never created, otherwise partly
		// filled.
		try {
			int newYD = (int) (heightIn * scale + 0.5);
			int newXD = (int) (widthIn * scale + 0.5);
			int oldXD = widthIn;
			int oldYD = heightIn;
			int nA = 0, nR = 0, nG = 0, nB = 0;
			// Integer units: each input pixel is newXD units wide and each output pixel oldXD
			// units, and the same holds vertically. The weights of one output pixel sum to oldXD *
			// oldYD. Example: for width 3 to 2, output pixel 0 takes input 0 with weight 2 and
			// input 1 with weight 1.
			float offsetSquared = oldXD * oldYD;
			// current input row
			int[] rowIn = new int[oldXD];

			bi = new BufferedImage(newXD, newYD, BufferedImage.TYPE_INT_RGB);
			int[] bbuff = ((DataBufferInt) bi.getRaster().getDataBuffer()).getData();

			int nOutRowLeft = 0; // part of the output row still to be collected
			int nOutRow = 0;
			int nInRow = 0;
			// nInRowLeft and nOutRowLeft count rows in those same units.
			int nInRowLeft = newYD; // part of the input row not yet used
			float[] sumA = new float[newXD];
			float[] sumR = new float[newXD];
			float[] sumG = new float[newXD];
			float[] sumB = new float[newXD];

			while (nInRow < oldYD) {
				System.arraycopy(pixelsIn, oldXD * nInRow, rowIn, 0, oldXD);
				if (nOutRowLeft == 0) {
					// start a new output row
					for (int x = 0; x < newXD; x++)
						sumA[x] = 0.0f;
					System.arraycopy(sumA, 0, sumR, 0, newXD);
					System.arraycopy(sumA, 0, sumG, 0, newXD);
					System.arraycopy(sumA, 0, sumB, 0, newXD);
					nOutRowLeft = oldYD;
				}
				int nRows;
				if (nInRowLeft < nOutRowLeft)
					nRows = nInRowLeft;
				else
					nRows = nOutRowLeft;

				int xIn = 0;
				int xOut = 0;
				int nInLeft = 0;
				int nOutLeft = oldXD;
				while (xIn < oldXD) {
					if (nInLeft == 0) {
						nInLeft = newXD;
						int intData = rowIn[xIn];
						nA = intData >> 24 & 0xff;
						nR = intData >> 16 & 0xff;
						nG = intData >> 8 & 0xff;
						nB = intData & 0xff;
					}
					int nCols;
					if (nInLeft < nOutLeft)
						nCols = nInLeft;
					else
						nCols = nOutLeft;
					float fWeight = (float) nCols * nRows;
					sumA[xOut] += fWeight * nA;
					sumR[xOut] += fWeight * nR;
					sumG[xOut] += fWeight * nG;
					sumB[xOut] += fWeight * nB;
					if ((nInLeft -= nCols) == 0)
						xIn++;
					if ((nOutLeft -= nCols) == 0) {
						xOut++;
						nOutLeft = oldXD;
					}
				}
				if ((nOutRowLeft -= nRows) == 0) {
					// the output row is complete
					int oo = nOutRow * newXD;
					for (int x = 0; x < newXD; x++) {
						nA = (int) (sumA[x] / offsetSquared + 0.5F);
						nR = (int) (sumR[x] / offsetSquared + 0.5F);
						nG = (int) (sumG[x] / offsetSquared + 0.5F);
						nB = (int) (sumB[x] / offsetSquared + 0.5F);
						// The clamps keep float rounding from spilling into the neighbouring
						// channel of the packed int.
						if (nA < 0)
							nA = 0;
						else if (nA > 255)
							nA = 255;
						if (nR < 0)
							nR = 0;
						else if (nR > 255)
							nR = 255;
						if (nG < 0)
							nG = 0;
						else if (nG > 255)
							nG = 255;
						if (nB < 0)
							nB = 0;
						else if (nB > 255)
							nB = 255;
						bbuff[oo++] = nA << 24 | nR << 16 | nG << 8 | nB;
					}
					// copy the row while the same input row covers further output rows
					while ((nInRowLeft -= nRows) >= nRows && nRows == oldYD) {
						int nFrom = nOutRow * newXD;
						nOutRow++;
						System.arraycopy(bbuff, nFrom, bbuff, nOutRow * newXD, newXD);
					}
					nOutRow++;
				} else {
					nInRowLeft -= nRows;
				}
				if (nInRowLeft == 0) {
					nInRowLeft = newYD;
					nInRow++;
				}
			}
			return (bi);
		} catch (Exception e) {
		}
		return (bi);
	}

	// Stretches 16-bit pixels by averaging the input block covered by each output pixel.
	BufferedImage StretchEnhance16(short[] pixelsIn, int widthIn, int heightIn, float scale, ColorModel colorModel) {
		// for overall readability
		int wi = widthIn;
		int hi = heightIn;
		short[] pixels = pixelsIn;

		int wd = (int) (wi * scale + 0.5); // output size;
		int hd = (int) (hi * scale + 0.5);

		// Set up the output image.
		BufferedImage bi = new BufferedImage(wd, hd, BufferedImage.TYPE_USHORT_565_RGB);
		short[] bbuff = ((DataBufferUShort) (bi.getRaster().getDataBuffer())).getData();

		// input pixels per output pixel
		float xStep = wi * 1.0f / wd;
		float yStep = hi * 1.0f / hd;
		// rounding remainders carried to the next row and column
		float yErr = 0.0f;
		float xErr = 0.0f;
		int xOffset = 0;
		int rowIn = 0;
		int rowOffset = 0;
		int idx = 0;

		for (int y = 0; y < hd; y++) {
			// The rounding remainder is carried over so that block sizes add up. Example: wi 3 and
			// wd 2 give xStep 1.5, nCols 2 (xErr -0.5), then 1, so three columns in total.
			int nRows = Math.round(yErr + yStep);
			yErr = yErr + yStep - nRows;
			// a block that rounded to no rows reuses the previous input row
			int rowStart = nRows == 0 ? Math.max(rowIn - 1, 0) * wi : rowOffset;
			for (int x = 0; x < wd; x++) {
				int nCols = Math.round(xErr + xStep);
				xErr = xErr + xStep - nCols;
				int colStart = nCols == 0 ? Math.max(xOffset - 1, 0) : xOffset;
				int red = 0;
				int green = 0;
				int blue = 0;
				int count = 0;
				for (int ll = 0; ll < Math.max(nRows, 1); ll++) {
					int pos = rowStart + ll * wi;
					for (int kk = 0; kk < Math.max(nCols, 1); kk++) {
						red += colorModel.getRed(pixels[colStart + pos]);
						green += colorModel.getGreen(pixels[colStart + pos]);
						blue += colorModel.getBlue(pixels[colStart + pos]);
						pos++;
						count++;
					}
				}
				// This guard avoids division by zero.
				if (count == 0)
					count = 1;
				byte r = (byte) (red / count);
				byte g = (byte) (green / count);
				byte b = (byte) (blue / count);
				bbuff[idx++] = (short) (((r & 0xff) >> 3) << 11 | ((g & 0xff) >> 2) << 5 | (b & 0xff) >> 3);
				xOffset += nCols;
			}
			rowIn += nRows;
			xOffset = 0;
			rowOffset = rowIn * wi;
		}
		return bi;
	}

	// Stretches indexed pixels to 24-bit RGB by averaging the input block covered by each output pixel.
	BufferedImage StretchEnhance(byte[] pixelsIn, int widthIn, int heightIn, IndexColorModel colorModel, float scale) {
		boolean fBilevel = false;
		if (colorModel.getPixelSize() == 1)
			fBilevel = true;

		int oldXD = widthIn;
		int oldYD = heightIn;
		int newXD = (int) (oldXD * scale + 0.5);
		int newYD = (int) (oldYD * scale + 0.5);

		BufferedImage bi = new BufferedImage(newXD, newYD, BufferedImage.TYPE_INT_RGB);
		int[] bbuff = ((DataBufferInt) (bi.getRaster().getDataBuffer())).getData();

		// input pixels per output pixel
		float xStep = oldXD * 1.0f / newXD;
		float yStep = oldYD * 1.0f / newYD;
		// rounding remainders carried to the next row and column
		float yErr = 0.0f;
		float xErr = 0.0f;
		int xOffset = 0;
		int rowIn = 0;
		int rowOffset = 0;
		int oo = 0;

		for (int y = 0; y < newYD; y++) {
			int nRows = Math.round(yErr + yStep);
			yErr = yErr + yStep - nRows;
			// a block that rounded to no rows reuses the previous input row
			int rowStart = nRows == 0 ? Math.max(rowIn - 1, 0) * oldXD : rowOffset;
			for (int x = 0; x < newXD; x++) {
				int nCols = Math.round(xErr + xStep);
				xErr = xErr + xStep - nCols;
				int colStart = nCols == 0 ? Math.max(xOffset - 1, 0) : xOffset;
				int redValue = 0;
				int greValue = 0;
				int bluValue = 0;
				int count = 0;
				for (int ll = 0; ll < Math.max(nRows, 1); ll++) {
					int ii = rowStart + ll * oldXD;
					for (int kk = 0; kk < Math.max(nCols, 1); kk++) {
						byte b;
						if (fBilevel) {
							// locate the bit of the pixel in the padded 1-bit rows
							int nPixel = colStart + ii;
							int nBytesPerRow = oldXD / 8;
							if (oldXD % 8 != 0)
								nBytesPerRow++;
							int nRow = nPixel / oldXD;
							int nCol = nPixel % oldXD;
							int nByte = nCol / 8;
							int nBit = nCol % 8;
							b = (byte) ((pixelsIn[nRow * nBytesPerRow + nByte] >> (8 - nBit - 1)) & 1);
						} else {
							b = pixelsIn[colStart + ii];
						}
						redValue += colorModel.getRed(b & 0xff);
						greValue += colorModel.getGreen(b & 0xff);
						bluValue += colorModel.getBlue(b & 0xff);
						ii++;
						count++;
					}
				}
				if (count == 0)
					count = 1;
				// Each average is at most 255, so the channels do not overlap.
				bbuff[oo++] = redValue / count << 16 | greValue / count << 8 | bluValue / count;
				xOffset += nCols;
			}
			rowIn += nRows;
			xOffset = 0;
			rowOffset = rowIn * oldXD;
		}
		return (bi);
	}

	/**
	 * Writes output row nRun. Runs whose color nBit equals nTemplateInit set their bits to 1; the
	 * other runs clear them.
	 */
	public void StoreRunLength(byte[] byteBuffOut, int nRun, int nPado, Vector vRun, double fScale, int nBit,
			int nPixelSize, int nTemplateInit) {
		// bit masks, leftmost pixel first
		int[] byteMask = { 128, 64, 32, 16, 8, 4, 2, 1 };
		// Each byteUnMask entry is the complement of byteMask within a byte.
		int[] byteUnMask = { 127, 191, 223, 239, 247, 251, 253, 254 };
		int nOld = 0; // input position of the current run

		for (int x = 0; x < vRun.size(); x++) {
			// The start and the length are rounded separately from unscaled positions. Example:
			// fScale 2 with runs 3 and 5 writes bits 0-5 and 6-15. With fractional scales,
			// neighbouring runs may leave a gap (the bit keeps its old value) or overlap (the
			// later run wins).
			int nRunValue = (int) (Integer.parseInt(vRun.get(x).toString()) * fScale + 0.5);
			int nIn = (int) (nOld * fScale + 0.5);
			int nOutLoc = nIn / 8;
			int nBitPos = nIn % 8;
			int next = nRun * nPado + nOutLoc;
			nOld += Integer.parseInt(vRun.get(x).toString());
			for (int i = 0; i < nRunValue; i++) {
				if (nBit == nTemplateInit) {
					try {
						byteBuffOut[next] |= byteMask[nBitPos];
					} catch (Exception ee) {
					}
					if (++nBitPos > 7) {
						next++;
						nBitPos = 0;
					}
				} else {
					try {
						byteBuffOut[next] &= byteUnMask[nBitPos];
					} catch (Exception ee) {
					}
					if (++nBitPos > 7) {
						next++;
						nBitPos = 0;
					}
				}
			}
			// the next run has the other color
			nBit = nBit > 0 ? 0 : 1;
		}
	}
}
