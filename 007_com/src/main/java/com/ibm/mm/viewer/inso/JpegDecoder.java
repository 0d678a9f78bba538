/*
 * Parses a JPEG byte stream marker by marker and decodes its scans into a pixel buffer.
 * decodeFrame reads any JFIF density, then walks the bytes and hands each 0xFF to processMarkers,
 * which reads one segment (quantization, Huffman, arithmetic conditioning, restart interval or
 * frame header) into fields. A start-of-scan is decoded at once inside readScanHeader, either as
 * baseline blocks or as progressive DC and AC first and refinement passes over the MCU grid. After
 * end of image, buildOutputImage runs the inverse DCT for progressive frames and combines the
 * components into decodedPixels. Tables, components and the bit reader are shared state, so
 * headers must be read before the scans that use them.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.mstech.ArithDecoder;
import com.ibm.mm.viewer.mstech.BitReader;
import com.ibm.mm.viewer.mstech.HuffmanTable;
import com.ibm.mm.viewer.mstech.InverseDct;
import com.ibm.mm.viewer.mstech.QuantTable;
import java.util.Arrays;

/**
 * Decodes JPEG bitstreams.
 *
 * A marker is a two-byte code in a JPEG stream. The first byte is 0xFF, followed by a byte which is not 0x00 or 0xFF.
 *
 */
public class JpegDecoder {

	/** Start-of-Frame marker, baseline DCT. */
	final int sof0Marker = 0xc0;
	/** Start-of-Frame marker, extended sequential DCT. */
	final int sof1Marker = 0xc1;
	/** Start-of-Frame marker, progressive DCT. */
	final int sof2Marker = 0xc2;
	/** Start-of-Frame marker, lossless. */
	final int sof3Marker = 0xc3;
	/** Start-of-Frame marker, differential sequential DCT-based. */
	final int sof5Marker = 0xc5;
	/** Start-of-Frame marker, differential progressive DCT-based. */
	final int sof6Marker = 0xc6;
	/** Start-of-Frame marker, differential lossless. */
	final int sof7Marker = 0xc7;
	/** Start-of-Frame marker, extended sequential arithmetic-coded DCT. */
	final int sof9Marker = 0xc9;
	/** Start-of-Frame marker, progressive arithmetic-coded DCT. */
	final int sof10Marker = 0xca;
	/** Start-of-Frame marker, lossless arithmetic-coded. */
	final int sof11Marker = 0xcb;
	/** Start-of-Frame marker, differential sequential arithmetic-coded DCT. */
	final int sof13Marker = 0xcd;
	/** Start-of-Frame marker, differential progressive arithmetic-coded DCT. */
	final int sof14Marker = 0xce;
	/** Start-of-Frame marker, differential lossless arithmetic-coded. */
	final int sof15Marker = 0xcf;
	/** Huffman Table marker. */
	final int dhtMarker = 0xc4;
	/** Define Arithmetic table. */
	final int dacMarker = 0xcc;
	/** Restart interval marker, 0. */
	final int rst0Marker = 0xd0;
	/** Restart interval marker, 1. */
	final int rst1Marker = 0xd1;
	/** Restart interval marker, 2. */
	final int rst2Marker = 0xd2;
	/** Restart interval marker, 3. */
	final int rst3Marker = 0xd3;
	/** Restart interval marker, 4. */
	final int rst4Marker = 0xd4;
	/** Restart interval marker, 5. */
	final int rst5Marker = 0xd5;
	/** Restart interval marker, 6. */
	final int rst6Marker = 0xd6;
	/** Restart interval marker, 7. */
	final int rst7Marker = 0xd7;
	/** Start-of-Image marker. */
	final int soiMarker = 0xd8;
	/** End-of-Image marker. */
	final int eoiMarker = 0xd9;
	/** Start-of-Scan marker. */
	final int sosMarker = 0xda;
	/** Quantization Table marker. */
	final int dqtMarker = 0xdb;
	/** Define Number of Lines marker. */
	final int dnlMarker = 0xdc;
	/** Define Restart Interval marker. */
	final int driMarker = 0xdd;
	/** Define Hierarchical Progression marker. */
	final int dhpMarker = 0xde;
	/** Marker for expanding reference component. */
	final int expMarker = 0xdf;
	/** APP0 marker. */
	final int app0Marker = 0xe0;
	/** APP1 marker. */
	final int app1Marker = 0xe1;
	/** APP2 marker. */
	final int app2Marker = 0xe2;
	/** APP3 marker. */
	final int app3Marker = 0xe3;
	/** APP4 marker. */
	final int app4Marker = 0xe4;
	/** APP5 marker. */
	final int app5Marker = 0xe5;
	/** APP6 marker. */
	final int app6Marker = 0xe6;
	/** APP7 marker. */
	final int app7Marker = 0xe7;
	/** APP8 marker. */
	final int app8Marker = 0xe8;
	/** APP9 marker. */
	final int app9Marker = 0xe9;
	/** APP10 marker. */
	final int app10Marker = 0xea;
	/** APP11 marker. */
	final int app11Marker = 0xeb;
	/** APP12 marker. */
	final int app12Marker = 0xec;
	/** APP13 marker. */
	final int app13Marker = 0xed;
	/** APP14 marker. */
	final int app14Marker = 0xee;
	/** APP15 marker. */
	final int app15Marker = 0xef;
	/** JPG7 marker. */
	final int jpg7Marker = 0xf7;
	/** JPG8 marker. */
	final int jpg8Marker = 0xf8;
	/** Comment marker. */
	final int comMarker = 0xfe;
	/** Fill byte. */
	final int fillMarker = 0xff;

	byte unusedByte;
	/**
	 * Counts restart markers handled by handleRestartMarker, kept in the range 0 to 7;
	 * decodeBaseline sets it back to zero for each baseline scan.
	 */
	int restartCounter;
	int unusedInt;
	/**
	 * Number of MCUs between restart markers, read by readRestartInterval; zero means the decode
	 * loops never look for restart markers.
	 */
	int restartInterval;

