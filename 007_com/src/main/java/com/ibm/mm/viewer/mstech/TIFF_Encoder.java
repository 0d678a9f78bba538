package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.OutputStream;

/**
 *
 * creates files following the TIFF 6.0 specification
 */

public class TIFF_Encoder {

	
	int nFillOrder = 1;

	// constants
	short order = (short) 0x4949;
	short version = (short) 0x1072;
	int offsetIFD = 8; // after the Header Block
	int OffsetDATA = 0x1680; // relative to DE offset

	int offsetCOLORMAP = 0xc0; // relative to DE offset
	int offsetXR = 0xb0; // relative to docstart
	int offsetYR = 0xb8; // relative to docstart

	byte NULL_BYTE = 0x00;

	/** Computed depending on current/number of no of strips*/
	int strip_count = 1;

	static int no_of_IFD = 0;

	short countIFD;

	// CurrentPage Variables
	int m_ImageHeight;
	int m_ImageWidth;
	boolean m_multiplestrip = false;
	int stripbyteCount[];
	public int m_no_of_strips = 1;

	OutputStream Fout = null;

	int m_nPageNum = 0;
	int m_nNextDEO = 0;
	int m_nTotalPages = 0;
	int m_DEcount;
	int m_BitsPerPixel;
	int m_Yres;
	int m_Xres;
	int m_RESUNIT;
	int m_bitsPerPixel;
	int m_RowsPerStrip;
	int m_StripByteCounts;
	int m_StripOffsets;
	int m_Compression;

	int m_ColorMapSize;

	// DirectoryEntries
	DE BitsPerPixel;
	DE ColorMap;
	DE Compression;
	DE ImageHeight;
	DE ImageWidth;
	DE Photometriclnterp;
	DE RowsPerStrip;
	DE StripByteCounts;
	DE StripOffsets;
	DE FillOrder;
	DE Group3options;
	DE Group4options;
	DE Xres;
	DE Yres;
	DE Runit;
	DE SamplesperPixel;
	DE jpegInterChangeFormatLength;
	DE jpegInterChangeFormat;
	DE Orientation;
	DE JPEGproc;
	DE subsampling;
	DE referenceBlackWhite;
	DE setT4Opt;

	//types of Data in DE
	final byte BYTE = 0x01;
	final byte ASCII = 0x02;
	final byte SHORT = 0x03;
	final byte LONG = 0x04;
	final byte RATIONAL = 0x05;
	boolean isFillOrder;

	/**
	 * constructor -- does nothing
	 */
	public TIFF_Encoder() {
		;
	}
/**
 * constructor -- writes the downloaded file data of the MSTiff object
 * to the outPut outputStream
 * @param outPut an outputStream
 * @param mst  an MSTiff object
 * @exception Exception for an input output error
 */
	public TIFF_Encoder(OutputStream outPut, MSTiff mst) throws Exception {
		// Copies the downloaded file bytes unchanged, without the readers' padding; no directories are built.
		Fout = outPut;
		Fout.write(mst.streamFile.fileDownLoad.TotalFileData, 0, mst.streamFile.fileDownLoad.nTotBufGot);
	}

/**
 * constructor -- uses the output Stream to
 * write the output file of nTotPages pages.
 */
	public TIFF_Encoder(OutputStream out, int nTotPages) {
		Fout = out;
		m_nTotalPages = nTotPages;
	}

	/**
	 * Subclass for DirectoryEntry
	 */
	public class DE {
		short m_TAG;
		//type of associated value
		byte m_TYPE;
		int m_LENGTH;
		int m_VAL_OFF;

		/**
		 * set the tag value.
		 */
		void setTAG(short tag) {
			m_TAG = tag;
		}

		void setTYPE(byte type) {
			m_TYPE = type;
		}

		void setLENGTH(int length) {
			m_LENGTH = length;
		}

		void setVALOFF(int[] valoff) {
			m_VAL_OFF = valoff[0];
		}

		void setVALOFF(int valoff) {
			m_VAL_OFF = valoff;
		}

	}

