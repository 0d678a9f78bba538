/*
 * Decodes one colour component of a JPEG image. Each 8x8 block is entropy-decoded, either from
 * Huffman codes through the owning JpegDecoder and BitReader or from arithmetic codes through
 * ArithDecoder, then inverse-transformed into byte pixels. Baseline scans go through decodeBlock,
 * which decodes, transforms and stores each block in turn. Progressive scans instead fill the
 * coefficients array through the DC/AC first and refine passes, and dequantizeBlocks later hands
 * these to each block's inverseDctInt. buildPixelData or copyOrExpand then lay the blocks out in
 * pixelData, replicating or bilinearly interpolating subsampled components. The static
 * interleaveYcc and extractPlane crop those padded planes to the image size, converting three
 * YCbCr planes into interleaved 8-bit colour.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.mstech.ArithDecoder;
import com.ibm.mm.viewer.mstech.BitReader;
import com.ibm.mm.viewer.mstech.HuffmanTable;
import com.ibm.mm.viewer.mstech.InverseDct;
import com.ibm.mm.viewer.mstech.QuantTable;
import java.util.Arrays;

/**
 * Holds this component's sampling geometry, the entropy-decoder state that carries from block to
 * block within a scan, and the decoded coefficients and pixels.
 */
public class JpegComponent {
	/**
	 * Set through the setters and used as divisors in setFrameInfo, so both must be nonzero before
	 * that call.
	 */
	int verticalScale;
	int horizontalScale;
	/**
	 * Replication factors: the frame's maximum factor divided by this component's scale. For
	 * example, a maximum of 2 over a scale of 1 gives 2, and a full-resolution component gives 1.
	 * vSampling is the factor applied along a pixel row in storeBlock and expandBlocks.
	 */
	int hSampling;
	int vSampling;
	/**
	 * Running DC value for the Huffman path: every decoded difference is added to it, and
	 * resetDcPredictor sets it back to zero.
	 */
	int dcPredictor;
	int[] bitCounts = new int[3];
	int[] symbolOffsets = new int[3];
	int pendingBits;
	int restartInterval;
	/**
	 * Probability states for arithmetic DC decoding, indexed through ctxIndex and updated in place
	 * by decodeArithBit. The low 7 bits of an entry select a qeTable row, and bit 7 holds the
	 * current sense of the more probable symbol.
	 */
	int[] dcContexts;
	int dcTableIndex, acTableIndex; // slots of the scan's DC and AC tables
	/**
	 * AC counterpart of dcContexts. Entry 245 is cleared before each sign decode, so every sign
	 * starts from state 0.
	 */
	int[] acContexts;
	/**
	 * Number of further blocks in the current progressive band that carry no new coefficients.
	 * decodeAcFirst and decodeAcRefine use up one count per block.
	 */
	int eobRun;
	/**
	 * Per-component block counts from ceiling division of the image size by 8 times the sampling
	 * factor. For example, 100 pixels with factor 2 gives (100 + 15) / 16 = 7.
	 */
	int blocksX;
	int blocksY;
	/**
	 * Grid size. Blocks and coefficients are stored row-major at row * mcuRows + col, so mcuRows
	 * is the number of blocks per row and mcuCols the number of block rows.
	 */
	int mcuCols;
	int mcuRows;
	int imageWidth;
	int imageHeight;
	/**
	 * Each entry packs the three fields that decodeArithBit unpacks: the low byte is the next
	 * state after a less probable symbol, the next byte is the next state after a more probable
	 * symbol, and the remaining high bits are the estimate subtracted from register a.
	 */
	static int[] qeTable = { 1511850369, 629539342, 286524176, 134939666,
			64488724, 31065623, 15009561, 7276572, 3541278, 1706529, 854819,
			396297, 199946, 68876, 1518276495, 1059393572, 754061606,
			545002023, 398005032, 293737514, 216995115, 161551917, 120526638,
			89921584, 67508529, 50534963, 37755700, 28384310, 21241144,
			16064057, 12001083, 9052220, 6824254, 5120575, 3875616, 2885921,
			1524704677, 1212950080, 973940545, 787556419, 639576388, 523446853,
			430451526, 353905736, 293023049, 242495050, 201011019, 167260237,
			140587342, 117846607, 97334064, 81671218, 68105522, 56833587,
			47462196, 39598133, 33044790, 27540023, 23083832, 19217465,
			16137530, 13319739, 11222845, 9379901, 1527923137, 1292124752,
			1093419857, 936920146, 803751251, 691816020, 595150678, 517949527,
			447301975, 391006792, 337922888, 295455818, 258690378, 223432267,
			196497229, 171978829, 1479692752, 1293701720, 1133400921,
			1004360794, 888034651, 783177308, 697980765, 622217046, 1433426392,
			1286167135, 1155095392, 1042439265, 941907299, 850681443, 773281373,
			1453875423, 1330012517, 1206215270, 1104110439, 1010656360,
			928931171, 1378969193, 1276077930, 1178167403, 1096704871,
			1445423849, 1357343596, 1267033965, 1435987310, 1347382127,
			1511026670, 1428319600, 1508601840 };
	/**
	 * Fixed-point multipliers scaled by 64. inverseDct applies them as x * k >> 6 in both its row
	 * and column passes, so changing any of them changes every decoded pixel.
	 */
	int idctRot1 = 34;
	int idctRot2 = 45;
	int idctRot3 = 83;
	/**
	 * Once decodeArithBit meets a marker, markerLength holds the byte that follows the 0xFF and
	 * all later fetches feed zero bytes. markerPos keeps the stream position of that 0xFF and
	 * stays -1 until then.
	 */
	int markerLength;
	int markerPos;
	/**
	 * Maps a coefficient's position in coded order to its row-major index in the 8x8 block. For
	 * example, zigzag[2] = 8 is row 1, column 0.
	 */
	static int[] zigzag = { 0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11,
			4, 5, 12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21,
			28, 35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
			58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63 };
	/**
	 * Arithmetic-decoding cursors. ctxIndex is the context being read. dcContext is the starting
	 * DC context picked from the previous DC magnitude (0, 4, 8, 12 or 16). dcValue is the running
	 * arithmetic DC value. acContext is the AC context base.
	 */
	int ctxIndex;
	int dcContext;
	int dcValue;
	int acContext;
	int fixedOne;
	int fixedHalf;
	/**
	 * Selects the arithmetic path in decodeBlock, decodeDcFirst and decodeAcFirst. decodeDcRefine
	 * and decodeAcRefine read from their BitReader argument whatever this flag holds.
	 */
	boolean isArithmetic;
	/**
	 * One 64-entry array per block in natural row-major order, since the zigzag mapping is applied
	 * when values are stored. setFrameInfo allocates it only for progressive frames.
	 */
	short[][] coefficients;
	/**
	 * Output plane, allocated lazily at (mcuRows * vSampling * 8) by (mcuCols * hSampling * 8)
	 * bytes. Each row is mcuRows * vSampling * 8 bytes long, padding included.
	 */
	byte[] pixelData;
	JpegDecoder frame;
	/**
	 * Reconstructed 8x8 pixel blocks, accessed as blocks[index].blocks[row][col] with the same row
	 * * mcuRows + col indexing as coefficients.
	 */
	InverseDct[] blocks;
	QuantTable quantTable;
	HuffmanTable acTable;
	HuffmanTable dcTable;
	BitReader input;
	ArithDecoder arithDecoder;

	/**
	 * Successive-approximation correction. A bit is read only for a nonzero value, and a 1 moves
	 * the magnitude away from zero by 1 << shift. For example, 4 becomes 6 and -4 becomes -6 when
	 * shift is 1. A zero value consumes no bit, which keeps the stream aligned.
	 */
	public int addCorrectionBit(final BitReader reader, final int shift, int value) {
		if (value > 0) {
			if (reader.readBit() != 0) {
				value += 1 << shift;
			}
		} else if (value < 0 && reader.readBit() != 0) {
			value += -1 << shift;
		}
		return value;
	}

	/**
	 * Turns the raw bits of a size category into a signed value: values below 2^(bits-1) are
	 * negative, computed as value + 1 - 2^bits. With bits 3, the value 2 gives 2 - 7 = -5 and the
	 * value 5 stays 5. With bits 0 the Java shift distance wraps to 31, the threshold is
	 * Integer.MIN_VALUE, and 0 is returned unchanged.
	 */
	public int extendSign(final int value, final int bits) {
		int threshold = 1 << bits - 1;
		if (value < threshold) {
			threshold = (-1 << bits) + 1;
			return value + threshold;
		}
		return value;
	}

	/**
	 * Bilinear blend of four corner samples, with x in 0..2*hFactor and y in 0..2*vFactor measured
	 * in half-output-pixel steps. Adding 4hv-1 before the division rounds nonnegative results up.
	 * For example, with h = v = 2, x = y = 1, ul = ll = 0 and ur = lr = 16: (16*3) + (16*1) + 15 =
	 * 79, and 79 / 16 = 4.
	 */
	public int bilinearSample(final int x, final int y, final int ul, final int ur,
			final int ll, final int lr, final int hFactor, final int vFactor) {
		final int numerator = (ul * (2 * hFactor - x) + ur * x) * (2 * vFactor - y)
				+ (ll * (2 * hFactor - x) + lr * x) * y + 4 * hFactor * vFactor - 1;
		final int denominator = 4 * hFactor * vFactor;
		return numerator / denominator;
	}

