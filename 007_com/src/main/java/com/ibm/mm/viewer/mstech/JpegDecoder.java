/*
 * Decodes a JPEG byte stream into a grayscale or interleaved RGB byte buffer. decodeImage reads
 * the JFIF density, then repeatedly calls readMarkers until the end-of-image marker is seen, and
 * finally runs buildOutput and releaseBuffers. Along the way readMarkers stores quantization,
 * Huffman, restart and arithmetic-conditioning data in shared arrays, reads the frame header into
 * frameComponents (indexed by component id), and for each scan points scanComponents at those
 * frame components. Sequential scans go through decodeBlocks; progressive scans go through
 * decodeSpectralScan, which picks the DC or AC first or refinement pass, and every pass decodes
 * through ComponentDecoder methods.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Arrays;

public
class JpegDecoder {
/**
 * Second byte of each JPEG marker; readMarkers switches on these values after decodeImage has
 * consumed the 0xFF prefix.
 */
final int sof0Marker = 0xC0, sof1Marker = 0xC1, sof2Marker = 0xC2, sof3Marker = 0xC3;
final int sof5Marker = 0xC5, sof6Marker = 0xC6, sof7Marker = 0xC7, sof9Marker = 0xC9,
		  sof10Marker = 0xCA, sof11Marker = 0xCB, sof13Marker = 0xCD, sof14Marker = 0xCE,
		  sof15Marker = 0xCF; 
final int dhtMarker = 0xC4, dacMarker = 0xCC;
final int rst0Marker = 0xD0, rst1Marker = 0xD1, rst2Marker = 0xD2, rst3Marker = 0xD3,
		  rst4Marker = 0xD4, rst5Marker = 0xD5, rst6Marker = 0xD6, rst7Marker = 0xD7;
final int soiMarker = 0xD8, eoiMarker = 0xD9, sosMarker = 0xDA, dqtMarker = 0xDB,
		  dnlMarker = 0xDC, driMarker = 0xDD, dhpMarker = 0xDE, expMarker = 0xDF;
final int app0Marker = 0xE0, app1Marker = 0xE1, app2Marker = 0xE2, app3Marker = 0xE3,
		  app4Marker = 0xE4, app5Marker = 0xE5, app6Marker = 0xE6, app7Marker = 0xE7,
		  app8Marker = 0xE8, app9Marker = 0xE9, app10Marker = 0xEA, app11Marker = 0xEB,
		  app12Marker = 0xEC, app13Marker = 0xED, app14Marker = 0xEE, app15Marker = 0xEF;
final int jpgMarker = 0xF7, jpg0Marker = 0xF8;
final int comMarker = 0xFE, fillMarker = 0xFF;

/**
 * restartIndex cycles 0..7 in handleRestartMarker; restartInterval is the number of MCUs between
 * restart markers as read from DRI, and 0 means restart handling is off in every decode loop.
 */
int restartIndex, mcuCounter, restartInterval;
/**
 * Filled by readFrameHeader; the largest sampling factors across components set the MCU size in
 * computeMcuDimensions.
 */
int imageWidth, imageHeight, frameMarker, maxHorizontalSampling, maxVerticalSampling;
int scanCount, blockCounter, mcuRows, mcuCols, mcuHeightPx, mcuWidthPx;
int scanComponentCount, frameComponentCount;

/**
 * Holds component ids in the order the frame header lists them, not scan positions; buildOutput
 * and releaseBuffers use it to find entries in frameComponents. It has 255 slots.
 */
int[] scanComponentIndices;
/**
 * A reader position taken from a component's markerPos after DC-first and AC-first passes; -1
 * means nothing is saved. readMarkers seeks here after an arithmetic scan and then resets it to
 * -1.
 */
int savedEobRun;
boolean endOfImage, frameRead, progressive, hasSavedEob;
/**
 * refinementScan is set when an arithmetic-coded frame header is read, and it drives the
 * arithmetic resets and each component's useArithmetic. needsEobReset is raised at every SOS and
 * cleared after the first block clears the component's markerPos and pendingMarker.
 */
boolean outputReady, decodingImage, frameStarted, refinementScan, scanSeen, needsEobReset;

byte scratchByte;
/**
 * Arithmetic conditioning values from DAC, indexed by table id: dcTableLow and dcTableHigh take
 * the low and high nibble for DC tables, and acTableValues takes the byte for AC tables. The
 * constructor allocates 16 entries for each.
 */
byte[] dcTableLow=null, dcTableHigh=null, acTableValues=null;
/**
 * Three per-scan-slot context bytes copied into each scan component's dcCoef and dcLastCtx in
 * readScanHeader; zeroed at each SOS of an arithmetic-coded frame.
 */
byte[] dcPredictorContext = new byte[3], acPredictorContext = new byte[3], outputBuffer;

/**
 * frameComponents is indexed directly by component id and has four slots. scanComponents is
 * re-pointed at frame components for every scan, so coefficients decoded in one scan are kept for
 * the next.
 */
ComponentDecoder[] frameComponents, interleavedComponents, scanComponents;
QuantTable[] quantTables;
HuffmanTable[] acHuffmanTables, dcHuffmanTables;
BitReader bitReader = null;
ArithDecoder arithDecoder = null;

/**
 * Resolution reported for the image; it stays 300 unless readJfifHeader finds a JFIF density in
 * dots per inch or per centimetre.
 */
int m_nDPI = 300;
 
/**
 * 64 factors read in the same order as QuantTable.intTable; readQuantTable multiplies each one by
 * a raw quantizer value and by 0x1000 to build the integer table.
 */
