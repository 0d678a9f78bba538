/*
 * Decodes one colour component of a JPEG image into an 8-bit sample plane, and combines three such
 * planes into interleaved colour bytes. Blocks come from Huffman symbols read through scanReader
 * and bitReader, or, when the progressive field is true, from the adaptive binary arithmetic
 * decoder in decodeArithBit. Sequential blocks go straight through dequantIdct and storeBlock.
 * Progressive passes build up quantized values in coefs, which idctAllBlocks and an assemble
 * method later turn into pixels. The plane's row stride is mcusHigh * vFactor * 8, so mcusHigh
 * counts blocks along a pixel row, vFactor widens each sample along it and hFactor repeats rows.
 * Every instance shares the static m_nFormat, which fixes the byte order in toRgbInterleaved.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Arrays;

public class ProgressiveJpegDecoder {

	/**
	 * Set by setupFrame from the decoder's imageWidth; padRightEdge compares it with vFactor * 8,
	 * the pixel extent of one block along a row.
	 */
	int imageHeight;
	/**
	 * Set by setupFrame from the decoder's imageHeight; padBottomEdge compares it with hFactor *
	 * 8, the number of pixel rows one block spans.
	 */
	int imageWidth;

	/**
	 * Blocks needed to cover the image at this component's scale, rounded up in setupFrame and
	 * read only by the getters.
	 */
	int blocksHigh;
	int blocksWide;

	/**
	 * mcusHigh is the number of blocks side by side along one pixel row and mcusWide the number of
	 * block rows; coefs and blocks are indexed row * mcusHigh + column.
	 */
	int mcusHigh;
	int mcusWide;

	/**
	 * Expansion of each stored sample into output pixels: hFactor repeats rows and vFactor repeats
	 * samples along a row. Both are 1 when this component's sampling equals the frame maximum.
	 */
	int hFactor;
	int vFactor;

	/**
	 * This component's sampling factors; setupFrame divides by them, so both must be set non-zero
	 * before it runs.
	 */
	int hSampling;
	int vSampling;

	/**
	 * Running DC value for Huffman-coded blocks; each block adds its decoded difference to it.
	 */
	int dcPredictor = 0;

	/**
	 * Further blocks still covered by the current end-of-band run in progressive AC passes; it
	 * carries over between calls, so blocks must be decoded in scan order.
	 */
	int eobRun;

	/**
	 * Adaptive context states for arithmetic DC decoding, addressed through ctxPos; bit 7 of each
	 * entry is the more probable bit and the low 7 bits index qeTable.
	 */
	int[] ctxStats;

	/**
	 * Adaptive context states for arithmetic AC decoding: three entries per zig-zag position from
	 * 3 * (k - 1), magnitude-category runs at 189 and 217, and a sign context at 245.
	 */
	int[] ctxStatsAc;

	/**
	 * Holds the interval register a, code register c and bit counter ct; ct == -1 doubles as a
	 * stop flag that makes the block decoders return without reading.
	 */
	ArithDecoder arithDecoder;

	/**
	 * Spatial 8x8 sample blocks, one per block position, in the same order as coefs; idctAllBlocks
	 * fills them and the assemble methods read them.
	 */
	InverseDct blocks[] = null;

	/**
	 * Quantized coefficients in natural order, 64 per block, kept across progressive passes so
	 * later scans can refine them; setupFrame allocates them for progressive frames only.
	 */
	short coefs[][] = null;

	/**
	 * Output plane, allocated on first store with mcusHigh * vFactor * 8 samples per row and
	 * mcusWide * hFactor * 8 rows; samples are signed bytes that readers mask with 0xff.
	 */
	byte[] pixels;

	// true when the scan is arithmetic coded
	boolean progressive;

	// zig-zag position to natural (row-major) coefficient index
	static int[] zigzag = { 0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5, 12, 19, 26, 33, 40, 48, 41, 34, 27, 20,
			13, 6, 7, 14, 21, 28, 35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51, 58, 59, 52, 45, 38,
			31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63 };

	// green contribution of Cb, 16.16 fixed point, indexed by the Cb sample
	static int[] cbGreen = { -2802969, -2781071, -2759173, -2737275, -2715377, -2693478, -2671580, -2649682, -2627784,
			-2605886, -2583987, -2562089, -2540191, -2518293, -2496395, -2474496, -2452598, -2430700, -2408802,
			-2386904, -2365005, -2343107, -2321209, -2299311, -2277413, -2255515, -2233616, -2211718, -2189820,
			-2167922, -2146024, -2124125, -2102227, -2080329, -2058431, -2036533, -2014634, -1992736, -1970838,
			-1948940, -1927042, -1905143, -1883245, -1861347, -1839449, -1817551, -1795652, -1773754, -1751856,
			-1729958, -1708060, -1686161, -1664263, -1642365, -1620467, -1598569, -1576670, -1554772, -1532874,
			-1510976, -1489078, -1467179, -1445281, -1423383, -1401485, -1379587, -1357688, -1335790, -1313892,
			-1291994, -1270096, -1248197, -1226299, -1204401, -1182503, -1160605, -1138706, -1116808, -1094910,
			-1073012, -1051114, -1029215, -1007317, -985419, -963521, -941623, -919724, -897826, -875928, -854030,
			-832132, -810233, -788335, -766437, -744539, -722641, -700742, -678844, -656946, -635048, -613150, -591251,
			-569353, -547455, -525557, -503659, -481760, -459862, -437964, -416066, -394168, -372269, -350371, -328473,
			-306575, -284677, -262778, -240880, -218982, -197084, -175186, -153287, -131389, -109491, -87593, -65695,
			-43796, -21898, 0, 21898, 43796, 65695, 87593, 109491, 131389, 153287, 175186, 197084, 218982, 240880,
			262778, 284677, 306575, 328473, 350371, 372269, 394168, 416066, 437964, 459862, 481760, 503659, 525557,
			547455, 569353, 591251, 613150, 635048, 656946, 678844, 700742, 722641, 744539, 766437, 788335, 810233,
			832132, 854030, 875928, 897826, 919724, 941623, 963521, 985419, 1007317, 1029215, 1051114, 1073012, 1094910,
			1116808, 1138706, 1160605, 1182503, 1204401, 1226299, 1248197, 1270096, 1291994, 1313892, 1335790, 1357688,
			1379587, 1401485, 1423383, 1445281, 1467179, 1489078, 1510976, 1532874, 1554772, 1576670, 1598569, 1620467,
			1642365, 1664263, 1686161, 1708060, 1729958, 1751856, 1773754, 1795652, 1817551, 1839449, 1861347, 1883245,
			1905143, 1927042, 1948940, 1970838, 1992736, 2014634, 2036533, 2058431, 2080329, 2102227, 2124125, 2146024,
			2167922, 2189820, 2211718, 2233616, 2255515, 2277413, 2299311, 2321209, 2343107, 2365005, 2386904, 2408802,
			2430700, 2452598, 2474496, 2496395, 2518293, 2540191, 2562089, 2583987, 2605886, 2627784, 2649682, 2671580,
			2693478, 2715377, 2737275, 2759173, 2781071 };

	// green contribution of Cr, 16.16 fixed point, indexed by the Cr sample
	static int[] crGreen = { -5990641, -5943839, -5897037, -5850235, -5803433, -5756631, -5709829, -5663027, -5616225,
			-5569424, -5522622, -5475820, -5429018, -5382216, -5335414, -5288612, -5241810, -5195009, -5148207,
			-5101405, -5054603, -5007801, -4960999, -4914197, -4867395, -4820594, -4773792, -4726990, -4680188,
			-4633386, -4586584, -4539782, -4492980, -4446179, -4399377, -4352575, -4305773, -4258971, -4212169,
			-4165367, -4118565, -4071763, -4024962, -3978160, -3931358, -3884556, -3837754, -3790952, -3744150,
			-3697348, -3650547, -3603745, -3556943, -3510141, -3463339, -3416537, -3369735, -3322933, -3276132,
			-3229330, -3182528, -3135726, -3088924, -3042122, -2995320, -2948518, -2901717, -2854915, -2808113,
			-2761311, -2714509, -2667707, -2620905, -2574103, -2527301, -2480500, -2433698, -2386896, -2340094,
			-2293292, -2246490, -2199688, -2152886, -2106085, -2059283, -2012481, -1965679, -1918877, -1872075,
			-1825273, -1778471, -1731670, -1684868, -1638066, -1591264, -1544462, -1497660, -1450858, -1404056,
			-1357254, -1310453, -1263651, -1216849, -1170047, -1123245, -1076443, -1029641, -982839, -936038, -889236,
			-842434, -795632, -748830, -702028, -655226, -608424, -561623, -514821, -468019, -421217, -374415, -327613,
			-280811, -234009, -187208, -140406, -93604, -46802, 0, 46802, 93604, 140406, 187208, 234009, 280811, 327613,
			374415, 421217, 468019, 514821, 561623, 608424, 655226, 702028, 748830, 795632, 842434, 889236, 936038,
			982839, 1029641, 1076443, 1123245, 1170047, 1216849, 1263651, 1310453, 1357254, 1404056, 1450858, 1497660,
			1544462, 1591264, 1638066, 1684868, 1731670, 1778471, 1825273, 1872075, 1918877, 1965679, 2012481, 2059283,
			2106085, 2152886, 2199688, 2246490, 2293292, 2340094, 2386896, 2433698, 2480500, 2527301, 2574103, 2620905,
			2667707, 2714509, 2761311, 2808113, 2854915, 2901717, 2948518, 2995320, 3042122, 3088924, 3135726, 3182528,
			3229330, 3276132, 3322933, 3369735, 3416537, 3463339, 3510141, 3556943, 3603745, 3650547, 3697348, 3744150,
			3790952, 3837754, 3884556, 3931358, 3978160, 4024962, 4071763, 4118565, 4165367, 4212169, 4258971, 4305773,
			4352575, 4399377, 4446179, 4492980, 4539782, 4586584, 4633386, 4680188, 4726990, 4773792, 4820594, 4867395,
			4914197, 4960999, 5007801, 5054603, 5101405, 5148207, 5195009, 5241810, 5288612, 5335414, 5382216, 5429018,
			5475820, 5522622, 5569424, 5616225, 5663027, 5709829, 5756631, 5803433, 5850235, 5897037, 5943839 };

	/**
	 * Static, so every instance sees the value from the most recently constructed one;
	 * toRgbInterleaved reads it to choose the channel order.
	 */
	static int m_nFormat;

	/**
	 * Clears the decode state; a markerPos of -1 means no marker has been met in the arithmetic
	 * stream. The fields left null here, such as the tables, have to be set before decoding reads
	 * them.
	 */
	public ProgressiveJpegDecoder(int nFormat) {
		m_nFormat = nFormat;
		hSampling = 0;
		vSampling = 0;
		hFactor = 0;
		vFactor = 0;
		dcPredictor = 0;
		markerPos = -1;
		acTable = null;
		dcTable = null;
		quantTable = null;
		eobRun = 0;
		blocksWide = 0;
		blocks = null;
	}

	/**
	 * Applies one correction bit to a coefficient that is already nonzero. If the bit is set, the
	 * value moves one step of 1 << posLow further from zero. Example: coefReg 4, posLow 1, bit 1
	 * gives 6, and -4 gives -6. A zero coefficient consumes no bit and comes back unchanged, which
	 * keeps the bit stream aligned.
	 */
	public int refineCoef(BitReader bitReader, int posLow, int coefReg) {
		if (coefReg > 0) {
			if (bitReader.readBit() != 0) {
				coefReg += (1 << posLow);
			}
		} else if (coefReg < 0) {
			if (bitReader.readBit() != 0) {
				coefReg += ((-1) << posLow);
			}
		}
		return coefReg;
	}

	/**
	 * Turns cat raw bits into a signed value: values in the lower half of the range are negative,
	 * val - 2^cat + 1. Example: cat 3, val 2 gives 2 - 8 + 1 = -5, while val 5 stays 5. For cat 0,
	 * Java masks the shift count -1 to 31, giving Integer.MIN_VALUE, so val is returned unchanged.
	 */
	public int extendSign(int val, int cat) {
		if (val < (1 << (cat - 1))) {
			val = val + ((-1) << cat) + 1;
		}
		return val;
	}

	/**
	 * Bilinear blend of four corner samples at the half-step position (x, y), with x from 0 to 2 *
	 * blockXSize and y from 0 to 2 * blockYSize. Adding 4 * blockXSize * blockYSize - 1 before the
	 * division rounds non-negative results up. Example: both sizes 2, x = y = 1, t10 = t11 = 100,
	 * the others 0: 100 * 3 + 100 * 1 + 15 = 415, and 415 / 16 = 25.
	 */
	public int bilinearSample(int x, int y, int t00, int t10, int t01, int t11, int blockXSize, int blockYSize) {
		int t;

		t = (t00 * (2 * blockXSize - x) + t10 * x) * (2 * blockYSize - y) + (t01 * (2 * blockXSize - x) + t11 * x) * (y) + 4 * blockXSize * blockYSize - 1;

		return (t) / (4 * blockXSize * blockYSize);
	}

	/**
	 * Fills a half-width, half-height cell: blockYSize / 2 rows of blockXSize / 2 samples, with
	 * coordinates stepping by 2 from xStart and yStart. A start of blockXSize + 1 picks the right
	 * half of the cell and 1 the left half, and likewise for rows; pixDiff is the plane's row
	 * stride.
	 */
	void interpolateQuadrant(int xStart, int yStart, byte[] bpp, int bppIdx, int pixDiff, int p00, int p10, int p01, int p11, int blockXSize, int blockYSize) {
		for (int i = 0, j = yStart; i < blockYSize / 2; i++, j += 2) {
			int idx = bppIdx;
			for (int k = 0, l = xStart; k < blockXSize / 2; k++, l += 2) {
				bpp[idx++] = (byte) bilinearSample(l, j, p00, p10, p01, p11, blockXSize, blockYSize);
			}
			bppIdx += pixDiff;
		}
	}

	/**
	 * Fills a full-width, half-height cell: blockXSize samples per row from x = 1, and blockYSize
	 * / 2 rows from yStart, which picks the top or bottom half.
	 */
	void interpolateRightEdge(int yStart, byte[] bpp, int bppIdx, int pixDiff, int p00, int p10, int p01, int p11, int blockXSize, int blockYSize) {
		for (int i = 0, j = yStart; i < blockYSize / 2; i++, j += 2) {
			int idx = bppIdx;
			for (int k = 0, l = 1; k < blockXSize; k++, l += 2) {
				bpp[idx++] = (byte) bilinearSample(l, j, p00, p10, p01, p11, blockXSize, blockYSize);
			}
			bppIdx += pixDiff;
		}
	}

	/**
	 * Fills a half-width, full-height cell: blockYSize rows from y = 1, with blockXSize / 2
	 * samples per row from xStart, which picks the left or right half.
	 */
	void interpolateBottomEdge(int xStart, byte[] bpp, int bppIdx, int pixDiff, int p00, int p10, int p01, int p11, int blockXSize, int blockYSize) {
		for (int i = 0, j = 1; i < blockYSize; i++, j += 2) {
			int idx = bppIdx;
			for (int k = 0, l = xStart; k < blockXSize / 2; k++, l += 2) {
				bpp[idx++] = (byte) bilinearSample(l, j, p00, p10, p01, p11, blockXSize, blockYSize);
			}
			bppIdx += pixDiff;
		}
	}

	/**
	 * Fills a whole cell of blockYSize rows by blockXSize samples, between four samples of the
	 * same or adjacent blocks.
	 */
	void interpolateInterior(byte[] bpp, int bppIdx, int pixDiff, int p00, int p10, int p01, int p11, int blockXSize, int blockYSize) {
		for (int i = 0, j = 1; i < blockYSize; i++, j += 2) {
			int idx = bppIdx;
			for (int k = 0, l = 1; k < blockXSize; k++, l += 2) {
				bpp[idx++] = (byte) bilinearSample(l, j, p00, p10, p01, p11, blockXSize, blockYSize);
			}
			bppIdx += pixDiff;
		}
	}

	/**
	 * Upsamples one 8x8 block by blockXSize across and blockYSize down, treating sample centres as
	 * grid points. Each output cell lies between four neighbouring samples, and cells on the block
	 * border reach into the eight surrounding blocks, which supply their facing row, column or
	 * corner. The layout is a half-height strip, seven full strips, then a half-height strip, each
	 * strip opening and closing with a half-width cell.
	 */
	void upsampleMcu(byte pixels[], int bppIdx, int pixDiff, int blockXSize, int blockYSize, InverseDct tblockNW, InverseDct tblockN, InverseDct tblockNE, InverseDct tblockW,
			InverseDct tblockC, InverseDct tblockE, InverseDct tblockSW, InverseDct tblockS, InverseDct tblockSE) {
		final int LASTB = 7;
		int j, k;

		// top row of half-cells
		interpolateQuadrant(blockXSize + 1, blockYSize + 1, pixels, bppIdx, pixDiff, tblockNW.blocks[LASTB][LASTB], tblockN.blocks[LASTB][0],
				tblockW.blocks[0][LASTB], tblockC.blocks[0][0], blockXSize, blockYSize);
		// Step past the half-width corner cell to the first full cell of the top strip.
		bppIdx += blockXSize / 2;
		for (k = 0; k < LASTB; k++) {
			interpolateRightEdge(blockYSize + 1, pixels, bppIdx, pixDiff, tblockN.blocks[LASTB][k], tblockN.blocks[LASTB][k + 1], tblockC.blocks[0][k], tblockC.blocks[0][k + 1],
					blockXSize, blockYSize);
			bppIdx += blockXSize;
		}
		interpolateQuadrant(1, blockYSize + 1, pixels, bppIdx, pixDiff, tblockN.blocks[LASTB][LASTB], tblockNE.blocks[LASTB][0], tblockC.blocks[0][LASTB],
				tblockE.blocks[0][0], blockXSize, blockYSize);
		// The top strip advanced 8 * blockXSize - blockXSize / 2. This step cancels that and moves
		// down blockYSize / 2 rows, back to the strip's left edge.
		bppIdx += (blockXSize + blockYSize * pixDiff) / 2 - 8 * blockXSize;

		// inner rows
		for (j = 0; j < LASTB; j++) {
			interpolateBottomEdge(blockXSize + 1, pixels, bppIdx, pixDiff, tblockW.blocks[j][LASTB], tblockC.blocks[j][0], tblockW.blocks[j + 1][LASTB], tblockC.blocks[j + 1][0],
					blockXSize, blockYSize);
			// Skip the half-width left cell of this strip.
			int rowIdx = bppIdx + blockXSize / 2;
			for (k = 0; k < LASTB; k++) {
				interpolateInterior(pixels, rowIdx, pixDiff, tblockC.blocks[j][k], tblockC.blocks[j][k + 1], tblockC.blocks[j + 1][k], tblockC.blocks[j + 1][k + 1], blockXSize,
						blockYSize);
				rowIdx += blockXSize;
			}
			interpolateBottomEdge(1, pixels, rowIdx, pixDiff, tblockC.blocks[j][LASTB], tblockE.blocks[j][0], tblockC.blocks[j + 1][LASTB], tblockE.blocks[j + 1][0],
					blockXSize, blockYSize);
			// rowIdx is 7.5 cells right of the strip start. Adding the last half cell and
			// subtracting 8 * blockXSize returns to the left edge, one full strip of blockYSize
			// rows lower.
			bppIdx = rowIdx + (blockXSize / 2 + blockYSize * pixDiff - 8 * blockXSize);
		}

		// bottom row of half-cells
		interpolateQuadrant(blockXSize + 1, 1, pixels, bppIdx, pixDiff, tblockW.blocks[LASTB][LASTB], tblockC.blocks[LASTB][0], tblockSW.blocks[0][LASTB], tblockS.blocks[0][0], blockXSize,
				blockYSize);
		bppIdx += blockXSize / 2;
		for (k = 0; k < LASTB; k++) {
			interpolateRightEdge(1, pixels, bppIdx, pixDiff, tblockC.blocks[LASTB][k], tblockC.blocks[LASTB][k + 1], tblockS.blocks[0][k], tblockS.blocks[0][k + 1], blockXSize,
					blockYSize);
			bppIdx += blockXSize;
		}
		interpolateQuadrant(1, 1, pixels, bppIdx, pixDiff, tblockC.blocks[LASTB][LASTB], tblockE.blocks[LASTB][0], tblockS.blocks[0][LASTB], tblockSE.blocks[0][0],
				blockXSize, blockYSize);
	}

	// mirrors the border samples of srcBlock into the surrounding neighbour blocks
	void shiftEdgeBlocks(InverseDct srcBlock, InverseDct tblockNW, InverseDct tblockN, InverseDct tblockNE, InverseDct tblockW, InverseDct tblockE, InverseDct tblockSW,
			InverseDct tblockS, InverseDct tblockSE) {
		int k;
		final int LASTB = 7;

		// Only the row, column or corner of each scratch block that touches srcBlock is written,
		// and the rest is left as it was. upsampleMcu then repeats edge samples outward where no
		// real neighbour exists. Callers may afterwards overwrite single corners with samples from
		// real blocks.
		tblockNW.blocks[LASTB][LASTB] = srcBlock.blocks[0][0];
		tblockSW.blocks[0][LASTB] = srcBlock.blocks[LASTB][0];
		tblockNE.blocks[LASTB][0] = srcBlock.blocks[0][LASTB];
		tblockSE.blocks[0][0] = srcBlock.blocks[LASTB][LASTB];

		for (k = 0; k < 8; k++) {
			tblockW.blocks[k][LASTB] = srcBlock.blocks[k][0];
			tblockN.blocks[LASTB][k] = srcBlock.blocks[0][k];
			tblockE.blocks[k][0] = srcBlock.blocks[k][LASTB];
			tblockS.blocks[0][k] = srcBlock.blocks[LASTB][k];
		}
	}

	void setHSampling(int nSample) {
		hSampling = nSample;
	}

	void setVSampling(int nSample) {
		vSampling = nSample;
	}

	/**
	 * Dequantization table for every block of this component; dequantIdct and idctAllBlocks read
	 * it.
	 */
	QuantTable quantTable;

	void setQuantTable(QuantTable pTable) {
		quantTable = pTable;
	}

	/**
	 * Geometry is computed only while blocks is null. Each factor is the frame maximum divided by
	 * this component's sampling, taken crosswise: hFactor uses the vertical maximum over
	 * vSampling. Example: a maximum of 2 over a sampling of 1 gives a factor of 2, and a 100-pixel
	 * extent then needs (100 + 15) / 16 = 7 blocks.
	 */
	void setupFrame(JpegDecoder decoder) {

		if (blocks == null) {
			imageWidth = decoder.imageHeight;
			imageHeight = decoder.imageWidth;

			hFactor = decoder.maxVerticalSampling / vSampling;
			vFactor = decoder.maxHorizontalSampling / hSampling;
			blocksWide = (imageWidth + (hFactor * 8) - 1) / (hFactor * 8);
			blocksHigh = (imageHeight + (vFactor * 8) - 1) / (vFactor * 8);

			// MCU columns are scaled by vSampling and MCU rows by hSampling; these counts size
			// coefs and the pixel plane.
			mcusWide = decoder.getMcuCols() * vSampling;
			mcusHigh = decoder.getMcuRows() * hSampling;
		}
		// Coefficients are kept across passes, so a later call with coefs already present does not
		// clear them.
		if (decoder.isProgressive() && coefs == null) {
			coefs = new short[mcusWide * mcusHigh][64];
		}
	}

	/**
	 * Drops the per-image buffers, so the next setupFrame recomputes geometry and coefs, and the
	 * next store allocates a new plane.
	 */
	void reset() {
		blocks = null;
		coefs = null;
		pixels = null;
	}

	/**
	 * Huffman tables of the current scan; the arithmetic path also reads acTable.acKx and
	 * dcTable.dcLow and dcHigh as context thresholds.
	 */
	HuffmanTable acTable;
	HuffmanTable dcTable;

	void setHuffmanTables(HuffmanTable dc, HuffmanTable ac) {
		dcTable = dc;
		acTable = ac;
	}

	/**
	 * Decodes one sequential block: coefficients are built in natural order in coefReg,
	 * dequantized and transformed into tmpBlock, and stored at (mcuRowY, mcuColX). The progressive
	 * field chooses arithmetic over Huffman decoding; bProgressive only chooses how storeBlock
	 * places the result.
	 */
	void decodeBlock(int mcuRowY, int mcuColX, boolean bProgressive) {
		short[] coefReg = new short[64];
		int rs, s, r, k;
		Arrays.fill(coefReg, (short) 0);
		if (!progressive) {
			// The DC symbol is the bit size s of the difference; the difference is added to
			// dcPredictor, which carries from block to block.
			s = scanReader.decodeHuffmanSymbol(dcTable);
			r = bitReader.readBits(s);
			coefReg[0] = (short) (dcPredictor = extendSign(r, s) + dcPredictor);
			for (k = 1; k < 64; k++) {
				// Each AC symbol packs a zero run in the high nibble and a bit size in the low
				// nibble. Example: 0x23 skips 2 zero positions and then reads a 3-bit value.
				rs = s = (short) scanReader.decodeHuffmanSymbol(acTable);
				s &= 15;
				r = rs >> 4;

				// Size 0 with run 15 stands for 16 zeros (15 here plus the loop step); size 0 with
				// any other run ends the block.
				if (s == 0) {
					if (r != 15) {
						break;
					}
					k += 15;
				} else {
					k += r;
					// A run that would go past position 63 ends the block instead of indexing
					// beyond zigzag.
					if (k >= zigzag.length) {
						break;
					}
					r = extendSign(bitReader.readBits(s), s);
					coefReg[zigzag[k]] = (short) r;
				}
			}

		} else {
			decodeBlockArith(arithDecoder, coefReg);

		}
		// tmpBlock is reused for every block, so storeBlock must copy its samples before the next
		// decode.
		dequantIdct(tmpBlock, coefReg, quantTable);
		storeBlock(tmpBlock, mcuRowY, mcuColX, bProgressive);
	}

	/**
	 * Scratch output of the per-block transform, shared by all decodeBlock calls.
	 */
	InverseDct tmpBlock = new InverseDct();
	/**
	 * Write cursor into pixels while storeBlock places a sequential block.
	 */
	int outPos;

	/**
	 * Places one decoded block into pixels. Sequential mode writes only that block, expanded by
	 * the sampling factors. Progressive mode ignores decodeBlock and rebuilds the whole plane from
	 * coefs, so each call there transforms every block again.
	 */
	private void storeBlock(InverseDct decodeBlock, int mcuRowY, int mcuColX, boolean bProgressive) {

		int i, j;
		int pixSize = mcusHigh * vFactor * 8 * mcusWide * hFactor * 8;
		// A zero size means setupFrame has given this component no blocks, so nothing is stored.
		if (pixSize == 0) {
			return;
		}
		if (pixels == null) {
			pixels = new byte[pixSize];
		}
		if (!bProgressive) {
			// A block row spans 8 * hFactor pixel rows at stride mcusHigh * vFactor * 8, and a
			// block column spans 8 * vFactor bytes. Example: mcusHigh 10, both factors 2, block
			// (1, 3) starts at 1 * 10 * 64 * 4 + 3 * 16 = 2608.
			outPos = mcuRowY * mcusHigh * 64 * vFactor * hFactor + mcuColX * vFactor * 8;
			if ((hFactor == 1) && (vFactor == 1)) {
				// At full resolution each of the 8 sample rows is copied as is, one stride apart.
				for (i = 0; i < 8; i++) {
					System.arraycopy(decodeBlock.blocks[i], 0, pixels, outPos, 8);
					outPos += mcusHigh * 8;
				}
				return;
			}

			for (i = 0; i < 8; i++) {
				int rowStart = outPos;
				for (j = 0; j < 8; j++) {
					// Each sample is repeated vFactor times along the pixel row.
					Arrays.fill(pixels, outPos, outPos + vFactor, decodeBlock.blocks[i][j]);
					outPos += vFactor;
				}
				// The widened row is copied into the next hFactor - 1 pixel rows.
				for (int k1 = 1; k1 < hFactor; k1++) {
					System.arraycopy(pixels, rowStart, pixels, rowStart + k1 * mcusHigh * vFactor * 8, 8 * vFactor);
				}
				// Move to the next source row: hFactor strides down, less the 8 * vFactor bytes
				// already stepped. Example: stride 160, both factors 2: outPos grows by 320 - 16
				// after writing 16 bytes.
				outPos += mcusHigh * vFactor * 8 * hFactor - 8 * vFactor;
			}
			return;
		}
		idctAllBlocks();
		assemblePixelsDirect();
	}

	// IDCT multipliers in 1/64 units
	int mulOddLow = 34;
	int mulHalfRoot = 45;
	int mulOddHigh = 83;

	/**
	 * Separable integer 8x8 inverse transform. Each natural-order coefficient is multiplied by the
	 * matching intTable entry, rows are transformed into imgBlock, then columns, and clamped
	 * samples go to outBlock.blocks[row][column]. Both passes use one butterfly: an even part from
	 * inputs 0, 2, 4, 6, an odd part from 1, 3, 5, 7, and outputs n and 7 - n as their sum and
	 * difference.
	 */
	void dequantIdct(InverseDct outBlock, short[] coefReg, QuantTable quantTab) {
		int i;
		int[] imgBlock = new int[64];

		// rows
		for (i = 0; i < 64; i += 8) {
			// When all seven AC terms of a row are zero, every output of that row equals the
			// dequantized DC, so the butterfly is skipped.
			if (coefReg[i + 1] == 0 && coefReg[i + 2] == 0 && coefReg[i + 3] == 0 && coefReg[i + 4] == 0 && coefReg[i + 5] == 0 && coefReg[i + 6] == 0 && coefReg[i + 7] == 0) {
				imgBlock[i] = coefReg[i] * quantTab.intTable[i];
				imgBlock[i + 1] = imgBlock[i];
				imgBlock[i + 2] = imgBlock[i];
				imgBlock[i + 3] = imgBlock[i];
				imgBlock[i + 4] = imgBlock[i];
				imgBlock[i + 5] = imgBlock[i];
				imgBlock[i + 6] = imgBlock[i];
				imgBlock[i + 7] = imgBlock[i];
			} else {
				int t0 = coefReg[i + 0] * quantTab.intTable[i + 0];
				int t4 = coefReg[i + 4] * quantTab.intTable[i + 4];
				int t2 = coefReg[i + 2] * quantTab.intTable[i + 2];
				int t6 = coefReg[i + 6] * quantTab.intTable[i + 6];
				int t1 = coefReg[i + 1] * quantTab.intTable[i + 1];
				int t5 = coefReg[i + 5] * quantTab.intTable[i + 5];
				int t3 = coefReg[i + 3] * quantTab.intTable[i + 3];
				int t7 = coefReg[i + 7] * quantTab.intTable[i + 7];

				int d26 = t2 - t6;
				int s26 = t2 + t6;
				int d17 = t1 - t7;
				int s53 = t5 + t3;
				int d53 = t5 - t3;
				int s17 = t1 + t7;
				// The >> 6 scales the products back from the 1/64 units of the multipliers and
				// rounds negative values down.
				int f1 = mulOddLow * d17 >> 6;
				int oddDiff = s17 - s53;
				int f2 = mulOddHigh * d53 >> 6;
				int oddSum = s53 + s17;

				int even0 = t0 + t4;
				int even1 = t0 - t4;
				int e2 = d26 * mulHalfRoot >> 6;
				int o1 = (f1 + f2) * mulHalfRoot >> 6;
				int o2 = oddDiff * mulHalfRoot >> 6;
				int o3 = o1 + (f1 - f2);

				int a0 = even0 + (e2 + s26);
				int a1 = even1 + e2;
				int a2 = even1 - e2;
				int a3 = even0 - (e2 + s26);
				int b0 = o3 + oddSum;
				int b1 = o2 + o3;
				int b2 = o1 + o2;
				int b3 = o1;

				imgBlock[i + 0] = a0 + b0;
				imgBlock[i + 1] = a1 + b1;
				imgBlock[i + 2] = a2 + b2;
				imgBlock[i + 3] = a3 + b3;
				imgBlock[i + 4] = a3 - b3;
				imgBlock[i + 5] = a2 - b2;
				imgBlock[i + 6] = a1 - b1;
				imgBlock[i + 7] = a0 - b0;
			}
		}

		// columns
		for (i = 0; i < 8; i++) {
			int t0 = imgBlock[i + 0];
			int t4 = imgBlock[i + 32];
			int t2 = imgBlock[i + 16];
			int t6 = imgBlock[i + 48];
			int t1 = imgBlock[i + 8];
			int t5 = imgBlock[i + 40];
			int t3 = imgBlock[i + 24];
			int t7 = imgBlock[i + 56];

			int d26 = t2 - t6;
			int s26 = t2 + t6;
			int d17 = t1 - t7;
			int s53 = t5 + t3;
			int d53 = t5 - t3;
			int s17 = t1 + t7;
			int f1 = mulOddLow * d17 >> 6;
			int oddDiff = s17 - s53;
			int f2 = mulOddHigh * d53 >> 6;
			int oddSum = s53 + s17;

			// 526336 is the level shift of 128 << 12 plus rounding for the final >> 12
			int even0 = t0 + t4 + 526336;
			int even1 = t0 - t4 + 526336;
			int e2 = d26 * mulHalfRoot >> 6;
			int o1 = (f1 + f2) * mulHalfRoot >> 6;
			int o2 = oddDiff * mulHalfRoot >> 6;
			int o3 = o1 + (f1 - f2);

			int a0 = even0 + (e2 + s26);
			int a1 = even1 + e2;
			int a2 = even1 - e2;
			int a3 = even0 - (e2 + s26);
			int b0 = o3 + oddSum;
			int b1 = o2 + o3;
			int b2 = o1 + o2;
			int b3 = o1;

			outBlock.blocks[0][i] = clampByte(a0 + b0 >> 12);
			outBlock.blocks[1][i] = clampByte(a1 + b1 >> 12);
			outBlock.blocks[2][i] = clampByte(a2 + b2 >> 12);
			outBlock.blocks[3][i] = clampByte(a3 + b3 >> 12);
			outBlock.blocks[4][i] = clampByte(a3 - b3 >> 12);
			outBlock.blocks[5][i] = clampByte(a2 - b2 >> 12);
			outBlock.blocks[6][i] = clampByte(a1 - b1 >> 12);
			outBlock.blocks[7][i] = clampByte(a0 - b0 >> 12);
		}
	}

	/**
	 * Saturates to 0..255 before the cast; values above 127 become negative bytes, which readers
	 * undo with & 0xff. Example: 300 gives (byte) 255, that is -1.
	 */
	byte clampByte(int x) {
		if (x < 0)
			return (byte) 0;
		else if (x > 255)
			return (byte) 255;
		else
			return (byte) x;
	}

	// arithmetic decoder probability table: Qe in the upper bits, the two next-state indices in the low bytes
	static int qeTable[] = { 1511850369, 629539342, 286524176, 134939666, 64488724, 31065623, 15009561, 7276572, 3541278,
			1706529, 854819, 396297, 199946, 68876, 1518276495, 1059393572, 754061606, 545002023, 398005032, 293737514,
			216995115, 161551917, 120526638, 89921584, 67508529, 50534963, 37755700, 28384310, 21241144, 16064057,
			12001083, 9052220, 6824254, 5120575, 3875616, 2885921, 1524704677, 1212950080, 973940545, 787556419,
			639576388, 523446853, 430451526, 353905736, 293023049, 242495050, 201011019, 167260237, 140587342,
			117846607, 97334064, 81671218, 68105522, 56833587, 47462196, 39598133, 33044790, 27540023, 23083832,
			19217465, 16137530, 13319739, 11222845, 9379901, 1527923137, 1292124752, 1093419857, 936920146, 803751251,
			691816020, 595150678, 517949527, 447301975, 391006792, 337922888, 295455818, 258690378, 223432267,
			196497229, 171978829, 1479692752, 1293701720, 1133400921, 1004360794, 888034651, 783177308, 697980765,
			622217046, 1433426392, 1286167135, 1155095392, 1042439265, 941907299, 850681443, 773281373, 1453875423,
			1330012517, 1206215270, 1104110439, 1010656360, 928931171, 1378969193, 1276077930, 1178167403, 1096704871,
			1445423849, 1357343596, 1267033965, 1435987310, 1347382127, 1511026670, 1428319600, 1508601840 };

	/**
	 * Current context index into ctxStats, kept as a field between the arithmetic DC steps.
	 */
	int ctxPos;
	/**
	 * Base DC context for the next block, chosen from the previous difference: 0 for small ones, 4
	 * or 8 by sign for medium ones, 12 or 16 by sign for large ones.
	 */
	int dcCtx;
	/**
	 * Running DC value of the arithmetic path; each decoded difference is added to it.
	 */
	int dcCoef;
	/**
	 * AC context position; decodeAcBandArith moves it while it decodes, and decodeBlockArith adds
	 * it as an offset.
	 */
	int acCtxBase;
	int fixedOne = 4096;
	int fixedHalf = 2048;
	/**
	 * Marker byte found in the arithmetic data; while it is nonzero, decodeArithBit feeds zero
	 * bytes instead of reading.
	 */
	int markerPending;
	/**
	 * Byte position of the 0xFF that started that marker, or -1.
	 */
	int markerPos;

	/**
	 * Source of Huffman extra bits and of the raw bytes fed to the arithmetic decoder.
	 */
	BitReader bitReader;

	/**
	 * Decodes Huffman symbols for the sequential and first-pass paths.
	 */
	JpegDecoder scanReader;

	/**
	 * Decodes one binary decision with the adaptive context at stats[offset] and returns 0 or 1.
	 * It first renormalizes, doubling a until it reaches 0x8000 and pulling a byte into c whenever
	 * ct runs out. It then shrinks a by Qe and compares c with a << ct to find which subinterval
	 * holds the code. The context moves to its next-MPS or next-LPS index, and the result is bit 7
	 * of the state, flipped for a less probable decision.
	 */
	int decodeArithBit(ArithDecoder arithDecoder, int stats[], int offset)
	{
	  int val;
	  int state;
	  int probabilityEvaluation;
	  int nextIdxLps;
	  int nextIdxMps;
	  int x;

	  while(arithDecoder.a < 0x8000L)
	  {
		if(--arithDecoder.ct < 0)
		{
		  // After a marker, zero bytes are fed so that decoding can finish without consuming the
		  // marker.
		  if(markerPending > 0)
		  {
			val = 0;
		  }
		  else
		  {
			val = (bitReader.readByte() & 0xFF);
			// 0xFF followed by 0x00 is a literal 0xFF. Further 0xFF bytes are fill and are
			// skipped, and any other byte is a marker, recorded with the position of its 0xFF.
			if(val == 0xFF)
			{
				int pos = bitReader.getPosition() - 1;
				int stuff;
				// skip fill bytes
				do
				{
					stuff = (bitReader.readByte() & 0xFF);
				} while (stuff == 0xFF);
				if (stuff == 0)
				{
					val = 0xFF;
				}
				else
				{
					markerPending = stuff;
					markerPos = pos;
					val = 0;
				}
			}
		  }
		  arithDecoder.c = (arithDecoder.c << 8) | val;
		  arithDecoder.ct += 8;
		  // While ct stays negative after a refill, it counts up by one per refill, and a starts
		  // at 0x8000 once ct reaches zero.
		  if(arithDecoder.ct < 0)
		  if(++arithDecoder.ct == 0)
			arithDecoder.a = 0x8000;
		}
		arithDecoder.a = arithDecoder.a << 1;
	  }

	  state = stats[offset];
	  probabilityEvaluation = qeTable[state&127];
	  // The low byte is the LPS successor and the next byte the MPS successor. XOR with the
	  // state's bit 7 keeps the stored sense unless the successor byte has bit 7 set itself.
	  nextIdxLps = probabilityEvaluation & 0xff;
	  probabilityEvaluation = probabilityEvaluation >> 8;
	  nextIdxMps = probabilityEvaluation & 0xff;
	  probabilityEvaluation = probabilityEvaluation >> 8;
	  arithDecoder.a -= probabilityEvaluation;
	  x = arithDecoder.a << arithDecoder.ct;
	  // The code lies in the Qe subinterval. If a has dropped below Qe, the two subintervals swap
	  // roles, and the decision is the more probable bit after all.
	  if(arithDecoder.c >= x)
	  {
		arithDecoder.c -= x;
		if(arithDecoder.a < probabilityEvaluation)
		{
		  arithDecoder.a = probabilityEvaluation;
		  stats[offset] = (state & 0x80) ^ nextIdxMps;
		}
		else
		{
		  arithDecoder.a = probabilityEvaluation;
		  stats[offset] = (state & 0x80) ^ nextIdxLps;
		  state ^= 0x80;
		}
	  }
	  else if(arithDecoder.a < 0x8000L)
	  {
		if(arithDecoder.a < probabilityEvaluation)
		{
		  stats[offset] = (state & 0x80) ^ nextIdxLps;
		  state ^= 0x80;
		}
		else
		{
		  stats[offset] = (state & 0x80) ^ nextIdxMps;
		}
	  }
	  return(state >> 7);
	}

	/**
	 * Decodes one DC difference into dcCoef and picks the next dcCtx. The decisions come in this
	 * order: zero or not at dcCtx, the sign at dcCtx + 1, the size category as a run of 1 bits
	 * from context 20, then the bits below the top one at the category context + 14. The magnitude
	 * is those bits plus one. Example: category 4, then bits 1 and 0, gives 4 | 2 = 6, plus 1 = 7,
	 * or -7 for sign 1.
	 */
	void decodeDcArith(ArithDecoder arithDecoder)
	{
	  int sign;
	  int bitVal;
	  int temp1;
	  ctxPos = dcCtx;
	  if(decodeArithBit(arithDecoder, ctxStats, ctxPos)!=0)
	  {
		sign = decodeArithBit(arithDecoder, ctxStats, ctxPos + 1);
		ctxPos += 2;
		ctxPos += sign;
		if((bitVal = decodeArithBit(arithDecoder, ctxStats, ctxPos)) != 0)
		{
		  ctxPos = 20;
		  while(decodeArithBit(arithDecoder, ctxStats, ctxPos) > 0)
		  {
			// Stops when the category reaches 0x8000: ct = -1 makes the block decoders return at
			// once, and dcCoef is left unchanged.
			if((bitVal <<= 1) == 0x00008000)
			{
			  arithDecoder.ct = -1;
			  return;
			}
			ctxPos++;
		  }
		}
		// Below (1 << dcLow) / 2 counts as small and above (1 << dcHigh) / 2 as large; anything
		// else is medium.
		if(bitVal < (1 << dcTable.dcLow) >> 1)
		  dcCtx = 0;
		else if(bitVal > (1 << dcTable.dcHigh) >> 1)
		  dcCtx = 12 + sign * 4;
		else
		  dcCtx = 4 + sign * 4;

		temp1 = bitVal;
		// ctxPos marks the category's last context, and the magnitude bits use contexts 14 further
		// on.
		ctxPos = ctxPos + 14;
		while((bitVal >>= 1) > 0)
		{
		  if(decodeArithBit(arithDecoder, ctxStats, ctxPos) > 0)
		  {
			temp1 = temp1 | bitVal;
		  }
		}
		temp1++;
		if(sign > 0)
		  temp1 = -temp1;
		dcCoef = dcCoef + temp1;
		return;
	  }
	  // A zero difference leaves dcCoef unchanged and sends the next block to context 0.
	  dcCtx = 0;
	}

	/**
	 * Decodes first-pass AC values at zig-zag positions bandStart to bandEnd and stores each
	 * shifted up by lowBit. Each position has an end-of-band decision at 3 * (k - 1), then a
	 * zero-or-not decision at +1; a zero moves on by 3 contexts. A nonzero value reads its sign at
	 * 245, its category from +2 and then from 189 or 217 by k against acTable.acKx, and its
	 * magnitude bits 14 further on. It returns true in every case.
	 */
	boolean decodeAcBandArith(ArithDecoder arithDecoder, int bandStart, int bandEnd, int lowBit, short[] coefReg)
	{
	  if(arithDecoder.ct == -1)
		return true;
	  int kx = bandStart;
	  outer:
	  while(kx <= bandEnd)
	  {
		acCtxBase = 3 * (kx-1);
		if(decodeArithBit(arithDecoder, ctxStatsAc, acCtxBase) > 0)
		  break;
		do
		{
		  if(decodeArithBit(arithDecoder, ctxStatsAc, acCtxBase + 1)!=0)
		  {
			// Context 245 is set back to state 0 before each sign, so the sign never adapts.
			ctxStatsAc[245] = 0;
			int sign = decodeArithBit(arithDecoder, ctxStatsAc, 245);
			acCtxBase += 2;
			int bitVal;
			// A first decision of 0 means magnitude 1, and 1 then 0 means magnitude 2; two 1
			// decisions start the category run. Example: bits 1 then 0 leave bitVal 1, no
			// magnitude bits follow, and the value is 1 + 1 = 2.
			if((bitVal = decodeArithBit(arithDecoder, ctxStatsAc, acCtxBase)) != 0 && decodeArithBit(arithDecoder, ctxStatsAc, acCtxBase) > 0)
			{
			  bitVal = bitVal << 1;
			  acCtxBase = kx <= acTable.acKx ? 189 : 217;
			  while(decodeArithBit(arithDecoder, ctxStatsAc, acCtxBase) > 0)
			  {
				if((bitVal <<= 1) == 0x00008000)
				{
				  arithDecoder.ct = -1;
				  return true;
				}
				acCtxBase++;
			  }
			}
			int temp1 = bitVal;
			acCtxBase += 14;
			while((bitVal >>= 1) > 0)
			{
			  if(decodeArithBit(arithDecoder, ctxStatsAc, acCtxBase) > 0)
			  {
				temp1 |= bitVal;
			  }
			}
			temp1++;
			if(sign > 0)
			  temp1 = -temp1;
			coefReg[zigzag[kx]] = (short) (temp1 << lowBit);
			kx++;
			continue outer;
		  }
		  acCtxBase += 3;
		} while(++kx <= bandEnd);
		// Reaching bandEnd through zero positions only, with no end-of-band decision, sets ct =
		// -1, so later calls return without reading.
		arithDecoder.ct = -1;
		return true;
	  }
	  return true;
	}

	/**
	 * Decodes a whole sequential block. The DC step matches decodeDcArith and stores the absolute
	 * dcCoef in coefReg[0]. AC positions 1 to 63 follow the decodeAcBandArith steps, without
	 * shifting. When ct is -1 it returns at once and leaves coefReg untouched.
	 */
	boolean decodeBlockArith(ArithDecoder arithDecoder, short[] coefReg)
	{
	  if(arithDecoder.ct == -1)
		return true;

	  ctxPos = dcCtx;
	  if(decodeArithBit(arithDecoder, ctxStats, ctxPos)!=0)
	  {
		int sign = decodeArithBit(arithDecoder, ctxStats, ctxPos + 1);
		ctxPos += 2;
		ctxPos += sign;
		int bitVal;
		if((bitVal = decodeArithBit(arithDecoder, ctxStats, ctxPos)) != 0)
		{
		  ctxPos = 20;
		  while(decodeArithBit(arithDecoder, ctxStats, ctxPos) > 0)
		  {
			if((bitVal <<= 1) == 0x00008000)
			{
			  arithDecoder.ct = -1;
			  return true;
			}
			ctxPos++;
		  }
		}
		if(bitVal < (1 << dcTable.dcLow) >> 1)
		  dcCtx = 0;
		else if(bitVal > (1 << dcTable.dcHigh) >> 1)
		  dcCtx = 12 + sign * 4;
		else
		  dcCtx = 4 + sign * 4;
		int temp1 = bitVal;
		ctxPos = ctxPos + 14;
		while((bitVal >>= 1) > 0)
		{
		  if(decodeArithBit(arithDecoder, ctxStats, ctxPos) > 0)
		  {
			  temp1 = temp1 | bitVal;
		  }
		}
		temp1 = temp1 + 1;
		if(sign > 0)
		  temp1 = -temp1;
		dcCoef = dcCoef + temp1;
	  }
	  else
		dcCtx = 0;
	  coefReg[0] = (short) dcCoef;
	  int kx = 1;

	  outer:
	  while(kx < 64)
	  {
		// AC contexts are offset by the acCtxBase field, which decodeAcBandArith also writes.
		ctxPos = acCtxBase + 3 * (kx - 1);
		if(decodeArithBit(arithDecoder, ctxStatsAc, ctxPos) > 0)
		  break;
		do
		{
		  if(decodeArithBit(arithDecoder, ctxStatsAc, ctxPos + 1) != 0)
		  {
			ctxStatsAc[245] = 0;
			int sign = decodeArithBit(arithDecoder, ctxStatsAc, 245);
			ctxPos += 2;
			int bitVal;
			if((bitVal = decodeArithBit(arithDecoder, ctxStatsAc, ctxPos)) != 0 && decodeArithBit(arithDecoder, ctxStatsAc, ctxPos) > 0)
			{
			  bitVal = bitVal << 1;
			  ctxPos = kx <= acTable.acKx ? 189 : 217;
			  while(decodeArithBit(arithDecoder, ctxStatsAc, ctxPos) > 0)
			  {
				if((bitVal <<= 1) == 0x00008000)
				{
				  arithDecoder.ct = -1;
				  return true;
				}
				ctxPos++;
			  }
			}
			int temp1 = bitVal;
			ctxPos += 14;
			while((bitVal >>= 1) > 0)
			{
			  if(decodeArithBit(arithDecoder, ctxStatsAc, ctxPos) > 0)
			  {
				temp1 = temp1 | bitVal;
			  }
			}
			temp1 = temp1 + 1;
			if(sign > 0)
			  temp1 = -temp1;
			coefReg[zigzag[kx]] = (short) temp1;
			kx++;
			continue outer;
		  }
		  ctxPos += 3;
		} while(++kx < 64);
		// Running past position 63 through zero positions only sets ct = -1.
		arithDecoder.ct = -1;
		return true;
	  }
	  return true;
	}

	/**
	 * Builds the whole plane from blocks. At full resolution rows are copied. With bInterpolate,
	 * and each factor either 1 or even, samples are bilinearly upsampled; otherwise each sample is
	 * replicated.
	 */
	void assemblePixels(boolean bInterpolate) {
		int pixSize = mcusHigh * vFactor * 8 * mcusWide * hFactor * 8;
		if (pixSize == 0) {
			return;
		}
		if (pixels == null) {
			pixels = new byte[pixSize];
		}
		if ((hFactor == 1) && (vFactor == 1)) {
			copyBlocksLinear();
		} else if (bInterpolate && ((hFactor % 2 == 0) || hFactor == 1) && ((vFactor % 2 == 0) || vFactor == 1)) {
			assembleUpsampled();
		} else {
			copyBlocksSubsampled();
		}
	}

	/**
	 * Red is Y plus the Cr offset from 128 times 5742 / 4096, rounded by adding 2048 before >> 12,
	 * then clamped; cb is unused. Example: y 100, cr 228: (574200 + 2048) >> 12 is 140, giving
	 * 240.
	 */
	static byte toRed(int y, int cb, int cr) {
		int crR = 5742 * (cr - 128);
		crR = y + ((crR + 2048) >> 12);
		if (crR < 0)
			crR = 0;
		else if (crR > 255)
			crR = 255;
		return (byte) crR;
	}

	/**
	 * Blue is Y plus the Cb offset times 7258 / 4096, rounded the same way; cr is unused. Example:
	 * y 100, cb 28: (-725800 + 2048) >> 12 floors to -177, so -77 clamps to 0.
	 */
	static byte toBlue(int y, int cb, int cr) {
		int cbB = 7258 * (cb - 128);
		cbB = y + ((cbB + 2048) >> 12);
		if (cbB < 0) {
			cbB = 0;
		} else if (cbB > 255) {
			cbB = 255;
		}
		return (byte) cbB;
	}

	/**
	 * Green subtracts both chroma terms, looked up in 16.16 fixed point, after adding one half
	 * (32768) for rounding. cb and cr must lie in 0..255, as the masked values from callers do.
	 */
	static byte toGreen(int y, int cb, int cr) {
		int g = cbGreen[cb] + crGreen[cr] + ((1 << 16) >> 1);
		g = y - (g >> 16);
		if (g < 0) {
			g = 0;
		} else if (g > 255) {
			g = 255;
		}
		return (byte) g;
	}

	/**
	 * First DC pass of a progressive image. The absolute DC, decoded by Huffman or arithmetic as
	 * the progressive field says, is stored in coefs shifted up by lowBit. Example: DC 5 with
	 * lowBit 1 stores 10, leaving bit 0 for a refinement pass.
	 */
	void decodeDcFirst(int mcuRowY, int mcuColX, int lowBit, int curPass) {
		if (!progressive) {
			int s = scanReader.decodeHuffmanSymbol(dcTable);
			dcPredictor = extendSign(bitReader.readBits(s), s) + dcPredictor;
			coefs[mcuRowY * mcusHigh + mcuColX][0] = (short) (dcPredictor << lowBit);
		} else {
			decodeDcArith(arithDecoder);
			coefs[mcuRowY * mcusHigh + mcuColX][0] = (short) (dcCoef << lowBit);
		}
	}

	/**
	 * Later DC pass: one bit per block is ORed in at position lowBit. Example: stored 10, lowBit
	 * 0, bit 1 gives 11.
	 */
	void refineDcBit(BitReader save_scanData, int mcuRowY, int mcuColX, int lowBit) {
		if (save_scanData.readBit() != 0) {
			coefs[mcuRowY * mcusHigh + mcuColX][0] |= (1 << lowBit);
		}
	}

	/**
	 * First AC pass for one block at zig-zag positions bandStart to bandEnd. A Huffman-coded block
	 * covered by an end-of-band run reads nothing and only counts the run down.
	 */
	void decodeAcFirst(int mcuRowY, int mcuColX, int bandStart, int bandEnd, int lowBit) {
		short[] co = coefs[mcuRowY * mcusHigh + mcuColX];
		if (progressive) {
			decodeAcBandArith(arithDecoder, bandStart, bandEnd, lowBit, co);
			return;
		}
		if (eobRun <= 0) {
			int k = bandStart;
			while (k <= bandEnd) {
				short rs = (short) scanReader.decodeHuffmanSymbol(acTable);
				int s = rs & 15;
				int r = rs >> 4;
				if (s == 0) {
					if (r == 15) {
						// A zero-run code skips 16 positions.
						k += 16;
						continue;
					}
					if (r != 0) {
						// The run 2^r plus r extra bits includes this block, so one is subtracted.
						// Example: r 2 with extra bits 3 gives 4 + 3 - 1 = 6 following blocks with
						// no data. r 0 ends only this block.
						eobRun = (1 << r) + bitReader.readBits(r) - 1;
					}
					return;
				}
				k += r;
				if (k >= zigzag.length) {
					break;
				}
				int val = extendSign(bitReader.readBits(s), s);
				co[zigzag[k]] = (short) (val << lowBit);
				k++;
			}
			return;
		}
		eobRun--;
	}

	/**
	 * Refinement pass over one block's band. Each coefficient that is already nonzero gets a
	 * correction bit through refineCoef. A size-1 symbol places a new value of plus or minus 1 <<
	 * lowBit after r positions that are still zero. eobRun counts blocks with no new values whose
	 * nonzero values still take correction bits.
	 */
	void refineAcSuccessive(BitReader scanData, int mcuRowY, int mcuColX, int bandStart, int bandEnd, int lowBit) {
		short[] co = coefs[mcuRowY * mcusHigh + mcuColX];
		int k = bandStart;
		while (k <= bandEnd) {
			// Inside a run, the rest of the band is only refined. The run then shrinks by one, and
			// the loop ends because k has passed bandEnd.
			if (eobRun != 0) {
				for (; k <= bandEnd; k++) {
					if (co[zigzag[k]] != 0) {
						co[zigzag[k]] = (short) refineCoef(scanData, lowBit, co[zigzag[k]]);
					}
				}
				eobRun--;
				continue;
			}
			int rs = acTable.decodeSymbol(scanData);
			byte s = (byte) (rs & 15);
			byte r = (byte) (rs >> 4);
			if (s == 0) {
				if (r == 15) {
					int zeroes = 0;
					// Zero-run code: refines nonzero values while stepping over 16 zero positions.
					for (; k <= bandEnd && zeroes < 16; k++) {
						if (co[zigzag[k]] != 0) {
							co[zigzag[k]] = (short) refineCoef(scanData, lowBit, co[zigzag[k]]);
						} else {
							zeroes++;
						}
					}
					continue;
				}
				// Plain end of band: eobRun 1 makes the next iteration refine the rest of this
				// block and bring the run back to 0.
				if (r == 0) {
					eobRun = 1;
					continue;
				}
				// Here 2^r plus the extra bits includes this block, because the next iteration
				// refines it and decrements. Example: r 1, bit 1 gives 3, this block and two more.
				eobRun = (1 << r) + scanData.readBits(r);
				continue;
			}
			if (s == 1) {
				// The sign bit of the new value is read before the correction bits of the values
				// passed over.
				int newBit = scanData.readBit();
				int zeroes = 0;
				// Stops at the first zero position after r zero positions have been passed;
				// nonzero values on the way take correction bits.
				for (; k < 64 && (zeroes < r || co[zigzag[k]] != 0); k++) {
					if (co[zigzag[k]] != 0) {
						co[zigzag[k]] = (short) refineCoef(scanData, lowBit, co[zigzag[k]]);
					} else {
						zeroes++;
					}
				}
				if (k >= zigzag.length) {
					break;
				}
				if (newBit > 0) {
					co[zigzag[k]] = (short) (1 << lowBit);
				} else {
					co[zigzag[k]] = (short) (-1 << lowBit);
				}
				k++;
			}
		}
	}

	/**
	 * Transforms every block from its coefs row into the matching blocks entry; nothing happens
	 * while either array is null.
	 */
	void idctAllBlocks() {
		if (blocks == null || coefs == null) {
			return;
		}
		int c = mcusHigh * mcusWide;
		for (int i = 0; i < c; i++) {
			blocks[i].inverseDctInt(coefs[i], quantTable);
		}
	}

	/**
	 * Full resolution: each pixel row is built by joining sample row r of all mcusHigh blocks in a
	 * block row, 8 bytes each, so a row is exactly one stride of mcusHigh * 8.
	 */
	void copyBlocksLinear() {
		int k = 0;
		for (int mcuRow = 0, blkPos = 0; mcuRow < mcusWide; mcuRow++) {
			for (int row = 0; row < 8; row++) {
				int mcuCol = 0;
				int bk = blkPos;
				for (; mcuCol < mcusHigh; mcuCol++, bk++) {
					System.arraycopy(blocks[bk].blocks[row], 0, pixels, k, 8);
					k += 8;
				}
			}
			blkPos += mcusHigh;
		}
	}

	/**
	 * Replication: each sample is written vFactor times and each widened row is written hFactor
	 * times in a row, giving the stride mcusHigh * vFactor * 8.
	 */
	void copyBlocksSubsampled() {
		int k = 0;
		for (int mcuRow = 0, blkPos = 0; mcuRow < mcusWide; mcuRow++) {
			for (int row = 0; row < 8; row++) {
				for (int k1 = 0; k1 < hFactor; k1++) {
					int mcuCol = 0;
					int bk = blkPos;
					for (; mcuCol < mcusHigh; mcuCol++, bk++) {
						byte[] blockRow = blocks[bk].blocks[row];
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[0];
						}
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[1];
						}
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[2];
						}
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[3];
						}
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[4];
						}
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[5];
						}
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[6];
						}
						for (int k2 = 0; k2 < vFactor; k2++) {
							pixels[k++] = blockRow[7];
						}
					}
				}
			}
			blkPos += mcusHigh;
		}
	}

	/**
	 * When the image ends inside the last block column, copies the last real sample column into
	 * the next one, in the last block of every block row, so interpolation past the edge repeats a
	 * value. cc is the number of real columns, rounded up. Example: imageHeight 100, vFactor 2:
	 * 100 % 16 = 4 and (4 + 1) / 2 = 2, so column 1 is copied into column 2.
	 */
	void padRightEdge() {
		if ((imageHeight % (vFactor * 8)) != 0) {
			int i;
			int p, cc = (imageHeight % (vFactor * 8) + (vFactor - 1)) / vFactor;
			int mcuRow;
			for (mcuRow = 0; mcuRow < mcusWide; mcuRow++) {
				for (i = 0; i < 8; i++) {
					blocks[((mcuRow + 1) * mcusHigh) - 1].blocks[i][cc] = blocks[((mcuRow + 1) * mcusHigh) - 1].blocks[i][cc - 1];
				}
			}
			// If the last block row is partial too, the sample just past both edges takes its
			// diagonal neighbour inside the image.
			if ((imageWidth % (hFactor * 8)) != 0) {
				p = (imageWidth % (hFactor * 8) + (hFactor - 1)) / hFactor;
				blocks[mcusHigh * mcusWide - 1].blocks[p][cc] = blocks[mcusHigh * mcusWide - 1].blocks[p - 1][cc - 1];

			}
		}
	}

	/**
	 * The same for rows: in each block of the last block row, row cc - 1 is copied into row cc,
	 * where cc is the number of real rows rounded up.
	 */
	void padBottomEdge() {
		if ((imageWidth % (hFactor * 8)) != 0) {
			int j;
			int cc = (imageWidth % (hFactor * 8) + (hFactor - 1)) / hFactor;
			for (int mcuCol = mcusHigh * (mcusWide - 1); mcuCol < mcusHigh * mcusWide; mcuCol++)
				for (j = 0; j < 8; j++) {
					blocks[mcuCol].blocks[cc][j] = blocks[mcuCol].blocks[cc - 1][j];
				}
		}
	}

	/**
	 * Like assemblePixels without interpolation: a plain copy at full resolution, replication
	 * otherwise.
	 */
	void assemblePixelsDirect() {
		int pixSize = mcusHigh * vFactor * 8 * mcusWide * hFactor * 8;
		if (pixSize == 0) {
			return;
		}
		if (pixels == null) {
			pixels = new byte[pixSize];
		}
		if ((hFactor == 1) && (vFactor == 1)) {
			copyBlocksLinear();
		} else {
			copyBlocksSubsampled();
		}
	}

	/**
	 * Pads the image edges, then upsamples every block with upsampleMcu, which needs all eight
	 * neighbouring blocks. Where a neighbour lies outside the grid, a scratch block stands in.
	 * shiftEdgeBlocks fills it from the current block's border, and single corners come from real
	 * blocks that touch it. Separate branches cover one block, one block row, one block column,
	 * and the general grid with at least two of each. myPixelHeight is a byte offset into pixels.
	 */
	void assembleUpsampled() {
		int myRowWidth = mcusHigh * vFactor * 8;
		final int LASTB = 7;
		int blkpos;

		padRightEdge();
		padBottomEdge();

		InverseDct tbNW = new InverseDct();
		InverseDct tbN = new InverseDct();
		InverseDct tbNE = new InverseDct();
		InverseDct tbSW = new InverseDct();
		InverseDct tbS = new InverseDct();
		InverseDct tbSE = new InverseDct();
		InverseDct tbE = new InverseDct();
		InverseDct tbW = new InverseDct();
		if (mcusWide == 1 && mcusHigh == 1) {
			shiftEdgeBlocks(blocks[0], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			// upsampleMcu gets vFactor as its horizontal size and hFactor as its vertical size,
			// matching the plane's layout.
			upsampleMcu(pixels, 0, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, tbW, blocks[0], tbE, tbSW, tbS, tbSE);

		} else if (mcusWide == 1) {
			int myPixelHeight = 0;
			shiftEdgeBlocks(blocks[0], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			// The only real neighbour is blocks[1] to the east; its top-left and bottom-left
			// samples fill the NE and SE corners.
			tbNE.blocks[LASTB][0] = blocks[1].blocks[0][0];
			tbSE.blocks[0][0] = blocks[1].blocks[LASTB][0];
			upsampleMcu(pixels, 0, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, tbW, blocks[0], blocks[1], tbSW, tbS, tbSE);
			// The next block in the same block row starts 8 * vFactor bytes further on.
			myPixelHeight += vFactor * 8;

			for (blkpos = 1; blkpos < mcusHigh - 1; blkpos++) {
				shiftEdgeBlocks(blocks[blkpos], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
				tbNW.blocks[LASTB][LASTB] = blocks[blkpos - 1].blocks[0][LASTB];
				tbSW.blocks[0][LASTB] = blocks[blkpos - 1].blocks[LASTB][LASTB];
				tbNE.blocks[LASTB][0] = blocks[blkpos + 1].blocks[0][0];
				tbSE.blocks[0][0] = blocks[blkpos + 1].blocks[LASTB][0];
				upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, blocks[blkpos - 1], blocks[blkpos], blocks[blkpos + 1], tbSW, tbS, tbSE);
				myPixelHeight += vFactor * 8;
			}

			shiftEdgeBlocks(blocks[mcusHigh - 1], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			tbNW.blocks[LASTB][LASTB] = blocks[mcusHigh - 2].blocks[0][LASTB];
			tbSW.blocks[0][LASTB] = blocks[mcusHigh - 2].blocks[LASTB][LASTB];
			upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, blocks[mcusHigh - 2], blocks[mcusHigh - 1], tbE, tbSW, tbS, tbSE);
		} else if (mcusHigh == 1) {
			int myPixelHeight = 0;
			shiftEdgeBlocks(blocks[0], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			tbSW.blocks[0][LASTB] = blocks[1].blocks[0][0];
			tbSE.blocks[0][0] = blocks[1].blocks[0][LASTB];
			upsampleMcu(pixels, 0, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, tbW, blocks[0], tbE, tbSW, blocks[1], tbSE);
			// With mcusHigh 1, each block fills a whole block row, so the next one starts hFactor
			// * vFactor * 64 bytes on.
			myPixelHeight += hFactor * vFactor * 64;

			for (blkpos = 1; blkpos < mcusWide - 1; blkpos++) {
				shiftEdgeBlocks(blocks[blkpos], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
				tbNW.blocks[LASTB][LASTB] = blocks[blkpos - 1].blocks[LASTB][0];
				tbNE.blocks[LASTB][0] = blocks[blkpos - 1].blocks[LASTB][LASTB];
				tbSW.blocks[0][LASTB] = blocks[blkpos + 1].blocks[0][0];
				tbSE.blocks[0][0] = blocks[blkpos + 1].blocks[0][LASTB];
				upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, blocks[blkpos - 1], tbNE, tbW, blocks[blkpos], tbE, tbSW, blocks[blkpos + 1], tbSE);
				myPixelHeight += hFactor * vFactor * 64;
			}

			shiftEdgeBlocks(blocks[mcusWide - 1], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			tbNW.blocks[LASTB][LASTB] = blocks[mcusWide - 2].blocks[LASTB][0];
			tbNE.blocks[LASTB][0] = blocks[mcusWide - 2].blocks[LASTB][LASTB];
			upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, blocks[mcusWide - 2], tbNE, tbW, blocks[mcusWide - 1], tbE, tbSW, tbS, tbSE);
		} else {
			int index, lastm;
			int myPixelHeight = 0;

			// first block row
			index = 0;
			shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			// Top-left block: its east, south and south-east neighbours are real, and the scratch
			// NE and SW corners take samples from the east and south blocks.
			tbNE.blocks[LASTB][0] = blocks[index + 1].blocks[0][0];
			tbSW.blocks[0][LASTB] = blocks[index + mcusHigh].blocks[0][0];
			upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, tbW, blocks[index], blocks[index + 1], tbSW, blocks[index + mcusHigh],
					blocks[index + mcusHigh + 1]);
			index++;
			myPixelHeight += vFactor * 8;

			for (blkpos = 1; blkpos < mcusHigh - 1; blkpos++) {
				shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
				tbNW.blocks[LASTB][LASTB] = blocks[index - 1].blocks[0][LASTB];
				tbNE.blocks[LASTB][0] = blocks[index + 1].blocks[0][0];
				upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, blocks[index - 1], blocks[index], blocks[index + 1], blocks[index + mcusHigh - 1],
						blocks[index + mcusHigh], blocks[index + mcusHigh + 1]);
				index++;
				myPixelHeight += vFactor * 8;
			}

			shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			tbNW.blocks[LASTB][LASTB] = blocks[index - 1].blocks[0][LASTB];
			tbSE.blocks[0][0] = blocks[index + mcusHigh].blocks[0][LASTB];
			upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, tbN, tbNE, blocks[index - 1], blocks[index], tbE, blocks[index + mcusHigh - 1],
					blocks[index + mcusHigh], tbSE);
			index++;
			// After the last block of a block row, the offset skips the remaining 8 * hFactor - 1
			// pixel rows to reach the next block row.
			myPixelHeight += (vFactor * 8) + (myRowWidth * (8 * hFactor - 1));

			// middle block rows
			lastm = mcusWide - 1;
			for (int mcu = 1; mcu < lastm; mcu++) {
				shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
				tbNW.blocks[LASTB][LASTB] = blocks[index - mcusHigh].blocks[LASTB][0];
				tbSW.blocks[0][LASTB] = blocks[index + mcusHigh].blocks[0][0];
				upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, blocks[index - mcusHigh], blocks[index - mcusHigh + 1], tbW, blocks[index], blocks[index + 1], tbSW,
						blocks[index + mcusHigh], blocks[index + mcusHigh + 1]);
				index++;
				myPixelHeight += vFactor * 8;

				for (blkpos = 1; blkpos < mcusHigh - 1; blkpos++) {
					// Interior blocks have all eight neighbours, so no scratch block is used.
					upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, blocks[index - mcusHigh - 1], blocks[index - mcusHigh], blocks[index - mcusHigh + 1],
							blocks[index - 1], blocks[index], blocks[index + 1], blocks[index + mcusHigh - 1], blocks[index + mcusHigh], blocks[index + mcusHigh + 1]);
					index++;
					myPixelHeight += vFactor * 8;
				}

				shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
				tbNE.blocks[LASTB][0] = blocks[index - mcusHigh].blocks[LASTB][LASTB];
				tbSE.blocks[0][0] = blocks[index + mcusHigh].blocks[0][LASTB];
				upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, blocks[index - mcusHigh - 1], blocks[index - mcusHigh], tbNE, blocks[index - 1], blocks[index], tbE,
						blocks[index + mcusHigh - 1], blocks[index + mcusHigh], tbSE);
				index++;
				myPixelHeight += (vFactor * 8) + (myRowWidth * (8 * hFactor - 1));
			}

			// last block row
			shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			tbNW.blocks[LASTB][LASTB] = blocks[index - mcusHigh].blocks[LASTB][0];
			tbSE.blocks[0][0] = blocks[index + 1].blocks[0][0];
			upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, tbNW, blocks[index - mcusHigh], blocks[index - mcusHigh + 1], tbW, blocks[index], blocks[index + 1], tbSW,
					tbS, tbSE);
			index++;
			myPixelHeight += vFactor * 8;

			for (blkpos = 1; blkpos < mcusHigh - 1; blkpos++) {
				shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
				tbSW.blocks[0][LASTB] = blocks[index - 1].blocks[LASTB][LASTB];
				tbSE.blocks[0][0] = blocks[index + 1].blocks[0][0];
				upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, blocks[index - mcusHigh - 1], blocks[index - mcusHigh], blocks[index - mcusHigh + 1],
						blocks[index - 1], blocks[index], blocks[index + 1], tbSW, tbS, tbSE);
				index++;
				myPixelHeight += vFactor * 8;
			}

			shiftEdgeBlocks(blocks[index], tbNW, tbN, tbNE, tbW, tbE, tbSW, tbS, tbSE);
			tbSW.blocks[0][LASTB] = blocks[index - 1].blocks[LASTB][LASTB];
			tbNE.blocks[LASTB][0] = blocks[index - mcusHigh].blocks[LASTB][LASTB];
			upsampleMcu(pixels, myPixelHeight, myRowWidth, vFactor, hFactor, blocks[index - mcusHigh - 1], blocks[index - mcusHigh], tbNE, blocks[index - 1], blocks[index], tbE, tbSW,
					tbS, tbSE);
			index++;
			myPixelHeight += vFactor * 8;
		}
	}

	public int getHSampling() {
		return hSampling;
	}

	public int getVSampling() {
		return vSampling;
	}

	public int getBlocksWide() {
		return blocksWide;
	}

	public int getBlocksHigh() {
		return blocksHigh;
	}

	/**
	 * Zeroes only the Huffman predictor; the arithmetic path's dcCoef keeps its value.
	 */
	public void resetDcPredictor() {
		dcPredictor = 0;
	}

	/**
	 * Combines three planes into 3 bytes per pixel: red, green, blue when m_nFormat is 2 or 18,
	 * and blue, green, red otherwise. All three planes are read at the same index with the Y
	 * plane's stride, so the chroma planes need that stride and as many rows. The padding past
	 * imageWidth in each row is skipped.
	 */
	public static byte[] toRgbInterleaved(ProgressiveJpegDecoder yBlocks, ProgressiveJpegDecoder cbBlocks, ProgressiveJpegDecoder crBlocks, int imageWidth, int imageHeight) {
		int colorNow = 0, rowPos = 0, colorOrg = 0, i = 0;
		byte[] rgbData = new byte[imageWidth * imageHeight * 3];

		if(m_nFormat == 2 || m_nFormat == 18) {
			for (int j = 0; j < imageHeight; j++) {
				colorNow = rowPos;
				for (int imageIndex = 0; imageIndex < imageWidth; imageIndex++) {
					colorOrg = yBlocks.pixels[colorNow] & 0xff;
					int considXByt1 = cbBlocks.pixels[colorNow] & 0xff;
					int considXByt2 = crBlocks.pixels[colorNow] & 0xff;
					rgbData[i++] = toRed(colorOrg, considXByt1, considXByt2);
					rgbData[i++] = toGreen(colorOrg, considXByt1, considXByt2);
					rgbData[i++] = toBlue(colorOrg, considXByt1, considXByt2);

					colorNow++;
				}
				rowPos += yBlocks.mcusHigh * yBlocks.vFactor * 8;
			}
		}
		else {
			for (int j = 0; j < imageHeight; j++) {
				colorNow = rowPos;
				for (int imageIndex = 0; imageIndex < imageWidth; imageIndex++) {
					colorOrg = yBlocks.pixels[colorNow] & 0xff;
					int considXByt1 = cbBlocks.pixels[colorNow] & 0xff;
					int considXByt2 = crBlocks.pixels[colorNow] & 0xff;
					rgbData[i++] = toBlue(colorOrg, considXByt1, considXByt2);
					rgbData[i++] = toGreen(colorOrg, considXByt1, considXByt2);
					rgbData[i++] = toRed(colorOrg, considXByt1, considXByt2);

					colorNow++;
				}
				rowPos += yBlocks.mcusHigh * yBlocks.vFactor * 8;
			}
		}
		return rgbData;
	}

	/**
	 * Copies imageWidth bytes from each of imageHeight rows of the plane, dropping the padding at
	 * the end of every stride.
	 */
	public static byte[] extractPlane(ProgressiveJpegDecoder blocks, int imageWidth, int imageHeight) {
		int rowPos = 0, i = 0;

		byte[] imgData = new byte[imageWidth * imageHeight];

		for (int j = 0; j < imageHeight; j++) {
			System.arraycopy(blocks.pixels, rowPos, imgData, i, imageWidth);
			i += imageWidth;
			rowPos += blocks.mcusHigh * blocks.vFactor * 8;
		}

		return imgData;
	}
}