	/**
	 * Fills a half-width, half-height cell (hFactor/2 by vFactor/2 pixels) at a block corner. x
	 * and y start at the odd positions v1 and v2 and step by 2, while v1Addr is the first output
	 * byte and v2Addr the row stride. A start of factor+1 covers the far half of the span between
	 * two source pixels, and a start of 1 covers the near half.
	 */
	void upsampleQuadrant(int v1, int v2, byte[] b, int v1Addr, int v2Addr, int iw, int ie,
			int sw, int se, int hFactor, int vFactor) {
		int y = v2;
		int yCount = v1Addr;
		for (int i = 0; i < vFactor / 2; i++) {
			int x = v1;
			int nOutput = yCount;
			for (int nPixel = 0; nPixel < hFactor / 2; nPixel++) {
				b[nOutput] = (byte) this.bilinearSample(x, y, iw, ie, sw, se, hFactor, vFactor);
				nOutput++;
				x += 2;
			}
			yCount += v2Addr;
			y += 2;
		}
	}

	/**
	 * Fills a full-width, half-height cell along the top or bottom strip of the output block. x
	 * runs over 1, 3, ..., 2h-1 and y starts at v1.
	 */
	void upsampleLeftEdge(int v1, byte[] b, int v1Addr, int v2Addr, int iw, int ie, int sw,
			int se, int hFactor, int vFactor) {
		int yCount = v1Addr;
		int y = v1;
		for (int i = 0; i < vFactor / 2; i++) {
			int x = 1;
			int nOutput = yCount;
			for (int nPixel = 0; nPixel < hFactor; nPixel++) {
				b[nOutput] = (byte) this.bilinearSample(x, y, iw, ie, sw, se, hFactor, vFactor);
				nOutput++;
				x += 2;
			}
			yCount += v2Addr;
			y += 2;
		}
	}

	/**
	 * Fills a half-width, full-height cell along the left or right side of the output block. x
	 * starts at v1 and y runs over 1, 3, ..., 2v-1.
	 */
	void upsampleTopEdge(int v1, byte[] b, int v1Addr, int v2Addr, int iw, int ie, int sw,
			int se, final int hFactor, final int vFactor) {
		int yCount = v1Addr;
		int y = 1;
		for (int i = 0; i < vFactor; i++) {
			int nOutput = yCount;
			int x = v1;
			for (int nPixel = 0; nPixel < hFactor / 2; nPixel++) {
				b[nOutput] = (byte) this.bilinearSample(x, y, iw, ie, sw, se, hFactor, vFactor);
				nOutput++;
				x += 2;
			}
			yCount += v2Addr;
			y += 2;
		}
	}

	/**
	 * Fills a full hFactor-by-vFactor cell lying wholly between four source pixels of the centre
	 * block.
	 */
	void upsampleOddGrid(byte[] b, int v1Addr, int v2Addr, int iw, int ie, int sw, int se,
			final int hFactor, final int vFactor) {
		int yCount = v1Addr;
		int y = 1;
		for (int i = 0; i < vFactor; ++i) {
			int nOutput = yCount;
			int x = 1;
			for (int nPixel = 0; nPixel < hFactor; ++nPixel) {
				b[nOutput] = (byte) this.bilinearSample(x, y, iw, ie, sw, se, hFactor, vFactor);
				++nOutput;
				x += 2;
			}
			yCount += v2Addr;
			y += 2;
		}
	}

	// Interpolates the upsampled pixels of the center block from the 3x3 neighbourhood of blocks.
	void upsampleBlock(byte[] b, int pixelAddr, int pixelRowSize, int hFactor, int vFactor,
			InverseDct topLeft, InverseDct top, InverseDct topRight, InverseDct left,
			InverseDct center, InverseDct right, InverseDct bottomLeft, InverseDct bottom,
			InverseDct bottomRight) {
		// The output block is 8h by 8v pixels, and each source pixel centre sits h/2 and v/2
		// pixels in. This gives half-size cells on the border, which need neighbour pixels, and
		// 7x7 full cells inside. The top strip is written first, then seven cell rows, then the
		// bottom strip.
		int offset = pixelAddr;
		int last = 7;
		this.upsampleQuadrant(hFactor + 1, vFactor + 1, b, offset, pixelRowSize,
				topLeft.blocks[last][last], top.blocks[last][0],
				left.blocks[0][last], center.blocks[0][0], hFactor, vFactor);
		offset += hFactor / 2;
		for (int col = 0; col < last; ++col) {
			this.upsampleLeftEdge(vFactor + 1, b, offset, pixelRowSize,
					top.blocks[last][col], top.blocks[last][col + 1],
					center.blocks[0][col], center.blocks[0][col + 1], hFactor, vFactor);
			offset += hFactor;
		}
		this.upsampleQuadrant(1, vFactor + 1, b, offset, pixelRowSize,
				top.blocks[last][last], topRight.blocks[last][0],
				center.blocks[0][last], right.blocks[0][0], hFactor, vFactor);
		// Moves from just past the top-right corner cell back to column 0, v/2 rows down. For even
		// h this is start + h/2 + 7h + h/2 - 8h + v*stride/2.
		offset += (hFactor + vFactor * pixelRowSize) / 2 - 8 * hFactor;
		for (int row = 0; row < last; ++row) {
			this.upsampleTopEdge(hFactor + 1, b, offset, pixelRowSize,
					left.blocks[row][last], center.blocks[row][0],
					left.blocks[row + 1][last], center.blocks[row + 1][0], hFactor, vFactor);
			offset += hFactor / 2;
			for (int col = 0; col < last; ++col) {
				this.upsampleOddGrid(b, offset, pixelRowSize,
						center.blocks[row][col], center.blocks[row][col + 1],
						center.blocks[row + 1][col], center.blocks[row + 1][col + 1], hFactor, vFactor);
				offset += hFactor;
			}
			this.upsampleTopEdge(1, b, offset, pixelRowSize,
					center.blocks[row][last], right.blocks[row][0],
					center.blocks[row + 1][last], right.blocks[row + 1][0], hFactor, vFactor);
			// Each cell row spans h/2 + 7h + h/2 = 8h columns and v rows, so this returns to
			// column 0 of the next cell row.
			offset += hFactor / 2 + vFactor * pixelRowSize - 8 * hFactor;
		}
		this.upsampleQuadrant(hFactor + 1, 1, b, offset, pixelRowSize,
				left.blocks[last][last], center.blocks[last][0],
				bottomLeft.blocks[0][last], bottom.blocks[0][0], hFactor, vFactor);
		offset += hFactor / 2;
		for (int col = 0; col < last; ++col) {
			this.upsampleLeftEdge(1, b, offset, pixelRowSize,
					center.blocks[last][col], center.blocks[last][col + 1],
					bottom.blocks[0][col], bottom.blocks[0][col + 1], hFactor, vFactor);
			offset += hFactor;
		}
		this.upsampleQuadrant(1, 1, b, offset, pixelRowSize, center.blocks[last][last],
				right.blocks[last][0], bottom.blocks[0][last], bottomRight.blocks[0][0], hFactor, vFactor);
	}

	// Replicates the border pixels of a block into the edge blocks around it.
	void gatherEdges(InverseDct block, InverseDct topLeft, InverseDct top, InverseDct topRight,
			InverseDct left, InverseDct right, InverseDct bottomLeft, InverseDct bottom,
			InverseDct bottomRight) {
		// Copies the block's own border pixels into the facing borders of the eight ghost blocks,
		// so a block on the image border interpolates against itself. Callers then overwrite the
		// ghost entries that have a real neighbour.
		final int last = 7;
		topLeft.blocks[last][last] = block.blocks[0][0];
		bottomLeft.blocks[0][last] = block.blocks[last][0];
		topRight.blocks[last][0] = block.blocks[0][last];
		bottomRight.blocks[0][0] = block.blocks[last][last];
		for (int i = 0; i < 8; ++i) {
			left.blocks[i][last] = block.blocks[i][0];
			top.blocks[last][i] = block.blocks[0][i];
			right.blocks[i][0] = block.blocks[i][last];
			bottom.blocks[0][i] = block.blocks[last][i];
		}
	}

	/**
	 * The format goes into the static m_nFormat, which is shared by all instances, so the
	 * component constructed last decides the byte order used by interleaveYcc.
	 */
	public JpegComponent(final int m_nFormat) {
		this.fixedOne = 4096;
		this.fixedHalf = 2048;
		this.blocks = null;
		this.coefficients = null;
		this.m_nFormat = m_nFormat;
		this.verticalScale = 0;
		this.horizontalScale = 0;
		this.hSampling = 0;
		this.vSampling = 0;
		this.dcPredictor = 0;
		this.markerPos = -1;
		this.acTable = null;
		this.dcTable = null;
		this.quantTable = null;
		this.eobRun = 0;
		this.blocksX = 0;
		this.blocks = null;
	}

	void setVerticalScale(final int verticalScale) {
		this.verticalScale = verticalScale;
	}

	void setHorizontalScale(final int horizontalScale) {
		this.horizontalScale = horizontalScale;
	}

	void setQuantTable(final QuantTable quantTable) {
		this.quantTable = quantTable;
	}