double[] idctScaleTable =
{
        0.125,
        0.0901199777508685,
        0.09567085809127245,
        0.10630376184590706,
        0.125,
        0.15909482257160423,
        0.23096988312782168,
        0.45306372317644383,
        0.0901199777508685,
        0.06497288311853626,
        0.06897484482073576,
        0.07664074121909414,
        0.0901199777508685,
        0.11470097496345076,
        0.1665200058287999,
        0.3266407412190941,
        0.09567085809127245,
        0.06897484482073576,
        0.07322330470336312,
        0.08136137691302557,
        0.09567085809127245,
        0.12176590554643293,
        0.1767766952966369,
        0.3467599613305368,
        0.10630376184590706,
        0.07664074121909414,
        0.08136137691302557,
        0.0904039182607306,
        0.10630376184590706,
        0.13529902503654925,
        0.19642373959677556,
        0.38529902503654917,
        0.125,
        0.0901199777508685,
        0.09567085809127245,
        0.10630376184590706,
        0.125,
        0.15909482257160423,
        0.23096988312782168,
        0.45306372317644383,
        0.15909482257160423,
        0.11470097496345076,
        0.12176590554643293,
        0.13529902503654925,
        0.15909482257160423,
        0.20248930055272185,
        0.29396890060483966,
        0.576640741219094,
        0.23096988312782168,
        0.1665200058287999,
        0.1767766952966369,
        0.19642373959677556,
        0.23096988312782168,
        0.29396890060483966,
        0.42677669529663687,
        0.8371526015321519,
        0.45306372317644383,
        0.3266407412190941,
        0.3467599613305368,
        0.38529902503654917,
        0.45306372317644383,
        0.576640741219094,
        0.8371526015321519,
        1.6421338980680107
};

/**
 * A permutation of 0..63 used to index rawTable when intTable is built; for example intTable[2] is
 * taken from rawTable[5].
 */
int[] zigzagOrder =
{
        0,  1,  5,  6, 14, 15, 27, 28,
        2,  4,  7, 13, 16, 26, 29, 42,
        3,  8, 12, 17, 25, 30, 41, 43,
        9, 11, 18, 24, 31, 40, 44, 53,
        10, 19, 23, 32, 39, 45, 52, 54,
        20, 22, 33, 38, 46, 51, 55, 60,
        21, 34, 37, 47, 50, 56, 59, 61,
        35, 36, 48, 49, 57, 58, 62, 63
};

/**
 * Format code passed to every ComponentDecoder this class creates.
 */
int m_nFormat;

/**
 * Result of the most recent readMarkers call in decodeImage; true stops decoding.
 */
boolean isArith;

/*
 * -------------------------------------------------------------------------
 * init
 * -------------------------------------------------------------------------
 */
JpegDecoder(byte[] data, int nFormat)
{
	m_nDPI = 300;
	m_nFormat = nFormat;
	// setInput must run before initTables, because initTables hands the current bitReader
	// reference to each frame component.
	setInput(data);
	initTables();
	// The DAC tables are allocated here, not in initTables, with one slot per table id from 0 to
	// 15.
	dcTableLow = new byte[16];
	dcTableHigh= new byte[16];
	acTableValues= new byte[16];
}

/*
 * -------------------------------------------------------------------------
 * initTables
 * -------------------------------------------------------------------------
 */
void
initTables()
{
        int i = 0;

        outputReady = false;
        // -1 marks that no reader position has been saved for repositioning after an arithmetic
        // scan.
        savedEobRun = -1;
        decodingImage = false;
        acHuffmanTables = new HuffmanTable[4];
        dcHuffmanTables = new HuffmanTable[4];
        quantTables = new QuantTable[4];
        frameComponents = new ComponentDecoder[4];
	// Sized for any one-byte component id, since readFrameHeader stores ids here by frame
	// position.
	scanComponentIndices = new int[0xff];
	interleavedComponents = new ComponentDecoder[3];
        hasSavedEob = false;
        arithDecoder = new ArithDecoder();
        scanComponents = new ComponentDecoder[3];

        // Three slots cover a three-component scan; frameComponents gets a fourth below, so
        // component ids 0 to 3 can be indexed.
        for (i = 0; i < 3; i++)
        {
			scanComponents[i] = new ComponentDecoder(m_nFormat);
			frameComponents[i] = new ComponentDecoder(m_nFormat);
			interleavedComponents[i] = new ComponentDecoder(m_nFormat);
        }

        frameComponents[3] = new ComponentDecoder(m_nFormat);

        // Instantiate table objects.
		for (i = 0; i < 4; i++)
		{
			// Only frame components get the back reference and reader; the scan slots created
			// above are replaced in readScanHeader by references into frameComponents.
			frameComponents[i].frameHeader = JpegDecoder.this;
			frameComponents[i].bitStream = bitReader;
			acHuffmanTables[i] = new HuffmanTable();
			dcHuffmanTables[i] = new HuffmanTable();
		}

}

/*
 * -------------------------------------------------------------------------
 * isProgressive
 * -------------------------------------------------------------------------
 */
boolean
isProgressive()
{
        return progressive;
}

/*
 * -------------------------------------------------------------------------
 * getMcuRows
 * -------------------------------------------------------------------------
 */
int
getMcuRows()
{
        return mcuRows;
}

/*
 * -------------------------------------------------------------------------
 * getMcuCols
 * -------------------------------------------------------------------------
 */
int
getMcuCols()
{
        return mcuCols;
}

/*
 * -------------------------------------------------------------------------
 * isInterleaved
 * -------------------------------------------------------------------------
 */
boolean
isInterleaved()
{
        // Any count other than one, including zero before a scan header is read, counts as
        // interleaved.
        if (scanComponentCount != 1)
        {
                return true;
        }
        return false;
}


/**
 * Reads the two SOI bytes and the next marker's two bytes, takes the density from a JFIF APP0
 * segment if there is one, then rewinds so the reader sits at that second marker.
 */
