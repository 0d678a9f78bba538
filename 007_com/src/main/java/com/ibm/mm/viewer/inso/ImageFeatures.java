/*
 * Rotates and converts raster image data held either in AWT BufferedImage objects or as packed
 * byte arrays inside an IFDBLOCK. The two public rotation entry points take a code of 1, 2 or 3
 * for 90, 180 or 270 degrees and pass it to a private worker; any other code leaves the image
 * unchanged. The BufferedImage workers return a new TYPE_INT_RGB image. The IFDBLOCK workers
 * replace pu8ImageData in place and, for quarter turns, swap nWidth and nHeight.
 * Convert1TO8bitBuffer expands a packed one-bit page into one byte per pixel.
 */
package com.ibm.mm.viewer.inso;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.util.Arrays;

public class ImageFeatures {
	
	/**
	 * Expands PageObj.ImageBuffer, read as rows of byte-aligned one-bit pixels, into a
	 * width-times-height array with one byte per pixel.
	 */
	public byte[] Convert1TO8bitBuffer(Page PageObj, int ph)
	{  
		byte[] buf = new byte[PageObj.ImageWidth * PageObj.ImageHeight]; 
		// Bytes per source row, rounded up to whole bytes; a width of 10 gives 2.
		int scanwidth = (PageObj.ImageWidth + 7) / 8; 
		// add padding if the image width is not a multiple of 8
		int pad = PageObj.ImageWidth % 8 == 0 ? 0 : 8- PageObj.ImageWidth % 8;
		int cur = 0;
		int cur1 = 0;
		byte black = (byte)0;
		byte white = (byte)0xFF;

		// fill all of the background
		Arrays.fill(buf, white);

		// Each row takes all bits of its first scanwidth-1 bytes, then only the top 8-pad bits of
		// the last byte, so exactly ImageWidth pixels are written. For width 10, scanwidth is 2
		// and pad is 6, giving 8 pixels from the first byte and bits 7 and 6 of the second.
		for (int i= 0; i< PageObj.ImageHeight;++i)
		{ 
			for(int j=0;j< (scanwidth-1);++j)
			{  
				// Bits are read most significant first; a set bit becomes 0xFF and a clear bit
				// becomes 0.
				for(int k=7;k>=0;--k) 
					buf[cur++] = (byte)((((PageObj.ImageBuffer[cur1] >>> k) & 1)) * white); // fill the foreground
       		    ++cur1;
			}
			for(int j=7;j>=pad;--j) 
				buf[cur++] = (byte)(((PageObj.ImageBuffer[cur1] >>> j) & 1) * white); // fill the foreground
			++cur1;
		}
		   
		if(ph == 0)  // If ph is 0, invert the colors
		{
			// XOR with all ones flips every byte, so 0xFF and 0 trade places.
			for(int i=buf.length-1;i>=0;--i) {
				buf[i] ^= (byte)0xFFFFFFFF;
			}
		}

		return buf;
	} 

	/**
	 * Per-bit masks indexed by bit position within a byte, used by the one-bit rotations. An nOnes
	 * entry is ANDed to test a bit or ORed in to set it, and the matching nZeros entry is ANDed to
	 * clear it.
	 */
	public static byte[]  nOnes= {(byte)0x80,(byte)0x40,(byte)0x20,(byte)0x10,(byte)0x08,(byte)0x04,(byte)0x02,(byte)0x01};
	public static byte[]  nZeros= {(byte)0x7f,(byte)0xbf,(byte)0xdf,(byte)0xef,(byte)0xf7,(byte)0xfb,(byte)0xfd,(byte)0xfe};
		
	/**
	 * Returns the source object itself when rotation is not 1, 2 or 3, and otherwise a new image.
	 */
	public BufferedImage rotate24BitImage( BufferedImage biSrc, int rotation )
	{
		switch(rotation)
		{
		case 1:
			biSrc=rotate90_24Bit(biSrc);
			break;
		case 2:
			biSrc=rotate180_24Bit(biSrc);
			break;
		case 3:
			biSrc=rotate270_24bit(biSrc);
			break;
		}
		return biSrc;
	}
	