	/**
	 * This function write the page to the TIFF file of the encoder object
	 */
	public void writePage(IFDBLOCK IFDBlock, boolean multiple, boolean check) {
		// Without check the fill order is forced to 1. isFillOrder records whether the chosen
		// order is 2.
		if (check == true) {
			nFillOrder = IFDBlock.nFillOrder;
		} else {
			nFillOrder = 1;
		}
		if (nFillOrder == 2) {
			isFillOrder = true;
		} else {
			isFillOrder = false;
		}

		// The caller's multiple flag is ignored. More than one strip byte count is what selects
		// the multi-strip layout.
		if (IFDBlock.nStripByteCount.length > 1) {
			multiple = true;
		} else {
			multiple = false;
		}

		m_multiplestrip = multiple;
		if (multiple == false) {
			m_no_of_strips = 1;
		} else {
			m_no_of_strips = IFDBlock.nStripByteCount.length;
			stripbyteCount = new int[m_no_of_strips];
			stripbyteCount = IFDBlock.nStripByteCount;
		} //end else

		try {

			if (m_nPageNum == 0) {
				write_header(Fout);

			}

			m_Compression = IFDBlock.nCompression;
			IFDBlock.nBitsPerPixel = IFDBlock.nColorDepth;
			m_BitsPerPixel = IFDBlock.nColorDepth;
			if ((IFDBlock.nCompression == 0x05)
				&& (IFDBlock.nColorDepth == 1 && IFDBlock.t4Option == true)
				&& (IFDBlock.nOriginalXRes != IFDBlock.nOriginalYRes)) {
				// The entry count is written before any entry, so it must equal the number of
				// entries this method goes on to write. Every offset after the directory is
				// computed from m_DEcount. m_Compression is set just above because the 24-bit
				// count depends on it.
				setcountDE_G3(Fout, m_BitsPerPixel);
			} else {
				setcountDE(Fout, m_BitsPerPixel);

			}
			m_ImageHeight = IFDBlock.nImageHeight;
			m_ImageWidth = IFDBlock.nImageWidth;
			if (IFDBlock.nImageHeight < 0) {
				m_ImageHeight = IFDBlock.nImageHeight * -1;
			}
			if (IFDBlock.nImageWidth < 0) {
				m_ImageWidth = IFDBlock.nImageWidth * -1;
			}
			// 2^bits entries × 3 components × 2 bytes: 8 bits gives 1536 and 4 bits 96.
			// setStripOffsets reads it only for depths other than 1 and 24.
			m_ColorMapSize = (1 << m_BitsPerPixel) * 3 * 2;

			// write the directory entries
			setImageWidth(IFDBlock.nImageWidth, Fout);

			setImageHeight(m_ImageHeight, Fout);
			setBitsPerPixel(m_BitsPerPixel, Fout);
			setCompression(IFDBlock.nCompression, Fout);

			if ((IFDBlock.nCompression == 0x05)
				&& (IFDBlock.nColorDepth == 1 && IFDBlock.t4Option == true)
				&& (IFDBlock.nOriginalXRes != IFDBlock.nOriginalYRes)) {
				setT4Option(IFDBlock.t4OptionValue, Fout);

			}
			setFillOrder(nFillOrder, Fout);
			// Rows per strip is the height magnitude divided by the strip count, rounded up: 100
			// rows in 3 strips gives 34.
			double tmp = (Math.abs(IFDBlock.nHeight *1.0)/ IFDBlock.nStripByteCount.length);       
			IFDBlock.nRowsPerStrip = (int) Math.ceil(tmp);
			
			setPhotometriclnterp(
				IFDBlock.nPhotometric,
				Fout,
				m_BitsPerPixel,
				IFDBlock.nCompression);
			// setStripOffsets must precede setStripByteCounts, which reuses m_StripOffsets as the
			// position of the byte-count array when there are several strips. Both depend on
			// m_ColorMapSize and m_DEcount being set above.
			setStripOffsets(IFDBlock.nStripStart, Fout);
			if (m_BitsPerPixel == 24
				|| m_BitsPerPixel == 4
				|| m_BitsPerPixel == 8)
				setSamplesperPixel(m_BitsPerPixel, Fout);

			setRowsPerStrip(IFDBlock.nRowsPerStrip, Fout);
			setStripByteCounts(IFDBlock, Fout, m_BitsPerPixel);
			setXresolution(IFDBlock.unXRes, Fout);
			setYresolution(IFDBlock.unYRes, Fout);
			setResolutionUnit(2, Fout);
			// Only depths other than 1 and 24 get a ColorMap entry. The JPEG entries additionally
			// need compression 6.
			if (m_BitsPerPixel == 24 || m_BitsPerPixel == 1) {
				if (m_Compression == 6) {
					setJPEGproc(Fout);
					setjpegInterChangeFormat(Fout);
					setjpegInterChangeFormatLength(
						IFDBlock.pu8ImageData.length,
						Fout);
					setsubsampling(Fout);
					setreferenceBlackWhite(Fout);
				}
			} else {
				setColorMap(IFDBlock.ICM, m_BitsPerPixel, Fout);
			}

			//current page becomes previous 
			if (m_nPageNum < m_nTotalPages) {
				setCurPage(IFDBlock);
			} else {
				write(Fout, NULL_BYTE);

			}

			// A zero resolution becomes 96. The default changes only the rational values written
			// below; the entries already recorded their offsets. With a denominator of 1 the
			// stored value is the integer resolution.
			if (IFDBlock.unXRes == 0) {
				IFDBlock.unXRes = 96;
			}
			if (IFDBlock.unYRes == 0) {
				IFDBlock.unYRes = 96;
			}

			writeIntValue(IFDBlock.unXRes, Fout);
			writeIntValue(1, Fout);
			// a value of 1 is written as the Res Denominator
			writeIntValue(IFDBlock.unYRes, Fout);
			writeIntValue(1, Fout);

			//write the colormap
			write(Fout, IFDBlock.ICM, m_BitsPerPixel);
			//write the strip byte count
			if (multiple == true) {
				//write the stripByteCount
				for (int i = 0; i < IFDBlock.nStripByteCount.length; i++) {
					writeIntValue(IFDBlock.nStripByteCount[i], Fout);
				}
				//write stripOffset corresponding to the strip address
				// This is the current place where the offsets will start
				int pointer =
					m_StripOffsets + IFDBlock.nStripByteCount.length * 4;
				int valuesOffset = 0;
				for (int i = 0; i < IFDBlock.nStripByteCount.length; i++) {
					if (i == 0) {
						valuesOffset = pointer +
							(IFDBlock.nStripByteCount.length * 4);
						writeIntValue(valuesOffset, Fout);

					} else {
						// Each strip starts where the previous one ended.
						valuesOffset += IFDBlock.nStripByteCount[i - 1];
						writeIntValue(valuesOffset, Fout);
					}

				}

			} // done with writing the stripcounts and offsets corre.

			/*** if jpeg write the tables** */
			if (m_Compression == 6) {
				// These 48 bytes are the six RATIONAL values (8 bytes each) that the
				// ReferenceBlackWhite entry points to. setStripOffsets, setjpegInterChangeFormat
				// and setCurPage each reserve exactly 48 bytes for them.
				Fout.write(0x01);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(255);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x01);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x80);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x01);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(255);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x01);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x80);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x01);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(255);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x01);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

				Fout.write(0x80);
				Fout.write(0x00);
				Fout.write(0x00);
				Fout.write(0x00);

			}

			//write the image data
			write(IFDBlock.pu8ImageData, Fout, m_BitsPerPixel);
			// Helpers swallow their own IOExceptions. Only a failing direct write above skips this
			// increment, and on the first page the next call then writes the header again.
			m_nPageNum++;
		} catch (IOException ex) {
			;

		}

	}

	/**
	 * Fout is cleared only when close throws. After a normal close it still refers to the closed
	 * stream.
	 */
	public void close() {
		try {
			Fout.close();
		} catch (Exception e) {
			Fout = null;
		}
	}

	/**
	 * writes the current page to the DE of the next page
	 */
	private void setCurPage(IFDBLOCK IfdBlock) {

		//just append the image data for the page in bytes
		if (m_multiplestrip == true) {
			// Advances m_nNextDEO past this page so it points at the next directory: count (2) +
			// entries (12 each) + next pointer (4) + two resolution rationals (16) + image bytes.
			// With several strips it also adds the byte-count and offset arrays, 4 bytes per strip
			// each. This must run after every entry that derives an offset from m_nNextDEO.
			m_nNextDEO
				+= m_DEcount * 12
					+ 4
					+ 2
					+ 16
					+ (m_StripByteCounts)
					+ 2 * IfdBlock.nStripByteCount.length * 4;
		} else {
			m_nNextDEO
				+= m_DEcount * 12
					+ 4
					+ 2
					+ 16
					+ (m_StripByteCounts);
		}

		// On the first page m_nNextDEO still counts from 0 while the 8-byte header precedes the
		// directory, so the header is added here once. From the second page on, m_nNextDEO is an
		// absolute file position. Example: a 1-bit single-strip page with 12 entries and 1000 data
		// bytes puts the next directory at 12*12+4+2+16+1000+8 = 1174.
		if (m_nPageNum == 0) {
			m_nNextDEO = m_nNextDEO + 8;
		}
		//if not a colorImage color table
		if ((m_BitsPerPixel) != 24) {
			// its colortable is 2**8 * 3 * 2
			if (m_BitsPerPixel == 8) {
				// A 4/8-bit page also carries its color map of (1 << bits) * 3 SHORTs: 256*3*2 =
				// 1536 bytes for 8 bits and 16*3*2 = 96 for 4 bits. These are the same sizes that
				// m_ColorMapSize and write(OutputStream, IndexColorModel, int) use.
				m_nNextDEO = m_nNextDEO + 1536;
			} else if (m_BitsPerPixel == 4) {
				m_nNextDEO = m_nNextDEO + 96;
			}
			//if the paramter is specified for bilevel images this will
			// cause error. to prevent that add else if{m_BitsPerPixel !=1}
			// {nothing to be added}
			else if (m_BitsPerPixel != 1) {
				m_nNextDEO =
					m_nNextDEO + (m_BitsPerPixel * m_BitsPerPixel * m_BitsPerPixel * 2 * 3);
			}

		} else {
			//a color image of 24 bits per pixels
			m_nNextDEO = m_nNextDEO + 6;
			//this is just the value 8, 8, 8
			//skip the 48 bytes of JPEG tables.
			if (m_Compression == 6) {
				m_nNextDEO = m_nNextDEO + 48;
			}
		}

		writeIntValue(m_nNextDEO, Fout);

	} //end setcurpage

	void setreferenceBlackWhite(OutputStream Fout) {

		referenceBlackWhite = new DE();

		referenceBlackWhite.setTAG((short) 0x0214);
		referenceBlackWhite.setTYPE(RATIONAL);
		referenceBlackWhite.setLENGTH(6);

		//offset is to the Value of the general direry entries
		//+2 for the first 2 bytes representing total DE entries
		//+16 the size for the directory entries

		int offset = (m_nNextDEO + (m_DEcount * 12) + 4 + 2) + 16 +6;
		if (m_nPageNum == 0) {
			offset += 8;
		}

		referenceBlackWhite.setVALOFF(offset);
		write(Fout, referenceBlackWhite);

	}

	void setsubsampling(OutputStream Fout) {

		subsampling = new DE();

		subsampling.setTAG((short) 0x0212);
		subsampling.setTYPE(SHORT);
		subsampling.setLENGTH(2);
		// Two SHORTs are packed in one LONG field. Little-endian output gives the bytes 02 00 01
		// 00, so the first value is 2 and the second 1.
		subsampling.setVALOFF(0x00010002);
		write(Fout, subsampling);

	}

	public void setOrientation(OutputStream Fout) {
		Orientation = new DE();
		Orientation.setTAG((short) 0x0112);
		Orientation.setTYPE(SHORT);
		Orientation.setLENGTH(1);
		Orientation.setVALOFF(1);
		write(Fout, Orientation);

	}

	public void setjpegInterChangeFormat(OutputStream Fout) {

		jpegInterChangeFormat = new DE();
		jpegInterChangeFormat.setTAG((short) 0x0201);
		jpegInterChangeFormat.setTYPE(LONG);
		jpegInterChangeFormat.setLENGTH(1);

		//offset is to the Value of the general direry entries
		//+2 for the first 2 bytes representing total DE entries
		//+16 the size for the directory entries
		// + 48 tables .

		int starting_address = (m_nNextDEO + (m_DEcount * 12) + 4 + 2) + 6 + 16 + 48;
		//  skip the header on the first page
		if (m_nPageNum == 0) {
			starting_address = starting_address + 8;
		}
		jpegInterChangeFormat.setVALOFF(starting_address);
		write(Fout, jpegInterChangeFormat);

	} //end of setting jpeginterChangeFormat

	public void setjpegInterChangeFormatLength(
		int length,
		OutputStream Fout) {

		jpegInterChangeFormatLength = new DE();
		jpegInterChangeFormatLength.setTAG((short) 0x0202);
		jpegInterChangeFormatLength.setTYPE(LONG);
		jpegInterChangeFormatLength.setLENGTH(1);

		//length of the image data of the current page
		int end_address = length;
		jpegInterChangeFormatLength.setVALOFF(end_address);
		write(Fout, jpegInterChangeFormatLength);

	} //end of setting jpegInterChangeFormatLength

	public void setT4Option(int value, OutputStream Fout) {
		setT4Opt = new DE();
		setT4Opt.setTAG((short) 0x0124);
		setT4Opt.setTYPE(LONG);
		setT4Opt.setLENGTH(1);
		setT4Opt.setVALOFF(value);
		write(Fout, setT4Opt);
	} //end of writing the t4option

	/**
	 * Writes the entry count as a little-endian SHORT. There are 12 base entries for 1 bit.
	 * SamplesPerPixel and ColorMap make 14 for 4/8 bits. SamplesPerPixel makes 13 for 24 bits, and
	 * the five JPEG entries make 18.
	 */
	void setcountDE(OutputStream Fout, int bitsperpixel) {
		try {
			if (bitsperpixel == 4 || bitsperpixel == 8) {
				//count of 14
				Fout.write(14);
				m_DEcount = 14;
			} else if (bitsperpixel == 1) {
				Fout.write(12);
				m_DEcount = 12;
			} else if (bitsperpixel == 24) {
				//ReferenceBlackWhite and subsampling tag needs to be added.
				if (m_Compression == 6) {
					//18 ofsubsampling + ReferenceBlackWhite
					Fout.write(18);
					m_DEcount = 18;
				} else {
					// 13 if no JPEG
					Fout.write(13);
					m_DEcount = 13;

				}

			}
			//end else
			Fout.write(0x00);
		} catch (IOException ex) {
		}

	}

	/**
	 * Same as setcountDE except that the 1-bit count includes the extra T4Options entry (13).
	 */
	void setcountDE_G3(OutputStream Fout, int bitsperpixel) {
		try {
			if (bitsperpixel == 4 || bitsperpixel == 8) {
				//count of 14
				Fout.write(14);
				m_DEcount = 14;
			} else if (bitsperpixel == 1) {
				//13
				Fout.write(13);
				m_DEcount = 13;
				//no of DE for G3 t4 compression
			} else if (bitsperpixel == 24) {
				if (m_Compression == 6) {
					Fout.write(18);
					m_DEcount = 18;
				} else {
					Fout.write(13);
					m_DEcount = 13;
				}
			}
			//end else
			Fout.write(0x00);
		} catch (IOException ex) {
		}

	}

	void setSamplesperPixel(int BitsPerPixel, OutputStream Fout) {
		SamplesperPixel = new DE();
		SamplesperPixel.setTAG((short) 0x0115);
		SamplesperPixel.setTYPE(SHORT);
		SamplesperPixel.setLENGTH(1);
		// 24 bits is three samples and 4/8 bits one. Other depths write no entry, matching
		// m_DEcount.
		if (BitsPerPixel == 24) {
			SamplesperPixel.setVALOFF(3);
		} else if (BitsPerPixel == 4 || BitsPerPixel == 8) {
			SamplesperPixel.setVALOFF(1);
		} else {
			return;
		}
		write(Fout, SamplesperPixel);
	}

	void setXresolution(int unXRes, OutputStream Fout) {

		Xres = new DE();

		Xres.setTAG((short) 0x011a);
		Xres.setTYPE(RATIONAL);
		Xres.setLENGTH(1);

		// The two RATIONALs are the first values after the directory. setYresolution adds 8 to the
		// offsetXR computed here, so X must be set first.
		offsetXR = m_nNextDEO + 2 + (m_DEcount * 12) + 4;

		if (m_nPageNum == 0) {
			offsetXR += 8;
		}

		Xres.setVALOFF(offsetXR);
		write(Fout, Xres);
	}

	void setYresolution(int unYRes, OutputStream Fout) {
		Yres = new DE();

		Yres.setTAG((short) 0x011b);
		Yres.setTYPE(RATIONAL);
		Yres.setLENGTH(1);

		/* the value offset is from the beginning of the header.*/
		offsetYR = offsetXR + 8;
		// each rational value takes 8 bytes
		Yres.setVALOFF(offsetYR);

		write(Fout, Yres);

	}

	/**
	 * Always writes 2 (inch); ResUnit is not used.
	 */
	void setResolutionUnit(int ResUnit, OutputStream Fout) {
		Runit = new DE();
		Runit.setTAG((short) 0x0128);
		Runit.setTYPE(SHORT);
		Runit.setLENGTH(1);
		Runit.setVALOFF(2);
		write(Fout, Runit);
		m_RESUNIT = 2; //inches
	}

	void setJPEGproc(OutputStream Fout) {
		JPEGproc = new DE();
		JPEGproc.setTAG((short) 0x0200);
		JPEGproc.setTYPE(SHORT);
		JPEGproc.setLENGTH(1);
		JPEGproc.setVALOFF(1);
		write(Fout, JPEGproc);

	} //end setJPEGprocedure

	 void setBitsPerPixel(
		int bitsPerSample,
		OutputStream Fout) {
		BitsPerPixel = new DE();
		BitsPerPixel.setTAG((short) 0x0102);
		BitsPerPixel.setTYPE(SHORT);
		//if YCbCr , Then BitsPerPixel.setLENGTH(3); 
		if (m_Compression == 6 || bitsPerSample == 24) {
			BitsPerPixel.setLENGTH(3);

		} else {
			BitsPerPixel.setLENGTH(1);
		}
		//if a color image the offset of its value is after the DE table.
		if (bitsPerSample == 24) {
			// For 24 bits the three SHORTs (6 bytes) exceed the 4-byte field, so the entry holds
			// the offset of the 8,8,8 values written after the resolutions.
			offsetCOLORMAP = m_nNextDEO + (m_DEcount * 12) + 4 + 2 + 16;
			if (m_nPageNum == 0) {
				offsetCOLORMAP += 8;
			} //to skip 4 first pointer ****

			BitsPerPixel.setVALOFF(offsetCOLORMAP);
		} else {
			BitsPerPixel.setVALOFF(bitsPerSample);
		}
		m_bitsPerPixel = bitsPerSample;
		write(Fout, BitsPerPixel);
	}

	void setColorMap(
		IndexColorModel ICM,
		int BitsPerSample,
		OutputStream Fout) {
		offsetCOLORMAP = m_nNextDEO + (m_DEcount * 12) + 4 + 2 + 16;
		if (m_nPageNum == 0) {
			offsetCOLORMAP += 8;
		} //to skip 4 first pointer ****

		int sizeofcolormodel =
			(3) * ((BitsPerSample) * (BitsPerSample) * (BitsPerSample));

		ColorMap = new DE();
		ColorMap.setTAG((short) 0x0140);
		ColorMap.setTYPE(SHORT);
		if (BitsPerSample == 8) {
			// The count is 3 * 2^bits SHORTs: 768 for 8 bits, 48 for 4 bits.
			sizeofcolormodel = 3 * 256;
		}
		if (BitsPerSample == 4) {
			sizeofcolormodel = 3 * 16;
		}
		if (BitsPerSample == 1) {
			return;
		} else {
			ColorMap.setLENGTH(sizeofcolormodel);
			ColorMap.setVALOFF(offsetCOLORMAP);
			write(Fout, ColorMap);
		}
	}

	void setCompression(int compression, OutputStream Fout) {
		Compression = new DE();
		Compression.setTAG((short) 0x0103);
		Compression.setTYPE(SHORT);
		Compression.setLENGTH(1);
		Compression.setVALOFF(compression);
		write(Fout, Compression);
	}

	void setFillOrder(int fillOrder, OutputStream Fout) {
		FillOrder = new DE();
		FillOrder.setTAG((short) 0x010a);
		FillOrder.setTYPE(SHORT);
		FillOrder.setLENGTH(1);
		FillOrder.setVALOFF(fillOrder);
		write(Fout, FillOrder);
	} //end SetFillOrder

	void setImageHeight(int imageHeight, OutputStream Fout) {
		ImageHeight = new DE();
		ImageHeight.setTAG((short) 0x0101);
		ImageHeight.setTYPE(SHORT);
		ImageHeight.setLENGTH(1);
		ImageHeight.setVALOFF(imageHeight);
		write(Fout, ImageHeight);
	}

	void setImageWidth(int imageWidth, OutputStream Fout) {
		ImageWidth = new DE();
		ImageWidth.setTAG((short) 0x0100);
		ImageWidth.setTYPE(SHORT);
		ImageWidth.setLENGTH(1);
		ImageWidth.setVALOFF(imageWidth);
		write(Fout, ImageWidth);
	}

	void setPhotometriclnterp(
		int photometric,
		OutputStream Fout,
		int BitsPerPixel,
		int Compression) {
		Photometriclnterp = new DE();
		Photometriclnterp.setTAG((short) 0x0106);
		Photometriclnterp.setTYPE(SHORT);
		Photometriclnterp.setLENGTH(1);
		//rgb
		if (BitsPerPixel == 24) {
			Photometriclnterp.setVALOFF(2);
		}

		if (BitsPerPixel == 24 && m_Compression == 6) {
			Photometriclnterp.setVALOFF(6);
		} else if (BitsPerPixel == 1) {
			if (Compression == 0x03 || Compression == 0x04) {
				Photometriclnterp.setVALOFF(0x00);
			} else {
				Photometriclnterp.setVALOFF(photometric);
			}
		} else if (BitsPerPixel == 4 || BitsPerPixel == 8) {
			Photometriclnterp.setVALOFF(3);

		}
		write(Fout, Photometriclnterp);
	}

	void setRowsPerStrip(int rowsPerStrip, OutputStream Fout) {
		RowsPerStrip = new DE();
		RowsPerStrip.setTAG((short) 0x0116);
		RowsPerStrip.setTYPE(LONG);
		RowsPerStrip.setLENGTH(1);

		RowsPerStrip.setVALOFF(rowsPerStrip);
		write(Fout, RowsPerStrip);
		//set the value the output stream
		m_RowsPerStrip = rowsPerStrip;
	}

	void setStripByteCounts(
		IFDBLOCK IfdBlock,
		OutputStream Fout,
		int BPP) {
		int[] stripByteCounts = IfdBlock.nStripByteCount;
		int stripbytecount = 0;
		StripByteCounts = new DE();
		StripByteCounts.setTAG((short) 0x0117);
		StripByteCounts.setTYPE(LONG);

		StripByteCounts.setLENGTH(m_no_of_strips);

		if (m_multiplestrip == false) {
			stripbytecount = stripByteCounts[0];
			StripByteCounts.setVALOFF(stripbytecount);
		} else {
			//calculate the array value
			for (int i = 0; i < IfdBlock.nStripByteCount.length; i++) {
				//last index will be add lengths
				stripbytecount += IfdBlock.nStripByteCount[i];
			}
			// Several counts do not fit in the 4-byte field, so the value is the position of the
			// byte-count array, which setStripOffsets left in m_StripOffsets. m_StripByteCounts
			// becomes the sum of all strips so that setCurPage can skip the data.
			StripByteCounts.setVALOFF(m_StripOffsets);
		}

		m_StripByteCounts = stripbytecount;

		write(Fout, StripByteCounts);
	}

	void setStripOffsets(int stripOffsets[], OutputStream Fout) {

		if (m_multiplestrip == false) {

			// This is the start of the area after the directory: header (8, first page only) +
			// count (2) + entries + next pointer (4) + resolutions (16). Example: a first page
			// with 14 entries gives 8+2+168+4+16 = 198, and an 8-bit map of 1536 bytes puts the
			// data at 1734.
			offsetCOLORMAP = m_nNextDEO + (m_DEcount * 12) + 4 + 2 + 16;
			if (m_nPageNum == 0) {
				offsetCOLORMAP += 8;
			} //to skip 4 first pointer ****

			if (m_BitsPerPixel == 1) {
				OffsetDATA = offsetCOLORMAP;
			} else if (m_BitsPerPixel != 24) {
				OffsetDATA = offsetCOLORMAP + m_ColorMapSize;
			} else {
				OffsetDATA = offsetCOLORMAP + 6;
				//set the offset to a +48 place if m_Compression == 6 - asuume jpeg table
				if (m_Compression == 6) {
					OffsetDATA = OffsetDATA + 48;
				}
			}

			StripOffsets = new DE();
			StripOffsets.setTAG((short) 0x0111);
			StripOffsets.setTYPE(LONG);
			StripOffsets.setLENGTH(1);
			//just add the offset of the datablock corresponding to this page.
			StripOffsets.setVALOFF(OffsetDATA);

			m_StripOffsets = OffsetDATA;

			write(Fout, StripOffsets);
		} else {

			offsetCOLORMAP = m_nNextDEO + (m_DEcount * 12) + 4 + 2 + 16;
			if (m_nPageNum == 0) {
				offsetCOLORMAP += 8;
			} //to skip 4 first pointer ****

			if (m_BitsPerPixel == 1) {
				OffsetDATA = offsetCOLORMAP;
			} else if (m_BitsPerPixel != 24) {
				OffsetDATA = offsetCOLORMAP + m_ColorMapSize;
			} else {
				OffsetDATA = offsetCOLORMAP + 6;
				//set the offset to a +48 place if m_Compression == 6 - asuume jpeg table
				if (m_Compression == 6) {
					OffsetDATA = OffsetDATA + 48;
				}
			}
			StripOffsets = new DE();
			StripOffsets.setTAG((short) 0x0111);
			StripOffsets.setTYPE(LONG);
			StripOffsets.setLENGTH(m_no_of_strips);
			//offset for the stripbytecount  +4 *values will have location
			StripOffsets.setVALOFF(OffsetDATA + (4 * stripOffsets.length));

			m_StripOffsets = OffsetDATA;
			write(Fout, StripOffsets);

		} //end if for multiStrip


	} //end StripOffsetMethod

	/**
	 * "II" selects little-endian order and 42 is the TIFF magic number. offsetIFD (8) puts the
	 * first directory right after the header. Fout.write keeps only the low byte of offsetIFD, so
	 * it must stay below 256.
	 */
	void write_header(OutputStream Fout) {
		try {
			Fout.write('I');
			Fout.write('I');

			Fout.write(0x2A);
			Fout.write(0x00);

			Fout.write(offsetIFD);
			Fout.write(0x00);
			Fout.write(0x00);
			Fout.write(0x00);
		} catch (IOException ex) {
		}

	}

	/**
	 * Writes one 12-byte entry: tag and type as 2-byte little-endian, then count and value as
	 * 4-byte little-endian. A SHORT value with count 1 therefore lands in the first two bytes of
	 * the value field. A reader sees only the low 16 bits of a SHORT entry such as ImageWidth.
	 */
	void write(OutputStream Fout, DE DEObj) {
		try {

			//Here TAGs etc. have to be written
			byte first = 0x00;
			byte second = 0x00;
			byte third = 0x00;
			byte fourth = 0x00;

			// Now write the Tag in little endian fashion
			first = (byte) (DEObj.m_TAG >> 8);
			second = (byte) DEObj.m_TAG;

			Fout.write(second);
			Fout.write(first);

			//Now write the Type in little endian fashion
			first = (byte) (DEObj.m_TYPE >> 8);
			second = DEObj.m_TYPE;
			Fout.write(second);
			Fout.write(first);

			//Now write the Length in little endian fashion
			first = (byte) (DEObj.m_LENGTH >> 24);
			second = (byte) (DEObj.m_LENGTH >> 16);
			third = (byte) (DEObj.m_LENGTH >> 8);
			fourth = (byte) DEObj.m_LENGTH;

			Fout.write(fourth);
			Fout.write(third);
			Fout.write(second);
			Fout.write(first);

			//Now write the Value in little endian fashion
			first = (byte) (DEObj.m_VAL_OFF >> 24);
			second = (byte) (DEObj.m_VAL_OFF >> 16);
			third = (byte) (DEObj.m_VAL_OFF >> 8);
			fourth = (byte) DEObj.m_VAL_OFF;

			Fout.write(fourth);
			Fout.write(third);
			Fout.write(second);
			Fout.write(first);

		} catch (IOException ex) {;
		}
	}

	/**
	 * With "BYTECOUNT" this writes each value as a little-endian LONG. Any other type writes
	 * m_no_of_strips offsets measured from a directory at offset 8, reading stripbyteCount, which
	 * writePage fills only when there are several strips.
	 */
	void write(OutputStream Fout, int[] address, String type) {

		int temp = 0;
		//write the stripbyteCounts

		if (type.equals("BYTECOUNT")) {
			for (int i = 0; i < address.length; i++) {
				try {
					temp = address[i];
					byte first = 0x00;
					byte second = 0x00;
					byte third = 0x00;
					byte fourth = 0x00;

					first = (byte) (temp >> 24);
					second = (byte) (temp >> 16);
					third = (byte) (temp >> 8);
					fourth = (byte) temp;
					Fout.write(fourth);
					Fout.write(third);
					Fout.write(second);
					Fout.write(first);
				} catch (IOException ex) {
				}
			}

		}
		else {
			//more than 1 strip - calculate the strip start
			offsetCOLORMAP = 8 + (m_DEcount * 12) + 4 + 2;

			offsetCOLORMAP = offsetCOLORMAP + (m_no_of_strips * 4 * 2);

			if (this.m_BitsPerPixel != 24) {
				OffsetDATA = offsetCOLORMAP + m_ColorMapSize;
			} else {
				OffsetDATA = offsetCOLORMAP + 6;
			}
			temp = OffsetDATA;
			//write offsets according to strip byteCount - each previous + Strip byteCount
			for (int i = 0; i < m_no_of_strips; i++) {
				try {
					Fout.write((byte) ((temp) & 0xff));
					Fout.write((byte) (((temp) >> 8) & 0xff));
					Fout.write((byte) (((temp) >> 16) & 0xff));
					Fout.write((byte) (((temp) >> 24) & 0xff));
				} catch (IOException ex) {
				}
				temp = temp + stripbyteCount[i];
			} // end of writing the stripByteCount

		}
	}

	/**
	 * These four zero bytes form the next-directory pointer of the last page.
	 */
	void write(OutputStream Fout, byte NULL_BYTE) {
		try {
			Fout.write(NULL_BYTE);
			Fout.write(NULL_BYTE);
			Fout.write(NULL_BYTE);
			Fout.write(NULL_BYTE);
		} catch (IOException ex) {
		}
	}

	/**
	* Writes the image data of 1-(bilevel)/4/8/24 bit images to the stream,
	* row by row for uncompressed 1 and 4 bit images
	*/

	public void write(byte[] buffer, OutputStream Fout, int BitsperPixel) {
		int width = 0;
		int diff = 0;
		try {
			if (BitsperPixel == 1) {
				byte thebyte = 0;
				if (m_Compression == 1) {
					//WRITE ONLY UPTO THE imagwWidth
					width = m_ImageWidth / 8;
					if ((m_ImageWidth % 8) != 0) {
						width++;
					}
					for (int height = 0; height < m_ImageHeight; height++) {
						Fout.write(buffer, (height * width), width);
						diff += width;
					}
					// With several strips the rest of the buffer is written as zeros, so
					// buffer.length bytes are written in total.
					if (m_no_of_strips > 1) {
						for (int i = 0; i < (buffer.length - diff); i++) {
							Fout.write(0);
						}
					}

				} else {
					Fout.write(buffer, 0, buffer.length);
				}

			}
			//  end if 1 bit
			else if (BitsperPixel == 4) {
				if (m_Compression == 1) {
					// Uncompressed 4-bit rows are ceil(width / 2) bytes, so width 101 gives 51.
					width = m_ImageWidth / 2;
					if ((m_ImageWidth % 2) != 0) {
						width++;
					}
					for (int height = 0; height < m_ImageHeight; height++) {
						Fout.write(buffer, (height * width), width);

					}
				} else {
					Fout.write(buffer, 0, buffer.length);
				}
				//end else
			}
			//end else 4 bit image
			else if (BitsperPixel == 8) {
				Fout.write(buffer, 0, buffer.length);

			}
			//end 8 bit image
			else if (BitsperPixel == 24) {
				Fout.write(buffer, 0, buffer.length);
			}
		} catch (IOException ex) {
		}

	}

	public void write(
		OutputStream Fout,
		IndexColorModel ICM,
		int BitsperPixel) {

		if (BitsperPixel == 4) {
			final int DIM = 16;

			byte blue[] = new byte[DIM];
			byte green[] = new byte[DIM];
			byte red[] = new byte[DIM];

			try {
				// A model with fewer than DIM entries leaves the remaining array slots zero.
				ICM.getBlues(blue);
				ICM.getGreens(green);
				ICM.getReds(red);
				//write the red values
				for (int i = 0; i < DIM; i++) {
					// Each 8-bit component is written twice, which makes the 16-bit value c * 257
					// (0xAB becomes 0xABAB). All reds come first, then greens, then blues.
					Fout.write(red[i]);
					Fout.write(red[i]);
				}
				for (int i = 0; i < DIM; i++) {
					Fout.write(green[i]);
					Fout.write(green[i]);
				}
				for (int i = 0; i < DIM; i++) {
					Fout.write(blue[i]);
					Fout.write(blue[i]);

				}
			} catch (IOException ex) {
			}
		} else if (BitsperPixel == 8) {

			final int DIM = 256;

			byte blue[] = new byte[DIM];
			byte green[] = new byte[DIM];
			byte red[] = new byte[DIM];

			try {
				ICM.getBlues(blue);
				ICM.getGreens(green);
				ICM.getReds(red);
				//write the red values
				for (int i = 0; i < DIM; i++) {
					Fout.write(red[i]);
					Fout.write(red[i]);
				}
				for (int i = 0; i < DIM; i++) {
					Fout.write(green[i]);
					Fout.write(green[i]);
				}

				for (int i = 0; i < DIM; i++) {
					Fout.write(blue[i]);
					Fout.write(blue[i]);
				}

			} catch (IOException ex) {
			}

		} else if (BitsperPixel == 24) {
			try {
				Fout.write(0x08);
				Fout.write(0x00);
				Fout.write(0x08);
				Fout.write(0x00);
				Fout.write(0x08);
				Fout.write(0x00);
			} catch (IOException ex) {
			}

		}

	}

	/** 
	* Converts the integer value to bytes and writes it in little endian
	*/
	private void writeIntValue(int value, OutputStream Fout) {
		byte mValue;
		try {
			mValue = (byte) ((value) & 0xff);
			Fout.write(mValue);

			mValue = (byte) (((value) >> 8) & 0xff);
			Fout.write(mValue);

			mValue = (byte) (((value) >> 16) & 0xff);
			Fout.write(mValue);

			mValue = (byte) (((value) >> 24) & 0xff);
			Fout.write(mValue);
		} catch (IOException ex) {
		}

	}

}