void
readJfifHeader()
{
        byte[] data1 = new byte[8];
		bitReader.readBytes(data1, 2);
        byte[] data = new byte[8];
        bitReader.readBytes(data, 2);
		
		if(data[1] == 0xdb) {
			int len = bitReader.readWordValue();
			bitReader.seek(bitReader.getPosition() + 14);
			len = ((len&0xff)<<8)|((len&0xff00)>>8);
			for(int i = 16; i < len; i++) {
				bitReader.readByte();
			}
		}
		else if((data[1]&0xff) == 0xe0){
			// density fields of the APP0 segment
			byte[] dat = new byte[14];
			bitReader.readBytes(dat, 14);
			bitReader.seek(bitReader.getPosition() - 14);
			// Bytes 12 and 13 after the marker are the big-endian Y density of the JFIF layout.
			// Unit 1 means dots per inch, and unit 2 means dots per centimetre, so 118 becomes
			// round(299.72) = 300.
			int density = ((dat[12]&0xff)<<8)|(dat[13]&0xff);
			boolean jfif = dat[2] == 'J' && dat[3] == 'F' && dat[4] == 'I' && dat[5] == 'F';
			if (jfif && dat[9] == 1)
				m_nDPI = density;
			else if (jfif && dat[9] == 2)
				m_nDPI = (int) Math.round(density * 2.54);
			else
				m_nDPI = 300;
		}		
		else {
			// No APP0 segment, so the default resolution applies.
			m_nDPI = 300;
		}
		// Steps back over the second marker's two bytes; decodeImage then reads the 0xFF itself,
		// and readMarkers reads the marker code.
		bitReader.seek(bitReader.getPosition() - 2);
}

/*
 * -------------------------------------------------------------------------
 * setInput
 * -------------------------------------------------------------------------
 */
void
setInput(byte[] data)
{
        // Each call makes a fresh reader; components given the old reference by initTables keep
        // it.
        bitReader = new BitReader();
		byte[] bytes = data;
        bitReader.setInput(bytes);		
}

/*
 * -------------------------------------------------------------------------
 * decodeImage
 * -------------------------------------------------------------------------
 */
boolean
decodeImage()
{
        // Per-image state is reset so the same decoder can run decodeImage again on the reader's
        // current input.
        scanCount = blockCounter = 0;
		restartInterval = 0;
        decodingImage = true;
        endOfImage = false;
        frameRead = false;
        // Leaves the reader at the first marker after SOI, with its density already recorded.
        readJfifHeader();
        byte marker = bitReader.readByte();
    	// Quantization tables are created before any marker is read; readFrameHeader binds
    	// components to these instances, and readQuantTable fills them in place, so a DQT that
    	// follows the frame header still reaches the components.
    	for (int i=0; i<4; i++)
			quantTables[i] = new QuantTable();

        // Bytes that are not 0xFF are passed over until the next marker prefix, and readMarkers
        // consumes the code and segment after it.
        while (!endOfImage)
        {
            if ((marker&0xff) == 0xFF)
            {
				// readMarkers returns true only right after it reads the first SOF0, SOF1 or SOF2
				// header; decodeImage then returns false without building output.
				isArith = readMarkers();
				if(isArith == true)
					return false;
                if (endOfImage)
                {
                    break;
                }
            }
            marker = bitReader.readByte();
        }
        // Output is assembled from coefficients first; releaseBuffers then dequantizes every frame
        // component.
        buildOutput();
        decodingImage = false;
        releaseBuffers();
        return true;
}

/**
 * Shared inverse DCT; after each inverseDctInt call, its blocks hold one 8x8 sample block that
 * buildOutput copies out.
 */
InverseDct blockIdct = new InverseDct();

/*
 * -------------------------------------------------------------------------
 * buildOutput
 * -------------------------------------------------------------------------
 */
void
buildOutput()
{
    // If no scan was decoded, outputBuffer is left untouched.
    if (scanCount > 0)
    {
        // Only progressive frames turn stored coefficients into pixel planes here; other frames go
        // straight to assembly.
        if (progressive)
        {
            for (int compIndex = 0; compIndex < frameComponentCount; compIndex++)
            {
                int scaleY = frameComponents[scanComponentIndices[compIndex]].vSampling;
                int scaleX = frameComponents[scanComponentIndices[compIndex]].hSampling;
                int outIndex = 0, colCount = frameComponents[scanComponentIndices[compIndex]].mcuCols;
                int rowCount = frameComponents[scanComponentIndices[compIndex]].mcuRows, blockIndex = 0;
                // lineWidth is the byte count of one plane row and size is the whole plane; with
                // 2x2 sampling, 10 MCU columns and 5 rows, lineWidth = 160 and size = 160*5*2*8 =
                // 12800.
                int lineWidth = colCount * scaleX * 8, size = (lineWidth * rowCount * scaleY) * 8;
                byte[] output = null;

                // A zero-sized plane ends buildOutput at once, skipping the remaining components
                // and the assembly switch.
                if (size == 0)
                {
                    return;
                }

                if (output == null)
                {
                    output = new byte[size];
                }

                frameComponents[scanComponentIndices[compIndex]].pixels = output;
                short[][] coefficients = frameComponents[scanComponentIndices[compIndex]].coefficients;
                QuantTable quantTable = frameComponents[scanComponentIndices[compIndex]].quantTable;

                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
                {
                    for (int colIndex = 0; colIndex < colCount; colIndex++)
                    {
                        // Start offset of the block in the plane; for 1x1 sampling, row 2 and
                        // column 3 of 10 give 2*10*64 + 3*8 = 1304.
                        outIndex = rowIndex * colCount * 64 * scaleX * scaleY + colIndex * scaleY * 8;
                        // Coefficient blocks are used in row-major order through blockIndex, and
                        // each one is dequantized with the component's table during the transform.
                        blockIdct.inverseDctInt(coefficients[blockIndex++], quantTable);

                        // At 1x1 sampling each of the eight block rows is copied straight in, one
                        // plane line apart.
                        if ((scaleY == 1) && (scaleX == 1))
                        {
                            for (int i = 0; i < 8; i++)
                            {
                                System.arraycopy(blockIdct.blocks[i], 0, output, outIndex, 8);
                                outIndex += lineWidth;
                            }
                        }
                        else
                        {
                            // Otherwise each sample is written scaleY times side by side. After
                            // each 8-sample row the offset jumps to the next line: with scaleY 2
                            // and colCount 10 it advances by 160 - 16 = 144.
                            for (int y = 0; y < 8; y++)
                            {
                                for (int x = 0; x < 8; x++)
                                {
                                    Arrays.fill(output, outIndex, outIndex + scaleY, blockIdct.blocks[y][x]);
                                    outIndex += scaleY;
                                }
                                outIndex += colCount * scaleY * 8 - 8 * scaleY;
                            }
                        }
                    }
                }
            }
        }

        // One component gives a single plane and three give interleaved RGB; any other count
        // leaves outputBuffer unchanged. Components are taken in frame order.
        switch (frameComponentCount)
        {
            case 1:
                outputBuffer = ComponentDecoder.extractPlane(frameComponents[scanComponentIndices[0]],
                                                                    imageWidth, imageHeight);
                break;

            case 3:
                outputBuffer = ComponentDecoder.toRgbInterleaved(frameComponents[scanComponentIndices[0]],
                                                              frameComponents[scanComponentIndices[1]], frameComponents[scanComponentIndices[2]],
                                                              imageWidth, imageHeight);
                break;
        }
     } 
} // buildOutput