	void setFrameInfo(final JpegDecoder frame) {
		// Geometry is computed only while blocks is null. Because reset clears blocks, a new frame
		// after reset recomputes it.
		if (this.blocks == null) {
			this.imageWidth = frame.imageHeight;
			this.imageHeight = frame.imageWidth;
			// hSampling and vSampling must divide out to at least 1. A zero result would later
			// make the ceiling divisions below divide by zero.
			this.hSampling = frame.maxVerticalFactor
					/ this.horizontalScale;
			this.vSampling = frame.maxHorizontalFactor
					/ this.verticalScale;
			// Ceiling division to whole blocks. For example, a width of 100 with hSampling 1 gives
			// (100 + 7) / 8 = 13.
			this.blocksX = (this.imageWidth + this.hSampling * 8 - 1)
					/ (this.hSampling * 8);
			this.blocksY = (this.imageHeight + this.vSampling * 8 - 1)
					/ (this.vSampling * 8);
			this.mcuCols = frame.getMcuRows()
					* this.horizontalScale;
			this.mcuRows = frame.getMcuCols()
					* this.verticalScale;
		}
		// Progressive scans need every block's coefficients held until all passes are done. The
		// array is allocated once and reused until reset clears it.
		if (frame.isProgressive() && this.coefficients == null) {
			final int count = this.mcuCols * this.mcuRows;
			this.coefficients = new short[count][64];
		}
	}

	/**
	 * Drops all buffers so the next setFrameInfo recomputes geometry and reallocates coefficients,
	 * and the next store reallocates pixelData.
	 */
	void reset() {
		this.blocks = null;
		this.coefficients = null;
		this.pixelData = null;
	}

	void setHuffmanTables(final HuffmanTable dcTable, final HuffmanTable acTable) {
		this.dcTable = dcTable;
		this.acTable = acTable;
	}

	/**
	 * Baseline decode of one block into natural order, followed by transform and store. The flag b
	 * reaches storeBlock as isBaseline.
	 */
	void decodeBlock(final int mcuRow, final int mcuCol, final boolean b) {
		final short[] array = new short[64];

		Arrays.fill(array, (short) 0);
		if (this.isArithmetic) {
			this.decodeArithBlock(this.arithDecoder, array);
		} else {
			int diff = 0;
			// The DC symbol is the bit count of the difference. The difference is read,
			// sign-extended and added to dcPredictor, so blocks must be decoded in stream order.
			final int dcSize = this.frame.decodeHuffmanSymbol(this.dcTable);
			int bits = this.input.readBits(dcSize);
			diff = this.extendSign(bits, dcSize);
			final int dc = diff + this.dcPredictor;
			this.dcPredictor = dc;
			array[0] = (short) dc;
			for (int nZagCount = 1; nZagCount < 64; nZagCount++) {
				final short symbol = (short) this.frame
						.decodeHuffmanSymbol(this.acTable);
				// The low nibble is the coefficient's bit size and the high nibble is the count of
				// zeros before it. For example, 0x23 skips two zeros and then reads 3 bits.
				final short size = (short) (symbol & 0xF);
				final short run = (short) (symbol >> 4);
				if (size != 0) {
					nZagCount += run;
					bits = this.input.readBits(size);
					final int value = this.extendSign(bits, size);
					// The bits are read before this check, so the bit stream stays aligned even
					// when the run overshoots the block.
					if (nZagCount > 63) {
						break;
					}
					array[zigzag[nZagCount]] = (short) value;
				} else {
					// A zero size with run 15 skips 16 zeros (15 here plus the loop increment).
					// Any other zero-size symbol ends the block.
					if (run != 15) {
						break;
					}
					nZagCount += 15;
				}
			}
		}
		// Writes into the shared tmpBlock, so its contents are valid only until the next
		// decodeBlock call.
		this.inverseDct(this.tmpBlock, array, this.quantTable);
		this.storeBlock(this.tmpBlock, mcuRow, mcuCol, b);
	}

	/**
	 * Scratch pixel block reused by every decodeBlock call.
	 */
	InverseDct tmpBlock = new InverseDct();
	int outOffset;

	private void storeBlock(InverseDct block, int mcuRowStart,
			int mcuColStart, boolean isBaseline) {
		// A size of zero means the grid has not been set up yet, and nothing is written.
		int rowSize = this.mcuRows * this.vSampling * 8;
		int size = rowSize * this.mcuCols * this.hSampling * 8;
		if (size == 0) {
			return;
		}
		if (this.pixelData == null) {
			this.pixelData = new byte[size];
		}
		// On this path the passed block is not used. All coefficients are transformed through
		// dequantizeBlocks and the whole plane is rebuilt.
		if (isBaseline) {
			this.dequantizeBlocks();
			this.copyOrExpand();
			return;
		}
		// A row of blocks covers 8*hSampling output rows of stride mcuRows*8*vSampling, that is
		// mcuRows*64*h*v bytes. For example, with mcuRows 4 and h = v = 1, block row 1, column 2
		// starts at 256 + 16 = 272.
		outOffset = mcuRowStart * this.mcuRows * 64
				* this.vSampling * this.hSampling + mcuColStart
				* this.vSampling * 8;
		if (this.hSampling == 1 && this.vSampling == 1) {
			for (int k = 0; k < 8; k++) {
				System.arraycopy(block.blocks[k], 0, pixelData, outOffset, 8);
				outOffset += this.mcuRows * 8;
			}
		} else {
			// Each source pixel is repeated vSampling times along the row. After the 8 pixels, the
			// offset jumps to the same column on the next output row.
			for (int j = 0; j < 8; j++) {
				for (int i = 0; i < 8; i++) {
					Arrays.fill(this.pixelData, outOffset, outOffset + this.vSampling, block.blocks[j][i]);
					outOffset += this.vSampling;
				}
				outOffset += this.mcuRows * this.vSampling * 8 - 8
						* this.vSampling;
			}
		}
	}

	// Fixed-point inverse DCT: dequantized rows first, then columns into the block's pixels.
	void inverseDct(InverseDct block, short[] coeffs, QuantTable quantTable) {
		int[] workspace = new int[64];
		int i;

		for (i = 0; i < 64; i += 8) {
			// A row whose seven AC terms are all zero has a flat output, so its DC product is
			// copied across without the butterflies.
			if ((coeffs[i + 1] | coeffs[i + 2] | coeffs[i + 3] | coeffs[i + 4]
					| coeffs[i + 5] | coeffs[i + 6] | coeffs[i + 7]) == 0) {
				workspace[i] = coeffs[i] * quantTable.intTable[i];
				workspace[i + 1] = workspace[i];
				workspace[i + 2] = workspace[i];
				workspace[i + 3] = workspace[i];
				workspace[i + 4] = workspace[i];
				workspace[i + 5] = workspace[i];
				workspace[i + 6] = workspace[i];
				workspace[i + 7] = workspace[i];
			} else {
				int p0 = coeffs[i + 0] * quantTable.intTable[i + 0];
				int p4 = coeffs[i + 4] * quantTable.intTable[i + 4];
				int p2 = coeffs[i + 2] * quantTable.intTable[i + 2];
				int p6 = coeffs[i + 6] * quantTable.intTable[i + 6];
				int p1 = coeffs[i + 1] * quantTable.intTable[i + 1];
				int p5 = coeffs[i + 5] * quantTable.intTable[i + 5];
				int p3 = coeffs[i + 3] * quantTable.intTable[i + 3];
				int p7 = coeffs[i + 7] * quantTable.intTable[i + 7];
				// Even inputs (p0, p2, p4, p6) and odd inputs (p1, p3, p5, p7) are combined
				// separately. Output k is then the even part plus or minus the odd part, mirrored
				// as out k and out 7-k.
				int diff26 = p2 - p6;
				int sum26 = p2 + p6;
				int diff17 = p1 - p7;
				int sum53 = p5 + p3;
				int diff53 = p5 - p3;
				int sum17 = p1 + p7;
				int rot17 = idctRot1 * diff17 >> 6;
				int rot53 = idctRot3 * diff53 >> 6;
				int odd7 = sum53 + sum17;
				int odd4 = (rot17 + rot53) * idctRot2 >> 6;
				int odd5 = (sum17 - sum53) * idctRot2 >> 6;
				int odd6 = odd4 + (rot17 - rot53);
				int even0 = p0 + p4;
				int even1 = p0 - p4;
				int even2 = diff26 * idctRot2 >> 6;
				int even3 = even2 + sum26;
				int out0 = even0 + even3;
				int out1 = even1 + even2;
				int out2 = even1 - even2;
				int out3 = even0 - even3;
				int out4 = odd4;
				int out5 = odd4 + odd5;
				int out6 = odd5 + odd6;
				int out7 = odd6 + odd7;
				workspace[i] = out0 + out7;
				workspace[i + 1] = out1 + out6;
				workspace[i + 2] = out2 + out5;
				workspace[i + 3] = out3 + out4;
				workspace[i + 4] = out3 - out4;
				workspace[i + 5] = out2 - out5;
				workspace[i + 6] = out1 - out6;
				workspace[i + 7] = out0 - out7;
			}
		}

		for (i = 0; i < 8; i++) {
			// The column pass reads column i of the workspace, one element every 8 entries.
			int p0 = workspace[i];
			int p4 = workspace[i + 32];
			int p2 = workspace[i + 16];
			int p6 = workspace[i + 48];
			int p1 = workspace[i + 8];
			int p5 = workspace[i + 40];
			int p3 = workspace[i + 24];
			int p7 = workspace[i + 56];
			int diff26 = p2 - p6;
			int sum26 = p2 + p6;
			int diff17 = p1 - p7;
			int sum53 = p5 + p3;
			int diff53 = p5 - p3;
			int sum17 = p1 + p7;
			int rot17 = idctRot1 * diff17 >> 6;
			int rot53 = idctRot3 * diff53 >> 6;
			int odd7 = sum53 + sum17;
			int odd4 = (rot17 + rot53) * idctRot2 >> 6;
			int odd5 = (sum17 - sum53) * idctRot2 >> 6;
			int odd6 = odd4 + (rot17 - rot53);
			// level shift of 128 plus rounding, both in 12-bit fixed point
			int bias = 526336;
			int even0 = p0 + p4 + bias;
			int even1 = p0 - p4 + bias;
			int even2 = diff26 * idctRot2 >> 6;
			int even3 = even2 + sum26;
			int out0 = even0 + even3;
			int out1 = even1 + even2;
			int out2 = even1 - even2;
			int out3 = even0 - even3;
			int out4 = odd4;
			int out5 = odd4 + odd5;
			int out6 = odd5 + odd6;
			int out7 = odd6 + odd7;
			// Shifting right by 12 removes the fixed-point scale. Values outside 0..255 are then
			// clamped.
			block.blocks[0][i] = clampToByte(out0 + out7 >> 12);
			block.blocks[1][i] = clampToByte(out1 + out6 >> 12);
			block.blocks[2][i] = clampToByte(out2 + out5 >> 12);
			block.blocks[3][i] = clampToByte(out3 + out4 >> 12);
			block.blocks[4][i] = clampToByte(out3 - out4 >> 12);
			block.blocks[5][i] = clampToByte(out2 - out5 >> 12);
			block.blocks[6][i] = clampToByte(out1 - out6 >> 12);
			block.blocks[7][i] = clampToByte(out0 - out7 >> 12);
		}
	}