	/***
	 * Rotate true color image by 90 degree.
	 * 
	 * @param biSrc
	 * @return BufferdImage
	 */
	private BufferedImage rotate90_24Bit( BufferedImage biSrc )
	{
		int nWidth = biSrc.getWidth();
		int nHeight = biSrc.getHeight();
		int index = 0;

		// A quarter turn swaps the dimensions. Each DataBuffer element is handled as one pixel, so
		// the source is expected to hold one packed element per pixel.
		BufferedImage biDest = new BufferedImage(nHeight, nWidth, BufferedImage.TYPE_INT_RGB);
		DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
		DataBuffer dbDest = biDest.getRaster().getDataBuffer();
		int nSize = dbSrc.getSize();
		
		// Destination row j, column i takes source row nHeight-1-i, column j. For a 3-wide, 2-high
		// source (nSize 6), destination element 0 reads source element 6-3+0 = 3, the start of the
		// bottom row.
		for(int j=0;j< nWidth;j++)
		{
			for(int i=0;i< nHeight;i++)
				dbDest.setElem(index++,dbSrc.getElem(nSize - nWidth*(i+1) + j));
		}
		return biDest;

	}
	
	/***
	 * Rotate true color image by 180 degree.
	 * 
	 * @param biSrc
	 * @return BufferdImage
	 */
	private BufferedImage rotate180_24Bit( BufferedImage biSrc )
	{
		int nWidth = biSrc.getWidth();
		int nHeight = biSrc.getHeight();
		int index = 0;

		BufferedImage biDest = new BufferedImage(nWidth, nHeight,
				BufferedImage.TYPE_INT_RGB);
		DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
		DataBuffer dbDest = biDest.getRaster().getDataBuffer();		
		int dbSize = dbSrc.getSize()-1;
		
		// Copies the buffer in reverse element order, which both mirrors each row and reverses the
		// row order.
		for ( int i =dbSize,j=0 ; i >=0 ; i--,j++)
			dbDest.setElem(j,dbSrc.getElem(i));
		return biDest;
	}
	
	/***
	 * Rotate true color image by 270 degree.
	 * 
	 * @param biSrc
	 * @return BufferdImage
	 */
	private BufferedImage rotate270_24bit( BufferedImage biSrc )
	{
		int nWidth = biSrc.getWidth();
		int nHeight = biSrc.getHeight();
		int index = 0;

		BufferedImage biDest = new BufferedImage(nHeight, nWidth, BufferedImage.TYPE_INT_RGB);
		DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
		DataBuffer dbDest = biDest.getRaster().getDataBuffer();		

		// Destination row j, column i takes source row i, column nWidth-1-j. With width 3,
		// destination element 0 reads source element 2, the last pixel of the top row.
		for(int j=0;j<nWidth;j++)
		{
			for(int i=0;i<nHeight;i++)
				dbDest.setElem(index++,dbSrc.getElem(nWidth*(i+1)-1-j));
		}
		return biDest;
	}

	
	/**
	 * Changes pTempIfd in place; other codes leave it untouched.
	 */
	public void RotateImage(IFDBLOCK pTempIfd, int Rotation)
	{
	switch(Rotation)
	{
	case 1:
		Rotate90Actual(pTempIfd);
		break;
	case 2:
		Rotate180Actual(pTempIfd);
		break;
	case 3:
		Rotate270Actual(pTempIfd);
		break;
	}
	}