/*
 * -------------------------------------------------------------------------
 * readQuantTable
 * -------------------------------------------------------------------------
 */
void
readQuantTable()
{
        // The segment length counts its own two bytes, so the table bodies span length - 2.
        short length = (short) bitReader.readWordValue();
        int remaining = length - 2;
		final int scalingOffset = 0x1000;
		
        while (remaining > 0)
        {
            byte tableInfo = bitReader.readByte();
            remaining--;
			
            // The high nibble selects 8-bit (0) or 16-bit entries, and the low nibble selects
            // which of the four tables is filled.
            int precision = tableInfo >> 4;  // the quantization table element precision
            int tableId = tableInfo & 0x0f;
			// The body size is deducted before reading, so a segment holding several tables loops
			// once per table.
			remaining -= (precision == 0) ? 64 : 128;
			
			QuantTable table = quantTables[tableId];
			
			int i;
			for (i = 0; i < 64; i++)
			{
				// 16-bit entries are read big-endian, high byte first.
				table.rawTable[i] = (precision == 0) ? (bitReader.readByte() & 0xff)
						: (((bitReader.readByte() & 0xff) << 8) | (bitReader.readByte() & 0xff));
			}

			for (i = 0; i < 64; i++)
			{
				// Each integer entry is 4096 times the scale factor times the reordered quantizer,
				// truncated; for index 0 with a factor of 0.125 and a raw value of 16, the result
				// is 8192.
				table.intTable[i] = (int) (scalingOffset * idctScaleTable[i] * table.rawTable[zigzagOrder[i]]);
			}
        }     

}

/*
 * -------------------------------------------------------------------------
 * readMarkers
 * -------------------------------------------------------------------------
 */
boolean
readMarkers()
{
	// Buffer for the last eight bytes of an arithmetic scan when looking for the marker that ends
	// it.
	byte[] data = new byte[8];
    // Each pass reads one marker code, since decodeImage has consumed the 0xFF. Segment handlers
    // return to decodeImage, while SOS, arithmetic SOF, DAC, fill and unknown codes keep looping
    // here.
    while (bitReader.hasMore())
    {
        int marker = bitReader.readByte() & 0xff;

        switch (marker)
        {
           case sosMarker: // scan start
			  {				
				  // A scan is decoded if it is the first one, if the frame is progressive, or if
				  // the frame has more than one component; a later SOS in a single-component
				  // sequential frame is not read here.
				  if(!scanSeen || progressive || frameComponentCount != 1) {
					  scanSeen = true;
					  // In arithmetic-coded frames the decoder registers and predictor contexts
					  // start from zero at every scan.
					  if (refinementScan)
					  {
							dcPredictorContext[0] = dcPredictorContext[1] = dcPredictorContext[2] = (byte)0x00; 
							acPredictorContext[0] = acPredictorContext[1] = acPredictorContext[2] = (byte)0x00;
							arithDecoder.a = 0;
							arithDecoder.c = 0;
							arithDecoder.ct = -16;
					  }
					  needsEobReset = true;
					  // Start position, compared below with the end position to see how many bytes
					  // the scan consumed.
					  int off1 = bitReader.getPosition();
					  // Decodes the whole scan; the returned segment length is only stored in
					  // marker.
					  marker = readScanHeader();
					  // After an arithmetic scan the reader is moved back so the next marker is
					  // found where the scan data ended.
					  if (refinementScan)
					  {
						  int off2 = bitReader.getPosition();
						  // A position saved by a DC-first or AC-first pass takes priority and is
						  // used only once.
						  if (savedEobRun != -1)
						  {
							  bitReader.seek(savedEobRun);
							  savedEobRun = -1;
						  }
						  else if(off2-off1 > 8){
							  // step back to the first marker among the last 8 bytes read
							  bitReader.seek(off2-8);
							  // Finds the first 0xFF followed by a non-zero byte, which is a
							  // marker rather than a stuffed 0xFF00. If it is found at index 3,
							  // the reader seeks to off2 - 5, the position of that 0xFF.
							  int idx = 7;
							  for(int i = 0; i < 8; i++)
								  data[i] = bitReader.readByte();
							  for(int i = 0; i < 7; i++) {
								  if((data[i]&0xff) == 0xff && data[i+1] != 0) {
									  idx = i;
									  break;
								  }
							  }
							  if(idx < 7)
								bitReader.seek(off2-(8-idx));			  
						  }
						  return false;
					  }
				  }
			  }
	        break;

            // Only the first Huffman frame header is read, and readMarkers returns true, which
            // makes decodeImage stop and return false; a later SOF returns false.
            case sof0Marker: // Baseline DCT
            case sof1Marker: // Extended Sequent, Huffman
            case sof2Marker: // Progressive, Huffman
				if(!frameStarted) {
					frameStarted = true;
					readFrameHeader(marker);
					return true;
				}
				else
					return false;

			// An arithmetic frame header sets refinementScan, which is what switches scans to
			// arithmetic decoding, and then marker reading goes on.
			case sof9Marker: // Extended Sequent, Arithmetic
			case sof10Marker: // Progressive, Arithmetic
			case sof11Marker: // Lossless, arithmetic
			case sof13Marker: // Differential sequential, arithmetic
			case sof14Marker: // Differential progressive, Arithmetic
			case sof15Marker: // Differential lossless, arithmetic
				if(!frameStarted) {
					frameStarted = true;
					readFrameHeader(marker);
					refinementScan = true;
				}
				break;
            
            // define huffman table
            case dhtMarker:
            {
				// Reads every table in the segment, then returns to the byte scan in decodeImage.
				readHuffmanTable();
            }
			return false;

            case dacMarker: // Arithmetic conditioning table
            {
				// The body is two-byte pairs of table id and value; for example id 0x11 (17)
				// stores the value in acTableValues[1].
				int segment = bitReader.readWordValue();
				byte tableId = 0;
				if(segment > 2)
				{
					int i, m = (segment-2)/2;
					for(i = 0; i < m; i++)
					{
						tableId = bitReader.readByte();
						byte v = bitReader.readByte();
						if(tableId >= 16)
							acTableValues[tableId - 16] = v;
						else
						{
							// For DC tables the low nibble goes to dcTableLow and the high nibble
							// to dcTableHigh; the signed shift makes a value with its top bit set
							// give a negative high part.
							dcTableLow[tableId] = (byte)(v&0xf);
							dcTableHigh[tableId] = (byte)((int)(v) >> 4);
						}
					}
					// An odd body length leaves one byte after the pairs, which is consumed so the
					// reader ends at the segment's end.
					if(((segment-2)%2) > 0) // truncated
					{
						tableId = bitReader.readByte();
					}
				}
			}
            break;

            // quantitization table         
            case dqtMarker:
            {
			readQuantTable();
            }
			return false;

			// Sets the flag that ends the loop in decodeImage.
			case eoiMarker:
   				endOfImage=true;
				return false;

            case soiMarker:   // new Image
			    return false;

			case dhpMarker:
				return false;

            case driMarker: // restart interval
				{						
					readRestartInterval();					
				}
	            return false;

            case comMarker:
            case app0Marker:
            case app1Marker:
            case app2Marker:
            case app3Marker:
            case app4Marker:
            case app5Marker:
            case app6Marker:
            case app7Marker:
            case app8Marker:
            case app9Marker:
			case app10Marker:
            case app11Marker:
            case app12Marker:
            case app13Marker:
            case app14Marker:
            case app15Marker:
			{
				// Comment and APPn segments are skipped by their length field.
				skipSegment();
			}            
            return false;
            
           // A fill byte means another 0xFF follows, so the next byte read is the real marker
           // code.
           case 0xff: // Fill bytes
				break;				
			
			// An unhandled code consumes exactly one more byte rather than a length-based segment.
			default:
                {   
                        bitReader.readByte();
                }
            break;
        } // switch
    } // while
    // Input ran out without a frame header being read.
    return false;
} // readMarkers