	// the frame information
	int imageWidth;
	int imageHeight;
	/**
	 * The SOF marker byte that started the frame, stored by readFrameHeader.
	 */
	int frameMarker;
	/**
	 * Largest horizontal and vertical sampling factors over the frame's components;
	 * computeMcuGeometry turns them into the MCU size in pixels.
	 */
	int maxHorizontalFactor;
	int maxVerticalFactor;
	/**
	 * Scans read in the current frame; buildOutputImage and finishComponents do nothing while this
	 * is zero.
	 */
	int scanCount;
	int unusedCounter;
	/**
	 * MCU grid size, rounded up by computeMcuGeometry so partial MCUs at the right and bottom
	 * edges are included.
	 */
	int mcuRows;
	int mcuCols;
	int mcuPixelHeight;
	int mcuPixelWidth;
	/**
	 * Component count from the latest scan header; isInterleaved treats any value other than one
	 * as interleaved.
	 */
	int scanComponentCount;
	int frameComponentCount;
	/**
	 * Holds component ids in the order the frame header lists them; buildOutputImage and
	 * finishComponents use them to index frameComponents.
	 */
	int[] scanComponentIds;
	/**
	 * Reader position saved from a component's markerPos after DC-first or AC-first passes; -1
	 * means none, and processMarkers seeks to it after an arithmetic scan and then clears it.
	 */
	int savedBitPosition;
	/**
	 * Set by the EOI marker; ends the byte loop in decodeFrame.
	 */
	boolean endOfImage;
	boolean frameReady;
	/**
	 * True only for SOF2 and SOF10 frames; chooses decodeScan over decodeBaseline and enables the
	 * inverse transform in buildOutputImage.
	 */
	boolean progressive;
	boolean unusedFlag;
	boolean spareFlag;
	boolean inScan;
	/**
	 * Only the first SOF header of a stream is parsed; later SOF segments are passed over.
	 */
	boolean frameSeen;
	/**
	 * Set by SOF9 to SOF15; makes each SOS reset the arithmetic contexts and reposition the reader
	 * after the scan.
	 */
	boolean arithmeticCoded;
	/**
	 * With a non-progressive single-component frame, every SOS after the first is passed over.
	 */
	boolean sosSeen;
	/**
	 * Set at each SOS; the first block decoded afterwards clears the component's markerPos and
	 * markerLength and lowers the flag.
	 */
	boolean resetPending;

	/** Decoded pixel data buffer. */
	byte[] decodedPixels;

	/** Component for the current frame. */
	JpegComponent[] frameComponents;
	/** Component for the progressive processing. */
	JpegComponent[] progressiveComponents;
	/** Component for the current scan. */
	JpegComponent[] scanComponents;
	/** Quantization tables. */
	QuantTable[] quantTables;
	/** AC Huffman tables. */
	HuffmanTable[] acHuffmanTables;
	/** DC Huffman tables. */
	HuffmanTable[] dcHuffmanTables;
	/** Arithmetic decoder's minimum bounds for DC tables. */
	byte[] arithMinBounds = null;
	/** Arithmetic decoder's maximum bounds for DC tables. */
	byte[] arithMaxBounds = null;
	/** Arithmetic decoder's AC conditions. */
	byte[] arithAcConditions = null;
	/** Arithmetic decoder's DC context. */
	byte[] arithDcContext = new byte[3];
	/** Arithmetic decoder's AC context. */
	byte[] arithAcContext = new byte[3];

	/** Data input stream. */
	BitReader bitReader = null;
	/** The state of the arithmetic decoder. */
	ArithDecoder arithState = null;

	/**
	 * readJfifDensity overwrites this from an APP0 JFIF segment when one follows SOI.
	 */
	int m_nDPI = 300; // set default DPI to 300

	// This array contains the precomputed values used by the DCT algorithm.
	double[] dctScales = {
			// Row 0 (u=0, i=0-7)
			0.125, 0.0901199777508685, 0.09567085809127245, 0.10630376184590706, 0.125, 0.15909482257160423, 0.23096988312782168, 0.45306372317644383,
			// Row 1 (u=1, i=0-7)
			0.0901199777508685, 0.06497288311853626, 0.06897484482073576, 0.07664074121909414, 0.0901199777508685, 0.11470097496345076, 0.1665200058287999, 0.3266407412190941,
			// Row 2 (u=2, i=0-7)
			0.09567085809127245, 0.06897484482073576, 0.07322330470336312, 0.08136137691302557, 0.09567085809127245, 0.12176590554643293, 0.1767766952966369, 0.3467599613305368,
			// Row 3 (u=3, i=0-7)
			0.10630376184590706, 0.07664074121909414, 0.08136137691302557, 0.0904039182607306, 0.10630376184590706, 0.13529902503654925, 0.19642373959677556, 0.38529902503654917,
			// Row 4 (u=4, i=0-7)
			0.125, 0.0901199777508685, 0.09567085809127245, 0.10630376184590706, 0.125, 0.15909482257160423, 0.23096988312782168, 0.45306372317644383,
			// Row 5 (u=5, i=0-7)
			0.15909482257160423, 0.11470097496345076, 0.12176590554643293, 0.13529902503654925, 0.15909482257160423, 0.20248930055272185, 0.29396890060483966, 0.576640741219094,
			// Row 6 (u=6, i=0-7)
			0.23096988312782168, 0.1665200058287999, 0.1767766952966369, 0.19642373959677556, 0.23096988312782168, 0.29396890060483966, 0.42677669529663687, 0.8371526015321519,
			// Row 7 (u=7, i=0-7)
			0.45306372317644383, 0.3266407412190941, 0.3467599613305368, 0.38529902503654917, 0.45306372317644383, 0.576640741219094, 0.8371526015321519, 1.6421338980680107 };