	/**
	 * Rotates a 1-, 4- or 8-bit packed image by 90 degrees. Rows are byte-aligned with no extra
	 * padding, since both pad values are 0. Source column c becomes destination row c, read from
	 * the bottom source row upward.
	 */
	private void Rotate90Actual(IFDBLOCK pTempIfd) 
	{
		
	byte[] pu8RawBmpData = pTempIfd.pu8ImageData;

	int nIndex = 0,nkIndex = 0; 
	int biBitCount = pTempIfd.ICM.getPixelSize(); 
	int biWidth = Math.abs(pTempIfd.nWidth);
	int biHeight = Math.abs(pTempIfd.nHeight);
	int nColors = (biBitCount >= 16) ? 1 : 1 << biBitCount;
	// Source row length in bytes, rounded up to cover a partial final byte.
	int nBytesPerScanLine = biWidth * biBitCount  / 8;

	if( ( (biWidth * biBitCount) % 8) != 0)
		nBytesPerScanLine++;
	int nOriginalW = nBytesPerScanLine;
	int nOriginalPad=0;

	int nOriginalH = Math.abs(biHeight);
	int nActualHeight = nOriginalH;
	// A rotated row holds one pixel per source row, so its length comes from the source height.
	nBytesPerScanLine = nOriginalH * biBitCount  / 8;

	if( ( (nOriginalH * biBitCount) % 8) != 0)
		nBytesPerScanLine++;
	int nRotateW = nBytesPerScanLine;
	int nRotateH = biWidth;
	int nActualWidth = nRotateH;
	int nRotatePad=0;

	int unTotalOriginalRowBytes = nOriginalW + nOriginalPad ;
	int unTotalRotateRowBytes = nRotateW + nRotatePad ;
	boolean bMemGot = true;

	byte[] pu8RotateBmpData = null;

	// The new array starts zeroed, so the one-bit path only needs to set or clear bits, and the OR
	// steps in the 4-bit path start from zero.
	pu8RotateBmpData = new byte[unTotalRotateRowBytes * nRotateH];

	if (biBitCount == 1)
	{
		int nSrcByteIndex = 0;
		int nSrcBitIndex = 0;
		int nRotateDestRow,nRotateRowBitIndex,nRotateRowByteIndex,temp,temp1;
		byte u8SrcByte;

		// For each source column, walks the source rows bottom to top and packs their bits left to
		// right into the destination row. nSrcBitIndex advances to the next source byte after
		// every 8 columns.
		for        (nIndex = 0; nIndex < nActualWidth; nIndex++)
		{
		nRotateDestRow = unTotalRotateRowBytes * nIndex;
		nRotateRowBitIndex = 0;
		nRotateRowByteIndex = 0;

		for (nkIndex = nActualHeight - 1; nkIndex >= 0;nkIndex--)
		{
			u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];

			if( (temp1 = (temp=u8SrcByte) & nOnes[nSrcBitIndex]) == 0)
				pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] &= nZeros[nRotateRowBitIndex];
			else
				pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] |= nOnes[nRotateRowBitIndex];

			if (++nRotateRowBitIndex == 8)
			{
			nRotateRowBitIndex = 0;
			nRotateRowByteIndex++;
			}
		}