/*
 * -------------------------------------------------------------------------
 * skipSegment
 * -------------------------------------------------------------------------
 */
void
skipSegment()
{
    // Reads the segment length, collects bytes until a zero byte, 255 bytes or the segment end,
    // then discards the rest. For length 16 with "JFIF" and a zero, five bytes are collected and
    // nine are discarded.
    int segmentLength = bitReader.readWordValue();
    short[] appNData = new short[512];
    int dataIndex = 0;
    appNData[dataIndex] = (short)(bitReader.readByte()&0xff);

    for (dataIndex=1; ((((int) appNData[(dataIndex - 1)]) != 0x00) &&
            (dataIndex < 255)) && (dataIndex < (segmentLength - 2)); dataIndex++)
    {
        appNData[dataIndex] = (short)(bitReader.readByte()&0xff);
    }

    for (int i=dataIndex; i<segmentLength-2; i++)
    {
        bitReader.readByte();
    }
}

/*
 * -------------------------------------------------------------------------
 * readHuffmanTable
 * -------------------------------------------------------------------------
 */
void
readHuffmanTable()
{
        // The segment may hold several tables; each readHeader call returns the bytes it consumed,
        // which is deducted from remaining.
        int segmentLength = bitReader.readWordLength();
        int remaining = segmentLength - 2;

        while (remaining > 0)
        {
            byte info = bitReader.readByte();
            remaining--;
            // A class nibble of 0 means DC; any other value is treated as AC.
            int tableType = info >> 4;
            int tableId = info & 0xf;
			// A table id above 3 stops parsing and leaves the rest of the segment for the byte
			// scan in decodeImage.
			if(tableId <= 3)
			{
				switch(tableType)
				{
				   case 0:
						// A fresh table replaces any earlier one with the same id, so scans read
						// later use the new definition.
						dcHuffmanTables[tableId]=new HuffmanTable();
						remaining -= dcHuffmanTables[tableId].readHeader(bitReader);
					   break;
				   default:
						acHuffmanTables[tableId]=new HuffmanTable();
						remaining -= acHuffmanTables[tableId].readHeader(bitReader);
					   break;
				}
			}
			else break;
		}
}

/*
 * -------------------------------------------------------------------------
 * readQuantTableSegment
 * -------------------------------------------------------------------------
 */
void
readQuantTableSegment()
{
        // Parses a DQT segment by handing each table body to QuantTable.readTable and counting its
        // size.
        int segmentLength = bitReader.readWordLength();
        int remaining = segmentLength - 2;
        while (remaining > 0)
        {
            byte info = bitReader.readByte();
            remaining--;
            int temp = info & 0xff;
            int precision = temp >> 4;  // the quantization table element precision

            int i = temp & 0xff;
            i = i & 0xf;

            // A precision other than 0 or 1 deducts nothing from remaining, while readTable still
            // reads the body.
            switch (precision)
            {
                case 1:
                    remaining -= 128;
                    break;

                case 0:
                    remaining -= 64;
                    break;

                default:

                    break;
            }

            quantTables[i].readTable(bitReader, precision);
        }
}


/*
 * -------------------------------------------------------------------------
 * readRestartInterval
 * -------------------------------------------------------------------------
 */