	/**
	 * readQuantTables uses entry i as the rawTable position whose value, scaled by dctScales[i],
	 * becomes intTable[i].
	 */
	int zigzagOrder[] = { 0, 1, 5, 6, 14, 15, 27, 28, 2, 4, 7, 13, 16, 26, 29, 42, 3, 8, 12, 17, 25, 30, 41, 43, 9, 11, 18, 24, 31, 40, 44, 53, 10, 19, 23, 32, 39, 45, 52, 54, 20, 22, 33, 38, 46, 51, 55,
			60, 21, 34, 37, 47, 50, 56, 59, 61, 35, 36, 48, 49, 57, 58, 62, 63 };

	// This specifies the data format the decoder should use when it decodes the image.
	int m_nFormat;

	/**
	 * Holds the last result of processMarkers inside decodeFrame.
	 */
	boolean isArith;

	/**
	 * Constructs a JpegDecoder object.
	 *
	 *
	 * @param rawData
	 *            the raw byte stream
	 * @param decodeFormat
	 *            format that the client would like the decoder to use.
	 */
	JpegDecoder(byte[] rawData, int decodeFormat) {
		// The format must be stored before initDecoder, which builds every component with it.
		m_nFormat = decodeFormat;
		// The reader must exist before initDecoder, which hands it to each frame component; a
		// later setInput call would not reach them.
		setInput(rawData);
		initDecoder();

		// DAC segments write these at the table class index, or index minus 16 for AC entries, so
		// indexes must stay below 16.
		arithMinBounds = new byte[16];
		arithMaxBounds = new byte[16];
		arithAcConditions = new byte[16];
	}

	/**
	 * Allocates four frame components, three scan and progressive slots, four DC and AC Huffman
	 * tables, four quantization tables and a new arithmetic state. Component ids from a frame
	 * header index frameComponents directly, so only ids 0 to 3 fit.
	 */
	void initDecoder() {
		spareFlag = false;
		int i = 0;
		savedBitPosition = -1;
		inScan = false;
		acHuffmanTables = new HuffmanTable[4];
		dcHuffmanTables = new HuffmanTable[4];
		quantTables = new QuantTable[4];
		frameComponents = new JpegComponent[4];
		scanComponentIds = new int[255];

		progressiveComponents = new JpegComponent[3];
		unusedFlag = false;
		arithState = new ArithDecoder();
		scanComponents = new JpegComponent[3];
		for (i = 0; i < 3; i++) {
			scanComponents[i] = new JpegComponent(m_nFormat);
			frameComponents[i] = new JpegComponent(m_nFormat);
			progressiveComponents[i] = new JpegComponent(m_nFormat);
		}

		frameComponents[3] = new JpegComponent(m_nFormat);

		// Only frame components get the decoder and reader links; readScanHeader later replaces
		// each scan slot with a reference to a frame component.
		for (i = 0; i < 4; i++) {
			frameComponents[i].frame = this;
			frameComponents[i].input = bitReader;
			acHuffmanTables[i] = new HuffmanTable();
			dcHuffmanTables[i] = new HuffmanTable();
		}
	}

	/**
	 * Returns true if this is a progressive bitstream.
	 *
	 * @return true if this is progressive
	 * @see #decodeFrame
	 */
	boolean isProgressive() {
		return progressive;
	}

	/**
	 * Returns the number of MCU rows in the frame.
	 *
	 * @return the number of MCU rows
	 * @see #decodeFrame
	 * @see #getMcuCols
	 */
	int getMcuRows() {
		return mcuRows;
	}

	/**
	 * Returns the number of MCU columns in the image
	 *
	 * @return the number of MCU columns
	 * @see #decodeFrame
	 * @see #getMcuRows
	 */
	int getMcuCols() {
		return mcuCols;
	}

	/**
	 * Returns true if the current scan has more than one component.
	 *
	 * @return true if multi-component, false otherwise
	 */
	boolean isInterleaved() {
		// Zero, as before any scan header is read, also reports interleaved.
		if (scanComponentCount != 1)
			return true;
		else
			return false;
	}

	// read the jfif to get the density.
	void readJfifDensity() {
		// Looks at the marker after SOI. For APP0 it reads 14 bytes ahead and steps back, so the
		// segment itself is left for processMarkers: bytes 2 to 5 must spell JFIF, byte 9 gives
		// the unit and bytes 12 and 13 the vertical density. Unit 1 keeps the density as DPI; unit
		// 2 converts from dots per centimetre, e.g. 118 gives Math.round(299.72) = 300. Anything
		// else leaves 300.
		byte tempData[] = new byte[8];
		bitReader.readBytes(tempData, 2);
		bitReader.readBytes(tempData, 2);

		if (tempData[1] == 0xdb) {
			int len = bitReader.readWordValue();
			// skip all
			bitReader.seek(bitReader.getPosition() + 14);
			int uLength = ((len & 0xFF) << 8) | ((len & 0xFF00) >> 8);
			for (int k = 16; k < uLength; k++) {
				bitReader.readByte();
			}
		} else if ((tempData[1] & 0x00FF) == 0x00E0) {
			byte tempD[] = new byte[14];
			bitReader.readBytes(tempD, 14);
			// reset below after reading.
			bitReader.seek(bitReader.getPosition() - 14);
			int density = (tempD[12] & 0x00FF) << 8 | (tempD[13] & 0x00FF);
			boolean jfif = tempD[2] == 'J' && tempD[3] == 'F' && tempD[4] == 'I' && tempD[5] == 'F';
			if (jfif && tempD[9] == 1)
				m_nDPI = density;
			else if (jfif && tempD[9] == 2)
				m_nDPI = (int) Math.round(density * 2.54);
			else
				m_nDPI = 300;
		} else
			m_nDPI = 300;
		// Steps back over the marker just inspected so the loop in decodeFrame reads its 0xFF
		// again and dispatches the segment normally.
		bitReader.seek(bitReader.getPosition() - 2);
	}

	/**
	 * Specifies the source of the input stream data.
	 *
	 * @param rawData
	 *            the raw image data as an array of bytes
	 * @see #decodeFrame
	 */
	void setInput(byte[] rawData) {
		// Each call makes a new reader; components linked in initDecoder keep whatever reader they
		// were given then.
		bitReader = new BitReader();

		byte x[] = rawData;
		bitReader.setInput(x);
	}

