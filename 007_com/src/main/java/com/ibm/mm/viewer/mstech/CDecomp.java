/*
 * Turns raw strip bytes into image buffers: it copies uncompressed rows, swaps the first and third
 * byte of each 3-byte pixel, and writes runs of 1-bit pixels into packed byte rows, with the first
 * pixel in a byte's high bit. SetPixels writes a run at an explicit row and column. StoreRunLength
 * writes at a byte/bit cursor kept in the nUncompByteIndex and nUncompBitIndex fields, so
 * successive calls lay runs end to end. Both run writers use the four mask tables and treat bColor
 * true as clearing bits and false as setting them.
 */
package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class CDecomp
 *
 * Abstract:
 *		This class declares methods to be used in the decompression of the compressed stripe.
 */

public class CDecomp extends MSArray {

	/**
	 * Indexed by bit position b (0 = high bit): nStoreLookUp2[b] has bits b..7 set,
	 * nStoreLookUp1[b] keeps only bits before b, nStoreLookUp3[b] is the single bit b, and
	 * nStoreLookUp4[b] is its complement.
	 */
	public static int[] nStoreLookUp2 = {255,127,63,31,15,7,3,1};
    public static int[] nStoreLookUp1 = {0,128,192,224,240,248,252,254};

	public static int[] nStoreLookUp3 = {128,64,32,16,8,4,2,1};
	public static int[] nStoreLookUp4 = {127,191,223,239,247,251,253,254};

	/********************************************************************************************
	*class name: CDecomp
	*
	*Function name: ConvRGBtoBGR
	*
	*Description:
	*                      This method converts an uncompressed RGB strip to BGR.
	*
	*Input variables:
	*                  pvBits: Handler for Image Bits strip..
	*                  stAttribs: Attribute Structure Variable.
	*
	*Data Structures  Used:None
	*********************************************************************************************/
	public long ConvRGBtoBGR(short[] pvBits,ATTRIBS stAttribs) {
		int i,j;
		short[] pu8BufStart;
		short u8Temp;
		int nTemp;

		int nRowsPerStrip = stAttribs.nRowsPerStrip;
		int nImageWidth = stAttribs.nImageWidth;
		// Row stride is the row byte count plus padding; pixel j of row i starts at nRowPadEnd*i +
		// 3*j.
		int nRowPadEnd = stAttribs.nRowEnd + stAttribs.nPadAdd;
		short[] pu8UncompBuf;

		// Later reads come from this copy, so each swap sees the original bytes even though pvBits
		// is rewritten in place.
		pu8UncompBuf = new short[pvBits.length];
		ArrayCopy (pu8UncompBuf, pvBits, 0, pvBits.length);
		for(i=0;i<nRowsPerStrip && nRowPadEnd >= 0 && (long)nRowPadEnd * i <= pu8UncompBuf.length;i++) {
			pu8BufStart = new short[pu8UncompBuf.length - (nRowPadEnd * i)];
			ArrayCopy (pu8BufStart, pu8UncompBuf, nRowPadEnd*i, pu8UncompBuf.length);
			for(j=0;j<nImageWidth && (long)j*3+2 < pu8BufStart.length;j++) {
				nTemp = j*3;
				u8Temp = pu8BufStart[nTemp+2];
				// Swaps bytes 0 and 2 of the pixel and leaves the middle byte as it is.
				pvBits[nRowPadEnd*i+nTemp+2] = pu8BufStart[nTemp];
				pvBits[nRowPadEnd*i+nTemp]  = u8Temp;
			}
		}
		return 0;
	}

	/********************************************************************************************
	*class name: CDecomp
	*
	*Function name: DecompUncompress
	*
	*Description:
	*                      This method decompresses the IMageStrip for Uncompressed Mode.
	*
	*Input variables:
	*                   pu8Strip: Strip to be decompressed.
	*					stAttribs: Attribute Structure Variable.
	*
	*Data Structures  Used:None
	*********************************************************************************************/
	public short[] DecompUncompress(short[] pu8Strip, ATTRIBS stAttribs) {
		int i,jj;
		int nCompByteCount = 0;
		int nUncompByteCount = 0;

		int nRowsPerStrip = Math.max(0, stAttribs.nRowsPerStrip);
		int nRowEnd = Math.max(0, stAttribs.nRowEnd);
		int nPadAdd = stAttribs.nPadAdd;
		if(nRowEnd > 0) {
			// Caps the row count at the number of rows the strip can fill, rounding up: a 10-byte
			// strip with nRowEnd 4 gives 3 rows and a 12-byte buffer whose last 2 bytes stay 0.
			int nRowsInStrip = (int)(((long)pu8Strip.length + nRowEnd - 1) / nRowEnd);
			if(nRowsPerStrip > nRowsInStrip)
				nRowsPerStrip = nRowsInStrip;
		}
		short[] pu8UncompBuf = new short[nRowsPerStrip * nRowEnd];

		for(i=0;i<nRowsPerStrip;i++) {
			// Rows are packed with no padding; copying stops once the strip is used up.
			for(jj=0;jj<nRowEnd && nCompByteCount < pu8Strip.length;jj++) {
					pu8UncompBuf[nUncompByteCount++] = pu8Strip[nCompByteCount++];
			}
		}
		return pu8UncompBuf;
	}

	int nUncompByteIndex = 0;
	int nUncompBitIndex = 0;

	float 	fHorizPos; /*true pos along inline direction*/
	float 	fRemainBits;
	int 	nTrunkPos;
	float	fRowsPerBlock;
	float	fPrevPixEndPos;
	float	fAddBits;
	float[] outBuf;
	int		nLoopCount;
	int		nSubscript;
	int		nRowStart;
	int		nRowBitCount;