	/**
	 * Values above 255 return -1, which is 255 once callers mask with 0xFF. For example, 300 gives
	 * -1, which reads back as 255.
	 */
	byte clampToByte(int n) {
		if (n < 0) {
			return 0;
		}
		if (n > 255) {
			return -1;
		}
		return (byte) n;
	}

	/**
	 * Decodes one binary decision with the adaptive state at states[index], updating that state
	 * and the shared register state in arithmeticDecoder. The state's low 7 bits must index within
	 * qeTable.
	 */
	int decodeArithBit(final ArithDecoder arithmeticDecoder, final int[] states, final int index) {
		// Renormalises by doubling a until it is at least 0x8000. Whenever ct, the count of
		// buffered bits in c, drops below zero, another byte is shifted into c.
		while (arithmeticDecoder.a < 32768L) {
			if (--arithmeticDecoder.ct < 0) {
				int data;
				if (this.markerLength > 0) {
					data = 0;
				} else {
					data = (this.input.readByte() & 0xFF);
					// 0xFF followed by 0x00 is a stuffed data byte and is taken as 0xFF. Any other
					// byte after one or more 0xFF starts a marker, which is recorded, and zeros
					// are fed instead.
					if (data == 255) {
						final int markerPos = this.input.getPosition() - 1;
						do {
							data = (this.input.readByte() & 0xFF);
						} while (data == 255);
						if (data == 0) {
							data = 255;
						} else {
							this.markerLength = data;
							this.markerPos = markerPos;
							data = 0;
						}
					}
				}
				arithmeticDecoder.c = (arithmeticDecoder.c << 8 | data);
				if ((arithmeticDecoder.ct += 8) < 0
						&& ++arithmeticDecoder.ct == 0) {
					arithmeticDecoder.a = 32768;
				}
			}
			arithmeticDecoder.a <<= 1;
		}
		int state = states[index];
		int qe = qeTable[state & 0x7F];
		final int nextLps = qe & 0xFF;
		qe >>= 8;
		final int nextMps = qe & 0xFF;
		qe >>= 8;
		// a is reduced by the estimate qe. c holds ct extra low bits, so the comparison is made
		// against the interval shifted left by ct.
		int interval = arithmeticDecoder.a - qe;
		arithmeticDecoder.a = interval;
		interval <<= arithmeticDecoder.ct;
		// When c falls in the upper region, the result depends on which sub-interval is larger:
		// the more probable symbol if a - qe < qe (a conditional exchange), otherwise the less
		// probable one, with the returned sense flipped. Either way a becomes qe.
		if (arithmeticDecoder.c >= interval) {
			arithmeticDecoder.c -= interval;
			if (arithmeticDecoder.a < qe) {
				arithmeticDecoder.a = qe;
				states[index] = (state & 0x80 ^ nextMps);
			} else {
				arithmeticDecoder.a = qe;
				states[index] = (state & 0x80 ^ nextLps);
				state ^= 0x80;
			}
		} else if (arithmeticDecoder.a < 32768L) {
			if (arithmeticDecoder.a < qe) {
				states[index] = (state & 0x80 ^ nextLps);
				state ^= 0x80;
			} else {
				states[index] = (state & 0x80 ^ nextMps);
			}
		}
		// Bit 7 of state, possibly flipped above, is the decoded bit.
		return state >> 7;
	}