	/**
	 * Resets per-frame counters, reads the JFIF density and walks the stream byte by byte, calling
	 * processMarkers at each 0xFF. It returns false as soon as processMarkers returns true, which
	 * happens when the first SOF0, SOF1 or SOF2 header is read, leaving the reader just past that
	 * header. Otherwise it loops until EOI, builds the output image, resets the components and
	 * returns true.
	 */
	boolean decodeFrame() {
		scanCount = 0;
		unusedCounter = 0;
		restartInterval = 0;
		inScan = true;
		endOfImage = false;
		frameReady = false;

		// read the jfif, if present, to get the DPI.
		readJfifDensity();
		byte marker = bitReader.readByte();
		// readQuantTables fills these objects in place and readFrameHeader links components to
		// them, so a DQT before or after the frame header reaches the components as long as no new
		// objects replace them.
		for (int i = 0; i < 4; i++)
			quantTables[i] = new QuantTable();

		while (!endOfImage) {
			// Only a 0xFF byte starts a marker; any other byte between segments is read and
			// dropped.
			if ((marker & 0x00FF) == fillMarker) {
				isArith = processMarkers();
				if (isArith)
					return false;
				if (endOfImage) {
					break;
				}
			}
			marker = bitReader.readByte();
		}

		// The image is built while component data is still in place; finishComponents then resets
		// each frame component.
		buildOutputImage();
		inScan = false;
		finishComponents();
		return true;
	}

	/**
	 * Shared transform whose blocks output is copied out right after each call, before the next
	 * block overwrites it.
	 */
	InverseDct idct = new InverseDct();

	/**
	 * For progressive frames each component's coefficient blocks, taken in row-major order, are
	 * inverse transformed with its quantization table into a new byte plane of blockCols by
	 * blockRows blocks widened by the component scales. One component is then turned into
	 * decodedPixels by extractPlane and three by interleaveYcc; any other count leaves
	 * decodedPixels as it was.
	 */
	void buildOutputImage() {
		if (scanCount <= 0) {
			return;
		}
		if (progressive) {
			for (int i = 0; i < frameComponentCount; i++) {
				int horizontalScale = frameComponents[scanComponentIds[i]].horizontalScale;
				int verticalScale = frameComponents[scanComponentIds[i]].verticalScale;
				int offset = 0;
				int blockCols = frameComponents[scanComponentIds[i]].mcuCols;
				int blockRows = frameComponents[scanComponentIds[i]].mcuRows;
				int blockcounter = 0;
				// Example with both scales 1, blockCols 2 and blockRows 3: rowSize is 16 and
				// totalSize is 16*3*8 = 384 bytes, six blocks of 64.
				int rowSize = blockCols * verticalScale * 8;
				int totalSize = rowSize * blockRows * horizontalScale * 8;

				// An empty plane returns from the whole method, so later components and the final
				// combining step are skipped too.
				if (totalSize == 0) {
					return;
				}
				byte storageblocks[] = null;
				if (storageblocks == null)
					storageblocks = new byte[totalSize];
				frameComponents[scanComponentIds[i]].pixelData = storageblocks;
				short[][] samples = frameComponents[scanComponentIds[i]].coefficients;
				QuantTable qtable = frameComponents[scanComponentIds[i]].quantTable;

				for (int z = 0; z < blockRows; z++) {
					for (int d = 0; d < blockCols; d++) {
						// Start of block (z, d) in the plane; with scales 1 and blockCols 2, block
						// (1, 1) starts at 1*2*64 + 8 = 136, row 8 column 8 of a 16-wide plane.
						offset = z * blockCols * 64 * verticalScale * horizontalScale + d * horizontalScale * 8;
						idct.inverseDctInt(samples[blockcounter++], qtable);
						if (horizontalScale == 1 && verticalScale == 1) {
							for (int k = 0; k < 8; k++) {
								System.arraycopy(idct.blocks[k], 0, storageblocks, offset, 8);
								// Moves down one plane row, blockCols*8 bytes.
								offset += blockCols * 8;
							}
						} else {
							// replicate each sample horizontally by the component's scale
							for (int k = 0; k < 8; k++) {
								for (int w = 0; w < 8; w++) {
									// Each sample is written horizontalScale times side by side.
									Arrays.fill(storageblocks, offset, offset + horizontalScale, idct.blocks[k][w]);
									offset += horizontalScale;
								}
								// After writing 8*horizontalScale bytes, jumps to the same column
								// on the next row; with blockCols 2 and scale 2 the row is 32
								// bytes, so it adds 16.
								offset += blockCols * horizontalScale * 8 - (8 * horizontalScale);
							}
						}
					}
				}
			}
		}

		switch (frameComponentCount) {
			case 1:
				decodedPixels = JpegComponent.extractPlane(frameComponents[scanComponentIds[0]], imageWidth, imageHeight);
				break;

			case 3:
				decodedPixels = JpegComponent.interleaveYcc(frameComponents[scanComponentIds[0]], frameComponents[scanComponentIds[1]], frameComponents[scanComponentIds[2]], imageWidth,
						imageHeight);
				break;
		}
	}

	/**
	 * Reads the segment length, then for each table one byte whose high nibble selects 8-bit or
	 * 16-bit entries and low nibble the table id, then 64 entries into rawTable. The length is
	 * cast to short, so a value above 32767 turns negative and no table is read. Table ids must be
	 * 0 to 3.
	 */
	void readQuantTables() {
		int read;
		short ident = (short) bitReader.readWordValue();
		int length = ident - 2;
		int nTemp = 4096;
		while (length > 0) {
			byte tqvalL = bitReader.readByte();
			length--;
			int pq = tqvalL >> 4;
			int id = tqvalL & 0xf;
			length -= (pq == 0) ? 64 : 128;
			int read1;
			QuantTable qt = quantTables[id];
			for (read = 0; read < 64; read++) {
				qt.rawTable[read] = (pq == 0) ? (bitReader.readByte() & 0xff)
						: (((bitReader.readByte() & 0xff) << 8) | (bitReader.readByte() & 0xff));
			}
			for (read1 = 0; read1 < 64; read1++) {
				// Each intTable entry is nTemp times the scale times the selected raw value,
				// truncated; a raw 16 with scale 0.125 gives 4096*0.125*16 = 8192.
				qt.intTable[read1] = (int) (nTemp * dctScales[read1] * (qt.rawTable[zigzagOrder[read1]]));

			}
		}
	}