void
readRestartInterval()
{
	// The first word is the segment length and is not needed; the second is the MCU count between
	// restart markers.
	bitReader.readWordLength();
	restartInterval = bitReader.readWordLength();
}

/*
 * -------------------------------------------------------------------------
 * readFrameHeader
 * -------------------------------------------------------------------------
 */
void
readFrameHeader(int marker)
{
	int prob = marker;
	
	// Only SOF2 and SOF10 mark a progressive frame, which sends scans through decodeSpectralScan.
	if (prob == sof2Marker || prob == sof10Marker)  progressive = true;
	else		progressive = false;

    // The segment length is not needed, since the fields are read one by one.
    bitReader.readWordValue();

    int precision = bitReader.readByte() & 0xff;  // sample precision

    imageHeight = bitReader.readWordValue();
    imageWidth = bitReader.readWordValue();
    frameComponentCount = bitReader.readByte();
    frameMarker = marker;
    maxHorizontalSampling = 0;
    maxVerticalSampling = 0;

    for (int i = 0; i < frameComponentCount; i++)
    {
        int componentId = bitReader.readByte() & 0xff;
        // The id is recorded in frame order and also used directly as the frameComponents index,
        // which has four slots.
        scanComponentIndices[i] = componentId;
        byte samplingFactors = bitReader.readByte();
        // The high nibble is horizontal sampling and the low nibble is vertical.
        frameComponents[componentId].hSampling = samplingFactors >> 4;
        frameComponents[componentId].vSampling = samplingFactors & 0x0f;
        int quantTableId = (int) bitReader.readByte();
        // Binds the component to the table object by reference, so a later readQuantTable into the
        // same id updates it.
        frameComponents[componentId].quantTable = quantTables[quantTableId];

        if (frameComponents[componentId].hSampling > maxHorizontalSampling)
        {
            maxHorizontalSampling = frameComponents[componentId].hSampling;
        }

        if (frameComponents[componentId].vSampling > maxVerticalSampling)
        {
            maxVerticalSampling = frameComponents[componentId].vSampling;
        }
    }

    // MCU counts depend on the maximums found above, so they are computed after every component is
    // read.
    computeMcuDimensions();

    frameRead = true;
}

/*
 * -------------------------------------------------------------------------
 * readScanHeader
 * -------------------------------------------------------------------------
 */
public int
readScanHeader()
{
        int length = bitReader.readWordValue();
        scanComponentCount = bitReader.readByte();
        int i;

        for (i=0; i<scanComponentCount; i++)
        {
            int componentId = bitReader.readByte() & 0xff;
            // The scan slot refers to the frame component, so coefficients decoded in earlier
            // scans of a progressive image are kept.
            scanComponents[i] = frameComponents[componentId];
            byte tableIds = bitReader.readByte();
            // The low nibble selects the AC table and the high nibble selects the DC table.
            int acTableId = tableIds & 0x0F;
            int dcTableId = tableIds >> 4;
            // DAC conditioning values are copied into the tables at each scan, so a DAC segment
            // that comes after the frame header still takes effect.
            dcHuffmanTables[dcTableId].dcLow = dcTableLow[dcTableId];
            dcHuffmanTables[dcTableId].dcHigh = dcTableHigh[dcTableId];
            acHuffmanTables[acTableId].acKx = acTableValues[acTableId];
            scanComponents[i].dcTable = dcHuffmanTables[dcTableId];
            scanComponents[i].acTable = acHuffmanTables[acTableId];
            scanComponents[i].dcCoef = (short)dcPredictorContext[i];
            scanComponents[i].dcLastCtx = (short)acPredictorContext[i];
            scanComponents[i].arithDecoder = arithDecoder;
            scanComponents[i].spareCount8=dcTableId;
            scanComponents[i].spareCount9=acTableId;
			// Arithmetic contexts are zeroed at every scan, and components that use the same table
			// share the same context array.
			Arrays.fill(acHuffmanTables[acTableId].acContexts, 0, 0x100, 0);
			Arrays.fill(dcHuffmanTables[dcTableId].dcContexts, 0, 0x40, 0);
            scanComponents[i].acContexts = acHuffmanTables[acTableId].acContexts;
            scanComponents[i].dcContexts = dcHuffmanTables[dcTableId].dcContexts;
        } // for i
        

		// Spectral start and end, then the successive-approximation nibbles; the high nibble picks
		// first or refinement pass, and the low nibble is the bit position.
		int spectralStart = (int) bitReader.readByte();
        int spectralEnd = bitReader.readByte();
        byte byteVal = bitReader.readByte();
        int successiveHigh = byteVal >> 4;
        int successiveLow = byteVal & 0x0f;
		
	     for (i = 0; i < scanComponentCount; i++)
	     {
			// Arithmetic decoding follows refinementScan, and loadFrame is given this decoder
			// after the tables are in place.
			scanComponents[i].useArithmetic = refinementScan;
			scanComponents[i].loadFrame(JpegDecoder.this);
		}
		 
        scanCount++;
		
		// The bit buffer is restarted so entropy-coded data begins on a byte boundary.
		bitReader.initBitCount(8);
		
		if (progressive)
			decodeSpectralScan(spectralStart, spectralEnd, successiveHigh, successiveLow);
		else 
			decodeBlocks();
		
		// Moves past the end of the entropy-coded data so readMarkers can read the next marker.
		bitReader.skipMarker();

        return length;
}

/*
 * -------------------------------------------------------------------------
 * decodeHuffmanSymbol
 * -------------------------------------------------------------------------
 */
int
decodeHuffmanSymbol(HuffmanTable table)
{
        // Canonical Huffman lookup: it starts with startLength bits and adds one bit at a time
        // while the value is above maxCode for that length. For example, a value of 5 at length 3
        // with minCode 4 and valuePtr 2 yields values[3].
        int value = 0;
        int bitCount = table.startLength;

        value = bitReader.readBits(bitCount);

        while ((value > table.maxCode[bitCount - 1]) && (bitCount <= 16))
        {
            value <<= 1;
            value |= bitReader.readBit();

            bitCount++;
        }

        value -= table.minCode[bitCount - 1];
        value += table.valuePtr[bitCount - 1];
        value = table.values[value];

        return value;
}