		if( ++nSrcBitIndex == 8)
		{
			nSrcBitIndex = 0;
			nSrcByteIndex++;
		}
		}
	}

	int  nByteIndex,nBitIndex,nRotateByteIndex,nRotateBitIndex,n,temp,t;
	// Pixels are nibbles. A nBitIndex of 0 selects the source's high nibble and 1 selects its low
	// nibble.
	if (biBitCount == 4)
	{
		try
		{
		for (nIndex = 0; nIndex < nActualWidth ; nIndex++)
		{
		nByteIndex = nIndex / 2;
		nBitIndex =nIndex % 2;
		temp = nIndex * unTotalRotateRowBytes;
		for (nkIndex = nOriginalH - 1 ; nkIndex >= 0; nkIndex--)
		{

			n = unTotalOriginalRowBytes * nkIndex;
			nRotateByteIndex = (nOriginalH - nkIndex - 1)/2 ;
			nRotateBitIndex = (nOriginalH - nkIndex - 1) % 2;
			t = temp + nRotateByteIndex;

			// As nkIndex counts down, the destination position (nOriginalH-nkIndex-1) counts up.
			// Each destination byte therefore first gets its high nibble by assignment, then its
			// low nibble ORed in; reversing this order would wipe the low nibble.
			if(nRotateBitIndex != 0)
			{
			if(nBitIndex != 0)
				pu8RotateBmpData[t] |= (pu8RawBmpData[n + nByteIndex] & 0x0f);
			else
			{
				pu8RotateBmpData[t] |= (((pu8RawBmpData[n+nByteIndex])&0xFF) >> 4);

			}
			}
			else
			{
			if(nBitIndex != 0)
				pu8RotateBmpData[t] = (byte)(((pu8RawBmpData[n + nByteIndex])&0xFF) << 4);

			else
				pu8RotateBmpData[t] = (byte) (pu8RawBmpData[n + nByteIndex] & 0xF0);
			}
		}
		}
		}
		catch(Exception e)
		{}
	}

	int nRotateRowByteIndex;
	byte u8SrcByte;

	// Destination row nIndex holds source column nIndex read bottom-up. A source 2 wide and 3 high
	// gives destination row 0 as rows 2, 1, 0 of column 0.
	if (biBitCount == 8)
	{
		int nSrcByteIndex = 0;
		for (nIndex = 0; nIndex < nActualWidth; nIndex++)
		{
		n = unTotalRotateRowBytes * nIndex;
		nRotateRowByteIndex = 0;
		for (nkIndex = nActualHeight - 1; nkIndex >= 0; nkIndex--)
		{
			u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];
			pu8RotateBmpData[n + nRotateRowByteIndex] = u8SrcByte;
			nRotateRowByteIndex++;
		}
		nSrcByteIndex++;
		}
	}
	// The dimensions are stored as absolute values, so any sign on the old width or height is
	// dropped.
	pTempIfd.pu8ImageData = pu8RotateBmpData;
	pTempIfd.nWidth = biHeight;
	pTempIfd.nHeight = biWidth;
	}

	/**
	 * Rotates by 180 degrees in place for 4- and 8-bit data; width and height are unchanged.
	 */
	private void Rotate180Actual(IFDBLOCK pTempIfd) 
	{
	byte[] pRotatedBits = pTempIfd.pu8ImageData;
	int nWidth =  pTempIfd.nWidth;
	int nHeight =  pTempIfd.nHeight;
	int nBytesPerScanLine;

	int nBitsPerPixel=pTempIfd.ICM.getPixelSize();
	int i, j, k, nPadCount, nTotByteCount;

	byte[] pTempData = null; 
	//render rotated bits data

	nBytesPerScanLine = nWidth * nBitsPerPixel /8;

	if (((nWidth * nBitsPerPixel) % 8) != 0) 
		nBytesPerScanLine++;

	// Pad to a 4-byte multiple. For one-bit data this is replaced by the count of leftover bits in
	// the last byte.
	nPadCount = (4 - (nBytesPerScanLine % 4));
	if (nPadCount == 4) 
		nPadCount = 0;
	if (nBitsPerPixel == 1)
		nPadCount = (nWidth * nBitsPerPixel ) % 8;
	// For one-bit rows that end on a byte boundary the buffer is sized from the total bit count;
	// otherwise it is sized as rows times row bytes.
	nTotByteCount = nWidth * nHeight / 8;

	if ((nBitsPerPixel == 1) && (nPadCount == 0))
		pTempData = new byte[nTotByteCount];
	else  
		pTempData = new byte[nBytesPerScanLine * nHeight];

	if ((nBitsPerPixel == 1) && (nPadCount != 0) )
	{

		if (((nWidth * nBitsPerPixel) % 8) != 0)
		{
			int nRowPadEnd           =    nBytesPerScanLine;
			int nLastBitIndex        =    (nWidth % 8);
			int nFirstBits           =    8 - nLastBitIndex;

			int nTemp1,nTemp2;
			int yy,tt;

			for (i = 0; i < nHeight; i++)
			{
			tt = (i * nRowPadEnd);
			for (j = tt; j < (nRowPadEnd + tt); j++)
				pTempData[j] = 0;
			}

			nTemp1=(nBytesPerScanLine-1);
			nTemp2 =nHeight-1;

			for (i = 0; i < nHeight; i++)
			{
			yy=(nTemp2-i) * nRowPadEnd;
			tt=i * nRowPadEnd;

			for (j =0 ; j < nBytesPerScanLine; j++)
			{}
			}
		}
	}

	// Reads rows from last to first and bytes within each row from last to first.
	if (nBitsPerPixel == 8) 
	{
	int index=0;
	for(j=nHeight-1;j>=0;j--)
		for(k=nBytesPerScanLine -1;k>=0;k--)
			pTempData[index++]=pRotatedBits[j*nBytesPerScanLine +k ] ;
	}

	if (nBitsPerPixel == 4)
	{
		int nRemain = nWidth % 2;
		int index=0;
		if (nRemain == 0)
		{
		// With an even width every byte holds two whole pixels, so reversing byte order and
		// swapping nibbles mirrors the row. For example, 0x12 becomes 0x21.
		for (j=nHeight-1;j>=0;j--)
		{
			int nTemp=j*nBytesPerScanLine;
			for (k=nBytesPerScanLine -1;k>=0;k--) 
				pTempData[index++]=(byte)(((pRotatedBits[nTemp+k]&0x0F) << 4) | ((pRotatedBits[nTemp+k]&0xFF) >> 4)) ;
		}
		}

		else
		{
		byte byteSourceHighOrder, byteSourceLowOrder;
		// With an odd width each output byte joins the high nibble of source byte k with the low
		// nibble of byte k-1. At k=0 the low nibble is 0.
		for (j=nHeight-1;j>=0;j--)
		{
			int nTemp=j*nBytesPerScanLine;

			for (k=nBytesPerScanLine -1;k>=0;k--) 
			{
			byteSourceHighOrder = (byte)(pRotatedBits[nTemp+k]&0xF0);

			if ((k - 1) >= 0)
				byteSourceLowOrder = (byte)(pRotatedBits[nTemp+k-1]&0x0F);
			else
				byteSourceLowOrder = 0;

				pTempData[index++] = (byte)(byteSourceHighOrder | byteSourceLowOrder);
			}
		}
		}
	}
	pTempIfd.pu8ImageData = pTempData;
	}

	/**
	 * Rotates by 270 degrees in place. This mirrors Rotate90Actual: source column c fills
	 * destination row W-1-c, read from the top source row down, and the final width and height are
	 * swapped.
	 */
	private void Rotate270Actual(IFDBLOCK pTempIfd) 
	{

	byte[] pu8RawBmpData = pTempIfd.pu8ImageData;

	int nIndex = 0, nkIndex = 0;
	int biBitCount = pTempIfd.ICM.getPixelSize();
	int biWidth = Math.abs(pTempIfd.nWidth);
	int biHeight = Math.abs(pTempIfd.nHeight);
	int nColors = (biBitCount >= 16) ? 1 : 1 << biBitCount;
	int nBytesPerScanLine = biWidth * biBitCount  / 8;

	if( ( (biWidth * biBitCount) % 8) != 0)
		nBytesPerScanLine++;
	int nOriginalW = nBytesPerScanLine;
	int nOriginalPad=0;

	int nOriginalH = Math.abs(biHeight);
	int nActualHeight = nOriginalH;
	nBytesPerScanLine = nOriginalH * biBitCount  / 8;

	if( ( (nOriginalH * biBitCount) % 8) != 0)
		nBytesPerScanLine++;
	int nRotateW = nBytesPerScanLine;
	int nRotateH = biWidth;
	int nActualWidth = nRotateH;
	int nRotatePad=0;

	int unTotalOriginalRowBytes = nOriginalW + nOriginalPad ;
	int unTotalRotateRowBytes = nRotateW + nRotatePad ;

	byte[] pu8RotateBmpData = null;

	pu8RotateBmpData = new byte[unTotalRotateRowBytes * nRotateH];

	if (biBitCount == 1)
	{
		int nSrcByteIndex = 0;
		int nSrcBitIndex = 0;
		int nRotateDestRow,nRotateRowBitIndex,nRotateRowByteIndex,temp,temp1;
		byte u8SrcByte;

		// The outer loop fills destination rows from the last to the first, while nSrcBitIndex
		// still advances through source columns from the left.
		for        (nIndex = nActualWidth - 1; nIndex >= 0; nIndex--)
		{
		nRotateDestRow = unTotalRotateRowBytes * nIndex;
		nRotateRowBitIndex = 0;
		nRotateRowByteIndex = 0;

		for (nkIndex = 0; nkIndex <= nActualHeight - 1; nkIndex++)
		{
			u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];

			if( (temp1 = (temp=u8SrcByte) & nOnes[nSrcBitIndex]) == 0)
				pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] &= nZeros[nRotateRowBitIndex];
			else
				pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] |= nOnes[nRotateRowBitIndex];

			if (++nRotateRowBitIndex == 8)
			{
				nRotateRowBitIndex = 0;
				nRotateRowByteIndex++;
			}
		}

		if( ++nSrcBitIndex == 8)
		{
			nSrcBitIndex = 0;
			nSrcByteIndex++;
		}
		}
	}

	int  nByteIndex,nBitIndex,nRotateByteIndex,nRotateBitIndex,n,temp,t;

	if (biBitCount == 4)
	{
		// The outer loop runs over source rows and sets the destination nibble position. Each
		// destination byte thus receives its high nibble by assignment (even nIndex) before its
		// low nibble is ORed in (odd nIndex).
		for (nIndex = 0; nIndex < nOriginalH; nIndex++)
		{
			nRotateByteIndex = nIndex / 2;
			nRotateBitIndex = nIndex % 2;

			temp = nIndex * unTotalOriginalRowBytes;
			for (nkIndex = 0; nkIndex < nActualWidth; nkIndex++)
			{
				nByteIndex = nkIndex / 2;
				nBitIndex =  nkIndex % 2;

				n = unTotalOriginalRowBytes * nkIndex;
				// The destination row for source column nkIndex is counted from the bottom, so
				// column 0 lands in the last row.
				t = ((nActualWidth - 1 - nkIndex) * unTotalRotateRowBytes) + nRotateByteIndex;

				if(nRotateBitIndex != 0)
				{
					if(nBitIndex != 0)							
						pu8RotateBmpData[t] |= (pu8RawBmpData[temp + nByteIndex] & 0x0f);							

					else										
						pu8RotateBmpData[t] |= (((pu8RawBmpData[temp+nByteIndex])&0xFF) >> 4);
				}
				else 
				{
					if(nBitIndex != 0)								
						pu8RotateBmpData[t] = (byte)(((pu8RawBmpData[temp + nByteIndex])&0xFF) << 4);
					else			
						pu8RotateBmpData[t] = (byte)(pu8RawBmpData[temp + nByteIndex] & 0xF0);
				}
			}
		}	
	}

	int nRotateRowByteIndex;
	byte u8SrcByte;

	if (biBitCount == 8)
	{
		int nSrcByteIndex = 0;
		// Source column 0 read top-down fills the last destination row, column 1 the one above it,
		// and so on.
		for (nIndex = nActualWidth - 1; nIndex >= 0; nIndex--)
		{
			n = unTotalRotateRowBytes * nIndex;
			nRotateRowByteIndex = 0;
			for (nkIndex = 0; nkIndex <= nActualHeight - 1; nkIndex++)
			{
				u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];
				pu8RotateBmpData[n + nRotateRowByteIndex] = u8SrcByte;
				nRotateRowByteIndex++;
			}
		nSrcByteIndex++;
		}
	}

	pTempIfd.pu8ImageData = pu8RotateBmpData;
	pTempIfd.nWidth = biHeight;
	pTempIfd.nHeight = biWidth;

	}
}