	/**
	 * Reads marker type bytes until one segment has been handled. Because 0xFF bytes are skipped
	 * as fill, a case that continues after reading its segment lets the next marker's prefix pass
	 * and its type byte be dispatched. Returns true only for the first SOF0, SOF1 or SOF2; every
	 * other path returns false, and DHP returns without reading its segment.
	 */
	boolean processMarkers() {
		int length;
		int markerType;
		byte[] skippedBits = new byte[8];
		int scanStart;
		int scanEnd;

		while (bitReader.hasMore()) {
			markerType = bitReader.readByte() & 0xff;
			switch (markerType) {
				case fillMarker :
					continue;

				case soiMarker :
					return false;

				case eoiMarker :
					endOfImage = true;
					return false;

				case dqtMarker :
					readQuantTables();
					return false;

				case sof0Marker :
				case sof1Marker :
				case sof2Marker :
					if (!frameSeen) {
						frameSeen = true;
						readFrameHeader(markerType);
						return true;
					}
					return false;
				case sof9Marker :
				case sof10Marker :
				case sof11Marker :
				case sof13Marker :
				case sof14Marker :
				case sof15Marker :
					if (!frameSeen) {
						frameSeen = true;
						readFrameHeader(markerType);
						arithmeticCoded = true;
					}
					continue;

				case dacMarker :
					length = bitReader.readWordValue();
					byte tb = 0;
					byte cs;
					if (length > 2) {
						// The payload holds pairs of a table byte and a conditioning byte; an odd
						// trailing byte is read and dropped below.
						int tableCount = (length - 2) / 2;
						for (int i = 0; i < tableCount; i++) {
							tb = bitReader.readByte();
							cs = bitReader.readByte();
							if (tb >= 16)
								arithAcConditions[tb - 16] = cs;
							else {
								// DC entries split the byte into nibbles, e.g. 0x51 gives a lower
								// bound of 1 and an upper bound of 5.
								arithMinBounds[tb] = (byte) (cs & 0xf);
								arithMaxBounds[tb] = (byte) (cs >> 4);
							}
						}
						if ((length - 2) % 2 > 0)
							tb = bitReader.readByte();
					}
					continue;

				case sosMarker :
					// Continuing here reads the following bytes as marker types, which passes over
					// this scan's header and data.
					if (sosSeen && !progressive && frameComponentCount == 1)
						continue;
					sosSeen = true;
					if (arithmeticCoded) {
						// Arithmetic DC and AC contexts and the decoder registers start from zero
						// for each scan before readScanHeader copies them into the components.
						arithDcContext[0] = arithDcContext[1] = arithDcContext[2] = 0;
						arithAcContext[0] = arithAcContext[1] = arithAcContext[2] = 0;
						arithState.a = 0;
						arithState.c = 0;
						arithState.ct = -16;
					}

					resetPending = true;
					// Recorded before the header so the size of the header plus decoded data can
					// be measured afterwards.
					scanStart = bitReader.getPosition();
					length = readScanHeader();
					// Huffman-coded scans go straight on reading marker bytes from where decoding
					// stopped.
					if (!arithmeticCoded)
						continue;

					scanEnd = bitReader.getPosition();
					// A position saved during decoding takes priority; otherwise the last 8 bytes
					// are searched for 0xFF followed by a non-zero byte and the reader is moved to
					// that 0xFF, so decodeFrame reads it next.
					if (savedBitPosition != -1) {
						bitReader.seek(savedBitPosition);
						this.savedBitPosition = -1;
					} else if (scanEnd - scanStart > 8) {
						// look back for a marker within the last 8 bytes of the scan
						bitReader.seek(scanEnd - 8);
						int i;
						for (i = 0; i < 8; i++)
							skippedBits[i] = bitReader.readByte();
						for (i = 0; i < 7 && !(((skippedBits[i]) & 0xff) == 0xff && ((skippedBits[i + 1]) != 0)); i++)
							;
						// The 0xFF found at index i sits at scanEnd - 8 + i; for i = 5 that is
						// scanEnd - 3.
						if (i < 7)
							bitReader.seek(scanEnd - (8 - i));
					}

					return false;

				case dhtMarker :
					this.readHuffmanTables();
					return false;

				case comMarker :
				case app0Marker :
				case app1Marker :
				case app2Marker :
				case app3Marker :
				case app4Marker :
				case app5Marker :
				case app6Marker :
				case app7Marker :
				case app8Marker :
				case app9Marker :
				case app10Marker :
				case app11Marker :
				case app12Marker :
				case app13Marker :
				case app14Marker :
				case app15Marker :
					skipSegment();
					return false;

				case driMarker :
					readRestartInterval();
					return false;

				case dhpMarker :
					return false;
				default :
					bitReader.readByte();
					continue;

			}

		}
		return false;
	}

	/**
	 * Reads the segment length and then, for a non-empty payload, exactly length - 2 bytes: first
	 * up to a zero byte (at most 254 of them kept in the array), then the rest discarded. With
	 * length 16 the two loops together read 14 bytes.
	 */
	void skipSegment() {
		int length;
		length = bitReader.readWordValue();
		short[] app14adobe = new short[512];
		int k = 0;

		app14adobe[k] = (short) (bitReader.readByte() & 0xff);
		for (k = 1; (app14adobe[k - 1] != 0) && (k < 255) && (k < length - 2); k++)
			app14adobe[k] = (short) (bitReader.readByte() & 0xff);

		for (; k < length - 2; k++)
			bitReader.readByte();
	}