/*
 * -------------------------------------------------------------------------
 * computeMcuDimensions
 * -------------------------------------------------------------------------
 */
void
computeMcuDimensions()
{
        // MCU counts round up, so partial MCUs at the edges are decoded; a width of 100 with a
        // maximum horizontal factor of 2 gives (100 + 15) / 16 = 7 columns.
        mcuHeightPx = maxVerticalSampling * 8;
        mcuWidthPx = maxHorizontalSampling * 8;
        mcuRows = (imageHeight + mcuHeightPx - 1) / mcuHeightPx;
        mcuCols = (imageWidth + mcuWidthPx - 1) / mcuWidthPx;
}


void
decodeSpectralScan(int Ss, int Se, int scanType, int scanPassIndex)
{

	// Ss 0 means a DC scan. scanType is the high successive-approximation nibble, where 0 is a
	// first pass, and scanPassIndex is the bit position passed to each block decoder.
	if (Ss == 0) {
		if (scanType == 0)
		   decodeDcFirstScan(scanPassIndex);
		else
		   decodeDcRefineScan(scanPassIndex);
	}
	else {
		if (scanType == 0)
		   decodeAcFirstScan( Ss, Se, scanPassIndex);
		else
			 decodeAcRefineScan(Ss, Se, scanPassIndex);
	}
} 

void
decodeDcFirstScan(int scanPassIndex)
{
	// Predictors start fresh for each scan and again at each restart interval.
	resetComponents();
	int restartCount=0;																											
	int ci=0;
	// Interleaved DC scans walk MCUs and decode each component's vSampling by hSampling blocks at
	// block coordinates scaled by its factors.
	if (scanComponentCount != 1)
	{
		for (int i=0; i<mcuRows; i++)
		{
			for (int k=0; k<mcuCols; k++)
			{
				// When the interval count is reached, the predictors are reset and the RST marker
				// is consumed before the next MCU.
				if (restartInterval != 0 && restartInterval == restartCount)
				{
					resetComponents();
					handleRestartMarker();
					restartCount = 0;
				}
										
				for (ci=0; ci < scanComponentCount; ci++)
				{
					bitReader.getPosition();
					for (int dv = 0; dv < scanComponents[ci].vSampling; dv++)
					{      
						 int dvScaledY = scanComponents[ci].vSampling * i + dv;
						for (int dh = 0; dh < scanComponents[ci].hSampling; dh++)
						{
							int dhScaledX = scanComponents[ci].hSampling * k + dh;
							// Only the first block of the scan clears the component's markerPos
							// and pendingMarker.
							if(needsEobReset)	{scanComponents[ci].markerPos = -1;scanComponents[ci].pendingMarker = 0;needsEobReset= false;}
							scanComponents[ci].decodeDcScan(dvScaledY, dhScaledX, scanPassIndex,ci);
						}
					}
				}
				restartCount++;
			}
		}
		// After the loops ci equals scanComponentCount, so the last component's markerPos becomes
		// the saved position.
		savedEobRun = scanComponents[ci-1].markerPos;
	}
	else
	{
		for (int i=0; i<scanComponents[0].blocksWide; i++)
		{
			for (int k=0; k<scanComponents[0].blocksHigh; k++)
			{
				bitReader.getPosition();
				if (restartInterval != 0 && restartInterval == restartCount)
				{
					resetComponents();
					handleRestartMarker();
					restartCount = 0;
				}
				if(needsEobReset)	{scanComponents[0].markerPos = -1;scanComponents[0].pendingMarker=0;needsEobReset=false;}
				if(i==99&&k==147)
					i = 99;
				// Single-component scans address blocks directly by the component's own block
				// counts, not by MCU.
				scanComponents[0].decodeDcScan(i, k, scanPassIndex,0);
				// The position is saved after every block, so the last block's markerPos is what
				// remains.
				savedEobRun = scanComponents[0].markerPos;
				restartCount++;
			}
		}
	}
} 

 void
