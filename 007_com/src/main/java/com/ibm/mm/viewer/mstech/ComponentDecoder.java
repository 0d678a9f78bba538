/*
 * Decodes the samples of one JPEG image component and lays them out in the raster byte buffer
 * pixels. Baseline blocks flow through decodeBlock, idctBlock and storeBlock, taking Huffman
 * symbols from frameHeader and bits from bitStream, or binary decisions from decodeBit when
 * useArithmetic is set. Progressive scans instead fill per-block coefficient arrays allocated by
 * loadFrame, which dequantizeAll turns into samples before assembleBlocks, assemblePixels or
 * upsampleAndAssemble copy, replicate or interpolate them. setHScale and setVScale must precede
 * loadFrame, and state such as dcPredictor, dcCoef, eobRun and the context arrays carries from one
 * block to the next.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Arrays;

// Decodes and assembles the samples of one image component

public class ComponentDecoder {

	/**
	 * m_nFormat is static, so constructing any instance changes the byte order toRgbInterleaved
	 * uses for every instance. markerPos starts at -1 while the counters start at zero.
	 */
	public ComponentDecoder(int nFormat) {
		m_nFormat = nFormat;
		hScale = 0;
		vScale = 0;
		hSampling = 0;
		vSampling = 0;
		dcPredictor = 0;
		markerPos = -1;
		acTable = null;
		dcTable = null;
		quantTable = null;
		eobRun = 0;
		blocksWide = 0;
		blocks = null;
	}

	public int readCorrectionBit(BitReader reader,
			int shift, int v)
	{
		// Used by progressive refinement: only a coefficient that is already nonzero consumes a
		// correction bit, and a set bit moves it one step of 1 << shift further from zero. For
		// example v = 4, shift = 1 and bit 1 gives 6, and v = -4 gives -6. A zero value reads no
		// bit and comes back unchanged.
		if (v > 0) {
			// a set correction bit adds one at the current bit position
			if (reader.readBit() != 0) {
				v += 1 << shift;
			}
		} else if (v < 0 && reader.readBit() != 0) {
			v += -1 << shift;
		}
		return v;
	}

	public int extendSign(int value, int size) {
		// Turns the raw size-bit amplitude into a signed value: codes below 2^(size-1) are
		// negative and get (-2^size)+1 added. For size 3, value 2 becomes 2 - 7 = -5, while value
		// 5 stays 5. For size 0 the shift count -1 masks to 31, so vt is Integer.MIN_VALUE, the
		// test fails and 0 is returned unchanged.
		int vt = 1 << (size - 1);
		if (value < vt) {
			vt = (-1 << size) + 1;
			value += vt;
		}
		return value;
	}
	/*
	 * Image upsampling methods
	 */
	public int interpolate(int x, int y, int ul, int ur, int ll,
			int lr, int halfW, int halfH) {
		// Bilinear weighting in half-sample units, with x running 0..2*halfW and y running
		// 0..2*halfH. Adding the denominator minus one rounds non-negative sums up. With halfW =
		// halfH = 2, x = y = 1, ul = 16 and the other corners 0: 16*3*3 = 144, plus 15 is 159, and
		// 159 / 16 = 9.
		int result = ((ul*(2*halfW - x) + ur*x)*(2*halfH - y) +
				(ll*(2*halfW - x) + lr*x)*y + 4*halfW*halfH - 1) / (4*halfW*halfH);
		return result;
	}

	void interpolateCorner(int startX, int startY,
			byte[] out, int outOffset,
			int stride,
			int ul, int ur, int ll, int lr,
			int w, int h)
	{
		// Fills h/2 rows by w/2 columns with x and y stepping by 2 from the start values. These
		// are the quarter cells at block corners, whose four source samples straddle two or four
		// blocks. When a factor is 1 the halved count is 0 and nothing is written.
		int y = startY;
		int rowOffset = outOffset;
		for (int row = 0; row < h / 2; row++, y+=2, rowOffset += stride) {
			int x = startX;
			int offset = rowOffset;
			for(int col = 0; col < w / 2; col++, x+=2, offset++) {
				out[offset] = (byte) interpolate(x,y,ul,ur,ll,lr,w,h);
			}
		}
	}

	void interpolateTopEdge(int startY, byte[] out,
			int outOffset, int stride,
			int ul, int ur, int ll, int lr,
			int w, int h)
	{
		// Fills h/2 rows of w columns, with x taking the odd positions 1, 3, ... and y stepping
		// from startY. One call covers the strip between two horizontally adjacent samples along
		// the top or bottom edge of a block.
		int rowOffset = outOffset;
		int y = startY;
		for (int row = 0; row < h / 2; row++, y+=2, rowOffset += stride) {
			int offset = rowOffset;
			int x = 1;
			for (int col = 0; col < w; col++, x+=2, offset++) {
				out[offset] = (byte) interpolate(x,y,ul,ur,ll,lr,w,h);
			}
		}
	}

	void interpolateLeftEdge(int startX, byte[] out,
			int outOffset, int stride,
			int ul, int ur, int ll, int lr,
			int w, int h)
	{
		// Fills h full rows of w/2 columns, with y taking the odd positions and x stepping from
		// startX. This covers the half-width strip at the left or right edge of a block between
		// two vertically adjacent samples.
		int rowOffset = outOffset;
		int y = 1;
		for (int row = 0; row < h; row++, y+=2, rowOffset += stride) {
			int offset = rowOffset;
			int x = startX;
			for (int col = 0; col < w / 2; col++, x+=2, offset++) {
				out[offset] = (byte) interpolate(x,y,ul,ur,ll,lr,w,h);
			}
		}
	}

	void interpolateInterior(byte[] out, int outOffset, int stride,
			int ul, int ur, int ll, int lr, int w, int h)
	{
		// Fills a full w by h cell whose four corners are adjacent samples inside one block, so
		// every sample uses odd x and y positions.
		int rowOffset = outOffset;
		int y = 1;
		for (int row = 0; row < h; row++, y+=2, rowOffset += stride) {
			int offset = rowOffset;
			int x = 1;
			for (int col = 0; col < w; col++, x+=2, offset++) {
				out[offset] = (byte) interpolate(x,y,ul,ur,ll,lr,w,h);
			}
		}
	}

	void upsampleBlock(byte[] out, int offset, int stride, int w, int h,
			InverseDct nb0, InverseDct nb1, InverseDct nb2,
			InverseDct nb3, InverseDct nb4, InverseDct nb5,
			InverseDct nb6, InverseDct nb7, InverseDct nb8)
	{
		// nb0..nb8 are the 3x3 neighbourhood in row-major order, with nb4 the block being
		// expanded. The output is 8w wide and 8h tall: a top strip h/2 rows high (half corner,
		// seven edge cells, half corner), seven strips of h rows, and a bottom strip h/2 rows
		// high. This is why the first and last half cells read samples from the neighbouring
		// blocks. Callers pass vSampling as w, which matches the row stride used for pixels.
		int i, row, col;
		int last = 7;

		int o = offset;

		interpolateCorner(w+1, h+1, out, o, stride,
				nb0.blocks[last][last], nb1.blocks[last][0], nb3.blocks[0][last], nb4.blocks[0][0], w, h);
		o += w / 2;

		for(i = 0; i < last; i++) {
			interpolateTopEdge(h+1, out, o, stride,
					nb1.blocks[last][i], nb1.blocks[last][i+1], nb4.blocks[0][i], nb4.blocks[0][i+1], w, h);
			o += w;
		}
		interpolateCorner(1, h+1, out, o, stride,
				nb1.blocks[last][last], nb2.blocks[last][0], nb4.blocks[0][last], nb5.blocks[0][0], w, h);
		// After the top strip o sits at offset + 7.5w, so this step returns to the row start and
		// moves down h/2 rows. For w = h = 2 and stride 48: 7 + (2+96)/2 - 16 = 40, and 7 + 40 =
		// 47... rather, 7.5w = 15, and 15 + 49 - 16 = 48, one row down.
		o += ((w + h*stride) / 2) - 8*w;

		for(row = 0; row < last; row++) {
			interpolateLeftEdge(w+1, out, o, stride,
					nb3.blocks[row][last], nb4.blocks[row][0], nb3.blocks[row+1][last], nb4.blocks[row+1][0], w, h);
			o += w / 2;

			for(col = 0; col < last; col++) {
				interpolateInterior(out, o, stride,
						nb4.blocks[row][col], nb4.blocks[row][col+1], nb4.blocks[row+1][col], nb4.blocks[row+1][col+1], w, h);
				o += w;
			}
			interpolateLeftEdge(1, out, o, stride,
					nb4.blocks[row][last], nb5.blocks[row][0], nb4.blocks[row+1][last], nb5.blocks[row+1][0], w, h);
			// Moves from offset + 7.5w back to the start of this strip and then h rows down, to
			// begin the next strip of full cells.
			o += (w / 2) + h*stride - 8*w;
		}

		// The bottom strip mirrors the top one: it starts at y = 1 and interpolates between the
		// centre's last row and the first row of the blocks below it.
		interpolateCorner(w+1, 1, out, o, stride,
				nb3.blocks[last][last], nb4.blocks[last][0], nb6.blocks[0][last], nb7.blocks[0][0], w, h);
		o += w / 2;

		for(i = 0; i < last; i++) {
			interpolateTopEdge(1, out, o, stride,
					nb4.blocks[last][i], nb4.blocks[last][i+1], nb7.blocks[0][i], nb7.blocks[0][i+1], w, h);
			o += w;
		}
		interpolateCorner(1, 1, out, o, stride,
				nb4.blocks[last][last], nb5.blocks[last][0], nb7.blocks[0][last], nb8.blocks[0][0], w, h);
	}

	void gatherEdges(
			InverseDct nb0, InverseDct nb1,
			InverseDct nb2, InverseDct nb3,
			InverseDct nb4, InverseDct nb5,
			InverseDct nb6, InverseDct nb7,
			InverseDct nb8)
	{
		int i;

		// Parameters nb1..nb8 are the eight neighbours of nb0 in row-major order (top-left through
		// bottom-right). Each receives copies of nb0's own adjacent edge samples, and only in the
		// cells upsampleBlock reads from it. Border blocks therefore interpolate against repeated
		// edge values instead of absent neighbours. Callers overwrite some of these cells
		// afterwards with samples from real neighbouring blocks.
		int last = 7;
	    nb1.blocks[last][last] = nb0.blocks[0][0];
	    nb6.blocks[0][last] = nb0.blocks[last][0];
	    nb3.blocks[last][0] = nb0.blocks[0][last];
	    nb8.blocks[0][0] = nb0.blocks[last][last];
	    for(i = 0; i <= last; ++i) {
	      nb4.blocks[i][last] = nb0.blocks[i][0];
	      nb2.blocks[last][i] = nb0.blocks[0][i];
	      nb5.blocks[i][0] = nb0.blocks[i][last];
	      nb7.blocks[0][i] = nb0.blocks[last][i];
	    }

	}

	void setHScale(int value) {
		hScale = value;
	}

	void setVScale(int value) {
		vScale = value;
	}

	void setQuantTable(QuantTable  table)
	{
		quantTable = table;
	}

	void loadFrame(JpegDecoder frame) {
		// Geometry is computed only while blocks is null. The two divisions need the scales set
		// first, because the constructor leaves them at 0. An exception inside the try is caught,
		// leaving the fields not yet assigned at their earlier values.
		if (blocks == null) {
			try {
				imageWidth = frame.imageHeight;
				imageHeight = frame.imageWidth;

				hSampling = frame.maxVerticalSampling / vScale;
				vSampling = frame.maxHorizontalSampling / hScale;
				// Ceiling division, so a partial block still counts as one. For example imageWidth
				// 100 with hSampling 2 gives (100 + 15) / 16 = 7.
				blocksWide = (imageWidth + (hSampling * 8) - 1) / (hSampling * 8);
				blocksHigh = (imageHeight + (vSampling * 8) - 1) / (vSampling * 8);
				mcuRows = frame.getMcuRows() * vScale;
				mcuCols = frame.getMcuCols() * hScale;
			}
			catch (Exception e) {}
		}
		if (frame.isProgressive()) {
			// Progressive scans keep one 64-entry coefficient array per block, indexed mcuRow *
			// mcuCols + mcuCol. The arrays are allocated once and reused by later scans until
			// reset.
			if (coefficients == null) {
				int count = mcuRows * mcuCols;
				coefficients = new short[count][64];
			}
		}
	}

	void reset() {
		// Clearing all three buffers makes the next loadFrame recompute geometry and reallocate,
		// and makes storeBlock or assemblePixels create a fresh pixel buffer.
		blocks = null;
		coefficients = null;
		pixels = null;
	}

	void setHuffmanTables(HuffmanTable dc, HuffmanTable ac) {
		dcTable = dc;
		acTable = ac;
	}

	void decodeBlock(int mcuRow, int mcuCol, boolean buffered) {
		short block[] = new short[64];
		Arrays.fill(block, (short) 0);
		if (useArithmetic)
			decodeBlockArith(arithDecoder, block);
		else {
			// Huffman path: the DC symbol gives a bit count, and the sign-extended bits are a
			// difference added to dcPredictor. Each AC symbol packs a zero run in its high nibble
			// and an amplitude size in its low nibble.
			int k = 0;
			int value;

			int diff = 0;
			int category = frameHeader.decodeHuffmanSymbol(dcTable);
			value = bitStream.readBits(category);
			diff = extendSign(value, category);
			dcPredictor = diff + dcPredictor;
			block[0] = (short) dcPredictor;

			for (k = 1; k < 64; k++) {

				short runSize = (short) frameHeader.decodeHuffmanSymbol(acTable);
				short size = (short) (runSize & 0x0F);
				short run = (short) (runSize >> 4);
				// A size-0 symbol with run 15 skips 16 zero positions: 15 here and one more from
				// the loop's k++. Any other size-0 symbol ends the block and leaves the rest zero.
				if (size == 0) {
					if (run != 15)
						break;  // --- EOB (or invalid) code
					k += 15;
				}
				else {
					// For example symbol 0x23 skips two zero positions and then reads a 3-bit
					// amplitude. zigzag turns the scan position into the row-major index in the
					// block.
					k += run;
					if (k >= zigzag.length)
						break;
					value  = bitStream.readBits(size);
					value  = extendSign(value, size);
					block[zigzag[k]] = ((short) value);
				}
			}
		}
		// Both coding paths produce natural-order coefficients. These are dequantized and
		// transformed into tempBlock and then written to the pixel buffer before the next block
		// overwrites tempBlock.
		idctBlock(tempBlock, block, quantTable);
		storeBlock(tempBlock, mcuRow, mcuCol, buffered);
	}

	/**
	 * A single scratch block shared by every decodeBlock call; storeBlock copies its samples out
	 * straight away.
	 */
	InverseDct tempBlock = new InverseDct();

	private void storeBlock(InverseDct block, int mcuRow, int mcuCol, boolean buffered) {
		int i, j;
		// The row stride is the padded component width. A total of 0 means loadFrame has not set
		// the geometry, and then nothing is stored. The pixel buffer is created on first use and
		// sized for whole blocks.
		int rowStride = mcuCols * vSampling * 8;
		int total = rowStride * mcuRows * hSampling * 8;
		if (total == 0) return;
		if (pixels == null) pixels = new byte[total];

		// In buffered mode the passed block is ignored: every stored coefficient array is
		// dequantized and the whole component is reassembled on each call.
		if (buffered) {
			dequantizeAll();
			assembleBlocks();
		}
		else {
			// Start of this block in the raster. For example, with mcuCols 10 and both factors 1
			// (row stride 80), block (2, 3) starts at 2*10*64 + 3*8 = 1304, which is row 16,
			// column 24.
			outPos = mcuRow * mcuCols * 8 * 8 * vSampling * hSampling + mcuCol * vSampling * 8;
			if ((hSampling == 1) && (vSampling == 1)) {
				for (i = 0; i < 8; i++) {
					System.arraycopy(block.blocks[i], 0, pixels, outPos, 8);
					outPos += mcuCols * 8;
				}
			}
			else {
				// With subsampling, each sample is repeated vSampling times along the row and each
				// source row is written hSampling times. An 8x8 block therefore covers 8*vSampling
				// by 8*hSampling bytes.
				for (j = 0; j < 8; j++) {
					for (int r = 0; r < hSampling; r++) {
					for (i = 0; i < 8; i++) {
						Arrays.fill(pixels, outPos, outPos + vSampling, block.blocks[j][i]);
						outPos += vSampling;
					}
					// After writing 8*vSampling bytes, this jumps to the same column one raster
					// row further down.
					outPos += mcuCols * vSampling * 8 - 8 * vSampling;
					}
				}
			}
		}
	}

	void idctBlock(InverseDct out,
			short[] coefs, QuantTable qt) {
		// Results
		int r0, r1, r2, r3, r4, r5, r6, r7;

		// Separable fixed-point transform. The first pass dequantizes each row of eight
		// coefficients (coefficient times intTable) and runs the 8-point butterfly into work. The
		// second pass runs the same butterfly down each column, then shifts right by 12 and clamps
		// to a byte.
		int[] work = new int[64];

		int ii;

		for(ii = 0; ii < 64; ii += 8) {
			// When coefficients 1..7 of a row are zero, the butterfly below would give eight
			// copies of the dequantized first coefficient, so that value is stored directly.
			if(((coefs[ii+1]|coefs[ii+2]|coefs[ii+3]|coefs[ii+4]|
					coefs[ii+5]|coefs[ii+6]|coefs[ii+7])) == 0) {
				r0 = coefs[ii] * qt.intTable[ii];
				work[ii    ] = r0;
				work[ii + 1] = r0;
				work[ii + 2] = r0;
				work[ii + 3] = r0;
				work[ii + 4] = r0;
				work[ii + 5] = r0;
				work[ii + 6] = r0;
				work[ii + 7] = r0;
			} else {
				// Even-indexed inputs 0, 4, 2, 6 go to r0..r3 and odd-indexed inputs 1, 5, 3, 7 go
				// to r4..r7, the order the butterfly stages expect.
				r0 = coefs[ii + 0] * qt.intTable[ii + 0];
				r1 = coefs[ii + 4] * qt.intTable[ii + 4];
				r2 = coefs[ii + 2] * qt.intTable[ii + 2];
				r3 = coefs[ii + 6] * qt.intTable[ii + 6];
				r4 = coefs[ii + 1] * qt.intTable[ii + 1];
				r5 = coefs[ii + 5] * qt.intTable[ii + 5];
				r6 = coefs[ii + 3] * qt.intTable[ii + 3];
				r7 = coefs[ii + 7] * qt.intTable[ii + 7];
				int a0;
				int a1;
				int a2;
				int a3;
				int a4;
				int a5;
				int a6;
				int a7;
				int b0;
				int b1;
				int b2;
				int b3;
				int b4;
				int b5;
				int b6;
				int b7;
				int c0;
				int c1;
				int c2;
				int c3;
				int c4;
				int c5;
				int c6;
				int c7;
				int d0;
				int d1;
				int d2;
				int d3;
				int d4;
				int d5;
				int d6;
				int d7;
				int e0;
				int e1;
				int e2;
				int e3;
				int e4;
				int e5;
				int e6;
				int e7;
				int f0;
				int f1;
				int f2;
				int f3;
				int f4;
				int f5;
				int f6;
				int f7;
				int g0;
				int g1;
				int g2;
				int g3;
				int g4;
				int g5;
				int g6;
				int g7;
				int h0;
				int h1;
				int h2;
				int h3;
				int h4;
				int h5;
				int h6;
				int h7;
				a0 = r0;
				a1 = r1;
				a2 = r2;
				a3 = r3;
				a4 = r4;
				a5 = r5;
				a6 = r6;
				a7 = r7;
				b0 = a0;
				b1 = a1;
				b2 = a2 - a3;
				b3 = a2 + a3;
				b4 = a4 - a7;
				b5 = a5 + a6;
				b6 = a5 - a6;
				b7 = a4 + a7;
				c0 = b0;
				c1 = b1;
				c2 = b2;
				c3 = b3;
				// Each constant multiply is followed by >> 6, so idctC1, idctC2 and idctC3 act as
				// multipliers in 64ths.
				c4 = (b4*idctC1)>>6;
				c5 = b7-b5;
				c6 = (b6*idctC3)>>6;
				c7 = b5+b7;
				d0 = c0;
				d1 = c1;
				d2 = c2;
				d3 = c3;
				d4 = c4 + c6;
				d5 = c5;
				d6 = c4 - c6;
				d7 = c7;
				e0 = d0 + d1;
				e1 = d0 - d1;
				e2 = (d2 * idctC2) >> 6;
				e3 = d3;
				e4 = (d4 * idctC2) >> 6;
				e5 = (d5 * idctC2) >> 6;
				e6 = d6;
				e7 = d7;
				f0 = e0;
				f1 = e1;
				f2 = e2;
				f3 = e3;
				f4 = e4;
				f5 = e5;
				f6 = e4 + e6;
				f7 = e7;
				g0 = f0;
				g1 = f1;
				g2 = f2;
				g3 = f2 + f3;
				g4 = f4;
				g5 = f4 + f5;
				g6 = f5 + f6;
				g7 = f6 + f7;
				h0 = g0 + g3;
				h1 = g1 + g2;
				h2 = g1 - g2;
				h3 = g0 - g3;
				h4 = g4;
				h5 = g5;
				h6 = g6;
				h7 = g7;
				// Output k and output 7-k are the sum and difference of h_k and h_(7-k).
				work[ii    ] = h0 + h7;
				work[ii + 1] = h1 + h6;
				work[ii + 2] = h2 + h5;
				work[ii + 3] = h3 + h4;
				work[ii + 4] = h3 - h4;
				work[ii + 5] = h2 - h5;
				work[ii + 6] = h1 - h6;
				work[ii + 7] = h0 - h7;
			}
		}

		for(ii = 0; ii < 8; ii++) {
			int a0;
			int a1;
			int a2;
			int a3;
			int a4;
			int a5;
			int a6;
			int a7;
			int b0;
			int b1;
			int b2;
			int b3;
			int b4;
			int b5;
			int b6;
			int b7;
			int c0;
			int c1;
			int c2;
			int c3;
			int c4;
			int c5;
			int c6;
			int c7;
			int d0;
			int d1;
			int d2;
			int d3;
			int d4;
			int d5;
			int d6;
			int d7;
			int e0;
			int e1;
			int e2;
			int e3;
			int e4;
			int e5;
			int e6;
			int e7;
			int f0;
			int f1;
			int f2;
			int f3;
			int f4;
			int f5;
			int f6;
			int f7;
			int g0;
			int g1;
			int g2;
			int g3;
			int g4;
			int g5;
			int g6;
			int g7;
			int h0;
			int h1;
			int h2;
			int h3;
			int h4;
			int h5;
			int h6;
			int h7;
			// The column pass reads column ii of the row-pass results in the same even-then-odd
			// row order as the row pass.
			a0 = work[ii];    // row0...
			a1 = work[ii + (4<<3)];
			a2 = work[ii + (2<<3)];
			a3 = work[ii + (6<<3)];
			a4 = work[ii + (1<<3)];
			a5 = work[ii + (5<<3)];
			a6 = work[ii + (3<<3)];
			a7 = work[ii + (7<<3)];
			b0 = a0;
			b1 = a1;
			b2 = a2 - a3;
			b3 = a2 + a3;
			b4 = a4 - a7;
			b5 = a5 + a6;
			b6 = a5 - a6;
			b7 = a4 + a7;
			c0 = b0;
			c1 = b1;
			c2 = b2;
			c3 = b3;
			c4 = (b4*idctC1)>>6;
			c5 = b7-b5;
			c6 = (b6*idctC3)>>6;
			c7 = b5+b7;
			d0 = c0;
			d1 = c1;
			d2 = c2;
			d3 = c3;
			d4 = c4 + c6;
			d5 = c5;
			d6 = c4 - c6;
			d7 = c7;
			e0 = d0 + d1;
			e1 = d0 - d1;
			e2 = (d2 * idctC2) >> 6;
			e3 = d3;
			e4 = (d4 * idctC2) >> 6;
			e5 = (d5 * idctC2) >> 6;
			e6 = d6;
			e7 = d7;
			f0 = e0;
			f1 = e1;
			f2 = e2;
			f3 = e3;
			f4 = e4;
			f5 = e5;
			f6 = e4 + e6;
			f7 = e7;
			// Only f0 and f1 get the offset. Every output is h_k plus or minus h_(7-k) for k 0..3,
			// and each of those sums contains exactly one of g0 or g1, so the offset reaches every
			// output once before the >> 12.
			int rounding = 0x80800;
			f0 += rounding;
			f1 += rounding;
			g0 = f0;
			g1 = f1;
			g2 = f2;
			g3 = f2 + f3;
			g4 = f4;
			g5 = f4 + f5;
			g6 = f5 + f6;
			g7 = f6 + f7;
			h0 = g0 + g3;
			h1 = g1 + g2;
			h2 = g1 - g2;
			h3 = g0 - g3;
			h4 = g4;
			h5 = g5;
			h6 = g6;
			h7 = g7;
			out.blocks[0][ii] = clampToByte((h0 + h7) >> 12);
			out.blocks[1][ii] = clampToByte((h1 + h6) >> 12);
			out.blocks[2][ii] = clampToByte((h2 + h5) >> 12);
			out.blocks[3][ii] = clampToByte((h3 + h4) >> 12);
			out.blocks[4][ii] = clampToByte((h3 - h4) >> 12);
			out.blocks[5][ii] = clampToByte((h2 - h5) >> 12);
			out.blocks[6][ii] = clampToByte((h1 - h6) >> 12);
			out.blocks[7][ii] = clampToByte((h0 - h7) >> 12);
		}
	}

	byte clampToByte(int value) {
		// Values are returned as unsigned byte patterns: 255 is stored as (byte) -1, so readers
		// must mask with 0xFF.
		if (value < 0) return 0;
		else
			if (value > 255) return (byte) -1;
			else return (byte) value;
	}
	/*
	 * JPEG arithmetic coded scan decompression
	 */
	int decodeBit(ArithDecoder decoder,
			int[] states, int index)
	{
		int qe;
		int data, nlps, nmps, st, temp, unprocessedMarkPos;

		// Renormalises until the interval register a reaches 0x8000, pulling in a new byte each
		// time ct runs out.
		while (decoder.a < 0x8000) {
			if (--decoder.ct < 0) {
				// Once a marker has been seen, zero bytes are fed in place of stream data.
				if (this.pendingMarker > 0)
					data = 0;
				else {
					data = bitStream.readByte() & 0xFF;
					// 0xFF followed by 0x00 is a literal 0xFF data byte. Extra 0xFF fill bytes are
					// skipped. Any other byte after 0xFF is recorded as pendingMarker, with
					// markerPos at its leading 0xFF, and zero is used as data.
					if (data == 0xFF) {
						unprocessedMarkPos = bitStream.getPosition() - 1;
						do {
							data = bitStream.readByte() & 0xFF;
						} while (data == 0xFF);

						if (data == 0) {
							data = 0xFF; // --- not a marker
						} else {
							this.pendingMarker = data;
							this.markerPos = unprocessedMarkPos;
							data = 0;
						}
					}
				}

				decoder.c = (decoder.c << 8) | data;

				// While ct is still negative the register is still being primed. When the count
				// reaches exactly zero, a is set to 0x8000 so renormalisation can finish.
				if ((decoder.ct += 8) < 0) {
					if (++decoder.ct == 0) decoder.a = 0x8000;
				}
			}

			decoder.a <<= 1;
		}

		// The low 7 bits of the state index qeTable and bit 7 holds the current more-probable bit
		// value. The function returns that bit, flipped whenever a less-probable symbol was
		// decoded.
		st = states[index];

		qe = qeTable[st & 0x7F];

		// Each qeTable entry packs the next state after a less-probable symbol in bits 0-7, the
		// next state after a more-probable symbol in bits 8-15, and the interval estimate in the
		// bits above.
		nlps = (qe & 0xFF);
		qe >>= 8;
		nmps = (qe & 0xFF);
		qe >>= 8;

		temp = decoder.a - qe;
		decoder.a = temp;
		// The shifted subinterval lines up with the bits of c, which sit ct positions higher.
		temp <<= decoder.ct;
		// c falling in the upper subinterval selects the less-probable symbol unless the remaining
		// interval is smaller than qe. In that case the roles swap (conditional exchange) and the
		// more-probable symbol is decoded.
		if (decoder.c >= temp) {
			decoder.c -= temp;

			if (decoder.a < qe) {
				decoder.a = qe;
				states[index] = (st & 0x80) ^ nmps; // --- MPS exchange
			} else {
				decoder.a = qe;
				states[index] = (st & 0x80) ^ nlps; // --- LPS exchange
				st ^= 0x80;
			}
		} else if (decoder.a < 0x8000) {
			if (decoder.a < qe) {
				states[index] =
						((st & 0x80) ^ nlps); // --- LPS exchange
				st ^= 0x80;
			} else {
				states[index] = (st & 0x80) ^ nmps;
			}
		}

		return st >> 7;
	}

	void decodeDcDiff(ArithDecoder decoder) {
		// Arithmetic decoding of a DC difference into dcCoef, for the progressive first DC scan.
		// The starting context, dcLastCtx, depends on the magnitude class of the previous block's
		// difference.
		int m;

		// index into the DC context area
		dcCtxIndex = dcLastCtx;

		//
		// --- test whether the DC difference ZERO ---
		//
		if (decodeBit(decoder, this.dcContexts,
				this.dcCtxIndex) == 0)
			this.dcLastCtx = 0x00;

		else
		{
			//
			// --- test the DC difference's sign ---
			//
			int sign = decodeBit(decoder, this.dcContexts,
					this.dcCtxIndex + 1);
			// The sign selects which of two contexts tests whether the magnitude is one.
			this.dcCtxIndex += 2 + sign;

			//
			// --- test whether the DC difference ONE ---
			//
			if ((m = decodeBit(decoder, this.dcContexts,
					this.dcCtxIndex)) != 0)
			{
				// Magnitude classes use the contexts from 20 upward: m doubles for each set
				// decision. Reaching 0x8000 is treated as corrupt data, and ct = -1 stops the
				// arithmetic block decoders, which return at once on that value.
				dcCtxIndex = 20;

				while (decodeBit(decoder, this.dcContexts,
						this.dcCtxIndex) > 0)
				{
					//
					// --- high order bit of DC difference ---
					//
					if ((m <<= 1) == 0x8000)
					{
						decoder.ct = -1;
						return;
					}

					this.dcCtxIndex++;
				}
			}

			//
			// --- we've got a value of one or two ---
			//
			if (m < ((1 << (dcTable.dcLow)) >> 1))  // --- test the L bound of the DC statistics domain setting
				dcLastCtx  = 0x00; // --- domain 0 ----------------
				else
					if (m > ((1 << (dcTable.dcHigh)) >> 1))  // --- test the U bound of the DC statistics domain setting
						dcLastCtx  = 0x0C + (sign << 2); // --- domain 2 ----------------
				else                                   // ------ domain 1 ----------------
						dcLastCtx  = 0x04 + (sign << 2);

			int v = m;
			// The bits below the top bit of m are read from the contexts 14 above the class
			// context. For example m = 2 reads one more bit, giving v of 2 or 3, and the v++ below
			// makes the magnitude 3 or 4. A first "one" decision of 0 leaves m = 0, giving
			// magnitude 1.
			dcCtxIndex += 14;
			//
			// --- high order bits of the actual DC difference
			//
			while ((m >>= 1) > 0)
				if (decodeBit(decoder, this.dcContexts, this.dcCtxIndex) > 0)
					v |= m;

			v++;

			if (sign > 0)
				v = -v;

			dcCoef += v;
		}

	}
	/*
	 * Arithmetic decoding of the AC coefficients of a progressive scan
	 */
	boolean decodeAcArithScan(ArithDecoder decoder,
			int spectralStart, int spectralEnd,
			int successiveApprox, short[] data)
	{
		// Arithmetic decoding of one AC band for a progressive first scan. Each position k uses
		// three contexts from 3*(k-1): end of band, zero or nonzero, and the first magnitude
		// decision. Decoded values are stored already shifted left by successiveApprox.
		int k;
		if(decoder.ct == -1)
			return true;

		for (k = spectralStart; k <= spectralEnd; k++) {

			acCtxBase = (k-1) * 3;

			//
			// --- test for the end of block ---
			//
			if (decodeBit(decoder, this.acContexts,
					this.acCtxBase) > 0)
				break;  // --- the entire set of AC coefficients is ZERO


			for ( ; ; ) {
				//
				// --- test whether the AC value is ZERO ---
				//
				if (decodeBit(decoder, this.acContexts,
						this.acCtxBase + 1) == 0) {
					acCtxBase += 3;

					// A run of zeros past spectralEnd cannot end validly, so decoding for the
					// block is stopped through ct = -1.
					if (++k > spectralEnd) {
						decoder.ct = -1;
						return true;
					}

					continue;
				}

				//
				// --- we've got a NON-ZERO value ---
				//
				int sign;
				// --- test the sign of the AC value ---
				acContexts[245] = 0;

				// The sign context is reset to state 0 before each use, so every sign decision
				// starts from the same probability and no adaptation carries over.
				sign = decodeBit(decoder, this.acContexts, 245);

				this.acCtxBase += 2;
				int m;

				//
				// --- test whether the AC value is ONE ---
				//
				if ((m = decodeBit(decoder, this.acContexts,
						this.acCtxBase)) != 0 &&
						decodeBit(decoder, this.acContexts,
								this.acCtxBase) > 0)
				{
					m <<= 1;
					// Larger magnitudes switch to one of two context sets, depending on whether k
					// is at most acTable.acKx.
					acCtxBase = k <= acTable.acKx ? 189 : 217; // --- k <= Kx
					while (decodeBit(decoder, this.acContexts,
							this.acCtxBase) > 0)
					{
						//
						// --- high order bit of AC value ---
						//
						if ((m <<= 1) == 0x8000)
						{
							decoder.ct = -1;
							return true;
						}

						this.acCtxBase++;
					}
				}

				//
				// --- we've got a value of one or two ---
				//
				int v = m;

				acCtxBase += 14;
				// --- high order bits of the actual AC value ---

				while ((m >>= 1) > 0)
					if (decodeBit(decoder, this.acContexts, this.acCtxBase) > 0)
						v |= m;


				// --- convert M-encoded value
				//     to actual magnitude of AC coefficient
				v++;

				if(sign > 0)
					v = -v;

				// The inner loop ends after one nonzero coefficient, and the outer loop continues
				// at the next position with a fresh end-of-band test.
				data[zigzag[k]] = (short) (v << successiveApprox);

				break;
			}
		}
		return true;
	}

	boolean decodeBlockArith(ArithDecoder decoder, short[] data)
	{
		int k;
		// ct == -1 marks an earlier decoding stop, and then the block is left as it is. The DC
		// part matches decodeDcDiff. data[0] always receives the running dcCoef, even when the
		// difference is zero.
		if(decoder.ct == -1)
			return true;

		// index into the DC context area
		dcCtxIndex = dcLastCtx;


		//
		// --- test whether the DC difference ZERO ---
		//
		if (decodeBit(decoder, this.dcContexts,
				this.dcCtxIndex) == 0)
			this.dcLastCtx = 0x00;

		else
		{
			//
			// --- test the DC difference's sign ---
			//
			int sign = decodeBit(decoder, this.dcContexts,
					this.dcCtxIndex + 1);
			this.dcCtxIndex += 2 + sign;

			//
			// --- test whether the DC difference ONE ---
			//
			int m;
			if ((m = decodeBit(decoder, this.dcContexts,
					this.dcCtxIndex)) != 0)
			{
				dcCtxIndex = 20;

				while (decodeBit(decoder, this.dcContexts,
						this.dcCtxIndex) > 0)
				{
					//
					// --- high order bit of DC difference ---
					//
					if ((m <<= 1) == 0x8000)
					{
						decoder.ct = -1;
						return true;
					}

					this.dcCtxIndex++;
				}
			}

			//
			// --- we've got a value of one or two ---
			//
			if (m < ((1 << dcTable.dcLow) >> 1))  // --- test the L bound of the DC statistics domain setting
				dcLastCtx  = 0x00; // --- domain 0 ----------------
				else
					if (m > ((1 << dcTable.dcHigh) >> 1))  // --- test the U bound of the DC statistics domain setting
						dcLastCtx  = 0x0C + (sign << 2); // --- domain 2 ----------------
				else                                   // ------ domain 1 ----------------
						dcLastCtx  = 0x04 + (sign << 2);

			int v = m;
			dcCtxIndex += 14;
			//
			// --- high order bits of the actual DC difference
			//
			while ((m >>= 1) > 0)
				if (decodeBit(decoder, this.dcContexts, this.dcCtxIndex) > 0)
					v |= m;

			// --- convert M-encoded value
			//     to actual magnitude of the DC difference
			v++;

			if(sign > 0)
				v = -v;

			dcCoef += v;
		}
		data[0] = (short) dcCoef;

		for (k = 1; k < 64; k++) {

			// dcCtxIndex is reused here as the AC context index, three contexts per position as in
			// decodeAcArithScan.
			dcCtxIndex = acCtxBase + (k-1) * 3;

			//
			// --- test for the end of block ---
			//
			if (decodeBit(decoder, this.acContexts,
					this.dcCtxIndex) > 0)
				break;  // --- the entire set of AC coefficients is ZERO


			for ( ; ; ) {
				//
				// --- test whether the AC value is ZERO ---
				//
				if (decodeBit(decoder, this.acContexts,
						this.dcCtxIndex + 1) == 0) {
					dcCtxIndex += 3;

					if (++k >= 64) {
						decoder.ct = -1;
						return true;
					}

					continue;
				}


				// --- we've got a NON-ZERO value ---
				//
				// --- test the sign of the AC value ---
				acContexts[245] = 0;

				int sign = decodeBit(decoder, this.acContexts, 245);

				this.dcCtxIndex += 2;
				int m;

				//
				// --- test whether the AC value is ONE ---
				//
				if ((m = decodeBit(decoder, this.acContexts,
						this.dcCtxIndex)) != 0 &&
						decodeBit(decoder, this.acContexts,
								this.dcCtxIndex) > 0)
				{
					m <<= 1;
					dcCtxIndex = k <= acTable.acKx ? 189 : 217; // --- k <= Kx
					while (decodeBit(decoder, this.acContexts,
							this.dcCtxIndex) > 0)
					{
						//
						// --- high order bit of AC value ---
						//
						if ((m <<= 1) == 0x8000)
						{
							decoder.ct = -1;
							return true;
						}

						this.dcCtxIndex++;
					}
				}

				//
				// --- we've got a value of one or two ---
				//
				int v = m;

				dcCtxIndex += 14;
				// --- high order bits of the actual AC value ---

				while ((m >>= 1) > 0)
					if (decodeBit(decoder, this.acContexts, this.dcCtxIndex) > 0)
						v |= m;

				// --- convert M-encoded value
				//     to actual magnitude of AC coefficient
				v++;

				if(sign > 0)
					v = -v;

				// Sequential blocks are stored without a successive-approximation shift.
				data[zigzag[k]] = (short)v;

				break;
			}
		}
		return true;
	}

	void assemblePixels(boolean upsample) {
		int rowStride = mcuCols * vSampling * 8;

		int total = rowStride * mcuRows * hSampling * 8;
		if (total == 0) return;
		if (pixels == null) pixels = new byte[total];
		// Both factors 1 allows a plain copy. Interpolation needs the upsample flag and each
		// factor either 1 or even: for example factors 2 and 1 interpolate, while a factor of 3
		// falls back to replication.
		if ((hSampling == 1) && (vSampling == 1)) {
			copyBlocksSimple();
		}
		else
			if (upsample && (((hSampling % 2) == 0) || (hSampling == 1)) && (((vSampling % 2) == 0) || (vSampling == 1)))
				upsampleAndAssemble();
			else
				copyBlocksSampled();
	}

	void decodeDcScan(int mcuRow, int mcuCol, int shift, int comp) {
		if (useArithmetic) {
			decodeDcDiff(arithDecoder);
			// Progressive DC values are stored shifted left by the point transform. For example a
			// running value of 5 with shift 1 stores 10, leaving bit 0 for a later refineDcBit.
			coefficients[mcuRow * mcuCols + mcuCol][0] = (short) (dcCoef << shift);
		}
		else {
			int category = frameHeader.decodeHuffmanSymbol(dcTable);
			int value = bitStream.readBits(category);
			int diff = extendSign(value, category);
			dcPredictor += diff;
			coefficients[mcuRow * mcuCols + mcuCol][0] = (short) (dcPredictor << shift);
		}
	}

	void refineDcBit(BitReader reader,
			int mcuRow, int mcuCol, int shift)
	{
		int bit = reader.readBit();
		// A refinement scan adds one lower bit to the stored DC value; a zero bit leaves it
		// unchanged.
		if (bit != 0)
			coefficients[mcuRow * mcuCols + mcuCol][0] |= 1 << shift;
	}


	void decodeAcFirstScan(int mcuRow, int mcuCol,
			int spectralStart, int spectralEnd, int shift)
	{
		int k = 0, value, b;
		int run, size;
		short[] coefs = coefficients[mcuRow * mcuCols + mcuCol];

		if (useArithmetic)
			decodeAcArithScan(arithDecoder, spectralStart, spectralEnd,
					shift, coefs);
		else {
			// A positive eobRun means this block's band is all zero, so nothing is read and the
			// count only drops by one.
			if (eobRun <= 0) {
				for (k = spectralStart; k <= spectralEnd; k++) {
					short runSize = (short) frameHeader.decodeHuffmanSymbol(acTable);
					size = runSize & 0x0F;
					run = runSize >> 4;
					// A size-0 symbol other than run 15 is an end-of-band run. Run 0 ends only
					// this block. Otherwise run extra bits follow, and the -1 excludes the current
					// block: for example run 2 with bits 01 gives 4 + 1 - 1 = 4 later blocks to
					// skip.
					if (size == 0) {
						if (run == 15)
							k += 15;
						else {
							if (run == 0)
								break;
							b = bitStream.readBits(run);
							eobRun = (1 << run) + b - 1;
							break;
						}
					}
					else {
						k += run;
						// The run must stay inside the band; a value that would land past
						// spectralEnd ends the block without being stored.
						if (k > spectralEnd || k >= zigzag.length)
							break;
						b = bitStream.readBits(size);
						value = extendSign(b, size);
						coefs[zigzag[k]] = (short) (value << shift);
					}
				}
			}
			else
				eobRun--; // --- singular EOB run
		}
	}

	void refineAcScan(BitReader reader, int mcuRow,
			int mcuCol, int spectralStart, int spectralEnd, int shift)
	{
		int bit, i;
		int rs;
		byte size, run;
		// Refinement of an AC band. Coefficients that are already nonzero get one correction bit
		// each as they are passed, and a newly nonzero coefficient gets ±(1 << shift). Symbols are
		// read through the given reader and acTable.decodeSymbol, not through frameHeader.
		short[] coefs = coefficients[((mcuRow) * (this.mcuCols) + mcuCol)];

		int k = spectralStart;
		while (k <= spectralEnd) {
			// Inside an end-of-band run, the rest of the band only receives correction bits for
			// nonzero coefficients; zeros stay zero. After that the while loop ends because k has
			// passed spectralEnd.
			if (eobRun != 0) {
				for( ; k <= spectralEnd; k++) {
					if (coefs[zigzag[k]] != 0)
						coefs[zigzag[k]] = (short) readCorrectionBit(reader, shift, coefs[zigzag[k]]);
				}
				eobRun--;
			}
			else {
				rs = this.acTable.decodeSymbol(reader);
				size = (byte) (rs & 0x0F);
				run = (byte) (rs >> 4);

				// --- determine the amplitude of a non-zero coefficient
				if (size == 0) {
					// Run 15 with size 0 passes 16 zero coefficients, correcting nonzero ones
					// along the way; the else counts only zeros.
					if (run == 15)
						for (i = 0; k <= spectralEnd && i < 16; k++)
							if (coefs[zigzag[k]] != 0)
								coefs[zigzag[k]] = (short) readCorrectionBit(reader, shift, coefs[zigzag[k]]);
						else
							i++;
					else {
						// An end-of-band code sets eobRun and loops again, so the branch above
						// finishes this block and decrements the count. That is why no -1 appears
						// here, unlike decodeAcFirstScan.
						if (run == 0) {
							eobRun = 1; // --- singular EOB run
							continue;
						}
						else
							eobRun = (1 << run) + reader.readBits(run);
					}
				}
				else if (size == 1) {
					// The sign bit comes before the correction bits. Then run zeros are skipped
					// while nonzero coefficients are corrected, and the value goes into the next
					// zero. For example run 2 over [0, 5, 0, 0] counts k0, corrects k1, counts k2
					// and places the value at k3.
					bit = reader.readBit();

					for (i = 0; k < 64; k++) {
						if (i >= (int)run && coefs[zigzag[k]] == 0)
							break;
						else if (coefs[zigzag[k]] != 0)
							coefs[zigzag[k]] = (short) readCorrectionBit(reader, shift, coefs[zigzag[k]]);
						else
							i++;
					}
					if (k >= zigzag.length)
						break;
					if (bit > 0)
						coefs[zigzag[k]] = (short) (1 << shift);
					else
						coefs[zigzag[k]] = (short) (-1 << shift);
					k++;
				}
				// --- else the code is INVALID -----------------------
			}
		}

	}

	void dequantizeAll() {
		// Each block transforms its own coefficient array with this component's quantisation
		// table. Nothing happens until both arrays exist.
		if ((blocks == null) || (coefficients == null)) return;
		int ii;
		int l = mcuCols * mcuRows;
		for (ii = 0; ii < l; ii++) {
			blocks[ii].inverseDctInt(coefficients[ii], this.quantTable);
		}
	}

	void copyBlocksSimple() {
		// Writes in raster order: for each block row and each of its 8 sample rows, row ii of
		// every block in turn. o therefore runs without gaps and each raster row is mcuCols * 8
		// bytes long.
		int o = 0;
		int s = 0;
		int dr, du;
		for (dr = 0; dr < mcuRows; dr++) {
			int ii;
			for (ii = 0; ii < 8; ii++) {
				int dc;
				du = s;
				for (dc = 0; dc < mcuCols; dc++) {
					byte[] d = blocks[du].blocks[ii];
					System.arraycopy(d, 0, pixels, o, 8);
					o += 8;
					du++;
				}
			}
			s += mcuCols;
		}
	}

	void copyBlocksSampled() {
		// Like copyBlocksSimple, but each sample is written vSampling times and each sample row
		// hSampling times. For factors 2 and 2, one block row fills 16 raster rows of mcuCols * 16
		// bytes.
		int o = 0;
		int s = 0;
		int dr, du;
		for (dr = 0; dr < mcuRows; dr++) {
			int ii;
			for (ii = 0; ii < 8; ii++) {
				int jj;
				for (jj = 0; jj < hSampling; jj++) {
					int dc;
					du = s;
					for (dc = 0; dc < mcuCols; dc++) {
						byte[] d = blocks[du].blocks[ii];
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[0];
							o++;
						}
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[1];
							o++;
						}
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[2];
							o++;
						}
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[3];
							o++;
						}
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[4];
							o++;
						}
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[5];
							o++;
						}
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[6];
							o++;
						}
						for (int kk = 0; kk < vSampling; kk++) {
							pixels[o] = d[7];
							o++;
						}
						du++;
					}
				}
			}
			s += mcuCols;
		}
	}

	void padRight() {
		int dr;
		// c is the number of valid sample columns in the last block of each row. Copying column
		// c-1 into column c gives edge interpolation a repeated sample instead of padding. For
		// example imageHeight 20 with vSampling 2: 20 % 16 = 4, and c = (4 + 1) / 2 = 2.
		if (imageHeight % (vSampling * 8) != 0) {
			int c = (imageHeight % (vSampling * 8) + vSampling - 1) / vSampling;
			for (dr = 0; dr < mcuRows; dr++) {
				int r;
				for (r = 0; r < 8; r++) {
					blocks[(dr + 1) * mcuCols - 1].blocks[r][c] = blocks[(dr + 1) * mcuCols - 1].blocks[r][c - 1];
				}
			}
			if (imageWidth % (hSampling * 8) != 0) {
				int r = (imageWidth % (hSampling * 8) + hSampling - 1) / hSampling;
				// The bottom-right block also gets its corner sample just past both valid edges.
				blocks[mcuCols * mcuRows - 1].blocks[r][c] = blocks[mcuCols * mcuRows - 1].blocks[r - 1][c - 1];
			}
		}
	}

	void padBottom() {
		int du;
		if (imageWidth % (hSampling * 8) != 0) {
			// r is the number of valid sample rows in the bottom block row. Row r copies row r-1
			// in each block of that row, the vertical counterpart of padRight.
			int r = (imageWidth % (hSampling * 8) + hSampling - 1) / hSampling;
			for (du = mcuCols * (mcuRows - 1); du < mcuCols * mcuRows; du++) {
				int c;
				for (c = 0; c < 8; c++) {
					blocks[du].blocks[r][c] = blocks[du].blocks[r - 1][c];
				}
			}
		}
	}

	public static byte[] toRgbInterleaved(ComponentDecoder yComp,
			ComponentDecoder cbComp,
			ComponentDecoder crComp, int width, int height) {
		int rowOffset = 0;
		byte[] out = new byte[width * height * 3];
		int offset = 0;
		int outPos = 0;
		int ii, jj;
		int y, cb, cr;
		// Formats 2 and 18 write red, green, blue per pixel; any other value writes blue, green,
		// red. All three components are read at the same offset and stepped by yComp's row stride,
		// so the chroma buffers must already be at full resolution with the same stride.
		if ((m_nFormat == 2) || (m_nFormat == 18)) {
			// red, green, blue byte order
			for (ii = 0; ii < height; ii++) {
				offset = rowOffset;
				for (jj = 0; jj < width; jj++) {
					y = yComp.pixels[offset] & 0xFF;
					cb = cbComp.pixels[offset] & 0xFF;
					cr = crComp.pixels[offset] & 0xFF;
					out[outPos + 2] = toBlue(y, cb, cr);
					out[outPos + 1] = toGreen(y, cb, cr);
					out[outPos] = toRed(y, cb, cr);
					outPos += 3;
					offset++;
				}
				rowOffset += yComp.mcuCols * yComp.vSampling * 8;
			}

		}
		else {
			// blue, green, red byte order
			for (ii = 0; ii < height; ii++) {
				offset = rowOffset;
				for (jj = 0; jj < width; jj++) {
					y = yComp.pixels[offset] & 0xFF;
					cb = cbComp.pixels[offset] & 0xFF;
					cr = crComp.pixels[offset] & 0xFF;
					out[outPos++] = toBlue(y, cb, cr);
					out[outPos++] = toGreen(y, cb, cr);
					out[outPos++] = toRed(y, cb, cr);
					offset++;
				}
				rowOffset += yComp.mcuCols * yComp.vSampling * 8;
			}

		}

		return out;
	}

	public static byte[] extractPlane(ComponentDecoder comp,
			int width, int height) {
		int rowOffset = 0;
		// Crops the padded component buffer to width by height, skipping the padding at the end of
		// each raster row.
		byte[] plane = new byte[width*height];
		int outPos = 0;
		int ii;
		for (ii = 0; ii < height; ii++) {
			int offset = rowOffset;
			System.arraycopy(comp.pixels, offset, plane, outPos, width);
			outPos += width;
			rowOffset += comp.mcuCols * comp.vSampling * 8;
		}
		return plane;
	}

	void assembleBlocks() {
		// Same buffer setup as assemblePixels, but it only copies or replicates and never
		// interpolates.
		int rowStride = mcuCols * vSampling * 8;
		int total = rowStride * mcuRows * hSampling * 8;
		if (total == 0) return;
		if (pixels == null) pixels = new byte[total];
		if ((hSampling == 1) && (vSampling == 1)) {
			copyBlocksSimple();
		} else
			copyBlocksSampled();
	}

	void upsampleAndAssemble() {
		int ii;
		int du;
		int offset;
		int rowStride = mcuCols * vSampling * 8;
		int last = 7;

		int dr, dc;

		// Padding first makes the last valid sample repeat into the block edge before any
		// neighbourhood is read.
		padRight();
		padBottom();

		// Eight scratch blocks stand in for absent neighbours. gatherEdges is called again for
		// each block so their edge cells reflect the current centre. The argument order nb0, nb1,
		// nb2, nb7, nb6, nb3, nb4, nb5 supplies the top-left, top, top-right, left, right,
		// bottom-left, bottom and bottom-right slots, matching upsampleBlock's arguments.
		InverseDct nb0 = new InverseDct();
		InverseDct nb1 = new InverseDct();
		InverseDct nb2 = new InverseDct();
		InverseDct nb3 = new InverseDct();
		InverseDct nb4 = new InverseDct();
		InverseDct nb5 = new InverseDct();
		InverseDct nb6 = new InverseDct();
		InverseDct nb7 = new InverseDct();
		if (mcuRows == 1 && mcuCols == 1) {

			/******* --- Single block image --- *******/
			gatherEdges(blocks[0],     nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			upsampleBlock(pixels, 0, rowStride, vSampling, hSampling,
					nb0, nb1, nb2, nb7, blocks[0], nb6, nb3, nb4, nb5);

		} else if (mcuRows == 1) {

			/********* --- Single block row --- *******/
			offset = 0;
			gatherEdges(blocks[0],     nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			// The corner cells of the scratch top-right and bottom-right blocks come from the real
			// right neighbour, so the right-hand corner cells blend towards it.
			nb2.blocks[last][0] = blocks[1].blocks[0][0];
			nb5.blocks[0]   [0] = blocks[1].blocks[last][0];
			upsampleBlock(pixels, 0, rowStride, vSampling, hSampling,
					nb0, nb1, nb2, nb7, blocks[0], blocks[1], nb3, nb4, nb5);
			offset += vSampling * 8;

			for(du = 1; du < mcuCols - 1; ++du) {
				gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
				// Middle blocks of a single row take left-side corner samples from the block
				// before and right-side ones from the block after.
				nb0.blocks[last][last] = blocks[du - 1].blocks[0][last];
				nb3.blocks[0]   [last] = blocks[du - 1].blocks[last][last];
				nb2.blocks[last][0]    = blocks[du + 1].blocks[0][0];
				nb5.blocks[0]   [0]    = blocks[du + 1].blocks[last][0];
				upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
						nb0, nb1, nb2, blocks[du - 1], blocks[du], blocks[du + 1], nb3, nb4, nb5);
				offset += vSampling * 8;
			}

			gatherEdges(blocks[mcuCols - 1], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			nb0.blocks[last][last] = blocks[mcuCols - 2].blocks[0][last];
			nb3.blocks[0]   [last] = blocks[mcuCols - 2].blocks[last][last];
			upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
					nb0, nb1, nb2, blocks[mcuCols - 2], blocks[mcuCols - 1], nb6, nb3, nb4, nb5);

		} else if (mcuCols == 1) {
			/******* --- Single block column --- *******/
			offset = 0;

			gatherEdges(blocks[0], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			nb3.blocks[0]   [last] = blocks[1].blocks[0][0];
			nb5.blocks[0]     [0] = blocks[1].blocks[0][last];
			upsampleBlock(pixels, 0, rowStride, vSampling, hSampling,
					nb0, nb1, nb2, nb7, blocks[0], nb6, nb3, blocks[1], nb5);
			// With one block column, rowStride is 8*vSampling, so this step equals rowStride * 8 *
			// hSampling, one block row down.
			offset += (vSampling * hSampling) << 6;

			for(du = 1; du < mcuRows - 1; ++du) {
				gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
				nb0.blocks[last][last] = blocks[du - 1].blocks[last][0];
				nb2.blocks[last][0]    = blocks[du - 1].blocks[last][last];
				nb3.blocks[0]   [last] = blocks[du + 1].blocks[0][0];
				nb5.blocks[0]     [0]  = blocks[du + 1].blocks[0][last];
				upsampleBlock(pixels, offset, rowStride, vSampling, hSampling,
						nb0, blocks[du - 1], nb2, nb7, blocks[du], nb6, nb3, blocks[du + 1], nb5);
				offset += (vSampling * hSampling) << 6;
			}

			gatherEdges(blocks[mcuRows - 1], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			nb0.blocks[last][last] = blocks[mcuRows - 2].blocks[last][0];
			nb2.blocks[last][0]    = blocks[mcuRows - 2].blocks[last][last];
			upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
					nb0, blocks[mcuRows - 2], nb2, nb7, blocks[mcuRows - 1], nb6, nb3, nb4, nb5);

		} else {

			/********** --- The general case --- **********/

			du = 0;
			offset = 0;
			gatherEdges(blocks[du],     nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			nb2.blocks[last][0] = blocks[du + 1].blocks[0][0];
			// In the general case, the top-left block combines scratch neighbours above and to the
			// left with real blocks to the right and below.
			nb3.blocks[0]   [last] = blocks[du + mcuCols].blocks[0][0];
			upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
					nb0, nb1, nb2, nb7, blocks[du], blocks[du + 1], nb3, blocks[du + mcuCols], blocks[du + mcuCols + 1]);
			du++;
			offset += vSampling * 8;

			for(ii = 1; ii < mcuCols - 1; ++ii) {
				gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
				nb0.blocks[last][last] = blocks[du - 1].blocks[0][last];
				nb2.blocks[last][0]    = blocks[du + 1].blocks[0][0];
				upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
						nb0, nb1, nb2, blocks[du - 1], blocks[du], blocks[du + 1], blocks[du + mcuCols - 1], blocks[du + mcuCols], blocks[du + mcuCols + 1]);
				du++;
				offset += vSampling * 8;
			}

			gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			nb0.blocks[last][last] = blocks[du - 1].blocks[0][last];
			nb5.blocks[0][0] = blocks[du + mcuCols].blocks[0][last];
			upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
					nb0, nb1, nb2, blocks[du - 1], blocks[du], nb6, blocks[du + mcuCols - 1], blocks[du + mcuCols], nb5);
			du++;
			offset += vSampling * 8;
			// After the last block of a row, offset has already moved one raster row's width.
			// Adding rowStride * (8*hSampling - 1) reaches the first raster row of the next block
			// row. For example 3 blocks with factors 2 and 2 (stride 48): 48 + 48*15 = 768, which
			// is 16 rows.
			offset += rowStride * (8 * hSampling - 1);

			for(dr = 1; dr < mcuRows - 1; ++dr) {
				gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
				nb0.blocks[last][last] = blocks[du - mcuCols].blocks[last][0];
				nb3.blocks[0]   [last] = blocks[du + mcuCols].blocks[0][0];
				upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
						nb0, blocks[du - mcuCols], blocks[du - mcuCols + 1], nb7, blocks[du], blocks[du + 1], nb3, blocks[du + mcuCols], blocks[du + mcuCols + 1]);
				du++;
				offset += vSampling * 8;

				// Interior blocks have all eight real neighbours, so no scratch blocks or
				// gatherEdges call are needed.
				for(dc = 1; dc < mcuCols - 1; ++dc) {
					upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
							blocks[du - mcuCols - 1], blocks[du - mcuCols], blocks[du - mcuCols + 1], blocks[du - 1], blocks[du], blocks[du + 1], blocks[du + mcuCols - 1], blocks[du + mcuCols], blocks[du + mcuCols + 1]);
					du++;
					offset += vSampling * 8;
				}

				gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
				nb2.blocks[last][0] = blocks[du - mcuCols].blocks[last][last];
				nb5.blocks[0]   [0] = blocks[du + mcuCols].blocks[0][last];
				upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
						blocks[du - mcuCols - 1], blocks[du - mcuCols], nb2, blocks[du - 1], blocks[du], nb6, blocks[du + mcuCols - 1], blocks[du + mcuCols], nb5);
				du++;
				offset += vSampling * 8;
				offset += rowStride * (8 * hSampling - 1);
			}

			// In the bottom block row the three lower neighbours are scratch blocks copied from
			// the centre's bottom edge. The corner cell of the bottom-right one comes from the
			// real right neighbour.
			gatherEdges(blocks[du],     nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			nb0.blocks[last][last] = blocks[du - mcuCols].blocks[last][0];
			nb5.blocks[0][0]       = blocks[du + 1].blocks[0][0];
			upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
					nb0, blocks[du - mcuCols], blocks[du - mcuCols + 1], nb7, blocks[du], blocks[du + 1], nb3, nb4, nb5);
			du++;
			offset += vSampling * 8;

			for(ii = 1; ii < mcuCols - 1; ++ii) {
				gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
				nb3.blocks[0][last] = blocks[du - 1].blocks[last][last];
				nb5.blocks[0]   [0] = blocks[du + 1].blocks[0][0];
				upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
						blocks[du - mcuCols - 1], blocks[du - mcuCols], blocks[du - mcuCols + 1], blocks[du - 1], blocks[du], blocks[du + 1], nb3, nb4, nb5);
				du++;
				offset += vSampling * 8;
			}

			gatherEdges(blocks[du], nb0, nb1, nb2, nb7, nb6, nb3, nb4, nb5);
			nb3.blocks[0][last] = blocks[du - 1].blocks[last][last];
			nb2.blocks[last][0] = blocks[du - mcuCols].blocks[last][last];
			upsampleBlock(pixels, offset, rowStride, vSampling,hSampling,
					blocks[du - mcuCols - 1], blocks[du - mcuCols], nb2, blocks[du - 1], blocks[du], nb6, nb3, nb4, nb5);
			du++;
			offset += vSampling * 8;

		}

	}

	public int getHScale() {
		return hScale;
	}
	public int getVScale() {
		return vScale;
	}
	/*
	 * Accessors
	 */
	public int getBlocksWide() { return blocksWide; }
	public int getBlocksHigh() { return blocksHigh; }

	/*
	 * Miscellaneous
	 */
	public void resetDcPredictor() {
		// Zeroing makes the next Huffman DC difference apply to zero instead of the previous
		// block's value.
		dcPredictor = 0;
	}

	static byte toRed(int y, int cb, int cr) {
		// Fixed point with 12 fractional bits: adding 2048 rounds, and the result is clamped to
		// 0..255. A neutral cr of 128 leaves y unchanged, for example 100 stays 100.
		int r = y + ((((5742 * (cr - 128)) + 2048) >> 12));
		if (r < 0) r = 0;
		else if (r > 255) r = 255;
		return (byte) r;
	}

	static byte toBlue(int y, int cb, int cr) {
		int r = y + ((((7258 * (cb - 128)) + 2048) >> 12));
		if (r < 0) r = 0;
		else if (r > 255) r = 255;
		return (byte) r;
	}

	static byte toGreen(int y, int cb, int cr) {
		int half = 1 << 15;
		// The two lookups are indexed by the masked cb and cr samples. Their sum is rounded by
		// half and shifted right by 16 before being subtracted from y.
		int r = y - (((gCbTable[cb] + gCrTable[cr] + half)) >> 16);
		if (r < 0) r = 0;
		else if (r > 255) r = 255;
		return (byte) r;
	}

	int[] compIds = new int[3];
	int[] compTables = new int[3];
	int hScale;
	int vScale;
	int hSampling;
	int vSampling;
	int spareCount8;
	int spareCount9;
	//
	//--- parameters of the arithmetic decoder
	//
	int[] dcContexts;
	/**
	 * Adaptive states for decodeBit, one int per context. dcContexts is indexed through
	 * dcCtxIndex, and acContexts through acCtxBase or dcCtxIndex, with entry 245 reserved for AC
	 * signs.
	 */
	int[] acContexts;

	/**
	 * Remaining blocks in the current end-of-band run. It is shared across calls, so it must
	 * persist between blocks within a scan.
	 */
	int eobRun;
	int blocksWide;
	int blocksHigh;

	int imageWidth, imageHeight ;

	int mcuRows;
	int mcuCols;

	/**
	 * Only storeBlock's unbuffered path uses this position, as it walks the rows of the current
	 * block.
	 */
	int outPos;  // --- current output position within the pixel buffer

	/**
	 * Static and set by the constructor, so it is shared by all instances and by the static
	 * toRgbInterleaved.
	 */
	static int m_nFormat;

	static int[] gCbTable = new int[]{
		-2802969, -2781071, -2759173, -2737275, -2715377, -2693478, -2671580, -2649682, -2627784,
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
		2693478, 2715377, 2737275, 2759173, 2781071
	};

	static int[] gCrTable = new int[]{
		-5990641, -5943839, -5897037, -5850235, -5803433, -5756631, -5709829, -5663027, -5616225,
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
		5475820, 5522622, 5569424, 5616225, 5663027, 5709829, 5756631, 5803433, 5850235, 5897037, 5943839
	};

	/**
	 * One natural-order 64-entry array per block; decoders write through zigzag.
	 */
	short[][] coefficients;
	/**
	 * Raster buffer of unsigned samples, row stride mcuCols * vSampling * 8 and mcuRows *
	 * hSampling * 8 rows.
	 */
	byte[] pixels;
	JpegDecoder frameHeader;
	/**
	 * Per-block transformed samples in raster block order, read by the copy and upsampling
	 * routines.
	 */
	InverseDct[] blocks = null;
	QuantTable quantTable;


	HuffmanTable acTable;
	HuffmanTable dcTable;

	/**
	 * Running DC value for the Huffman paths; dcCoef plays the same role for the arithmetic paths.
	 */
	int dcPredictor;


	BitReader bitStream;

	boolean useArithmetic;

	/**
	 * Nonzero once decodeBit has read a marker; from then on decodeBit feeds zero bytes instead of
	 * reading the stream.
	 */
	int pendingMarker;
	int markerPos;

	/**
	 * Maps scan position k to the row-major index row*8 + column. For example k = 2 gives 8, which
	 * is row 1, column 0.
	 */
	static int[] zigzag = {
		0, 1, 8, 16, 9, 2, 3, 10,
		17, 24, 32, 25, 18, 11, 4, 5,
		12, 19, 26, 33, 40, 48, 41, 34,
		27, 20, 13, 6, 7, 14, 21, 28,
		35, 42, 49, 56, 57, 50, 43, 36,
		29, 22, 15, 23, 30, 37, 44, 51,
		58, 59, 52, 45, 38, 31, 39, 46,
		53, 60, 61, 54, 47, 55, 62, 63
	};

	/*
	 * Qe evolution table for arithmetic decoding
	 */
	static int[] qeTable = {
		1511850369, 629539342, 286524176, 134939666, 64488724, 31065623, 15009561, 7276572, 3541278,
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
		1445423849, 1357343596, 1267033965, 1435987310, 1347382127, 1511026670, 1428319600, 1508601840};

	/**
	 * Butterfly multipliers, each applied and then followed by >> 6.
	 */
	int idctC1 = 34, idctC2 = 45, idctC3 = 83;

	int dcCtxIndex;

	/**
	 * Context offset chosen from the previous DC difference's magnitude class; it is the starting
	 * index for the next block's DC decode.
	 */
	int dcLastCtx;
	int dcCoef;
	/**
	 * Base index into acContexts, moved in steps of three per coefficient position during
	 * arithmetic AC decoding.
	 */
	int acCtxBase;

	int largeBound = 4096;
	int halfBound = 2048;

	ArithDecoder arithDecoder;
}