	/* Writes a run of nRunLength bits starting at the given scaled position.
	   bColor clears the bits, otherwise they are set. */
	public void SetPixels (int nScaledXPos, int nScaledRow, int nRowPadEnd, int nRunLength, byte[] pu8UncompBuf,boolean bColor)
	{
		int	i = 0;
		int 	nPresentBitCount = 0;
		int 	nLoopCount = 0;
		// The absolute bit offset picks the byte, while the bit within it comes from the column
		// alone, since the row stride is a whole number of bytes.
		int nBitPos = nScaledRow * nRowPadEnd * 8 + nScaledXPos;
		int nByteIndex = nBitPos/8;
		int nBitIndex = (nScaledXPos)%8;
		int	temp;
		short unColorByte;

		// Fills the leading partial byte. If the run reaches the byte's end, one mask covers it;
		// otherwise bits are changed one at a time. For example, column 5 with run 12 sets bits 5
		// to 7 using nStoreLookUp2[5] = 7, then counts 3 bits as written.
		if(nBitIndex > 0){
			if(nBitIndex+nRunLength >= 8) {

				if(bColor)
					pu8UncompBuf[nByteIndex] &= nStoreLookUp1[nBitIndex];
				else
					pu8UncompBuf[nByteIndex] |= nStoreLookUp2[nBitIndex];
			} else {
				if(bColor) {
					for(i=0;i<nRunLength;i++)
						pu8UncompBuf[nByteIndex] &= nStoreLookUp4[nBitIndex+i];
				} else {
					for(i=0;i<nRunLength;i++)
						pu8UncompBuf[nByteIndex] |= nStoreLookUp3[nBitIndex+i];
				}
			}
			nPresentBitCount += 8-nBitIndex;
			if(nPresentBitCount > nRunLength)
				nPresentBitCount  = nRunLength;
			nBitIndex  += nPresentBitCount;
		}

		if(nBitIndex  >= 8){
			nBitIndex = 0;
			nByteIndex++;
		}

		if(bColor)
			unColorByte  = 0;
		else
			unColorByte  = 0xff;
		// Whole bytes remaining after the leading part. For the run of 12 started at column 5,
		// this is (12-3)/8 = 1 byte written as 0xff.
		nLoopCount = ((nRunLength-nPresentBitCount)/8);
		temp = nByteIndex;
		for(int k=0;k<nLoopCount;k++) {
			pu8UncompBuf[temp+k] = (byte)unColorByte; //set all the pixels in color
			nByteIndex++;
		}
		nPresentBitCount += nLoopCount*8;
		// Trailing bits start from the byte's high bit. In the example, 1 bit is left, giving
		// nStoreLookUp3[0] = 128 in the following byte.
		if(nPresentBitCount < nRunLength){
			int nRemainBits = (nRunLength - nPresentBitCount);
			if(bColor) {
				for (i=0;i<nRemainBits;i++)
				pu8UncompBuf[nByteIndex] &= nStoreLookUp4[i];
			} else {
			for (i=0;i<nRemainBits;i++)
				pu8UncompBuf[nByteIndex] |= nStoreLookUp3[i];
			}
			nBitIndex += nRemainBits;
			if(nBitIndex  >= 8){
				nBitIndex  = 0;
				nByteIndex++;
			}
		}
	}

	/* Appends a run of nRunLength bits at the current uncompressed byte/bit position. */
	void StoreRunLength (byte[] pu8UncompBuf, int nRunLength, boolean bColor)
	{
		int	i = 0;
		int nPresentBitCount = 0;
		int nRemainBits = 0;
		// Same three stages as SetPixels, but the leading part starts at the persistent cursor,
		// and each stage advances that cursor so the next call continues right after this run.
		if(nUncompBitIndex  > 0){

			if(nUncompBitIndex+nRunLength >= 8) {

				if(bColor)
					pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp1[nUncompBitIndex];
				else{
					pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp2[nUncompBitIndex];
				}
			} else {
				if(bColor)
					for(i=0;i<nRunLength;i++)
						pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[nUncompBitIndex+i];
				else
					for(i=0;i<nRunLength;i++)
						pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp3[nUncompBitIndex+i];
			}
			nPresentBitCount += 8-nUncompBitIndex;
			if(nPresentBitCount > nRunLength)
				nPresentBitCount  = nRunLength;
			nUncompBitIndex  += nPresentBitCount;
		}

		// Moves the cursor to the next byte once the leading part fills the current one.
		if(nUncompBitIndex  >= 8){
			nUncompBitIndex = 0;
			nUncompByteIndex++;
		}

		short unColorByte;
		if(bColor)
			unColorByte  = 0;
		else
			unColorByte  = 0xff;
		int nLoopCount = ((nRunLength-nPresentBitCount)/8);
		int temp = nUncompByteIndex;
		for(int k=0;k<nLoopCount;k++) {
			pu8UncompBuf[nUncompByteIndex++] = (byte)unColorByte;
		}
		nPresentBitCount += nLoopCount*8;

		if(nPresentBitCount < nRunLength){
			nRemainBits = nRunLength - nPresentBitCount;

			if(bColor)
				for (i=0;i<nRemainBits;i++)
					pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[i];
			else
				for (i=0;i<nRemainBits;i++)
					pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp3[i];

			// The cursor stays inside the last byte if it was only partly filled, so the next
			// run's leading stage completes that byte.
			nUncompBitIndex += nRemainBits;
			if(nUncompBitIndex  >= 8){
				nUncompBitIndex  = 0;
				nUncompByteIndex++;
			}
		}
	}

}