	/**
	 * Reads one or more tables from a DHT segment. The high nibble of each table byte picks AC
	 * when non-zero, the low nibble the slot; a slot above 3 stops reading the segment at once.
	 * Each table is a new object, so components keep the old table until the next scan header
	 * links them again. readHeader returns the bytes it used, which are taken off the remaining
	 * length.
	 */
	void readHuffmanTables() {
		int major;
		int submajor;
		int length = bitReader.readWordLength();
		HuffmanTable t;
		length -= 2;
		while (length > 0) {
			byte tcthL = bitReader.readByte();
			length--;
			major = tcthL >> 4;
			submajor = tcthL & 0xf;
			if (submajor > 3)
				return;
			if (major != 0) {
				acHuffmanTables[submajor] = new HuffmanTable();
				t = acHuffmanTables[submajor];
			} else {
				dcHuffmanTables[submajor] = new HuffmanTable();
				t = dcHuffmanTables[submajor];
			}

			length -= t.readHeader(bitReader);
		}
	}

	void readQuantTablesExt() {
		int pq;
		int id;
		int length = bitReader.readWordValue();
		length -= 2;
		while (length > 0) {
			byte tqvalL = bitReader.readByte();
			length--;

			// Masking before shifting keeps the precision nibble in 0 to 15.
			int unsignedVal1 = tqvalL & 0xff;
			pq = unsignedVal1 >> 4;
			unsignedVal1 = tqvalL & 0xff;
			id = unsignedVal1 & 0xf;

			// Precision 0 uses 64 bytes and 1 uses 128; other values do not change the remaining
			// length.
			switch (pq) {
				case 0 :
					length -= 64;
					break;

				case 1 :
					length -= 128;
					break;
			}
			quantTables[id].readTable(bitReader, pq);
		}
	}

	/**
	 * The first word is the segment length and is dropped; the second is the MCU count between
	 * restart markers.
	 */
	void readRestartInterval() {
		bitReader.readWordValue();
		restartInterval = bitReader.readWordValue();
	}

	/**
	 * Reads the frame header after its length: precision, height, width, component count, then for
	 * each component its id, packed sampling factors and quantization table index. It tracks the
	 * largest factors and derives the MCU grid. Example: Y at 2x2 with Cb and Cr at 1x1 gives
	 * maxima 2 and 2, so each MCU covers 16x16 pixels.
	 */
	void readFrameHeader(int marker) {
		int i;

		int type = marker;
		if (type == this.sof2Marker || type == this.sof10Marker) {
			progressive = true;
		} else
			progressive = false;
		bitReader.readWordValue();
		i = 255;
		int unsignedVal1;
		unsignedVal1 = bitReader.readByte() & i;
		int precision = unsignedVal1;
		int imageH;
		imageH = bitReader.readWordValue();
		imageHeight = imageH;
		imageWidth = bitReader.readWordValue();
		frameComponentCount = bitReader.readByte();
		frameMarker = marker;
		maxHorizontalFactor = 0;
		maxVerticalFactor = 0;
		i = 255;
		for (int c = 0; c < this.frameComponentCount; c++) {
			int unsignedVal;
			unsignedVal = bitReader.readByte() & i;
			int id = unsignedVal;
			// Header order is kept so later steps can find the frame's components by id.
			scanComponentIds[c] = id;
			byte tq = bitReader.readByte();
			frameComponents[id].hSampling = tq >> 4;
			frameComponents[id].vSampling = tq & 0xf;
			int tqi = bitReader.readByte();
			// Links the table object itself, so values a DQT writes into it later are still seen.
			frameComponents[id].quantTable = quantTables[tqi];
			if (frameComponents[id].hSampling > maxHorizontalFactor)
				maxHorizontalFactor = frameComponents[id].hSampling;
			if (frameComponents[id].vSampling > maxVerticalFactor)
				maxVerticalFactor = frameComponents[id].vSampling;
		}

		computeMcuGeometry();
		frameReady = true;
	}

	/**
	 * Read the scan header.
	 *
	 * @return The length of the scan header.
	 */
	public int readScanHeader() {
		int spectralselectionend;
		int spectralselectionstart;
		int successiveapproximationlow;
		int successiveapproximationhigh;
		int length = bitReader.readWordValue();
		byte csj = 0;
		int componentSelector = 0;
		scanComponentCount = bitReader.readByte();
		int i;
		int dcindex;
		int acindex;
		// Each selected frame component becomes the scan component, so decoding writes straight
		// into frame state. The scan's DC and AC table indexes come from one byte's high and low
		// nibbles; arithmetic bounds from DAC are copied into those tables, and their context
		// arrays, 256 AC and 64 DC entries, are cleared and shared with the component.
		for (i = 0; i < scanComponentCount; i++) {
			componentSelector = bitReader.readByte() & 0xff;
			scanComponents[i] = frameComponents[componentSelector];
			csj = bitReader.readByte();
			acindex = csj & 0xf;
			dcindex = csj >> 4;
			// arithmetic
			dcHuffmanTables[dcindex].dcLow = arithMinBounds[dcindex];
			dcHuffmanTables[dcindex].dcHigh = arithMaxBounds[dcindex];
			acHuffmanTables[acindex].acKx = arithAcConditions[acindex];
			scanComponents[i].dcTable = dcHuffmanTables[dcindex];
			scanComponents[i].acTable = acHuffmanTables[acindex];
			scanComponents[i].dcValue = arithDcContext[i];
			scanComponents[i].acContext = arithAcContext[i];
			scanComponents[i].arithDecoder = arithState;
			scanComponents[i].dcTableIndex = dcindex;
			scanComponents[i].acTableIndex = acindex;
			java.util.Arrays.fill(acHuffmanTables[acindex].acContexts, 0, 256, (short) 0);
			java.util.Arrays.fill(dcHuffmanTables[dcindex].dcContexts, 0, 64, 0);
			scanComponents[i].acContexts = acHuffmanTables[acindex].acContexts;
			scanComponents[i].dcContexts = dcHuffmanTables[dcindex].dcContexts;
		}
		// Spectral selection start and end, then successive approximation high and low nibbles;
		// baseline scans read but ignore them.
		spectralselectionstart = bitReader.readByte();
		spectralselectionend = bitReader.readByte();
		byte ssa = bitReader.readByte();
		successiveapproximationhigh = ssa >> 4;
		successiveapproximationlow = ssa & 0xf;
		// setFrameInfo runs after every table and context link is in place.
		for (i = 0; i < scanComponentCount; i++) {
			scanComponents[i].isArithmetic = arithmeticCoded;
			scanComponents[i].setFrameInfo(this);
		}
		scanCount++;
		bitReader.initBitCount(8);
		// The whole scan is decoded here, so the header length is returned only after the scan
		// data has been read.
		if (progressive)
			decodeScan(spectralselectionstart, spectralselectionend, successiveapproximationhigh, successiveapproximationlow);
		else
			decodeBaseline();
		bitReader.skipMarker();
		return length;
	}