decodeDcRefineScan(int scanPassIndex)
{
		 resetComponents();
		 int restartCount=0;
	
		 // Uses the same MCU and block traversal as the DC first pass, but refines one bit per
		 // coefficient and saves no position.
		 if (isInterleaved()) {
			
			 for (int i=0; i< mcuRows; i++) {
				
				 for (int k=0; k < mcuCols; k++) {
				
					 if (restartInterval != 0 && restartInterval == restartCount) {
						
						 resetComponents();
						 handleRestartMarker();
						 restartCount = 0;
					 }
				 
					 for (int ci=0; ci < scanComponentCount; ci++) {
						 
						 for (int dv=0; dv < scanComponents[ci].vSampling; dv++) {
						 
							 int dvScaledY = scanComponents[ci].vSampling * i + dv;
						 
							 for (int dh=0; dh < scanComponents[ci].hSampling; dh++) {
							 
								 int dhScaledX = scanComponents[ci].hSampling * k + dh;
							 
							     scanComponents[ci].refineDcBit(bitReader, dvScaledY, dhScaledX, scanPassIndex);
							 }
						 }
					 }
				 
					 restartCount++;
				}
			}
		} else {
		 
			 for (int i=0; i < scanComponents[0].getBlocksWide(); i++) {
				
				 for (int k=0; k < scanComponents[0].getBlocksHigh(); k++) {
				 
					 if (restartInterval != 0 && restartInterval == restartCount) {
						 
						 resetComponents();
						 handleRestartMarker();
						 restartCount = 0;
					 }
				 
					 // Non-interleaved refinement walks the component's own block grid.
					 scanComponents[0].refineDcBit(bitReader, i, k, scanPassIndex);
					 restartCount++;
				 }
			 }
		 } // else	!interleaved
} // DcRefine
 
 void
   decodeAcFirstScan(int Ss, int Se, int scanPassIndex)
   {
	resetComponents();

	int restartCount=0;

	// AC scans carry a single component, so only slot 0 is traversed.
	for (int i=0; i<scanComponents[0].blocksWide; i++)
	{
		for (int k=0; k<scanComponents[0].blocksHigh; k++)
		{
			if (restartInterval != 0 && restartInterval == restartCount)
			{
				resetComponents();
				handleRestartMarker();
				restartCount = 0;
			}																												
			if(needsEobReset){scanComponents[0].markerPos = -1; scanComponents[0].pendingMarker=0;needsEobReset=false;}
   			scanComponents[0].decodeAcFirstScan(i, k, Ss, Se, scanPassIndex);
			// The last block's markerPos is kept for readMarkers to seek to after the scan.
			savedEobRun = scanComponents[0].markerPos;
			restartCount++;
		}
	} 
 } 

  void
  decodeAcRefineScan(int Ss, int Se, int scanPassIndex) {
	   
	   resetComponents();
	   int restartCount=0;
	   
	   for (int i=0; i < scanComponents[0].getBlocksWide(); i++)
	   {
		   for (int k=0; k < scanComponents[0].getBlocksHigh(); k++)
		   {
				if (restartInterval != 0 && restartInterval == restartCount)
				{
					resetComponents();
					handleRestartMarker();
					restartCount = 0;
				}
				// Each block refines AC coefficients Ss to Se at bit position scanPassIndex.
				scanComponents[0].refineAcScan(bitReader, i, k, Ss, Se, scanPassIndex);
				restartCount++;
		   }
	   }
  } 

 void
  releaseBuffers()
  {
	  if (scanCount > 0)
	  {
		  for (int i=0; i < frameComponentCount; i++)
		  {
			  // Runs after buildOutput, once per frame component in frame order.
			  frameComponents[scanComponentIndices[i]].dequantizeAll();					
		  }					  
	  } 
  } // releaseBuffers

/*
 * -------------------------------------------------------------------------
 * decodeBlocks
 * -------------------------------------------------------------------------
 */
void
decodeBlocks()
{
	// The restart index restarts at 0 for every sequential scan.
	restartIndex=0;
        {
            if (isInterleaved())
            {
                    decodeInterleavedMcus();
            }
            else
            {
                    decodeNonInterleavedBlocks();
            }
    }
} // decodeBlocks

/*
 * -------------------------------------------------------------------------
 * decodeInterleavedMcus
 * -------------------------------------------------------------------------
 */
void
decodeInterleavedMcus()
{
        resetComponents();
        int restartCount=0;

        for (int i=0; i<mcuRows; i++)
        {
            for (int k=0; k<mcuCols; k++)
            {
                // handleRestartMarker resets the predictors itself, so no separate reset is needed
                // here.
                if (restartInterval != 0 && restartInterval == restartCount)
                {
                    handleRestartMarker();
                    restartCount = 0;
                }

                for (int componentIndex=0; componentIndex<scanComponentCount; componentIndex++)
                {
                    for (int dv=0; dv<scanComponents[componentIndex].vSampling; dv++)
                    {
                        int dvScaledY = scanComponents[componentIndex].vSampling * i + dv;

                        for (int dh=0; dh<scanComponents[componentIndex].hSampling; dh++)
                        {
                            int dhScaledX = scanComponents[componentIndex].hSampling * k + dh;
							// The progressive flag is passed on, although only non-progressive
							// frames reach this path from readScanHeader.
							scanComponents[componentIndex].decodeBlock(dvScaledY, dhScaledX, progressive);
                        }
                    }
                }
                restartCount++;
            }             
        } 
       
} // decodeInterleaved

/*
 * -------------------------------------------------------------------------
 * decodeNonInterleavedBlocks
 * -------------------------------------------------------------------------
 */
void
decodeNonInterleavedBlocks()
{
        resetComponents();
        int restartCount=0;

        for (int i=0; i<scanComponents[0].blocksWide; i++)
        {
            for (int k=0; k<scanComponents[0].blocksHigh; k++)
            {
                if (restartInterval != 0 && restartInterval == restartCount)
                {
                    handleRestartMarker();
                    restartCount = 0;
                }

                // A single-component sequential scan decodes blocks in the component's own grid.
                scanComponents[0].decodeBlock(i, k, false);
                restartCount++;
            }
        }          
}

/*
 * -------------------------------------------------------------------------
 * resetComponents
 * -------------------------------------------------------------------------
 */
void
resetComponents()
{
        // Only components in the current scan are reset; with a count of 0 nothing happens.
        for (int i=0; i<scanComponentCount; i++)
        {
            scanComponents[i].resetDcPredictor();
        }

} // resetComponents

/*
 * -------------------------------------------------------------------------
 * handleRestartMarker
 * -------------------------------------------------------------------------
 */
void
handleRestartMarker()
{
        // Skips to the marker, then reads through any 0xFF bytes so that the first other byte, the
        // RSTn code, is consumed.
        bitReader.skipMarker(); 
 
		int b=bitReader.readByte()&0xff;
        while((b)==0xff)
		{
			b=bitReader.readByte()&0xff;
		}

        // The index cycles 0..7 in line with RST0 to RST7; the code just read is not compared with
        // it.
        restartIndex++;
        restartIndex = restartIndex % 8;

        resetComponents();
        // Entropy decoding resumes byte-aligned after the marker.
        bitReader.initBitCount(8);
}

 short
readRefinedValue(BitReader bitStream, short value, int successiveLow) {
	 // For a positive value, one bit is read and, if it is set, 1 << successiveLow is added; a
	 // value of 4 with successiveLow 1 and a 1 bit becomes 6.
	 if (value > 0)
	 {
		 int nextBit = bitStream.readBit();
	
		 if (nextBit != 0)
		 {
			 value += (1 << successiveLow);
		 }
		 else if(value < 0)
		 {
			 nextBit = bitStream.readBit();
			 if (nextBit != 0)
			{
				 value += (-1 << successiveLow);
			}
		}
	 }
		
	return value;
 }

}