	/**
	 * Arithmetic DC decode for progressive first passes. It adds the decoded difference to dcValue
	 * and selects the next starting context.
	 */
	void decodeArithDc(final ArithDecoder arithmeticDecoder) {
		this.ctxIndex = this.dcContext;
		// A zero at the starting context means a difference of zero.
		if (this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex) == 0) {
			this.dcContext = 0;
		} else {
			final int sign = this.decodeArithBit(arithmeticDecoder,
					this.dcContexts, this.ctxIndex + 1);
			this.ctxIndex += 2;
			this.ctxIndex += sign;
			int magnitude;
			// After the sign, a first bit of 1 starts a unary exponent read at contexts 20 onward,
			// doubling magnitude for each further 1. Reaching 32768 sets ct to -1, which the AC
			// and block decoders treat as a stop.
			if ((magnitude = this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex)) != 0) {
				this.ctxIndex = 20;
				while (this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex) > 0) {
					if ((magnitude <<= 1) == 32768) {
						arithmeticDecoder.ct = -1;
						return;
					}
					++this.ctxIndex;
				}
			}
			// The next starting context depends on the magnitude against the table's dcLow/dcHigh
			// thresholds: 0 for small, 4 or 8 for medium, 12 or 16 for large (the larger one for
			// negative values).
			if (magnitude < (1 << this.dcTable.dcLow) >> 1) {
				this.dcContext = 0;
			} else if (magnitude > (1 << this.dcTable.dcHigh) >> 1) {
				this.dcContext = 12 + sign * 4;
			} else {
				this.dcContext = 4 + sign * 4;
			}
			// The bits below the leading one are read at ctxIndex + 14, and 1 is added. For
			// example, magnitude 2 with a following bit of 1 gives value 3, then 4, or -4 with the
			// sign set. Magnitude 0 yields plus or minus 1.
			int value = magnitude;
			this.ctxIndex += 14;
			while ((magnitude >>= 1) > 0) {
				if (this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex) > 0) {
					value |= magnitude;
				}
			}
			value++;
			if (sign > 0) {
				value = -value;
			}
			this.dcValue += value;
		}
	}

	/**
	 * Arithmetic AC first pass over the band start..end, storing each value shifted left by shift.
	 * It does nothing once ct is -1.
	 */
	boolean decodeArithAcFirst(final ArithDecoder arithmeticDecoder, final int start, final int end,
			final int shift, final short[] array) {
		if (arithmeticDecoder.ct == -1) {
			return true;
		}
		for (int k = start; k <= end; ++k) {
			// Each coefficient position has three contexts from 3 * (k - 1): end of band,
			// zero/nonzero, and first magnitude bit.
			this.acContext = 3 * (k - 1);
			if (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.acContext) > 0) {
				break;
			}
			// Each zero decision skips a zero coefficient. Running past end sets ct to -1 and
			// stops.
			while (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.acContext + 1) == 0) {
				this.acContext += 3;
				if (++k > end) {
					arithmeticDecoder.ct = -1;
					return true;
				}
			}
			this.acContexts[245] = 0;
			final int sign = this.decodeArithBit(arithmeticDecoder,
					this.acContexts, 245);
			this.acContext += 2;
			int magnitude;
			// Both magnitude bits come from the same context. Larger magnitudes switch to the
			// shared contexts 189 (k up to acKx) or 217 (k above acKx).
			if ((magnitude = this.decodeArithBit(arithmeticDecoder, this.acContexts, this.acContext)) != 0
					&& this.decodeArithBit(arithmeticDecoder, this.acContexts, this.acContext) > 0) {
				magnitude <<= 1;
				this.acContext = (k <= this.acTable.acKx) ? 189 : 217;
				while (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.acContext) > 0) {
					if ((magnitude <<= 1) == 32768) {
						arithmeticDecoder.ct = -1;
						return true;
					}
					++this.acContext;
				}
			}
			int value = magnitude;
			this.acContext += 14;
			while ((magnitude >>= 1) > 0) {
				if (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.acContext) > 0) {
					value |= magnitude;
				}
			}
			value++;
			if (sign > 0) {
				value = -value;
			}
			array[zigzag[k]] = (short) (value << shift);
		}
		return true;
	}

	/**
	 * Arithmetic decode of a complete block into natural order. It uses the same DC steps as
	 * decodeArithDc and then AC positions 1..63 with no shift. The result is always true.
	 */
	boolean decodeArithBlock(final ArithDecoder arithmeticDecoder, final short[] array) {
		if (arithmeticDecoder.ct == -1) {
			return true;
		}
		this.ctxIndex = this.dcContext;
		if (this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex) == 0) {
			this.dcContext = 0;
		} else {
			final int sign = this.decodeArithBit(arithmeticDecoder,
					this.dcContexts, this.ctxIndex + 1);
			this.ctxIndex += 2;
			this.ctxIndex += sign;
			int magnitude;
			if ((magnitude = this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex)) != 0) {
				this.ctxIndex = 20;
				while (this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex) > 0) {
					if ((magnitude <<= 1) == 32768) {
						arithmeticDecoder.ct = -1;
						return true;
					}
					++this.ctxIndex;
				}
			}
			if (magnitude < (1 << this.dcTable.dcLow) >> 1) {
				this.dcContext = 0;
			} else if (magnitude > (1 << this.dcTable.dcHigh) >> 1) {
				this.dcContext = 12 + sign * 4;
			} else {
				this.dcContext = 4 + sign * 4;
			}
			int value = magnitude;
			this.ctxIndex += 14;
			while ((magnitude >>= 1) > 0) {
				if (this.decodeArithBit(arithmeticDecoder, this.dcContexts, this.ctxIndex) > 0) {
					value |= magnitude;
				}
			}
			value++;
			if (sign > 0) {
				value = -value;
			}
			this.dcValue += value;
		}
		array[0] = (short) this.dcValue;
		for (int k = 1; k < 64; ++k) {
			// AC contexts are offset from the acContext field, whose value is whatever was last
			// left there.
			this.ctxIndex = this.acContext + 3 * (k - 1);
			if (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.ctxIndex) > 0) {
				break;
			}
			while (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.ctxIndex + 1) == 0) {
				this.ctxIndex += 3;
				if (++k >= 64) {
					arithmeticDecoder.ct = -1;
					return true;
				}
			}
			this.acContexts[245] = 0;
			final int sign = this.decodeArithBit(arithmeticDecoder,
					this.acContexts, 245);
			this.ctxIndex += 2;
			int magnitude;
			if ((magnitude = this.decodeArithBit(arithmeticDecoder, this.acContexts, this.ctxIndex)) != 0
					&& this.decodeArithBit(arithmeticDecoder, this.acContexts, this.ctxIndex) > 0) {
				magnitude <<= 1;
				this.ctxIndex = (k <= this.acTable.acKx) ? 189 : 217;
				while (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.ctxIndex) > 0) {
					if ((magnitude <<= 1) == 32768) {
						arithmeticDecoder.ct = -1;
						return true;
					}
					++this.ctxIndex;
				}
			}
			int value = magnitude;
			this.ctxIndex += 14;
			while ((magnitude >>= 1) > 0) {
				if (this.decodeArithBit(arithmeticDecoder, this.acContexts, this.ctxIndex) > 0) {
					value |= magnitude;
				}
			}
			value++;
			if (sign > 0) {
				value = -value;
			}
			array[zigzag[k]] = (short) value;
		}
		return true;
	}

	/**
	 * Chooses how blocks become pixels. With both factors 1 it copies. With b set and each factor
	 * even or 1 it interpolates bilinearly, so 2x2 with b interpolates. Otherwise, for example a
	 * factor of 3, it replicates pixels.
	 */
	void buildPixelData(final boolean b) {
		final int rowSize = this.mcuRows * this.vSampling * 8;
		final int size = rowSize * this.mcuCols * this.hSampling * 8;
		if (size == 0) {
			return;
		}
		if (this.pixelData == null) {
			this.pixelData = new byte[size];
		}
		if (this.hSampling == 1 && this.vSampling == 1) {
			this.copyBlocksDirect();
		} else if (b && (this.hSampling % 2 == 0 || this.hSampling == 1)
				&& (this.vSampling % 2 == 0 || this.vSampling == 1)) {
			this.upsampleAllBlocks();
		} else {
			this.expandBlocks();
		}
	}

	/**
	 * Indexed by cb from 0 to 255. The entry at 128 is zero and successive entries differ by an
	 * almost constant step, so the lookup is linear in cb - 128 in 16-bit fixed point.
	 */
	static int[] cbGreenTable = { -2802969, -2781071, -2759173, -2737275, -2715377, -2693478, -2671580, -2649682,
			-2627784, -2605886, -2583987, -2562089, -2540191, -2518293, -2496395, -2474496, -2452598, -2430700,
			-2408802, -2386904, -2365005, -2343107, -2321209, -2299311, -2277413, -2255515, -2233616, -2211718,
			-2189820, -2167922, -2146024, -2124125, -2102227, -2080329, -2058431, -2036533, -2014634, -1992736,
			-1970838, -1948940, -1927042, -1905143, -1883245, -1861347, -1839449, -1817551, -1795652, -1773754,
			-1751856, -1729958, -1708060, -1686161, -1664263, -1642365, -1620467, -1598569, -1576670, -1554772,
			-1532874, -1510976, -1489078, -1467179, -1445281, -1423383, -1401485, -1379587, -1357688, -1335790,
			-1313892, -1291994, -1270096, -1248197, -1226299, -1204401, -1182503, -1160605, -1138706, -1116808,
			-1094910, -1073012, -1051114, -1029215, -1007317, -985419, -963521, -941623, -919724, -897826, -875928,
			-854030, -832132, -810233, -788335, -766437, -744539, -722641, -700742, -678844, -656946, -635048,
			-613150, -591251, -569353, -547455, -525557, -503659, -481760, -459862, -437964, -416066, -394168,
			-372269, -350371, -328473, -306575, -284677, -262778, -240880, -218982, -197084, -175186, -153287,
			-131389, -109491, -87593, -65695, -43796, -21898, 0, 21898, 43796, 65695, 87593, 109491, 131389, 153287,
			175186, 197084, 218982, 240880, 262778, 284677, 306575, 328473, 350371, 372269, 394168, 416066, 437964,
			459862, 481760, 503659, 525557, 547455, 569353, 591251, 613150, 635048, 656946, 678844, 700742, 722641,
			744539, 766437, 788335, 810233, 832132, 854030, 875928, 897826, 919724, 941623, 963521, 985419, 1007317,
			1029215, 1051114, 1073012, 1094910, 1116808, 1138706, 1160605, 1182503, 1204401, 1226299, 1248197,
			1270096, 1291994, 1313892, 1335790, 1357688, 1379587, 1401485, 1423383, 1445281, 1467179, 1489078,
			1510976, 1532874, 1554772, 1576670, 1598569, 1620467, 1642365, 1664263, 1686161, 1708060, 1729958,
			1751856, 1773754, 1795652, 1817551, 1839449, 1861347, 1883245, 1905143, 1927042, 1948940, 1970838,
			1992736, 2014634, 2036533, 2058431, 2080329, 2102227, 2124125, 2146024, 2167922, 2189820, 2211718,
			2233616, 2255515, 2277413, 2299311, 2321209, 2343107, 2365005, 2386904, 2408802, 2430700, 2452598,
			2474496, 2496395, 2518293, 2540191, 2562089, 2583987, 2605886, 2627784, 2649682, 2671580, 2693478,
			2715377, 2737275, 2759173, 2781071 };
	/**
	 * Same layout as cbGreenTable, indexed by cr.
	 */
	static int[] crGreenTable = { -5990641, -5943839, -5897037, -5850235, -5803433, -5756631, -5709829, -5663027,
			-5616225, -5569424, -5522622, -5475820, -5429018, -5382216, -5335414, -5288612, -5241810, -5195009,
			-5148207, -5101405, -5054603, -5007801, -4960999, -4914197, -4867395, -4820594, -4773792, -4726990,
			-4680188, -4633386, -4586584, -4539782, -4492980, -4446179, -4399377, -4352575, -4305773, -4258971,
			-4212169, -4165367, -4118565, -4071763, -4024962, -3978160, -3931358, -3884556, -3837754, -3790952,
			-3744150, -3697348, -3650547, -3603745, -3556943, -3510141, -3463339, -3416537, -3369735, -3322933,
			-3276132, -3229330, -3182528, -3135726, -3088924, -3042122, -2995320, -2948518, -2901717, -2854915,
			-2808113, -2761311, -2714509, -2667707, -2620905, -2574103, -2527301, -2480500, -2433698, -2386896,
			-2340094, -2293292, -2246490, -2199688, -2152886, -2106085, -2059283, -2012481, -1965679, -1918877,
			-1872075, -1825273, -1778471, -1731670, -1684868, -1638066, -1591264, -1544462, -1497660, -1450858,
			-1404056, -1357254, -1310453, -1263651, -1216849, -1170047, -1123245, -1076443, -1029641, -982839,
			-936038, -889236, -842434, -795632, -748830, -702028, -655226, -608424, -561623, -514821, -468019,
			-421217, -374415, -327613, -280811, -234009, -187208, -140406, -93604, -46802, 0, 46802, 93604, 140406,
			187208, 234009, 280811, 327613, 374415, 421217, 468019, 514821, 561623, 608424, 655226, 702028, 748830,
			795632, 842434, 889236, 936038, 982839, 1029641, 1076443, 1123245, 1170047, 1216849, 1263651, 1310453,
			1357254, 1404056, 1450858, 1497660, 1544462, 1591264, 1638066, 1684868, 1731670, 1778471, 1825273,
			1872075, 1918877, 1965679, 2012481, 2059283, 2106085, 2152886, 2199688, 2246490, 2293292, 2340094,
			2386896, 2433698, 2480500, 2527301, 2574103, 2620905, 2667707, 2714509, 2761311, 2808113, 2854915,
			2901717, 2948518, 2995320, 3042122, 3088924, 3135726, 3182528, 3229330, 3276132, 3322933, 3369735,
			3416537, 3463339, 3510141, 3556943, 3603745, 3650547, 3697348, 3744150, 3790952, 3837754, 3884556,
			3931358, 3978160, 4024962, 4071763, 4118565, 4165367, 4212169, 4258971, 4305773, 4352575, 4399377,
			4446179, 4492980, 4539782, 4586584, 4633386, 4680188, 4726990, 4773792, 4820594, 4867395, 4914197,
			4960999, 5007801, 5054603, 5101405, 5148207, 5195009, 5241810, 5288612, 5335414, 5382216, 5429018,
			5475820, 5522622, 5569424, 5616225, 5663027, 5709829, 5756631, 5803433, 5850235, 5897037, 5943839 };
	/**
	 * Shared by every instance and written by each constructor. Only the values 2 and 18 select
	 * red-first output in interleaveYcc.
	 */
	static int m_nFormat;

	/**
	 * Red uses luma and cr only: the cr term is scaled by 5742/4096 and rounded by adding 2048
	 * before the shift. For example, cr 200 gives (5742*72 + 2048) >> 12 = 101, added to luma.
	 * Results are clamped to 0..255.
	 */
	static byte ycbcrToRed(final int luma, final int cb, final int cr) {
		int value = luma;
		int result = 0;
		value += (5742 * (cr - 128) + 2048 >> 12);
		if (value < 0) {
			result = 0;
		} else {
			result = value;
			if (value > 255) {
				result = 255;
			}
		}
		return (byte) result;
	}

	/**
	 * Blue uses luma and cb only, with the same rounding and clamping as red, so cb 128 returns
	 * luma unchanged.
	 */
	static byte ycbcrToBlue(final int luma, final int cb, final int cr) {
		int value = luma;
		int result = 0;
		value += (7258 * (cb - 128) + 2048 >> 12);
		if (value < 0) {
			result = 0;
		} else {
			result = value;
			if (value > 255) {
				result = 255;
			}
		}
		return (byte) result;
	}

	/**
	 * Green subtracts both table terms together, rounded by adding 32768 before the shift by 16.
	 * cb and cr must each lie in 0..255 to index the tables.
	 */
	static byte ycbcrToGreen(final int luma, final int cb, final int cr) {
		final int rounding = 32768;
		int value = luma;
		int result = 0;
		value -= (cbGreenTable[cb] + crGreenTable[cr] + rounding >> 16);
		if (value < 0) {
			result = 0;
		} else {
			result = value;
			if (value > 255) {
				result = 255;
			}
		}
		return (byte) result;
	}

	/**
	 * Progressive DC first pass: stores the running DC shifted left by the scan's low bit. For
	 * example, DC 5 with shift 1 stores 10. componentIndex is not read.
	 */
	void decodeDcFirst(final int row, final int col, final int shift, final int componentIndex) {
		if (!this.isArithmetic) {
			final int dcSize = this.frame.decodeHuffmanSymbol(this.dcTable);
			final int bits = this.input.readBits(dcSize);
			final int diff = this.extendSign(bits, dcSize);
			final int dc = diff + this.dcPredictor;
			this.dcPredictor = dc;
			this.coefficients[row * this.mcuRows + col][0] = (short) (dc << shift);
		} else {
			this.decodeArithDc(this.arithDecoder);
			this.coefficients[row * this.mcuRows + col][0] = (short) (this.dcValue << shift);
		}
	}

	/**
	 * DC refinement adds one bit at position shift. For example, 10 with a 1 at shift 0 becomes
	 * 11.
	 */
	void decodeDcRefine(final BitReader bitReader, final int row, final int col, final int shift) {
		if (bitReader.readBit() != 0) {
			this.coefficients[row * this.mcuRows + col][0] |= 1 << shift;
		}
	}

	/**
	 * Progressive AC first pass over start..end. A block inside an end-of-band run is left
	 * untouched and only the run count drops.
	 */
	void decodeAcFirst(final int row, final int col, final int start, final int end,
			final int shift) {
		final short[] array = this.coefficients[row * this.mcuRows + col];
		if (!this.isArithmetic) {
			if (this.eobRun > 0) {
				--this.eobRun;
			} else {
				for (int i = start; i <= end; ++i) {
					final short symbol = (short) this.frame
							.decodeHuffmanSymbol(this.acTable);
					final int size = symbol & 0xF;
					final int run = symbol >> 4;
					if (size != 0) {
						i += run;
						final int bits = this.input.readBits(size);
						final int value = this.extendSign(bits, size);
						if (i > 63) {
							break;
						}
						array[zigzag[i]] = (short) (value << shift);
					} else {
						// Run 15 with size 0 skips 16 positions, counting the loop increment.
						if (run == 15) {
							i += 15;
							continue;
						}
						// Sizes 0 with runs 0 to 14 end the band. For runs 1 to 14 the run length
						// is 2^run plus the extra bits, minus this block. For example, run 2 with
						// bits 3 gives 6 further blocks.
						if (run != 0) {
							final int bits = this.input.readBits(run);
							this.eobRun = (1 << run) + bits - 1;
						}
						break;
					}
				}
			}
		} else {
			this.decodeArithAcFirst(this.arithDecoder, start, end, shift, array);
		}
	}

	/**
	 * Progressive AC refinement over start..end. Coefficients already nonzero receive correction
	 * bits as they are passed, and new coefficients appear only as plus or minus 1 << shift.
	 */
	void decodeAcRefine(final BitReader bitReader, final int row, final int col, final int start,
			final int end, final int shift) {
		final short[] array = this.coefficients[row * this.mcuRows + col];
		int i = start;
		while (i <= end) {
			// In an end-of-band run, the rest of the band only gets correction bits. Advancing i
			// past end then finishes the block.
			if (this.eobRun != 0) {
				for (; i <= end; i++) {
					if (array[zigzag[i]] != 0) {
						array[zigzag[i]] = (short) addCorrectionBit(bitReader, shift, array[zigzag[i]]);
					}
				}
				--this.eobRun;
				continue;
			}
			final int symbol = this.acTable.decodeSymbol(bitReader);
			final byte size = (byte) (symbol & 0xF);
			final byte run = (byte) (symbol >> 4);
			if (size == 0) {
				// Run 15 passes over 16 zero-valued positions, correcting nonzero ones along the
				// way.
				if (run == 15) {
					int zeros = 0;
					for (; i <= end && zeros < 16; i++) {
						if (array[zigzag[i]] != 0) {
							array[zigzag[i]] = (short) addCorrectionBit(bitReader, shift, array[zigzag[i]]);
						} else {
							++zeros;
						}
					}
					continue;
				}
				// Run 0 marks an end of band for this block only. The run branch above processes
				// the remainder on the next turn.
				if (run == 0) {
					this.eobRun = 1;
					continue;
				}
				// Unlike decodeAcFirst, the count includes this block, because the eobRun branch
				// consumes one immediately. For example, run 1 with bit 1 gives 3.
				this.eobRun = (1 << run) + bitReader.readBits(run);
				continue;
			}
			if (size == 1) {
				final int sign = bitReader.readBit();
				int zeros = 0;
				// Skips run zero-valued positions, correcting nonzero ones, then places the new
				// coefficient at the next zero position. The limit here is 64 rather than end.
				for (; i < 64 && (zeros < run || array[zigzag[i]] != 0); i++) {
					if (array[zigzag[i]] != 0) {
						array[zigzag[i]] = (short) addCorrectionBit(bitReader, shift, array[zigzag[i]]);
					} else {
						++zeros;
					}
				}
				if (i < 64) {
					if (sign > 0) {
						array[zigzag[i]] = (short) (1 << shift);
					} else {
						array[zigzag[i]] = (short) (-1 << shift);
					}
				}
				++i;
			}
		}
	}

	/**
	 * Does nothing unless both blocks and coefficients exist. Otherwise it transforms every block
	 * in index order.
	 */
	void dequantizeBlocks() {
		if (this.blocks != null && this.coefficients != null) {
			final int count = this.mcuRows * this.mcuCols;
			for (int i = 0; i < count; ++i) {
				this.blocks[i].inverseDctInt(this.coefficients[i], this.quantTable);
			}
			return;
		}
	}

	void copyBlocksDirect() {
		int offset = 0;
		int rowStart = 0;
		for (int blockRow = 0; blockRow < this.mcuCols; ++blockRow) {
			for (int i = 0; i < 8; ++i) {
				int index = rowStart;
				for (int blockCol = 0; blockCol < this.mcuRows; ++blockCol) {
					final byte[] line = this.blocks[index].blocks[i];
					System.arraycopy(line, 0, this.pixelData, offset, 8);
					offset += 8;
					++index;
				}
			}
			rowStart += this.mcuRows;
		}
	}

	/**
	 * Writes each source line hSampling times, with each pixel repeated vSampling times. The
	 * result is mcuRows*8*v bytes wide and mcuCols*8*h rows tall, matching pixelData. For example,
	 * with h = v = 2, pixel (0,0) lands in bytes 0 and 1 of rows 0 and 1.
	 */
	void expandBlocks() {
		int offset = 0;
		int rowStart = 0;
		for (int blockRow = 0; blockRow < this.mcuCols; ++blockRow) {
			for (int line = 0; line < 8; ++line) {
				for (int repeat = 0; repeat < this.hSampling; ++repeat) {
					int index = rowStart;
					for (int blockCol = 0; blockCol < this.mcuRows; ++blockCol) {
						final byte[] pixels = this.blocks[index].blocks[line];
						int j;
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[0];
						}
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[1];
						}
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[2];
						}
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[3];
						}
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[4];
						}
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[5];
						}
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[6];
						}
						for (j = 0; j < this.vSampling; ++j) {
							this.pixelData[offset++] = pixels[7];
						}
						++index;
					}
				}
			}
			rowStart += this.mcuRows;
		}
	}

	// Repeats the last valid column into the padding of the rightmost blocks.
	void padRightEdge() {
		// col is the first source column of the last block in each block row that lies past the
		// valid data: the remainder divided by vSampling, rounded up. For example, imageHeight 100
		// with vSampling 2 leaves 4, so col = 2 gets column 1's values.
		if (this.imageHeight % (this.vSampling * 8) != 0) {
			final int col = (this.imageHeight % (this.vSampling * 8)
					+ this.vSampling - 1)
					/ this.vSampling;
			for (int i = 0; i < this.mcuCols; ++i) {
				for (int j = 0; j < 8; ++j) {
					this.blocks[this.mcuRows * (i + 1) - 1].blocks[j][col] = this.blocks[this.mcuRows
							* (i + 1) - 1].blocks[j][col - 1];
				}
			}
			// When both edges are partial, the corner sample just beyond the valid area of the
			// last block also copies its diagonal neighbour.
			if (this.imageWidth % (this.hSampling * 8) != 0) {
				final int row = (this.imageWidth % (this.hSampling * 8)
						+ this.hSampling - 1)
						/ this.hSampling;
				this.blocks[this.mcuRows * this.mcuCols - 1].blocks[row][col] = this.blocks[this.mcuRows
						* this.mcuCols - 1].blocks[row - 1][col - 1];
			}
		}
	}

	// Repeats the last valid row into the padding of the bottom blocks.
	void padBottomEdge() {
		// Same padding as padRightEdge, applied to one row of every block in the last block row
		// using imageWidth and hSampling.
		if (this.imageWidth % (this.hSampling * 8) != 0) {
			final int row = (this.imageWidth % (this.hSampling * 8)
					+ this.hSampling - 1)
					/ this.hSampling;
			for (int i = this.mcuRows * (this.mcuCols - 1); i < this.mcuRows
					* this.mcuCols; ++i) {
				for (int j = 0; j < 8; ++j) {
					this.blocks[i].blocks[row][j] = this.blocks[i].blocks[row - 1][j];
				}
			}
		}
	}

	/**
	 * Crops three planes to width by height and converts them to interleaved 3-byte pixels. All
	 * three planes are read at the first component's offset and stride, so they must already share
	 * one full-resolution layout.
	 */
	public static byte[] interleaveYcc(final JpegComponent jpegComponent,
			final JpegComponent jpegComponent2, final JpegComponent jpegComponent3,
			final int width, final int height) {
		int rowStart = 0;
		final byte[] array = new byte[width * height * 3];
		int offset = 0;
		int out = 0;
		// Formats 2 and 18 write red, green, blue in that order. Any other format writes blue,
		// green, red.
		if (m_nFormat == 2 || m_nFormat == 18) {
			for (int i = 0; i < height; ++i) {
				offset = rowStart;
				for (int j = 0; j < width; ++j) {
					final int luma = jpegComponent.pixelData[offset] & 0xFF;
					final int cb = jpegComponent2.pixelData[offset] & 0xFF;
					final int cr = jpegComponent3.pixelData[offset] & 0xFF;
					array[out + 2] = ycbcrToBlue(luma, cb, cr);
					array[out + 1] = ycbcrToGreen(luma, cb, cr);
					array[out] = ycbcrToRed(luma, cb, cr);
					out += 3;
					++offset;
				}
				// Jumps to the next padded row, skipping the bytes between width and the stride.
				rowStart += jpegComponent.mcuRows * jpegComponent.vSampling * 8;
			}
		} else {
			for (int i = 0; i < height; ++i) {
				offset = rowStart;
				for (int j = 0; j < width; ++j) {
					final int luma = jpegComponent.pixelData[offset] & 0xFF;
					final int cb = jpegComponent2.pixelData[offset] & 0xFF;
					final int cr = jpegComponent3.pixelData[offset] & 0xFF;
					array[out++] = ycbcrToBlue(luma, cb, cr);
					array[out++] = ycbcrToGreen(luma, cb, cr);
					array[out++] = ycbcrToRed(luma, cb, cr);
					++offset;
				}
				rowStart += jpegComponent.mcuRows * jpegComponent.vSampling * 8;
			}
		}
		return array;
	}

	/**
	 * Copies width bytes from each padded row. width must not exceed the row stride
	 * mcuRows*vSampling*8.
	 */
	public static byte[] extractPlane(final JpegComponent jpegComponent,
			final int width, final int height) {
		int rowStart = 0;
		final byte[] array = new byte[width * height];
		int out = 0;
		for (int i = 0; i < height; ++i) {
			final int offset = rowStart;
			System.arraycopy(jpegComponent.pixelData, offset, array, out, width);
			out += width;
			rowStart += jpegComponent.mcuRows * jpegComponent.vSampling * 8;
		}
		return array;
	}

	/**
	 * Same plane sizing as buildPixelData, but it only copies or replicates and never
	 * interpolates.
	 */
	void copyOrExpand() {
		final int rowSize = this.mcuRows * this.vSampling * 8;
		final int size = rowSize * this.mcuCols * this.hSampling * 8;
		if (size == 0) {
			return;
		}
		if (this.pixelData == null) {
			this.pixelData = new byte[size];
		}
		if (this.hSampling == 1 && this.vSampling == 1) {
			this.copyBlocksDirect();
		} else {
			this.expandBlocks();
		}
	}

	/**
	 * Interpolates every block of a subsampled plane. The edges are padded first so samples just
	 * past the valid area repeat their neighbours. vSampling is passed as the horizontal factor,
	 * matching its role in expandBlocks.
	 */
	void upsampleAllBlocks() {
		final int rowStride = this.mcuRows * this.vSampling * 8;
		final int last = 7;
		this.padRightEdge();
		this.padBottomEdge();
		// Eight scratch ghost blocks, refilled by gatherEdges for each border block and then
		// patched with the corner pixels of real neighbours.
		final InverseDct topLeftEdge = new InverseDct();
		final InverseDct topEdge = new InverseDct();
		final InverseDct topRightEdge = new InverseDct();
		final InverseDct bottomLeftEdge = new InverseDct();
		final InverseDct bottomEdge = new InverseDct();
		final InverseDct bottomRightEdge = new InverseDct();
		final InverseDct rightEdge = new InverseDct();
		final InverseDct leftEdge = new InverseDct();
		// A single block interpolates only against its own replicated borders.
		if (this.mcuCols == 1 && this.mcuRows == 1) {
			this.gatherEdges(this.blocks[0], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
			this.upsampleBlock(this.pixelData, 0, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, topEdge, topRightEdge, leftEdge, this.blocks[0], rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
		} else if (this.mcuCols == 1) {
			int offset = 0;
			this.gatherEdges(this.blocks[0], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
			topRightEdge.blocks[last][0] = this.blocks[1].blocks[0][0];
			bottomRightEdge.blocks[0][0] = this.blocks[1].blocks[last][0];
			this.upsampleBlock(this.pixelData, 0, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, topEdge, topRightEdge, leftEdge, this.blocks[0],
					this.blocks[1], bottomLeftEdge, bottomEdge, bottomRightEdge);
			// With one block row, the next block starts vSampling*8 bytes to the right.
			offset += this.vSampling * 8;
			for (int i = 1; i < this.mcuRows - 1; ++i) {
				this.gatherEdges(this.blocks[i], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
						bottomLeftEdge, bottomEdge, bottomRightEdge);
				topLeftEdge.blocks[last][last] = this.blocks[i - 1].blocks[0][last];
				bottomLeftEdge.blocks[0][last] = this.blocks[i - 1].blocks[last][last];
				topRightEdge.blocks[last][0] = this.blocks[i + 1].blocks[0][0];
				bottomRightEdge.blocks[0][0] = this.blocks[i + 1].blocks[last][0];
				this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
						this.hSampling, topLeftEdge, topEdge, topRightEdge, this.blocks[i - 1], this.blocks[i],
						this.blocks[i + 1], bottomLeftEdge, bottomEdge, bottomRightEdge);
				offset += this.vSampling * 8;
			}
			this.gatherEdges(this.blocks[this.mcuRows - 1], topLeftEdge, topEdge, topRightEdge,
					leftEdge, rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
			topLeftEdge.blocks[last][last] = this.blocks[this.mcuRows - 2].blocks[0][last];
			bottomLeftEdge.blocks[0][last] = this.blocks[this.mcuRows - 2].blocks[last][last];
			this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, topEdge, topRightEdge, this.blocks[this.mcuRows - 2],
					this.blocks[this.mcuRows - 1], rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
		} else if (this.mcuRows == 1) {
			int offset = 0;
			this.gatherEdges(this.blocks[0], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
			bottomLeftEdge.blocks[0][last] = this.blocks[1].blocks[0][0];
			bottomRightEdge.blocks[0][0] = this.blocks[1].blocks[0][last];
			this.upsampleBlock(this.pixelData, 0, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, topEdge, topRightEdge, leftEdge, this.blocks[0], rightEdge,
					bottomLeftEdge, this.blocks[1], bottomRightEdge);
			// With one block per row, a block spans 8*hSampling rows of stride vSampling*8, so the
			// next block is 64*h*v bytes further.
			offset += this.hSampling * this.vSampling * 64;
			for (int j = 1; j < this.mcuCols - 1; ++j) {
				this.gatherEdges(this.blocks[j], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
						bottomLeftEdge, bottomEdge, bottomRightEdge);
				topLeftEdge.blocks[last][last] = this.blocks[j - 1].blocks[last][0];
				topRightEdge.blocks[last][0] = this.blocks[j - 1].blocks[last][last];
				bottomLeftEdge.blocks[0][last] = this.blocks[j + 1].blocks[0][0];
				bottomRightEdge.blocks[0][0] = this.blocks[j + 1].blocks[0][last];
				this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
						this.hSampling, topLeftEdge, this.blocks[j - 1], topRightEdge, leftEdge, this.blocks[j],
						rightEdge, bottomLeftEdge, this.blocks[j + 1], bottomRightEdge);
				offset += this.hSampling * this.vSampling * 64;
			}
			this.gatherEdges(this.blocks[this.mcuCols - 1], topLeftEdge, topEdge, topRightEdge,
					leftEdge, rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
			topLeftEdge.blocks[last][last] = this.blocks[this.mcuCols - 2].blocks[last][0];
			topRightEdge.blocks[last][0] = this.blocks[this.mcuCols - 2].blocks[last][last];
			this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, this.blocks[this.mcuCols - 2], topRightEdge, leftEdge,
					this.blocks[this.mcuCols - 1], rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
		} else {
			// The general grid handles the first row, each middle row and the last row, each with
			// special first and last blocks. Interior blocks use all eight real neighbours.
			final int lastPos = 7;
			int index = 0;
			int offset = 0;
			this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
			topRightEdge.blocks[lastPos][0] = this.blocks[index + 1].blocks[0][0];
			bottomLeftEdge.blocks[0][lastPos] = this.blocks[index + this.mcuRows].blocks[0][0];
			this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, topEdge, topRightEdge, leftEdge, this.blocks[index],
					this.blocks[index + 1], bottomLeftEdge, this.blocks[index + this.mcuRows],
					this.blocks[index + this.mcuRows + 1]);
			++index;
			offset += this.vSampling * 8;
			for (int k = 1; k < this.mcuRows - 1; ++k) {
				this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge,
						rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
				topLeftEdge.blocks[lastPos][lastPos] = this.blocks[index - 1].blocks[0][lastPos];
				topRightEdge.blocks[lastPos][0] = this.blocks[index + 1].blocks[0][0];
				this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
						this.hSampling, topLeftEdge, topEdge, topRightEdge, this.blocks[index - 1],
						this.blocks[index], this.blocks[index + 1], this.blocks[index + this.mcuRows - 1],
						this.blocks[index + this.mcuRows],
						this.blocks[index + this.mcuRows + 1]);
				++index;
				offset += this.vSampling * 8;
			}
			this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
			topLeftEdge.blocks[lastPos][lastPos] = this.blocks[index - 1].blocks[0][lastPos];
			bottomRightEdge.blocks[0][0] = this.blocks[index + this.mcuRows].blocks[0][lastPos];
			this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, topEdge, topRightEdge, this.blocks[index - 1],
					this.blocks[index], rightEdge, this.blocks[index + this.mcuRows - 1],
					this.blocks[index + this.mcuRows], bottomRightEdge);
			++index;
			offset += this.vSampling * 8;
			// Skips the remaining 8h-1 output rows of this block row. For example, with mcuRows 2
			// and h = v = 2: offset 32 + 32*15 = 512, which is 16 rows of 32.
			offset += rowStride * (8 * this.hSampling - 1);
			for (int row = 1; row < this.mcuCols - 1; ++row) {
				this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge,
						rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
				topLeftEdge.blocks[lastPos][lastPos] = this.blocks[index - this.mcuRows].blocks[lastPos][0];
				bottomLeftEdge.blocks[0][lastPos] = this.blocks[index + this.mcuRows].blocks[0][0];
				this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
						this.hSampling, topLeftEdge, this.blocks[index - this.mcuRows],
						this.blocks[index - this.mcuRows + 1], leftEdge,
						this.blocks[index], this.blocks[index + 1], bottomLeftEdge,
						this.blocks[index + this.mcuRows],
						this.blocks[index + this.mcuRows + 1]);
				++index;
				offset += this.vSampling * 8;
				for (int col = 1; col < this.mcuRows - 1; ++col) {
					this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
							this.hSampling,
							this.blocks[index - this.mcuRows - 1],
							this.blocks[index - this.mcuRows],
							this.blocks[index - this.mcuRows + 1],
							this.blocks[index - 1], this.blocks[index],
							this.blocks[index + 1],
							this.blocks[index + this.mcuRows - 1],
							this.blocks[index + this.mcuRows],
							this.blocks[index + this.mcuRows + 1]);
					++index;
					offset += this.vSampling * 8;
				}
				this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge,
						rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
				topRightEdge.blocks[lastPos][0] = this.blocks[index - this.mcuRows].blocks[lastPos][lastPos];
				bottomRightEdge.blocks[0][0] = this.blocks[index + this.mcuRows].blocks[0][lastPos];
				this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
						this.hSampling,
						this.blocks[index - this.mcuRows - 1],
						this.blocks[index - this.mcuRows], topRightEdge, this.blocks[index - 1],
						this.blocks[index], rightEdge, this.blocks[index + this.mcuRows - 1],
						this.blocks[index + this.mcuRows], bottomRightEdge);
				++index;
				offset += this.vSampling * 8;
				offset += rowStride * (8 * this.hSampling - 1);
			}
			this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
			topLeftEdge.blocks[lastPos][lastPos] = this.blocks[index - this.mcuRows].blocks[lastPos][0];
			bottomRightEdge.blocks[0][0] = this.blocks[index + 1].blocks[0][0];
			this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
					this.hSampling, topLeftEdge, this.blocks[index - this.mcuRows],
					this.blocks[index - this.mcuRows + 1], leftEdge, this.blocks[index],
					this.blocks[index + 1], bottomLeftEdge, bottomEdge, bottomRightEdge);
			++index;
			offset += this.vSampling * 8;
			for (int col = 1; col < this.mcuRows - 1; ++col) {
				this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge,
						rightEdge, bottomLeftEdge, bottomEdge, bottomRightEdge);
				bottomLeftEdge.blocks[0][lastPos] = this.blocks[index - 1].blocks[lastPos][lastPos];
				bottomRightEdge.blocks[0][0] = this.blocks[index + 1].blocks[0][0];
				this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
						this.hSampling, this.blocks[index - this.mcuRows - 1],
						this.blocks[index - this.mcuRows],
						this.blocks[index - this.mcuRows + 1],
						this.blocks[index - 1], this.blocks[index],
						this.blocks[index + 1], bottomLeftEdge, bottomEdge, bottomRightEdge);
				++index;
				offset += this.vSampling * 8;
			}
			this.gatherEdges(this.blocks[index], topLeftEdge, topEdge, topRightEdge, leftEdge, rightEdge,
					bottomLeftEdge, bottomEdge, bottomRightEdge);
			bottomLeftEdge.blocks[0][lastPos] = this.blocks[index - 1].blocks[lastPos][lastPos];
			topRightEdge.blocks[lastPos][0] = this.blocks[index - this.mcuRows].blocks[lastPos][lastPos];
			this.upsampleBlock(this.pixelData, offset, rowStride, this.vSampling,
					this.hSampling,
					this.blocks[index - this.mcuRows - 1],
					this.blocks[index - this.mcuRows],
					topRightEdge, this.blocks[index - 1], this.blocks[index], rightEdge, bottomLeftEdge,
					bottomEdge, bottomRightEdge);
			++index;
			offset += this.vSampling * 8;
		}
	}

	public int getVerticalScale() {
		return this.verticalScale;
	}

	public int getHorizontalScale() {
		return this.horizontalScale;
	}

	public int getBlocksX() {
		return this.blocksX;
	}

	public int getBlocksY() {
		return this.blocksY;
	}

	/**
	 * Only the Huffman predictor is cleared. The arithmetic path's dcValue and contexts keep their
	 * values.
	 */
	public void resetDcPredictor() {
		this.dcPredictor = 0;
	}
}