	/**
	 * Canonical Huffman lookup: reads startLength bits, then appends one bit at a time while the
	 * code is larger than maxCode for the current length, with the length index held below 16.
	 * Example: startLength 2, code 2 and maxCode[1] = 1 read one more bit; code 5 with maxCode[2]
	 * at least 5 returns values[valuePtr[2] + 5 - minCode[2]].
	 */
	int decodeHuffmanSymbol(HuffmanTable table) {
		int code;
		int offset = 0;
		int shift = 16;

		code = bitReader.readBits(table.startLength);
		int temp = table.startLength;
		int cd = temp - 1;

		while (code > table.maxCode[cd] && cd < shift) {
			code = (code << 1) | (bitReader.readBit());
			cd++;
		}
		offset = code - table.minCode[cd];
		int index = table.valuePtr[cd] + offset;

		return table.values[index];
	}

	void computeMcuGeometry() {
		mcuPixelHeight = maxVerticalFactor * 8;
		mcuPixelWidth = maxHorizontalFactor * 8;
		// Rounds up: width 100 with an MCU width of 16 gives (100 + 15) / 16 = 7 columns.
		mcuRows = (imageHeight + mcuPixelHeight - 1) / mcuPixelHeight;
		mcuCols = (imageWidth + mcuPixelWidth - 1) / mcuPixelWidth;
	}

	void decodeScan(int spectralStart, int spectralEnd, int successiveHigh, int successiveLow) {
		// Spectral start 0 means a DC pass; successive approximation high 0 means a first pass
		// rather than a refinement.
		if (spectralStart == 0) {
			if (successiveHigh == 0) {
				this.decodeDcFirst(successiveLow);
			} else {
				this.decodeDcRefinement(successiveLow);
			}
		} else if (successiveHigh == 0) {
			this.decodeAcFirst(spectralStart, spectralEnd, successiveLow);
		} else {
			this.decodeAcRefinement(spectralStart, spectralEnd, successiveLow);
		}
	}

