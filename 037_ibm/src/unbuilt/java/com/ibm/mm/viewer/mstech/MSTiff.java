/*
 * Decodes the pages of a TIFF file that is still downloading into raw pixel buffers, with a
 * palette for each page and optional scaling and rotation. Each page is an IFDBLOCK held in the
 * StreamingFile's IfdVector. DecompTiffImage loads the page's color map on first use, sizes and
 * zeroes the output buffer, then takes the strips in order: it waits until the downloader holds
 * each strip's bytes and hands them to the decoder matching the compression code. Predictor
 * undoing, stretching and rotation then run on the shared buffer. The gray tables, the inversion
 * flag and m_nBitCount are instance state carried from one page to the next.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.InputStream;

/**
 * Reads every page through the StreamingFile given at construction, so the page index passed to
 * each accessor must be a valid index into its IfdVector.
 */
public class MSTiff extends ImageFeatures
{
	// Variable declarations Tiff...
	//***********************************************************************
	//	File Pointer and Lengths
	//***********************************************************************

	String m_fileName;

	/**
	 * Returned by isMac; it is never assigned in this class.
	 */
	int m_isMac;								// is Tiff file header created on Mac Env.
	/**
	 * Returned by getTotalImages; it is never assigned in this class.
	 */
	int m_nTotalIfdImages;						// Total ifd images

	int m_nPadCount;
	/**
	 * Returned by getCompression(); the per-page code that actually drives decoding is
	 * IFDBLOCK.nCompression.
	 */
	int  m_nCompression = 0 ;						// TIFF compression code
	int m_nImageWidth,m_nImageHeight;

	int m_bitsPerPixel;							// (samplesPerPixel*bitsPerSample)
	IndexColorModel ICM = null;
	StreamingFile streamFile = null;
	/**
	 * Copied from the page's unPredictor at each decompression; a value of 2 makes the LZW path
	 * undo differencing after each strip.
	 */
	int unPredictor;

	//***********************************************************************
	//	Memory Pointers and Lengths
	//***********************************************************************
	public	byte GrayRed[] = new byte[256];
	/**
	 * GrayRed, GrayGreen and GrayBlue form one 256-entry palette shared by every page this
	 * instance decodes. Reduced bilevel pages and JPEG pages both build their IndexColorModel from
	 * these arrays, and both paths overwrite them in place.
	 */
	public	byte	GrayGreen[] = new byte[256];
	public	byte	GrayBlue[] = new byte[256];
	/**
	 * Is an instance field that starts false, so every new MSTiff builds its gray tables in the
	 * constructor.
	 */
	public boolean IsGrayInit;
	InputStream ios = null;
	int nFileSize;
	/**
	 * Is a read cursor into the color map bytes. It starts at the map offset inside the whole-file
	 * buffer, or at 0 inside a private copy, and each palette byte read advances it.
	 */
	int nByteCount;
	/**
	 * Is set only by LoadColorMap, so it keeps the depth of whichever page last had its map
	 * loaded; the decompression code reads it to pick the 32-bit path, the LZW scale and the
	 * stretcher.
	 */
	int	m_nBitCount;			/* bits per pixel of the current page */
	/* Trace related fields */
	int					m_TraceLevel;				// Trace Level
	/**
	 * Is read once in the constructor; when true, DecompTiffImage routes every call to
	 * DecompTiffImageWithTraces.
	 */
	boolean				b_TraceEnabled = false;

	/**
	 * Lets the gray-table inversion for photometric-0 pages run only once per instance, because
	 * the inversion changes the shared tables in place.
	 */
	boolean m_toInvert = true;

	/**
	 * Captures the trace settings and the stream, then fills the shared gray palette that reduced
	 * bilevel pages use.
	 */
	public MSTiff(StreamingFile streamFile)
	{
		/* Trace related initializations */
		m_TraceLevel	= MSTechTrace.m_nTraceNo;		//get assigned trace number
		b_TraceEnabled = MSTechTrace.m_bTraceEnabled;
		this.streamFile = streamFile;
		// Is always true for a new object, so the else branch never returns early here.
		if(!IsGrayInit)		//	Check whether gray scale is initiated
		{
	// 8-Bit INDEXED
			for(int nIndex=0; nIndex<16; nIndex++)
			{
				// Puts a descending ramp in the first 16 entries. With nIndex 0 the value is 255 -
				// 0.5 = 254.5, which casts to 254; nIndex 1 gives 255 - 17.5 = 237; nIndex 15
				// gives -0.5, which casts to 0.
				GrayRed[nIndex] = GrayGreen[nIndex] = GrayBlue[nIndex] = (byte)(255.0F - ((255*nIndex/15.0F + 0.5F)));
			}
			// Sets every entry from 16 upward to 0, so only the first sixteen indices carry
			// distinct gray levels.
			for(int nIndex=16; nIndex<256; nIndex++)
			{
				GrayRed[nIndex] = GrayGreen[nIndex] = GrayBlue[nIndex] = 0;
			}
		IsGrayInit = true;
		}
		else
			return;

	}	//	End of Constructor
	/**
	 * Returns the stored page count as it stands; this class never counts the pages itself.
	 */
	public int getTotalImages()
	{
		return m_nTotalIfdImages;
	}

	public int isMac()
	{
		return m_isMac;
	}

	public int getCompression()
	{
		return m_nCompression;
	}

	/**
	 * Returns 0 for any page; the IFD argument is ignored.
	 */
	public int getPageXResolution(IFDBLOCK pTempIfd)
	{
		return 0;
	}

	/**
	 * Returns 0 for any page; the IFD argument is ignored.
	 */
	public int getPageYResolution(IFDBLOCK pTempIfd)
	{
		return 0;
	}