	/**
	 * For an interleaved scan, walks the MCU grid and decodes vSampling by hSampling blocks per
	 * component; a 2x2 component at MCU row 1, column 3 decodes block rows 2 and 3, columns 6 and
	 * 7. A single-component scan walks that component's own grid, block by block. Either way
	 * markerPos is copied to savedBitPosition for processMarkers.
	 */
	void decodeDcFirst(int successiveLow) {
		this.resetBlockState();
		int cc = 0;
		int mcuSinceRestart = 0;

		if (scanComponentCount != 1) {
			for (int mr = 0; mr < mcuRows; mr++) {
				for (int mc = 0; mc < mcuCols; mc++) {

					// When the MCUs since the last restart equal the interval, predictors are
					// reset and the restart marker is read before the next MCU; with interval 4
					// this happens before the fifth.
					if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
						this.resetBlockState();
						this.handleRestartMarker();
						mcuSinceRestart = 0;
					}

					for (cc = 0; cc < scanComponentCount; cc++) {
						bitReader.getPosition();
						for (int cy = 0; cy < scanComponents[cc].vSampling; cy++) {
							int dr = (scanComponents[cc].vSampling) * mr + cy;
							for (int cx = 0; cx < scanComponents[cc].hSampling; cx++) {
								int dc = (scanComponents[cc].hSampling) * mc + cx;

								if (resetPending) {
									scanComponents[cc].markerPos = -1;
									scanComponents[cc].markerLength = 0;
									resetPending = false;
								}

								scanComponents[cc].decodeDcFirst(dr, dc, successiveLow, cc);
							}
						}
					}
					mcuSinceRestart++;
				}
			}
			// After the loops cc equals scanComponentCount, so the last component's saved position
			// is taken.
			savedBitPosition = scanComponents[cc - 1].markerPos;
		} else {
			for (int rr = 0; rr < scanComponents[0].mcuRows; rr++) {
				for (int c = 0; c < scanComponents[0].mcuCols; c++) {
					bitReader.getPosition();

					if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
						this.resetBlockState();
						this.handleRestartMarker();
						mcuSinceRestart = 0;
					}

					if (resetPending) {
						scanComponents[0].markerPos = -1;
						scanComponents[0].markerLength = 0;
						resetPending = false;
					}

					if (rr == 99 && c == 147)
						rr = 99;
					scanComponents[0].decodeDcFirst(rr, c, successiveLow, 0);
					savedBitPosition = scanComponents[0].markerPos;
					mcuSinceRestart++;
				}
			}
		}
	}

	/**
	 * Same MCU and block walk as the DC-first pass, refining each block's DC value with
	 * successiveLow. The single-component path uses getBlocksY and getBlocksX, and no reader
	 * position is saved.
	 */
	void decodeDcRefinement(int successiveLow) {
		this.resetBlockState();
		int mc;
		int c1;
		int mr;
		int r1;
		int mcuSinceRestart = 0;

		if (isInterleaved()) {
			for (mr = 0; mr < mcuRows; mr++) {
				for (mc = 0; mc < mcuCols; mc++) {
					if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
						this.resetBlockState();
						this.handleRestartMarker();
						mcuSinceRestart = 0;
					}

					for (int cc = 0; cc < scanComponentCount; cc++) {
						for (int cy = 0; cy < scanComponents[cc].vSampling; cy++) {
							int dur = (scanComponents[cc].vSampling) * mr + cy;
							for (int cx = 0; cx < scanComponents[cc].hSampling; cx++) {
								int duc = (scanComponents[cc].hSampling) * mc + cx;
								scanComponents[cc].decodeDcRefine(bitReader, dur, duc, successiveLow);
							}
						}
					}
					mcuSinceRestart++;
				}
			}
		} else {
			for (r1 = 0; r1 < scanComponents[0].getBlocksY(); r1++) {
				for (c1 = 0; c1 < scanComponents[0].getBlocksX(); c1++) {
					if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
						this.resetBlockState();
						this.handleRestartMarker();
						mcuSinceRestart = 0;
					}

					scanComponents[0].decodeDcRefine(bitReader, r1, c1, successiveLow);
					mcuSinceRestart++;
				}
			}
		}
	}

	/**
	 * AC first passes decode only the first scan component, one block per grid position, saving
	 * markerPos after each block.
	 */
	void decodeAcFirst(int spectralStart, int spectralEnd, int successiveLow) {
		this.resetBlockState();
		int c;
		int r1;
		int mcuSinceRestart = 0;

		for (r1 = 0; r1 < scanComponents[0].mcuRows; r1++) {
			for (c = 0; c < scanComponents[0].mcuCols; c++) {
				if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
					this.resetBlockState();
					this.handleRestartMarker();
					mcuSinceRestart = 0;
				}

				if (resetPending) {
					scanComponents[0].markerPos = -1;
					scanComponents[0].markerLength = 0;
					resetPending = false;
				}

				scanComponents[0].decodeAcFirst(r1, c, spectralStart, spectralEnd, successiveLow);
				savedBitPosition = scanComponents[0].markerPos;
				mcuSinceRestart++;
			}
		}
	}

	/**
	 * AC refinement also covers only the first scan component, over its getBlocksY by getBlocksX
	 * grid.
	 */
	void decodeAcRefinement(int spectralStart, int spectralEnd, int successiveLow) {
		this.resetBlockState();
		int c;
		int r1;
		int mcuSinceRestart = 0;

		for (r1 = 0; r1 < scanComponents[0].getBlocksY(); r1++) {
			for (c = 0; c < scanComponents[0].getBlocksX(); c++) {

				if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
					this.resetBlockState();
					this.handleRestartMarker();
					mcuSinceRestart = 0;
				}

				scanComponents[0].decodeAcRefine(bitReader, r1, c, spectralStart, spectralEnd, successiveLow);
				mcuSinceRestart++;
			}
		}
	}

	/**
	 * Resets each frame component listed by the frame header once at least one scan was read.
	 */
	void finishComponents() {
		if (scanCount <= 0) {
			return;
		}
		for (int i = 0; i < frameComponentCount; i++)
			frameComponents[scanComponentIds[i]].reset();
	}

	// Baseline specific routines
	void decodeBaseline() {
		restartCounter = 0;
		if (isInterleaved())
			decodeInterleavedBaseline();
		else
			decodeSingleBaseline();
	}

	/**
	 * Restart handling here relies on handleRestartMarker to reset the DC predictors.
	 */
	void decodeInterleavedBaseline() {
		this.resetBlockState();
		int cc;
		int mcuSinceRestart = 0;

		for (int mr = 0; mr < mcuRows; mr++) {
			for (int mc = 0; mc < mcuCols; mc++) {
				if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
					this.handleRestartMarker();
					mcuSinceRestart = 0;
				}
				for (cc = 0; cc < scanComponentCount; cc++) {
					for (int cy = 0; cy < scanComponents[cc].vSampling; cy++) {
						int dr = (scanComponents[cc].vSampling) * mr + cy;
						for (int cx = 0; cx < scanComponents[cc].hSampling; cx++) {
							int duc = (scanComponents[cc].hSampling) * mc + cx;
							// Block coordinates follow the same sampling layout as the progressive
							// DC passes.
							scanComponents[cc].decodeBlock(dr, duc, progressive);
						}
					}
				}
				mcuSinceRestart++;
			}
		}
	}

	void decodeSingleBaseline() {
		this.resetBlockState();
		int mcuSinceRestart = 0;

		for (int r1 = 0; r1 < scanComponents[0].mcuRows; r1++) {
			for (int c = 0; c < scanComponents[0].mcuCols; c++) {
				if ((restartInterval != 0) && (restartInterval == mcuSinceRestart)) {
					this.handleRestartMarker();
					mcuSinceRestart = 0;
				}
				scanComponents[0].decodeBlock(r1, c, false);
				mcuSinceRestart++;
			}
		}
	}

	/**
	 * Clears the DC predictor of each component in the current scan.
	 */
	void resetBlockState() {
		for (int i = 0; i < scanComponentCount; i++)
			scanComponents[i].resetDcPredictor();
	}

	/**
	 * Passes the marker, reads and drops 0xFF fill bytes and the marker code after them, advances
	 * the counter modulo 8, resets predictors and re-initializes the bit count for the next
	 * interval.
	 */
	void handleRestartMarker() {
		int dd;

		bitReader.skipMarker();
		int unsignedVal = bitReader.readByte() & 0xff;
		dd = unsignedVal;
		while (dd == fillMarker) {
			unsignedVal = bitReader.readByte() & 0xff;
			dd = unsignedVal;
		}
		restartCounter++;
		restartCounter %= 8;

		this.resetBlockState();

		bitReader.initBitCount(8);
	}

	/**
	 * A correction bit is read only for a non-zero value and, when set, moves it away from zero by
	 * 1 << successiveLow: 6 with successiveLow 1 becomes 8, and -6 becomes -8. Zero values read no
	 * bit and come back unchanged.
	 */
	short applyRefinementBit(BitReader reader, short value, int successiveLow) {
		if (value > 0) {
			if (reader.readBit() != 0) {
				value += 1 << successiveLow;
			}
		} else if (value < 0) {
			if (reader.readBit() != 0) {
				value += -1 << successiveLow;
			}
		}
		return value;
	}

}