	/**
	 * Builds the page's IndexColorModel from the TIFF color map once the downloader holds those
	 * bytes, or builds a default gray ramp when the page has no map. It marks the page as
	 * populated before reading anything, so an exception thrown here leaves the flag set. It also
	 * sets m_nImageWidth and m_nBitCount, which DecompTiffImage reads afterwards.
	 */
	public void LoadColorMap(IFDBLOCK pTempIfd) throws Exception {
		int pu8Colors;
		int nCbit;
		int nCtemp;
		int nImageSize = Math.abs(pTempIfd.nImageHeight);
		int nImageWidth = pTempIfd.nImageWidth;
		int Index = pTempIfd.n16PageNo-1;

		pTempIfd.nImageWidth = nImageWidth;
		pTempIfd.bColorMapPopulated = true;
		m_nImageWidth = nImageWidth;
		// Is the bit count that picks the branches below and that DecompTiffImage relies on later
		// in the same call.
		m_nBitCount = (short) pTempIfd.nBitsPerPixel;

		// Handles only palette depths from 2 to 15 bits; 1-bit pages and pages of 16 bits or more
		// keep whatever ICM they already have.
		if((m_nBitCount) < 16 && m_nBitCount != 1) {
			byte TempRed[]=null;
			byte TempGreen[]=null;
			byte TempBlue[]=null;
			// Sizes each channel array to the full palette, 1<<bits entries, for example 256
			// entries for 8 bits. Any entry past the map's own length stays 0.
			TempRed = new byte[1<<m_nBitCount];						//Red is Pallete
			TempGreen = new byte[1<<m_nBitCount];						//Green is Pallate
			TempBlue = new byte[1<<m_nBitCount];						//Blue is Pallate

			pu8Colors=pTempIfd.unColorMapOffset;
			nCtemp=pTempIfd.unColorMapLength;

			int nIs_ColorMap = pTempIfd.u8Is_ColorMap;
			int nColor=0;
			byte[] nColorMap = null;

			int nColorMapType = pTempIfd.u16ColorMapType;
			// Turns the value count into a byte count. An 8-bit SHORT map has 768 values, so it
			// takes 1536 bytes.
			int nCbytes = (nColorMapType == 0x0003) ? nCtemp*2 : nCtemp;	// a map of SHORT values takes two bytes a value
			if(nIs_ColorMap != 0)	//	if ColorMap Exists
			{
				// Polls until the download has reached the end of the map. Each round it publishes
				// the byte position it needs on the shared monitor object and waits up to 50 ms,
				// so the exception flags of the stream and the downloader are rechecked at least
				// that often. An interrupt or other exception from wait is swallowed and the loop
				// simply continues.
				while(streamFile.fileDownLoad.nTotBufGot < (pu8Colors+nCbytes))
				{
					if(streamFile.m_isException) throw streamFile.m_Exception;
					if(streamFile.fileDownLoad.m_isException) throw streamFile.fileDownLoad.m_Exception;
					synchronized(streamFile.fileDownLoad.m_o1)
					{
						try
						{
							streamFile.fileDownLoad.m_o1.m_isvalue = true;
							streamFile.fileDownLoad.m_o1.m_value = (pu8Colors+nCbytes);
							streamFile.fileDownLoad.m_o1.wait(50);
						}catch(Exception e){}
					}
				}

				// When the whole file sits in one buffer, the map is read in place from its
				// absolute offset. Otherwise GetBuffer copies just the map's inclusive byte range
				// into a fresh array and reading starts at 0.
				if(streamFile.fileDownLoad.bConcatenated)
				{
					nColorMap = streamFile.fileDownLoad.TotalFileData;
					nByteCount = pu8Colors;
				}
				else	//	If the image is one block
				{
					nColorMap = new byte[nCbytes];
					streamFile.fileDownLoad.GetBuffer(pu8Colors, pu8Colors+nCbytes-1, nColorMap);
					nByteCount = 0;
				}

				// Divides the value count by three because the map stores all red values, then all
				// green, then all blue. For example, 768 values give 256 entries per channel.
				nCbit = nCtemp/3;					// entries per color channel

				for(nColor=0; nColor<nCbit; nColor++)
				{
					// For a SHORT map each entry takes two bytes and the second byte read
					// overwrites the first, so the cursor advances by 2 for every entry.
					TempRed[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					//For USHORT map twice
					if (nColorMapType == 0x0003)
					{
						TempRed[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					}
				}
				for(nColor=0; nColor<nCbit; nColor++)
				{
					TempGreen[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					//For USHORT map twice
					if (nColorMapType == 0x0003)
					{
						TempGreen[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					}
				}
				for(nColor=0; nColor<nCbit; nColor++)
				{
					TempBlue[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					//For USHORT map twice
					if (nColorMapType == 0x0003)
					{
						TempBlue[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					}
				}

				pTempIfd.ICM = null;								//Initializing the IndexColorModel
				// The model's size is always the full 1<<bits, whatever the map's length.
				pTempIfd.ICM = new IndexColorModel(m_nBitCount, (int) (1<<m_nBitCount), TempRed, TempGreen, TempBlue);
			}
			else			//	If there is no ColorMap found
			{
				// With no map present, an 8-bit page gets the identity gray ramp 0..255 and a
				// 4-bit page gets 0,16,...,240. isOurClrTbl marks the table as generated here. Any
				// other depth below 16 keeps the ICM it had.
				if(m_nBitCount==8)
				{
					byte[] TempMap = new byte[256];
					for(nColor=0; nColor<256; nColor++)
					{
						TempMap[nColor] = (byte) nColor;
					}
					pTempIfd.ICM = new IndexColorModel(8,256, TempMap, TempMap, TempMap);
					pTempIfd.isOurClrTbl = true;
				}
				if(m_nBitCount==4)
				{
					byte[] TempMap = new byte[16];
					for(nColor=0; nColor<16; nColor++)
					{
						TempMap[nColor] = (byte)((nColor)*16);
					}
					pTempIfd.ICM = new IndexColorModel(4,16, TempMap, TempMap, TempMap);
					pTempIfd.isOurClrTbl = true;
				}
			}

		}

	}

	/**
	 * Repeats LoadColorMap with entry, exit and size traces. On any exception it logs the error,
	 * clears bColorMapPopulated so a later call will try again, and rethrows the exception wrapped
	 * in a RuntimeException.
	 */
	public void LoadColorMapWithTraces(IFDBLOCK pTempIfd) {
		try{
		// Trace levels 2 and 3 log entry and exit; only level 3 adds the page dimensions.
		if(m_TraceLevel == 2 || m_TraceLevel == 3){
		  MSTechTrace.engineCallbacks.trace("MSTiff.LoadColorMap() entered");
		}
		int ColorMapOffset;
		int ColorMapLength;
		int nImageSize = Math.abs(pTempIfd.nImageHeight);
		int nImageWidth = pTempIfd.nImageWidth;
		int Index = pTempIfd.n16PageNo-1;

		pTempIfd.nImageWidth = nImageWidth;
		pTempIfd.bColorMapPopulated = true;
		m_nImageWidth = nImageWidth;
		m_nBitCount = (short) pTempIfd.nBitsPerPixel;

		if((m_nBitCount) < 16 && m_nBitCount != 1) {
			byte TempRed[]=null;
			byte TempGreen[]=null;
			byte TempBlue[]=null;
			TempRed = new byte[1<<m_nBitCount];						//Red is Pallete
			TempGreen = new byte[1<<m_nBitCount];						//Green is Pallate
			TempBlue = new byte[1<<m_nBitCount];						//Blue is Pallate

			ColorMapOffset=pTempIfd.unColorMapOffset;
			ColorMapLength=pTempIfd.unColorMapLength;

			int nIs_ColorMap = pTempIfd.u8Is_ColorMap;
			int nColor=0;
			byte[] nColorMap = null;

			int nColorMapType = pTempIfd.u16ColorMapType;
			// Uses the same byte count as LoadColorMap: twice the value count for a SHORT map.
			int nCbytes = (nColorMapType == 0x0003) ? ColorMapLength*2 : ColorMapLength;	// a map of SHORT values takes two bytes a value
			if(nIs_ColorMap != 0)	//	if ColorMap Exists
			{
				while(streamFile.fileDownLoad.nTotBufGot < (ColorMapOffset+nCbytes))
				{
					if(streamFile.m_isException) throw streamFile.m_Exception;
					if(streamFile.fileDownLoad.m_isException) throw streamFile.fileDownLoad.m_Exception;
					synchronized(streamFile.fileDownLoad.m_o1)
					{
						try
						{
							streamFile.fileDownLoad.m_o1.m_isvalue = true;
							streamFile.fileDownLoad.m_o1.m_value = (ColorMapOffset+nCbytes);
							streamFile.fileDownLoad.m_o1.wait(50);
						}catch(Exception e){}
					}
				}

				if(streamFile.fileDownLoad.bConcatenated)
				{
					nColorMap = streamFile.fileDownLoad.TotalFileData;
					nByteCount = ColorMapOffset;
				}
				else	//	If the image is one block
				{
					nColorMap = new byte[nCbytes];
					streamFile.fileDownLoad.GetBuffer(ColorMapOffset, ColorMapOffset+nCbytes-1, nColorMap);
					nByteCount = 0;
				}

				// Reuses ColorMapLength as the per-channel entry count, so it no longer holds the
				// value count after this line.
				ColorMapLength = ColorMapLength/3;	// entries per color channel

				for(nColor=0; nColor<ColorMapLength; nColor++)
				{
					TempRed[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					//For USHORT map twice
					if (nColorMapType == 0x0003)
					{
						TempRed[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					}
				}
				for(nColor=0; nColor<ColorMapLength; nColor++)
				{
					TempGreen[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					//For USHORT map twice
					if (nColorMapType == 0x0003)
					{
						TempGreen[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					}
				}
				for(nColor=0; nColor<ColorMapLength; nColor++)
				{
					TempBlue[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					//For USHORT map twice
					if (nColorMapType == 0x0003)
					{
						TempBlue[nColor] = (byte)(nColorMap[nByteCount++] & 0x000000FF);
					}
				}

				pTempIfd.ICM = null;								//Initializing the IndexColorModel
				pTempIfd.ICM = new IndexColorModel(m_nBitCount, (int) (1<<m_nBitCount), TempRed, TempGreen, TempBlue);
			}
			else			//	If there is no ColorMap found
			{
				if(m_nBitCount==8)
				{
					byte[] TempMap = new byte[256];
					for(nColor=0; nColor<256; nColor++)
					{
						TempMap[nColor] = (byte) nColor;
					}
					pTempIfd.ICM = new IndexColorModel(8,256, TempMap, TempMap, TempMap);
					pTempIfd.isOurClrTbl = true;
				}
				if(m_nBitCount==4)
				{
					byte[] TempMap = new byte[16];
					for(nColor=0; nColor<16; nColor++)
					{
						TempMap[nColor] = (byte)((nColor)*16);
					}
					pTempIfd.ICM = new IndexColorModel(4,16, TempMap, TempMap, TempMap);
					pTempIfd.isOurClrTbl = true;
				}
			}

		}
		if(m_TraceLevel == 3){
			MSTechTrace.engineCallbacks.trace("pTempIfd.nWidth:" + pTempIfd.nWidth);
			MSTechTrace.engineCallbacks.trace("pTempIfd.nHeight:" + pTempIfd.nHeight);
		}
		}catch(Exception e){
			MSTechTrace.engineCallbacks.trace("MSTiff.LoadColorMap() exited abnormally.  " + e);
			// Is reset so that DecompTiffImageWithTraces will call this method again for the page
			// instead of treating the map as loaded.
			pTempIfd.bColorMapPopulated = false;
			throw new RuntimeException(e);
		}

		if(m_TraceLevel == 3 || m_TraceLevel == 2){
			MSTechTrace.engineCallbacks.trace("MSTiff.LoadColorMap() exiting");
		}
		return;
	}

	/**
	 * Returns the stored IFD for a page. A page with no color model and depth 0 is first turned
	 * into a 1-bit page whose palette maps index 0 to black and index 1 to white.
	 */
	public IFDBLOCK getIfdBlock(int iPageCount)
	{
		IFDBLOCK pTempIfd;
		pTempIfd = (IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount);

		// Runs only for pages with no ICM yet, so a model already built by LoadColorMap or by
		// decompression is left untouched.
		if(pTempIfd.ICM == null)
		{
			switch(pTempIfd.nColorDepth)
			{
				case 0:

					pTempIfd.nColorDepth=1;
					pTempIfd.nBitsPerPixel = 1;
					byte blackAndwhite[][] = new byte[3][];
					blackAndwhite[0] = new byte[2];
					blackAndwhite[1] = new byte[2];
					blackAndwhite[2] = new byte[2];
					blackAndwhite[2][0] = blackAndwhite[1][0] = blackAndwhite[0][0] = 0x00;
					blackAndwhite[2][1] = blackAndwhite[1][1] = blackAndwhite[0][1] = (byte) 0xff;
					pTempIfd.ICM = new IndexColorModel(1,2, blackAndwhite[0], blackAndwhite[1], blackAndwhite[2]);
					break;
			}
		}
		return pTempIfd;
	}
	public int getColorDepth(int iPageCount)
	{
		// Reads the page directly; unlike getIfdBlock it never fills in a default model.
		return ((IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount)).nColorDepth;
	}

	public IndexColorModel getColorModel(int iPageCount)
	{
		// May return null for a page that has not gone through getIfdBlock, LoadColorMap or
		// decompression yet.
		return ((IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount)).ICM;
	}

	public int getHeight(int iPageCount)
	{
		// Holds the output height, which decompression overwrites with the scaled value when it
		// scales.
		return ((IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount)).nHeight;
	}
	public int getWidth(int iPageCount)
	{
		return ((IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount)).nWidth;
	}

	/**
	 * Returns the buffer last built by DecompTiffImage for the page; this is null until the page
	 * has been decoded.
	 */
	public byte[] getImageBuffer(int iPageCount)
	{
		 return ((IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount)).pu8ImageData;
	}

	/**
	 * Matches the length of the output buffer allocated at decode time. After the JPEG path
	 * replaces that buffer, the two can differ.
	 */
	public int getUncompSize(int iPageCount)
	{
		 return ((IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount)).nUncompSize;
	}

	public int getCompression(int iPageCount)
	{
		return ((IFDBLOCK)streamFile.IfdVector.elementAt(iPageCount)).nCompression;
	}

	/****************************************************************************
			Decompression routines
	****************************************************************************/
	public void DecompTiffImage(int nPageNo, double a, boolean bstrmMinPgs, int rotationAngle)
			throws Exception {
				// Uses the trace setting captured at construction, so switching tracing on later
				// takes no effect on an instance that already exists.
				if(b_TraceEnabled)
					DecompTiffImageWithTraces(nPageNo, a, bstrmMinPgs, rotationAngle);
				else
				{
				CLZWRLEDecomp CLZW =null;
				CG3_1D_Decomp CG31D = null;
				CG4Compress CG4 = null;
				CG3_Type2_Decomp CG3Type2 = null;
				int nCompressType = 0;

				IFDBLOCK pTempIfd;
				pTempIfd = (IFDBLOCK)streamFile.IfdVector.elementAt(nPageNo);

					// Loads the color map only on a page's first decode; this call also sets
					// m_nBitCount, which the rest of this method tests.
					if(!pTempIfd.bColorMapPopulated)
					{
						LoadColorMap(pTempIfd);
					}

					final int nAllowedColorDepth[] = {8, 4, 24, 32};
					boolean bAllowedColorDepth = false;
					for(int iIndex = 0;iIndex < nAllowedColorDepth.length; iIndex++)
					{
						if(pTempIfd.nColorDepth == nAllowedColorDepth[iIndex])
						{
							bAllowedColorDepth = true;
							break;
						}
					}
					// Keeps the page at full size when its depth is 8, 4, 24 or 32 or its
					// compression is not 2 through 5. Otherwise the size is scaled now, because
					// those decoders receive a and write scaled rows straight into the buffer. For
					// example, width 1700 at a = 0.5 gives (int)(850 + 0.5) = 850.
					if(bAllowedColorDepth || (pTempIfd.nCompression != 2 && pTempIfd.nCompression != 3 &&
							pTempIfd.nCompression != 4 && pTempIfd.nCompression != 5))
					{
					// To make sure , the ctrl doesnt get a value of nWidth Nil
					pTempIfd.nWidth = Math.abs(pTempIfd.nImageWidth);
					pTempIfd.nHeight = Math.abs(0-pTempIfd.nImageHeight);
					}					// 0-Y added since some systems give negative value for nImageHeight.
					else
					{
						pTempIfd.nWidth = (int)Math.abs(pTempIfd.nImageWidth * a + 0.5);
						pTempIfd.nHeight = (int)(Math.abs(0-pTempIfd.nImageHeight)*a + 0.5);
					}
					int nStretchRowEnd	=	0;
					// Computes packed bytes per output row, rounded up. Width 850 at 1 bit gives
					// 106 whole bytes plus 2 leftover bits, so the row takes 107 bytes.
					nStretchRowEnd	= pTempIfd.nWidth*pTempIfd.nColorDepth/8;
					if((pTempIfd.nWidth*pTempIfd.nColorDepth % 8) != 0)
					{
						nStretchRowEnd += 1;
					}
					// When a reduced page is wanted (a < 1 with bstrmMinPgs), each pixel takes a
					// whole byte, or three bytes at depth 24 or more. An 850 by 1100 bilevel page
					// then needs 935000 bytes. Otherwise the size is packed row bytes times
					// height.
					if(!(a >= 1) && bstrmMinPgs)
					{
						pTempIfd.nUncompSize = (pTempIfd.nWidth) * (pTempIfd.nHeight);
						if(pTempIfd.nColorDepth >= 24)
						{
							pTempIfd.nUncompSize *= 3;
						}
					}
					else {
						pTempIfd.nUncompSize	= nStretchRowEnd * pTempIfd.nHeight;
					}

					pTempIfd.pu8ImageData = new byte[pTempIfd.nUncompSize];
					int nUncompByteIndex = 0;
					int nUncompSize = pTempIfd.nUncompSize;
					// Gives the byte size of one full strip. The G3 1D decoder and the 24-bit
					// predictor use it to find where strip n begins.
					int nUncompStripSize	= pTempIfd.nRowEnd*pTempIfd.nRowsPerStrip;
					unPredictor = pTempIfd.unPredictor;


					for(int nIndex=0;nIndex<nUncompSize;nIndex++)
					pTempIfd.pu8ImageData[nIndex]=0;

					//  decompress memory using appropriate compresser
					if(pTempIfd.nCompression == 2)
					{
						CG3Type2 = new CG3_Type2_Decomp();
					}
					else if(pTempIfd.nCompression == 3)
					{
						CG31D = new CG3_1D_Decomp();
					}
					else if(pTempIfd.nCompression == 4)
					{
						CG4 = new CG4Compress();
					}
					else if(pTempIfd.nCompression == 5 || pTempIfd.nCompression == 32773)
					{
						CLZW = new CLZWRLEDecomp();
					}
					float PixelWeight[] = null;
					int AverageMap[] = null;
					// For a reduced bilevel page this builds AverageMap, which gives the
					// destination row for every source row. For a height of 10 at a = 0.5 there
					// are 5 scaled rows, m_ScaleR is 2.0, and each pass assigns 2 source rows, so
					// rows 0 and 1 map to 0, rows 2 and 3 to 1, and so on. The array has two spare
					// slots. PixelWeight is a fixed buffer of 5120 floats passed to the decoders.
					if(a < 1 && bstrmMinPgs && pTempIfd.nColorDepth == 1)
					{
						PixelWeight = new float[5120];
						int nScaledHeight = (int)(Math.abs(0-pTempIfd.nImageHeight)*a + .5);
						AverageMap = new int[(Math.abs(0-pTempIfd.nImageHeight)+2)];
						// source rows per scaled row
						float m_ScaleR = 1.0F/((float)nScaledHeight/Math.abs(0-pTempIfd.nImageHeight));
						int nCur=0;
						int nCount = 0;
						for(int nCol=0; nCol<nScaledHeight; nCol++) {
							int nCurCol=(int)(m_ScaleR + ((m_ScaleR*nCol)-nCur));
							for(int rcount=0;rcount<nCurCol;rcount++)
							AverageMap[nCount++] = nCol; /*Average map nCol-th value */
							nCur+=nCurCol;
						}
						// Inverts the shared gray tables for uncompressed photometric-0 pages.
						// m_toInvert is cleared so that later pages do not flip the tables back.
						if((pTempIfd.nPhotometric == 0) && m_toInvert && pTempIfd.nCompression == 1)
						{
							m_toInvert = false;
							for(int i=0;i<256;i++){
								GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte)(255 - GrayRed[i]);
							}
						}

							pTempIfd.ICM = null;								//Initializing the IndexColorModel
							// Gives reduced bilevel output an 8-bit gray model, because it holds
							// one byte per pixel rather than packed bits.
							pTempIfd.ICM = new IndexColorModel(8,256,GrayRed,GrayGreen, GrayBlue);
					}
					else if(pTempIfd.nColorDepth == 1){
						int ColorDepth = 1<<pTempIfd.nColorDepth;
						byte[][] ICMByte = new byte[3][];
						for(int iIndex = 0;iIndex < 3;iIndex++)
						{
							ICMByte[iIndex] = new byte[ColorDepth];
						}
						// Full-size bilevel pages get a two-entry palette. Photometric 1 with
						// chunky planes and a compression other than 2, 3 or 4 maps 0 to black and
						// 1 to white; every other case maps 0 to white and 1 to black.
						if((pTempIfd.nPhotometric ==1) && (pTempIfd.nCompression != 2) && (pTempIfd.nCompression != 3) && (pTempIfd.nCompression != 4) && (pTempIfd.nPlanarConfig == 1))
						{
							ICMByte[0][1] = (byte) 0xff;ICMByte[0][0] = 0x00;
							ICMByte[1][1] = (byte) 0xff;ICMByte[1][0] = 0x00;
							ICMByte[2][1] = (byte) 0xff;ICMByte[2][0] = 0x00;
						}
						else
						{
							ICMByte[0][0] = (byte) 0xff;ICMByte[0][1] = 0x00;
							ICMByte[1][0] = (byte) 0xff;ICMByte[1][1] = 0x00;
							ICMByte[2][0] = (byte) 0xff;ICMByte[2][1] = 0x00;
						}

						pTempIfd.ICM = null;								//Initializing the IndexColorModel
						pTempIfd.ICM = new IndexColorModel(1,ColorDepth,ICMByte[0],ICMByte[1], ICMByte[2]);
					}
					//	For stripped Images
					int nStripDataLen = 0;
					byte[] bufStripData = null;

					// Waits for the first strip in full before touching it, using the same
					// publish-and-poll scheme as the color map load.
					while (streamFile.fileDownLoad.nTotBufGot < pTempIfd.nStripStart[0]+pTempIfd.nStripByteCount[0])
					{
						if(streamFile.m_isException) throw streamFile.m_Exception;
						if(streamFile.fileDownLoad.m_isException) throw streamFile.fileDownLoad.m_Exception;
						synchronized(streamFile.fileDownLoad.m_o1)
						{
							try
							{
								streamFile.fileDownLoad.m_o1.m_isvalue = true;
								streamFile.fileDownLoad.m_o1.m_value = pTempIfd.nStripStart[0]+pTempIfd.nStripByteCount[0];
								streamFile.fileDownLoad.m_o1.wait(50);
							}catch(Exception e){}
						}
					}
					if(streamFile.fileDownLoad.bConcatenated)
					{
						// Passes the G4 decoder its own copy of the whole-file buffer rather than
						// the live download buffer, which costs a copy of the entire file.
						if(pTempIfd.nCompression == 4)		//For G4 get the copy of the buffer rather than reference of it
						{
							bufStripData = streamFile.fileDownLoad.TotalFileData;
							byte dataToCopy[] = new byte[bufStripData.length];
							System.arraycopy(bufStripData, 0, dataToCopy, 0, bufStripData.length);
							bufStripData = dataToCopy;
							dataToCopy = null;
						}
						else
						{
							bufStripData = streamFile.fileDownLoad.TotalFileData;
						}
						pTempIfd.bIsFromFile = true;
						// Records the strip's absolute start so the fill-bits probe below reads
						// the strip's second byte in either buffer layout.
						nStripDataLen = pTempIfd.nStripStart[0];
					}
					else
					{									//Decompressing strip Images in parts
						pTempIfd.bIsFromFile = false;
						// Adds 256 bytes of zeroed slack past the strip's end in the private
						// buffer.
						bufStripData = new byte[(pTempIfd.nStripByteCount[0])+256];
						streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[0], pTempIfd.nStripStart[0]+pTempIfd.nStripByteCount[0]-1, bufStripData);
					}

					// Clears the page's fill-bits setting when bit 0x10 is set in the second byte
					// of the first strip.
					if((pTempIfd.nFillBits > 0) && ((bufStripData[nStripDataLen+1] & 0x10) > 0))
					{
						pTempIfd.nFillBits = 0;
					}
					for(int nCount = 0;nCount < pTempIfd.nStripByteCount.length; nCount++)
					{
						// Saves the nominal rows per strip. The last strip's row count is lowered
						// to the rows left over and then restored after that strip is done. For
						// example, height 1000 with 64 rows per strip gives 16 strips, and the
						// last one gets 1000 - 960 = 40 rows.
						int nActualPageHeight = pTempIfd.nRowsPerStrip;
						if(nCount == (pTempIfd.nStripByteCount.length-1))
						{
							pTempIfd.nRowsPerStrip = (Math.abs(0-pTempIfd.nImageHeight) - (nActualPageHeight*nCount));
						}
						if(nCount>0)
						{
							// Waits for each later strip on its own, so decoding can start while
							// the rest of the file is still arriving.
							while (streamFile.fileDownLoad.nTotBufGot < pTempIfd.nStripStart[nCount]+pTempIfd.nStripByteCount[nCount])
							{
								if(streamFile.m_isException) throw streamFile.m_Exception;
								if(streamFile.fileDownLoad.m_isException) throw streamFile.fileDownLoad.m_Exception;
								synchronized(streamFile.fileDownLoad.m_o1)
								{
									try
									{
										streamFile.fileDownLoad.m_o1.m_isvalue = true;
										streamFile.fileDownLoad.m_o1.m_value = pTempIfd.nStripStart[nCount]+pTempIfd.nStripByteCount[nCount];
										streamFile.fileDownLoad.m_o1.wait(50);
									}catch(Exception e){}
								}
							}
							if(streamFile.fileDownLoad.bConcatenated)
							{
								bufStripData  = streamFile.fileDownLoad.TotalFileData;
								if(pTempIfd.nCompression == 4)		//For G4 get the copy of the buffer rather than reference of it
								{
									byte dataToCopy[] = new byte[bufStripData.length];
									System.arraycopy(bufStripData, 0, dataToCopy, 0, bufStripData.length);
									bufStripData = dataToCopy;
								}
								pTempIfd.bIsFromFile = true;
							}
							else
							{
								pTempIfd.bIsFromFile = false;
								bufStripData = new byte[(pTempIfd.nStripByteCount[nCount])+256];
								streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[nCount], pTempIfd.nStripStart[nCount]+pTempIfd.nStripByteCount[nCount]-1, bufStripData);
							}
						}
						// Selects the decoder for each strip by the page's compression code; a
						// code not listed leaves the zeroed buffer unchanged.
						switch(pTempIfd.nCompression)
						{
						case 1:
							// 32-bit uncompressed pixels are cut down to three output bytes each.
							// j starts at this strip's first row, with each row taking width*3
							// plus nPadAdd bytes. nStartPoint is the strip's absolute offset in
							// the whole-file buffer, or 0 in a private copy.
							if(m_nBitCount==32)
							{
							int nRowsPerStrip	= pTempIfd.nRowsPerStrip;
							int nPadEnd			= pTempIfd.nRowEnd;
							int nPadAdd			= pTempIfd.nPadAdd;
							int nImageWidth		= pTempIfd.nImageWidth;
							int nInputPointer	= 0;
							int j 				= nCount*nActualPageHeight*(nImageWidth*3 + nPadAdd);
							float nBlendFactor 	= 0;
							int nStartPoint;

							if(pTempIfd.bIsFromFile){
									nStartPoint = pTempIfd.nStripStart[nCount];
							}
							else{
									nStartPoint = 0;
							}
							// For photometric 5, each of the first three bytes is complemented and
							// then scaled by the complemented fourth byte divided by 255. Bytes
							// (0,255,128,0) give a factor of 1.0 and output 255, 0, 127. The
							// fourth byte is then skipped.
							if(pTempIfd.nPhotometric == 5)
							{
									for (int iRowBufIndex=0; iRowBufIndex<nRowsPerStrip; iRowBufIndex++)
									{
									for (int iColIndex=0; iColIndex<nImageWidth; iColIndex++)
											{
										// weight the complemented color bands by the complemented fourth byte
										nBlendFactor = (float) ((~bufStripData[nStartPoint + 3] & 0xff)/255.0f);
										for(int ClrIndex = 0;ClrIndex<3;ClrIndex++)
												{
														switch(ClrIndex)
													{
														case 0:
															pTempIfd.pu8ImageData[j++] = (byte) (((~bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
														case 1:
															pTempIfd.pu8ImageData[j++] = (byte) (((~bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
														case 2:
															pTempIfd.pu8ImageData[j++] = (byte) (((~bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
													}

											}
											nStartPoint++;
												}
											j = j + nPadAdd;
									}
									// Leaves the switch, so 32-bit strips never reach the raw copy
									// below.
									break;
							}
							else
							{
										for (int iRowBufIndex=0; iRowBufIndex<nRowsPerStrip; iRowBufIndex++)
										{
											for (int iColIndex=0; iColIndex<nImageWidth; iColIndex++)
											{
												// weight the color bands by the alpha byte
												for(int ClrIndex = 0;ClrIndex<3;ClrIndex++)
												{
														switch(ClrIndex){
															case 0:
																	// Because nStartPoint advances by one after each
																	// band, the offsets +3, +2 and +1 all point at the
																	// pixel's fourth byte. For example, (200,100,50,128)
																	// uses a factor of about 0.502 and outputs 100, 50,
																	// 25.
																	nBlendFactor=(float)((bufStripData[nStartPoint + 3]&0xff)/255.0f);
																	pTempIfd.pu8ImageData[j++]= (byte) (((bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
																	break;
															case 1:
																	nBlendFactor=(float)((bufStripData[nStartPoint + 2]&0xff)/255.0f);
																	pTempIfd.pu8ImageData[j++]= (byte) (((bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
																	break;
															case 2:
																	nBlendFactor=(float)((bufStripData[nStartPoint + 1]&0xff)/255.0f);
																	pTempIfd.pu8ImageData[j++]= (byte) (((bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
													}

												}
												nStartPoint++;
											}
											j = j + nPadAdd;
										}
										break;
									}
								}	// if(bitcount==32)
									// Other uncompressed depths copy each strip's bytes unchanged
									// and back to back; nUncompByteIndex carries the write
									// position from one strip to the next.
									int nSrcIndex = 0;
								 	if(pTempIfd.bIsFromFile)
									{
										nSrcIndex = pTempIfd.nStripStart[nCount];
									}
									System.arraycopy(bufStripData,nSrcIndex,pTempIfd.pu8ImageData, nUncompByteIndex, pTempIfd.nStripByteCount[nCount]);
									nUncompByteIndex += pTempIfd.nStripByteCount[nCount];
							break;

						case 2:
							// Each decoder gets the strip index and the strip's first image row,
							// strip times nominal rows per strip, so it can place its output rows.
							CG3Type2.G3_Type2_Decompress(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap, false);

							break;
						case 3:
							// Sets the G3 1D decoder's output cursor to the start of this strip's
							// bytes, at bit 0, before each strip.
							CG31D.nUncompByteIndex = (nCount*nUncompStripSize);
							CG31D.nUncompBitIndex = 0;
							CG31D.G3_1D_Decompress(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap, false);

							break;
						case 4:
								CG4.G4Decompress(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap);
							break;
						case 5:								//LZW Compression
							// LZW scales inside the decoder only for 1-bit pages; other depths are
							// decoded at scale 1 and stretched afterwards by Stretch.
							if(m_nBitCount	==		1)
							{
								CLZW.LZW_Decompress(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap, false);
							}
							else{
									CLZW.LZW_Decompress(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), 1, bstrmMinPgs, PixelWeight, AverageMap, false);
							}
							break;
						case 6:
							Frame ReferenceFrame = null;
							ReferenceFrame =	new Frame();
							MediaTracker MediaTrack = new MediaTracker(ReferenceFrame);
							Image JPGImage = null;
							// Hands the strip's byte range to the AWT toolkit as a JPEG and blocks
							// on a MediaTracker until it has loaded; an interrupt is ignored.
							JPGImage = Toolkit.getDefaultToolkit().createImage(bufStripData,pTempIfd.nStripStart[nCount],pTempIfd.nStripByteCount[nCount]);
							MediaTrack.addImage(JPGImage,1);
							try
							{
								MediaTrack.waitForID(1);
							}catch(Exception e){}
							// Replaces the shared gray tables with an identity ramp, which changes
							// the palette used by any later reduced bilevel page on this instance.
							for(int i=0;i<256;i++){
								GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte)i;
							}
							pTempIfd.ICM = new IndexColorModel(8,256, GrayRed,GrayGreen,GrayBlue);
							BufferedImage JAIImage = null;
							JAIImage = new BufferedImage(JPGImage.getWidth(ReferenceFrame),JPGImage.getHeight(ReferenceFrame),BufferedImage.TYPE_BYTE_INDEXED,pTempIfd.ICM);
							JAIImage.getGraphics().drawImage(JPGImage,0,0,ReferenceFrame);

							DataBuffer sl	=null;
							sl		=	JAIImage.getRaster().getDataBuffer();
							DataBufferByte dbImage = (DataBufferByte)sl;
							// Replaces the output buffer with the raster's own array, so the
							// buffer's size follows the decoded JPEG's dimensions rather than
							// nUncompSize.
							pTempIfd.pu8ImageData	=	dbImage.getData();
							break;
						case 32773:
							CLZW.PackBit_Decompress(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), false);
							break;
						}
						//	Differencing Predictor LZW image
						if((pTempIfd.nCompression == 5) && unPredictor == 2)	// 2 indicates Hor.Differncing predictor
						{
							// For chunky 24-bit pixels, each channel adds the same channel of the
							// pixel to its left, wrapping modulo 256 through the byte cast. A row
							// of 10,20,30 | 5,5,5 becomes 10,20,30 | 15,25,35. Rows are nRowEnd
							// bytes apart, and index errors are swallowed.
							if(pTempIfd.nPlanarConfig == 1 && pTempIfd.nColorDepth == 24)
							{		//Planer=1
								int nStripOffset = nCount*nUncompStripSize;

								try
								{
									for(int nRow = 0; nRow < nActualPageHeight; nRow++)
									{
										int nRowStart = nStripOffset + (nRow * pTempIfd.nRowEnd);
										for(int nCol = 1; nCol < pTempIfd.nImageWidth; nCol++)
										{
											int nCol1 = nRowStart + (3*nCol);
											int nCol0 = nCol1 - 3;
											for(int nIndex = 0;nIndex < 3; nIndex++)
											{
												pTempIfd.pu8ImageData[nCol1+nIndex] = (byte)((pTempIfd.pu8ImageData[nCol1+nIndex] & 0xFF) + (pTempIfd.pu8ImageData[nCol0+nIndex] & 0xFF));
											}
										}
									}
								}catch(Exception e){}
							}
							else
							{
								switch(pTempIfd.nColorDepth)
								{
									case 4:
										int nRow =	0;

										for ( nRow=0; nRow < pTempIfd.nRowsPerStrip; nRow++)
										{
											int nCt,nCht,nLNibble,nHNibble;

									nCht	=	nRow*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);//At start of each row.
									nCt		=		(pTempIfd.pu8ImageData[nCht] & 0xf0);
									nCt	+=		(pTempIfd.pu8ImageData[nCht] & 0xf);

									pTempIfd.pu8ImageData[nCht] |= (byte)nCt;

									for (int ncol=1; ncol < pTempIfd.nRowEnd;ncol++)
									{
										nLNibble	=	(pTempIfd.pu8ImageData[nCht+ncol])&0x0f;
										nHNibble	=	(pTempIfd.pu8ImageData[nCht+ncol])&0xf0;

										pTempIfd.pu8ImageData[nCht+ncol]	|=	(byte)(nHNibble+nCt);
										pTempIfd.pu8ImageData[nCht+1]	|=	(byte)(nLNibble+nHNibble);
										nCt	=		nLNibble;
									}
								}
									break;
									case 32:
									case 24:
									// For these depths the undo runs byte by byte: each byte from
									// the second on adds the byte before it, so 10,3,4 becomes
									// 10,13,17. nmul moves the start to this strip's first row.
									case 8: int nRow1 =	0;
										int nmul	=	0;
										try
										{
											nmul = nCount*nActualPageHeight*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);
											for ( nRow1=0; nRow1 < pTempIfd.nRowsPerStrip; nRow1++)
											{
												int nCht1	=	(nRow1*(pTempIfd.nRowEnd+pTempIfd.nPadAdd))+nmul;//At start of each row.
												for (int ncol=1; ncol < pTempIfd.nRowEnd;ncol++)
												{
													pTempIfd.pu8ImageData[nCht1+ncol] = (byte)(pTempIfd.pu8ImageData[nCht1+ncol] + pTempIfd.pu8ImageData[nCht1+ncol-1]);
												}
											}

										}
										catch(Exception e){}

										break;
								}
							}
						}
						// Restores the nominal rows per strip after the last strip, so a later
						// decode of the page recomputes the leftover correctly.
						if(nCount == (pTempIfd.nStripByteCount.length - 1))
						{
							pTempIfd.nRowsPerStrip = nActualPageHeight;
						}
					}
						// Stretching stripped images
						Stretch s=new Stretch();
						// Stretches 8-bit and 4-bit pages whenever a is not 1 and replaces the
						// buffer with the result. Other depths between 2 and 31 are left at decode
						// size.
						if((a != 1) && (m_nBitCount >1) && (m_nBitCount <32))
						{
								if(m_nBitCount==8)
								{
									pTempIfd.pu8ImageData	=	s.Stretch8BitImage(pTempIfd.pu8ImageData,pTempIfd.nImageWidth,
														pTempIfd.nImageHeight,(float)a);
									pTempIfd.nWidth	=(int)	Math.abs(pTempIfd.nImageWidth * a + 0.5);
									pTempIfd.nHeight =(int)	Math.abs(pTempIfd.nImageHeight * a + 0.5);
								}
								else if( m_nBitCount==4)
								{
									pTempIfd.pu8ImageData	=	s.Stretch4BitImage(pTempIfd.pu8ImageData,pTempIfd.nImageWidth,
												pTempIfd.nImageHeight,(float)a);
									pTempIfd.nWidth	=(int)	Math.abs(pTempIfd.nImageWidth * a + 0.5);
									pTempIfd.nHeight =(int)	Math.abs(pTempIfd.nImageHeight * a + 0.5);
								}
						}
						else if((a != 1) && (m_nBitCount ==1 ) &&
							( (pTempIfd.nCompression ==1 ) || (pTempIfd.nCompression ==32773) ))
						{
							pTempIfd.nWidth	=(int)	Math.abs(pTempIfd.nImageWidth * a + 0.5);
						   	pTempIfd.nHeight =(int)	(Math.abs(pTempIfd.nImageHeight * a) + 0.5);
						   	int	m_TiffRowEnd = pTempIfd.nWidth/8;
						 	nUncompSize	=	0;
								if(bstrmMinPgs && (a < 1))
								{
									nUncompSize	=	pTempIfd.nWidth*pTempIfd.nHeight;
								}
								else
								{
									if((pTempIfd.nWidth % 8)> 0)
										m_TiffRowEnd++;
												nUncompSize	=	m_TiffRowEnd*pTempIfd.nHeight;
								}

							pTempIfd.nUncompSize=nUncompSize;
							byte	newBuf[] = new byte[nUncompSize+100];

							for(int nCount=0;nCount<newBuf.length;nCount++)
								newBuf[nCount]=(byte)0;

							MonoStretch ms = new  MonoStretch();
							ms.StretchEnhance(pTempIfd.pu8ImageData,pTempIfd,a,bstrmMinPgs,PixelWeight,AverageMap,newBuf);
							pTempIfd.pu8ImageData=newBuf;

							}
					// Rotates only pages below 24 bits, after every scaling step, so it works on
					// the final buffer and dimensions.
					if (rotationAngle != 0 && pTempIfd.nColorDepth < 24) {
						RotateImage(pTempIfd, rotationAngle);
					}
					return;
				}

			}

	/**
	 * Runs the same decoding steps as DecompTiffImage, with trace output at levels 2 and 3 and the
	 * traced variants of each decoder. Any exception is logged and then rethrown unchanged.
	 */
	public void DecompTiffImageWithTraces(int nPageNo, double a, boolean bstrmMinPgs, int rotationAngle)
			throws Exception {
				try{
				if(m_TraceLevel == 3 || m_TraceLevel == 2){
				  MSTechTrace.engineCallbacks.trace("MSTiff.DecompTiffImage() entered");
				}
				CLZWRLEDecomp CLZW =null;
				CG3_1D_Decomp CG31D = null;
				CG4Compress CG4 = null;
				CG3_Type2_Decomp CG3Type2 = null;
				int nCompressType = 0;

				IFDBLOCK pTempIfd;
				pTempIfd = (IFDBLOCK)streamFile.IfdVector.elementAt(nPageNo);

					if(!pTempIfd.bColorMapPopulated)
					{
						LoadColorMapWithTraces(pTempIfd);
					}

					final int nAllowedColorDepth[] = {8, 4, 24, 32};
					boolean bAllowedColorDepth = false;
					for(int iIndex = 0;iIndex < nAllowedColorDepth.length; iIndex++)
					{
						if(pTempIfd.nColorDepth == nAllowedColorDepth[iIndex])
						{
							bAllowedColorDepth = true;
							break;
						}
					}
					if(bAllowedColorDepth || (pTempIfd.nCompression != 2 && pTempIfd.nCompression != 3 &&
							pTempIfd.nCompression != 4 && pTempIfd.nCompression != 5))
					{
					// To make sure , the ctrl doesnt get a value of nWidth Nil
					pTempIfd.nWidth = Math.abs(pTempIfd.nImageWidth);
					pTempIfd.nHeight = Math.abs(0-pTempIfd.nImageHeight);
					}					// 0-Y added since some systems give negative value for nImageHeight.
					else
					{
						pTempIfd.nWidth = (int)Math.abs(pTempIfd.nImageWidth * a + 0.5);
						pTempIfd.nHeight = (int)(Math.abs(0-pTempIfd.nImageHeight)*a + 0.5);
					}
					int nStretchRowEnd	=	0;
					nStretchRowEnd	= pTempIfd.nWidth*pTempIfd.nColorDepth/8;
					if((pTempIfd.nWidth*pTempIfd.nColorDepth % 8) != 0)
					{
						nStretchRowEnd += 1;
					}
					if(!(a >= 1) && bstrmMinPgs)
					{
						pTempIfd.nUncompSize = (pTempIfd.nWidth) * (pTempIfd.nHeight);
						if(pTempIfd.nColorDepth >= 24)
						{
							pTempIfd.nUncompSize *= 3;
						}
						// Here nStretchRowEnd becomes the scaled width; it is used only in the
						// level-3 trace at the end.
						nStretchRowEnd	= (pTempIfd.nWidth);
					}
					else {
						pTempIfd.nUncompSize	= nStretchRowEnd * pTempIfd.nHeight;
					}

					pTempIfd.pu8ImageData = new byte[pTempIfd.nUncompSize];
					int nUncompByteIndex = 0;
					int nUncompSize = pTempIfd.nUncompSize;
					int nUncompStripSize	= pTempIfd.nRowEnd*pTempIfd.nRowsPerStrip;
					unPredictor = pTempIfd.unPredictor;


					for(int nIndex=0;nIndex<nUncompSize;nIndex++)
					pTempIfd.pu8ImageData[nIndex]=0;

					//  decompress memory using appropriate compresser
					if(pTempIfd.nCompression == 2)
					{
						CG3Type2 = new CG3_Type2_Decomp();
					}
					else if(pTempIfd.nCompression == 3)
					{
						CG31D = new CG3_1D_Decomp();
					}
					else if(pTempIfd.nCompression == 4)
					{
						CG4 = new CG4Compress();
					}
					else if(pTempIfd.nCompression == 5 || pTempIfd.nCompression == 32773)
					{
						CLZW = new CLZWRLEDecomp();
					}
					float PixelWeight[] = null;
					int AverageMap[] = null;
					if(a < 1 && bstrmMinPgs && pTempIfd.nColorDepth == 1)
					{
						float m_fScaleFactor;
						PixelWeight = new float[5120];
						AverageMap = new int[(Math.abs(0-pTempIfd.nImageHeight)+2)];
						m_fScaleFactor=(float)(1.0/a);
						int nCur=0;
						int nCount = 0;
						int nScaledHeight = (int)(Math.abs(0-pTempIfd.nImageHeight)*a + .5);
						for(int nCol=0; nCol<nScaledHeight; nCol++) {
							// Builds the row map from a running total. Each destination row
							// receives floor(H/S*(col+1)) minus the rows already assigned. For
							// example, H = 7 and a = 0.5 give S = 4 and a ratio of 1.75, so the
							// rows per destination row are 1, 2, 2, 2, which sum to 7.
							int nCurCol=(int)(((float)Math.abs(0-pTempIfd.nImageHeight)/nScaledHeight)*(nCol+1)) - nCur;
							for(int rcount=0;rcount<nCurCol;rcount++)
							AverageMap[nCount++] = nCol; /*Average map nCol-th value */
							nCur+=nCurCol;
						}
						if((pTempIfd.nPhotometric == 0) && m_toInvert && pTempIfd.nCompression == 1)
						{
							m_toInvert = false;
							for(int i=0;i<256;i++){
								GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte)(255 - GrayRed[i]);
							}
						}

							pTempIfd.ICM = null;								//Initializing the IndexColorModel
							pTempIfd.ICM = new IndexColorModel(8,256,GrayRed,GrayGreen, GrayBlue);
					}
					else if(pTempIfd.nColorDepth == 1){
						int ColorDepth = 1<<pTempIfd.nColorDepth;
						byte[][] ICMByte = new byte[3][];
						for(int iIndex = 0;iIndex < 3;iIndex++)
						{
							ICMByte[iIndex] = new byte[ColorDepth];
						}
						if((pTempIfd.nPhotometric ==1) && (pTempIfd.nCompression != 2) && (pTempIfd.nCompression != 3) && (pTempIfd.nCompression != 4) && (pTempIfd.nPlanarConfig == 1))
						{
							ICMByte[0][1] = (byte) 0xff;ICMByte[0][0] = 0x00;
							ICMByte[1][1] = (byte) 0xff;ICMByte[1][0] = 0x00;
							ICMByte[2][1] = (byte) 0xff;ICMByte[2][0] = 0x00;
						}
						else
						{
							ICMByte[0][0] = (byte) 0xff;ICMByte[0][1] = 0x00;
							ICMByte[1][0] = (byte) 0xff;ICMByte[1][1] = 0x00;
							ICMByte[2][0] = (byte) 0xff;ICMByte[2][1] = 0x00;
						}

						pTempIfd.ICM = null;								//Initializing the IndexColorModel
						pTempIfd.ICM = new IndexColorModel(1,ColorDepth,ICMByte[0],ICMByte[1], ICMByte[2]);
					}
					//	For stripped Images
					int nStripDataLen = 0;
					byte[] bufStripData = null;

					while (streamFile.fileDownLoad.nTotBufGot < pTempIfd.nStripStart[0]+pTempIfd.nStripByteCount[0])
					{
						if(streamFile.m_isException) throw streamFile.m_Exception;
						if(streamFile.fileDownLoad.m_isException) throw streamFile.fileDownLoad.m_Exception;
						synchronized(streamFile.fileDownLoad.m_o1)
						{
							try
							{
								streamFile.fileDownLoad.m_o1.m_isvalue = true;
								streamFile.fileDownLoad.m_o1.m_value = pTempIfd.nStripStart[0]+pTempIfd.nStripByteCount[0];
								streamFile.fileDownLoad.m_o1.wait(50);
							}catch(Exception e){}
						}
					}
					if(streamFile.fileDownLoad.bConcatenated)
					{
						// Uses the whole-file buffer here, including for G4.
						bufStripData = streamFile.fileDownLoad.TotalFileData;
						pTempIfd.bIsFromFile = true;
						nStripDataLen = pTempIfd.nStripStart[0];
					}
					else
					{									//Decompressing strip Images in parts
						pTempIfd.bIsFromFile = false;
						bufStripData = new byte[(pTempIfd.nStripByteCount[0])+256];
						streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[0], pTempIfd.nStripStart[0]+pTempIfd.nStripByteCount[0]-1, bufStripData);
					}

					if((pTempIfd.nFillBits > 0) && ((bufStripData[nStripDataLen+1] & 0x10) > 0))
					{
						pTempIfd.nFillBits = 0;
					}
					for(int nCount = 0;nCount < pTempIfd.nStripByteCount.length; nCount++)
					{
						int nActualPageHeight = pTempIfd.nRowsPerStrip;
						if(nCount == (pTempIfd.nStripByteCount.length-1))
						{
							pTempIfd.nRowsPerStrip = (Math.abs(0-pTempIfd.nImageHeight) - (nActualPageHeight*nCount));
						}
						if(nCount>0)
						{
							while (streamFile.fileDownLoad.nTotBufGot < pTempIfd.nStripStart[nCount]+pTempIfd.nStripByteCount[nCount])
							{
								if(streamFile.m_isException) throw streamFile.m_Exception;
								if(streamFile.fileDownLoad.m_isException) throw streamFile.fileDownLoad.m_Exception;
								synchronized(streamFile.fileDownLoad.m_o1)
								{
									try
									{
										streamFile.fileDownLoad.m_o1.m_isvalue = true;
										streamFile.fileDownLoad.m_o1.m_value = pTempIfd.nStripStart[nCount]+pTempIfd.nStripByteCount[nCount];
										streamFile.fileDownLoad.m_o1.wait(50);
									}catch(Exception e){}
								}
							}
							if(streamFile.fileDownLoad.bConcatenated)
							{
								bufStripData  = streamFile.fileDownLoad.TotalFileData;
								pTempIfd.bIsFromFile = true;
							}
							else
							{
								pTempIfd.bIsFromFile = false;
								bufStripData = new byte[(pTempIfd.nStripByteCount[nCount])+256];
								streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[nCount], pTempIfd.nStripStart[nCount]+pTempIfd.nStripByteCount[nCount]-1, bufStripData);
							}
						}
						// Picks each strip's decoder by compression code, as in the untraced path
						// but through the WithTraces decoder methods.
						switch(pTempIfd.nCompression)
						{
						case 1:
							if(m_nBitCount==32)
							{
							int nRowsPerStrip	= pTempIfd.nRowsPerStrip;
							int nPadEnd			= pTempIfd.nRowEnd;
							int nPadAdd			= pTempIfd.nPadAdd;
							int nImageWidth		= pTempIfd.nImageWidth;
							int nInputPointer	= 0;
							int j 				= 0;
							float nBlendFactor 	= 0;
							int nStartPoint;

							if(pTempIfd.bIsFromFile){
									nStartPoint = pTempIfd.nStripStart[nCount];
							}
							else{
									nStartPoint = 0;
							}
							if(pTempIfd.nPhotometric == 5)
							{
									for (int iRowBufIndex=0; iRowBufIndex<nRowsPerStrip; iRowBufIndex++)
									{
									for (int iColIndex=0; iColIndex<nImageWidth; iColIndex++)
											{
										// weight the complemented color bands by the complemented fourth byte
										nBlendFactor = (float) ((~bufStripData[nStartPoint + 3] & 0xff)/255.0f);
										for(int ClrIndex = 0;ClrIndex<3;ClrIndex++)
												{
														switch(ClrIndex)
													{
														case 0:
															pTempIfd.pu8ImageData[j++] = (byte) (((~bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
														case 1:
															pTempIfd.pu8ImageData[j++] = (byte) (((~bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
														case 2:
															pTempIfd.pu8ImageData[j++] = (byte) (((~bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
													}

											}
											nStartPoint++;
												}
											j = j + nPadAdd;
									}
									break;
							}
							else
							{
										for (int iRowBufIndex=0; iRowBufIndex<nRowsPerStrip; iRowBufIndex++)
										{
											for (int iColIndex=0; iColIndex<nImageWidth; iColIndex++)
											{
												// weight the color bands by the alpha byte
												for(int ClrIndex = 0;ClrIndex<3;ClrIndex++)
												{
														switch(ClrIndex){
															case 0:
																	nBlendFactor=(float)((bufStripData[nStartPoint + 3]&0xff)/255.0f);
																	pTempIfd.pu8ImageData[j++]= (byte) (((bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
																	break;
															case 1:
																	nBlendFactor=(float)((bufStripData[nStartPoint + 3]&0xff)/255.0f);
																	pTempIfd.pu8ImageData[j++]= (byte) (((bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
																	break;
															case 2:
																	nBlendFactor=(float)((bufStripData[nStartPoint + 3]&0xff)/255.0f);
																	pTempIfd.pu8ImageData[j++]= (byte) (((bufStripData[nStartPoint++]&0xff)*nBlendFactor)+0.5);
															break;
													}

												}
												nStartPoint++;
											}
											j = j + nPadAdd;
										}
										break;
									}
								}	// if(bitcount==32)
									int nSrcIndex = 0;
								 	if(pTempIfd.bIsFromFile)
									{
										nSrcIndex = pTempIfd.nStripStart[nCount];
									}
									// Copies raw uncompressed strips back to back, as in the
									// untraced path.
									System.arraycopy(bufStripData,nSrcIndex,pTempIfd.pu8ImageData, nUncompByteIndex, pTempIfd.nStripByteCount[nCount]);
									nUncompByteIndex += pTempIfd.nStripByteCount[nCount];
							break;

						case 2:
							CG3Type2.G3_Type2_DecompressWithTraces(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap, false);

							break;
						case 3:
							// Passes strip 3 data to the traced G3 1D decoder without first
							// resetting its cursor fields.
							CG31D.G3_1D_DecompressWithTraces(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap, false);

							break;
						case 4:
								CG4.G4DecompressWithTraces(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap);
							break;
						case 5:								//LZW Compression
							if(m_nBitCount	==		1)
							{
								CLZW.LZW_DecompressWithTraces(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), a, bstrmMinPgs, PixelWeight, AverageMap, false);
							}
							else{
									CLZW.LZW_DecompressWithTraces(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), 1, bstrmMinPgs, PixelWeight, AverageMap, false);
							}
							break;
						case 6:
							MSTechTrace.engineCallbacks.trace("Entering into case 6 (JPEG compression)");
							Frame ReferenceFrame = null;
							ReferenceFrame =	new Frame();
							MediaTracker MediaTrack = new MediaTracker(ReferenceFrame);
							Image JPGImage = null;
							// Decodes the JPEG strip through the AWT toolkit and, as in the
							// untraced path, overwrites the shared gray tables with an identity
							// ramp.
							JPGImage = Toolkit.getDefaultToolkit().createImage(bufStripData,pTempIfd.nStripStart[nCount],pTempIfd.nStripByteCount[nCount]);
							MediaTrack.addImage(JPGImage,1);
							try
							{
								MediaTrack.waitForID(1);
							}catch(Exception e){}
							for(int i=0;i<256;i++){
								GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte)i;
							}
							pTempIfd.ICM = new IndexColorModel(8,256, GrayRed,GrayGreen,GrayBlue);
							BufferedImage JAIImage = null;
							JAIImage = new BufferedImage(JPGImage.getWidth(ReferenceFrame),JPGImage.getHeight(ReferenceFrame),BufferedImage.TYPE_BYTE_INDEXED,pTempIfd.ICM);
							JAIImage.getGraphics().drawImage(JPGImage,0,0,ReferenceFrame);

							DataBuffer sl	=null;
							sl		=	JAIImage.getRaster().getDataBuffer();
							DataBufferByte dbImage = (DataBufferByte)sl;
							pTempIfd.pu8ImageData	=	dbImage.getData();
							MSTechTrace.engineCallbacks.trace("Leaving case 6 (JPEG compression)");
							break;
						case 32773:
							CLZW.PackBit_DecompressWithTraces(bufStripData, pTempIfd, nCount, (nCount*nActualPageHeight), false);
							break;
						}
						//	Differencing Predictor LZW image
						if((pTempIfd.nCompression == 5) && unPredictor == 2)	// 2 indicates Hor.Differncing predictor
						{
							// Undoes 24-bit chunky differencing one channel at a time from the
							// left neighbour, without the exception guard of the untraced path.
							if(pTempIfd.nPlanarConfig == 1 && pTempIfd.nColorDepth == 24)
							{		//Planer=1
								int nStripOffset = nCount*nUncompStripSize;

								for(int nRow = 0; nRow < nActualPageHeight; nRow++)
								{
									int nRowStart = nStripOffset + (nRow * pTempIfd.nRowEnd);
									for(int nCol = 1; nCol < pTempIfd.nImageWidth; nCol++)
									{
										int nCol1 = nRowStart + (3*nCol);
										int nCol0 = nCol1 - 3;
										for(int nIndex = 0;nIndex < 3; nIndex++)
										{
											pTempIfd.pu8ImageData[nCol1+nIndex] = (byte)((pTempIfd.pu8ImageData[nCol1+nIndex] & 0xFF) + (pTempIfd.pu8ImageData[nCol0+nIndex] & 0xFF));
										}
									}
								}
							}
							else
							{
								switch(pTempIfd.nColorDepth)
								{
									case 4:
										int nRow =	0;

										for ( nRow=0; nRow < pTempIfd.nRowsPerStrip; nRow++)
										{
											int nCt,nCht,nLNibble,nHNibble;

									nCht	=	nRow*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);//At start of each row.
									nCt		=		(pTempIfd.pu8ImageData[nCht] & 0xf0);
									nCt	+=		(pTempIfd.pu8ImageData[nCht] & 0xf);

									pTempIfd.pu8ImageData[nCht] |= (byte)nCt;

									for (int ncol=1; ncol < pTempIfd.nRowEnd;ncol++)
									{
										nLNibble	=	(pTempIfd.pu8ImageData[nCht+ncol])&0x0f;
										nHNibble	=	(pTempIfd.pu8ImageData[nCht+ncol])&0xf0;

										pTempIfd.pu8ImageData[nCht+ncol]	|=	(byte)(nHNibble+nCt);
										pTempIfd.pu8ImageData[nCht+1]	|=	(byte)(nLNibble+nHNibble);
										nCt	=		nLNibble;
									}
								}
									break;
									case 32:
									case 24:
									case 8: int nRow1 =	0;
										// Gives the first image row of this strip, so each row's
										// byte offset is counted from the start of the page
										// buffer.
										int nStripRow = nCount*nActualPageHeight;
										for ( nRow1=0; nRow1 < pTempIfd.nRowsPerStrip; nRow1++)
										{
											int nCht1	=	((nRow1+nStripRow)*(pTempIfd.nRowEnd+pTempIfd.nPadAdd));//At start of each row.
											for (int ncol=1; ncol < pTempIfd.nRowEnd;ncol++)
											{
												// Masks both bytes to 0..255 before adding; the cast
												// back to byte keeps the sum modulo 256.
												pTempIfd.pu8ImageData[nCht1+ncol] = (byte)((pTempIfd.pu8ImageData[nCht1+ncol] & 0xff) +
																					(pTempIfd.pu8ImageData[nCht1+ncol-1] & 0xff));
											}
										}

										break;
								}
							}
						}
						// Restores the nominal rows per strip once the shortened last strip is
						// finished.
						if(nCount == (pTempIfd.nStripByteCount.length - 1))
						{
							pTempIfd.nRowsPerStrip = nActualPageHeight;
						}
					}
						// Stretching stripped images
						Stretch s=new Stretch();
						// Applies the same stretch rules as the untraced path.
						if((a != 1) && (m_nBitCount >1) && (m_nBitCount <32))
						{
								if(m_nBitCount==8)
								{
									pTempIfd.pu8ImageData	=	s.Stretch8BitImage(pTempIfd.pu8ImageData,pTempIfd.nImageWidth,
														pTempIfd.nImageHeight,(float)a);
									pTempIfd.nWidth	=(int)	Math.abs(pTempIfd.nImageWidth * a + 0.5);
									pTempIfd.nHeight =(int)	Math.abs(pTempIfd.nImageHeight * a + 0.5);
								}
								else if( m_nBitCount==4)
								{
									pTempIfd.pu8ImageData	=	s.Stretch4BitImage(pTempIfd.pu8ImageData,pTempIfd.nImageWidth,
												pTempIfd.nImageHeight,(float)a);
									pTempIfd.nWidth	=(int)	Math.abs(pTempIfd.nImageWidth * a + 0.5);
									pTempIfd.nHeight =(int)	Math.abs(pTempIfd.nImageHeight * a + 0.5);
								}
						}
						else if((a != 1) && (m_nBitCount ==1 ) &&
							( (pTempIfd.nCompression ==1 ) || (pTempIfd.nCompression ==32773) ))
						{
							pTempIfd.nWidth	=(int)	Math.abs(pTempIfd.nImageWidth * a + 0.5);
						   	pTempIfd.nHeight =(int)	(Math.abs(pTempIfd.nImageHeight * a) + 0.5);
						   	int	m_TiffRowEnd = pTempIfd.nWidth/8;
						 	nUncompSize	=	0;
								if(bstrmMinPgs && (a < 1))
								{
									nUncompSize	=	pTempIfd.nWidth*pTempIfd.nHeight;
								}
								else
								{
									if((pTempIfd.nWidth % 8)> 0)
										m_TiffRowEnd++;
												nUncompSize	=	m_TiffRowEnd*pTempIfd.nHeight;
								}

							pTempIfd.nUncompSize=nUncompSize;
							byte	newBuf[] = new byte[nUncompSize+100];

							for(int nCount=0;nCount<newBuf.length;nCount++)
								newBuf[nCount]=(byte)0;

							MonoStretch ms = new  MonoStretch();
							ms.StretchEnhance(pTempIfd.pu8ImageData,pTempIfd,a,bstrmMinPgs,PixelWeight,AverageMap,newBuf);
							pTempIfd.pu8ImageData=newBuf;

							}
					// Rotates only pages below 24 bits, after scaling.
					if (rotationAngle != 0 && pTempIfd.nColorDepth < 24) {
						RotateImage(pTempIfd, rotationAngle);
					}
					// Level 3 also logs the final dimensions and nStretchRowEnd.
					if(m_TraceLevel == 3){
						MSTechTrace.engineCallbacks.trace("pTempIfd.nWidth:" + pTempIfd.nWidth);
						MSTechTrace.engineCallbacks.trace("pTempIfd.nHeight:" + pTempIfd.nHeight);
						MSTechTrace.engineCallbacks.trace("nStretchRowEnd:" + nStretchRowEnd);
					}
				}catch(Exception e){
					// Logs the failure and rethrows the same exception, so callers see what they
					// would see without tracing; the exit trace below is skipped.
					MSTechTrace.engineCallbacks.trace("MSTiff.DecompTiffImage_Stream() exited abnormally.  " + e);
					throw e;
				}

				if(m_TraceLevel == 3 || m_TraceLevel == 2){
					MSTechTrace.engineCallbacks.trace("MSTiff.DecompTiffImage() exited");
				}
			}


}
