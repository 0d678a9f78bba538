/*
 * Composites one raster onto another in place by writing straight into the destination's backing
 * array (the DataBuffer getData arrays are the live pixel storage), with the source's top-left
 * corner at Xpos, Ypos. Each merge method branches on the pair of BufferedImage types (int RGB,
 * packed 1-bit binary, 8-bit indexed), then walks the source row by row and combines each element
 * with OR, AND, add, subtract or plain assignment, stopping a row at the destination's edge or the
 * end of its array. The six-argument variants first pass the source through Stretch when xRes and
 * yRes differ; the returned buffer becomes the source data, and a new BufferedImage supplies its
 * scaled width and height. Two lazily built IndexColorModel palettes live in static fields, and
 * the static photometric flag chooses the arithmetic in several binary branches.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;

public class MERGE {

	/**
	 * Cached palettes, null until CreateColorModels builds both; GetColorModel and GetICM1 call it
	 * only while their own field is still null.
	 */
	static IndexColorModel ICM_8 = null, ICM_1 = null;
	/**
	 * Mode flag, starting at 0, read by the binary-onto-binary branches: in the four-argument
	 * MergeTransANN 0 adds source bytes, in the six-argument MergeTransANN, SolidMergeTransANN and
	 * SolidTextMergeTransANN 0 copies them, and any other value subtracts them from the
	 * destination.
	 */
	static int photometric = 0;

	/**
	 * Builds both palettes on every call and replaces whatever the fields held, so a second call
	 * produces new instances rather than reusing the old ones.
	 */
	public static void CreateColorModels()
	{
		byte [] red = new byte[256], green = new byte[256], blue = new byte[256];

		// Identity ramp: entry i gets equal red, green and blue of i; index 200 is stored as the
		// byte -56 and read back unsigned by IndexColorModel as (200, 200, 200).
		for(int i = 0; i < 256; i++)
			red[i] = green[i] = blue[i] = (byte)i;

		ICM_8 = new IndexColorModel(8, 256, red, green, blue);
		red = green = blue = null;

		// Two-entry table for the 1-bit model, filled from the literal byte values below; index 0
		// and index 1 get different colors.
		red= new byte[2];
		green = new byte[2];
		blue = new byte[2];

		blue[1] = -1;
		green[1] = -1;
		red[1] = -1;

		blue[0] = -64;
		green[0] = 0;
		red[0] = 0;

		ICM_1 = new IndexColorModel(1, 2, red, green, blue);
	}


	/**
	 * Returns the 256-entry ramp, building both palettes on first use; later calls return that
	 * same instance until CreateColorModels runs again.
	 */
	static IndexColorModel GetColorModel()
	{
		if(ICM_8 == null)
			CreateColorModels();

		return ICM_8;
	}


	/**
	 * Same lazy pattern for the two-entry model; whichever getter runs first also fills the other
	 * field, because CreateColorModels always sets both.
	 */
	static IndexColorModel GetICM1()
	{
		if(ICM_1 == null)
			CreateColorModels();

		return ICM_1;
	}

	/**
	 * Handles three type pairs: binary onto binary ORs packed bytes, indexed onto indexed ANDs
	 * palette indices, and binary onto indexed expands each bit to a destination palette index and
	 * ANDs it in; any other pairing returns with no change. Both images must be backed by
	 * DataBufferByte or the casts below throw ClassCastException, and Xpos and Ypos are used
	 * without clamping.
	 */
	static void MergeImage(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos)
	{

		byte[] SrcImgData = null;
		byte[] DestImgData = null;

		// get the raw data of the source and destination image
		SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
		DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
		int index = 0;

		int SrcHeight = biSrc.getHeight();
		// Bytes per source row, derived from the buffer length rather than the width, so for a
		// binary image it includes the padding that rounds each row to a whole byte; width 100
		// gives 13 bytes.
		int nTotalBytes = SrcImgData.length/SrcHeight;
		// Destination row stride in bytes, used to step from one destination row to the next.
		int nDestTotalBytes = DestImgData.length / biDest.getHeight();


		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// Byte offset of the first destination byte; Xpos is floored to a byte boundary
				// because whole bytes are ORed without bit shifting, so Xpos 13 lands the source
				// at column 8 (byte 1).
				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos/8;
				// Row 0's start is kept so each later row can be found as this plus h strides.
				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos/8;
				// Source row h maps to destination row Ypos + h; rows that would start past the
				// array end stop at once through the DestIndex check.
				for(int h = 0; h < SrcHeight; h++)
				{
					for(int w = 0; w < nTotalBytes; w++){
						// Stops the row at the right edge or the array end, and first moves index
						// past the unused rest of the source row so the next row reads from its
						// own start; with 10 bytes per row and a stop at w = 6, index grows by 4.
						if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{ index += nTotalBytes-w; break; }
						// OR keeps every destination bit already set and adds the source's set
						// bits, so each packed byte ends as the union of both images' 1 pixels.
						DestImgData[DestIndex++] |= SrcImgData[index++];
					}

					// Next destination row is taken from the saved start, independent of how many
					// bytes this row wrote.
					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
				// Indexed pair: one byte per pixel, so Xpos is used directly as a byte offset.
				int nWidthDest =  biDest.getWidth();
				int nHeightDest =biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				// Column budget for each row: stride minus Xpos, so stride 100 with Xpos 30 leaves
				// room for 70 pixels.
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				// Run length is the smaller of the room right of Xpos and the source width;
				// destination width 100, Xpos 70 and source width 50 give 30 pixels per row.
				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}

				// Start pixel (Xpos, Ypos) as a flat index computed from the image width.
				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;



				for(int h = 0; h < SrcHeight; h++)
				{
					// Row start and source index are recomputed from h on each pass, so a row cut
					// short by the edge check cannot shift later rows.
					DestIndex = nTempDestIndex + (h)*(nWidthDest);
					index = h*nWidthSrc;

					for(int w = 0; w < nTotalBytes; w++){
						// The extra increments before break only touch locals that the next row
						// recomputes.
						if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// AND of palette indices keeps only bits set in both bytes; 0xF0 and 0x3C
						// give 0x30.
						DestImgData[DestIndex++] &= SrcImgData[index++];
					}

					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
			// Binary onto indexed: each destination byte is one pixel, so Xpos is a pixel column.
			int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
			int tempDestPos = DestIndex;
			int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;
			// Valid pixels in the last byte of each source row; 0 means the width is a multiple of
			// 8 and the whole last byte holds pixels.
			int nPadBits = biSrc.getWidth()%8;


			//Get both colormaps
			int DeColorMap[] = new int[256];
			int SrColorMap[] = new int[2];


			((IndexColorModel)biDest.getColorModel()).getRGBs(DeColorMap);
			((IndexColorModel)biSrc.getColorModel()).getRGBs(SrColorMap);

			// Find the colortable entries that match the two source colors
			int elem1 = 0;
			// elem1 ends as the first destination index whose color equals source entry 1, elem2
			// the first equal to source entry 0; if nothing matches the count reaches 256, and
			// (byte)(256 & 0xFF) then writes index 0.
			for(int i=0; i < DeColorMap.length && (DeColorMap[i] != SrColorMap[1]); i++)
				elem1++;
			int elem2 = 0;
			for(int i=0; i < DeColorMap.length && (DeColorMap[i] != SrColorMap[0]); i++)
				elem2++;
			DeColorMap = null;
			SrColorMap = null;

			// Each source byte feeds up to eight destination bytes, one per bit.
			for(int h = 0; h < SrcHeight; h++)
			{
				for(int w = 0; w < nTotalBytes; w++){
					// k walks the byte from its most significant bit, which holds the leftmost
					// pixel in a packed binary raster.
					for(int k = 0; k < 8; k++)
					{
						// The column w*8+k is compared with the pixels left in the destination
						// row. On a row's last byte, only bits k = 0..nPadBits-1 are written; for
						// width 100 that is k 0 to 3.
						if((w*8+k >= DestStartByte) || (DestIndex >= DestImgData.length) ||
								((w == nTotalBytes-1) && (nPadBits != 0) && (k >= nPadBits)))
							break; 

						// Mask 0x80>>k isolates bit k and the shift brings it down to 0 or 1; byte
						// 0xA0 at k = 2 gives (0xA0 & 0x20) >>> 5 = 1. A 1 selects elem2 and a 0
						// selects elem1, and the chosen index is ANDed into the destination byte.
						DestImgData[DestIndex++] &= (((SrcImgData[index]&(0x80>>k))>>>(7-k)) > 0) ? (byte)(elem2 & 0xFF): (byte)(elem1 & 0xFF);

					}

					// Runs even after the bit loop broke at the edge, so index advances by exactly
					// nTotalBytes per row and each row starts on its own first byte.
					index++;
				}

				// Next destination row, measured from the saved start.
				DestIndex = tempDestPos + (h+1)*nDestTotalBytes;

			}
		}


	}


	/**
	 * Same type dispatch and row walk as MergeImage; only the binary-onto-indexed branch differs,
	 * assigning each expanded pixel instead of ANDing it and matching elem1 to source entry 0 and
	 * elem2 to source entry 1.
	 */
	static void MergeImage1(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos)
	{

		byte[] SrcImgData = null;
		byte[] DestImgData = null;

		// get the raw data of the source and destination image
		SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
		DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
		int index = 0;

		int SrcHeight = biSrc.getHeight();
		// Bytes per source row including padding; a binary width of 20 gives 3 bytes.
		int nTotalBytes = SrcImgData.length/SrcHeight;
		int nDestTotalBytes = DestImgData.length / biDest.getHeight();


		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// Xpos floored to a whole byte: Xpos 20 gives byte 2, so the source starts at
				// column 16.
				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos/8;
				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos/8;
				for(int h = 0; h < SrcHeight; h++)
				{
					for(int w = 0; w < nTotalBytes; w++){
						// On a stop index skips the rest of the source row, keeping the next row's
						// reads aligned.
						if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{ index += nTotalBytes-w; break; }
						// Bitwise OR of packed bytes: a bit set in either image stays set.
						DestImgData[DestIndex++] |= SrcImgData[index++];
					}

					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
				// Indexed pair: one byte per pixel.
				int nWidthDest =  biDest.getWidth();
				int nHeightDest =biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				// Run per row is the smaller of the room right of Xpos and the source width.
				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}

				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;



				for(int h = 0; h < SrcHeight; h++)
				{
					// Row start recomputed as (Ypos + h) * width + Xpos, and the source read
					// restarts at h * source width.
					DestIndex = nTempDestIndex + (h)*(nWidthDest);
					index = h*nWidthSrc;

					for(int w = 0; w < nTotalBytes; w++){
						if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// Keeps only bits set in both palette indices.
						DestImgData[DestIndex++] &= SrcImgData[index++];
					}

					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
			// Pixel offset, since destination rows hold one byte per pixel.
			int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
			int tempDestPos = DestIndex;
			int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;
			// Valid bits in each row's last source byte; width 12 gives 4, so only k = 0 to 3 are
			// written from that byte.
			int nPadBits = biSrc.getWidth()%8;


			//Get both colormaps
			int DeColorMap[] = new int[256];
			int SrColorMap[] = new int[2];


			((IndexColorModel)biDest.getColorModel()).getRGBs(DeColorMap);
			((IndexColorModel)biSrc.getColorModel()).getRGBs(SrColorMap);

			// Find the colortable entries that match the two source colors
			int elem1 = 0;
			// Here elem1 matches source entry 0 and elem2 matches source entry 1, the reverse of
			// MergeImage, so a set bit becomes the destination index whose color equals source
			// color 1.
			for(int i=0; i < DeColorMap.length && (DeColorMap[i] != SrColorMap[0]); i++)
				elem1++;
			int elem2 = 0;
			for(int i=0; i < DeColorMap.length && (DeColorMap[i] != SrColorMap[1]); i++)
				elem2++;
			DeColorMap = null;
			SrColorMap = null;

			for(int h = 0; h < SrcHeight; h++)
			{
				for(int w = 0; w < nTotalBytes; w++){
					// Leftmost pixel sits in the most significant bit.
					for(int k = 0; k < 8; k++)
					{
						// Stops at the column budget, at the array end, or at the padding bits of
						// a row's last byte.
						if((w*8+k >= DestStartByte) || (DestIndex >= DestImgData.length) ||
								((w == nTotalBytes-1) && (nPadBits != 0) && (k >= nPadBits)))
							break; 

						// Plain assignment: both 0 and 1 bits overwrite, so the source rectangle
						// replaces the destination pixels under it.
						DestImgData[DestIndex++] = (((SrcImgData[index]&(0x80>>k))>>>(7-k)) > 0) ? (byte)(elem2 & 0xFF): (byte)(elem1 & 0xFF);

					}

					// Always runs, so each source row consumes exactly nTotalBytes bytes.
					index++;
				}

				DestIndex = tempDestPos + (h+1)*nDestTotalBytes;

			}
		}


	}


	/**
	 * RGB pairs are ANDed per pixel and the method returns; all other pairs go through byte-buffer
	 * branches for binary, indexed and binary-onto-indexed merges. Because the byte casts run
	 * before those type checks, a mixed pair such as int RGB with indexed throws
	 * ClassCastException. Negative Ypos is clamped in every branch except binary onto indexed, and
	 * negative Xpos is trimmed in the RGB and indexed branches.
	 */
	static void MergeTransANN(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos)
	{

		int index = 0;
		int SrcHeight = 0;
		int nTotalBytes = 0;
		int nDestTotalBytes = 0;

		// Both images must be TYPE_INT_RGB; one int per pixel, so every offset below counts
		// pixels.
		if((biSrc.getType() == BufferedImage.TYPE_INT_RGB)&&(biDest.getType() == BufferedImage.TYPE_INT_RGB)){
			int[] SImgData = null;
			int[] DImgData = null;

			// get the raw data of the source and destination image
			SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
			DImgData = ((DataBufferInt)biDest.getRaster().getDataBuffer()).getData();

			index = 0;

			SrcHeight = biSrc.getHeight();
			nTotalBytes = SImgData.length/SrcHeight;
			nDestTotalBytes = DImgData.length / biDest.getHeight();

			int nWidthDest =  biDest.getWidth();
			int nHeightDest =biDest.getHeight();
			int nWidthSrc = biSrc.getWidth();
			int nHeightSrc = biSrc.getHeight();

			// ASSUMING
			// dest width = total bytes - start position in bytes

			int DestIndex = 0;
			int tempDestPos = DestIndex;


			// Pixel budget per row: stride minus Xpos; for negative Xpos it exceeds the stride and
			// never limits the run.
			int DestStartByte = (DImgData.length / biDest.getHeight())-Xpos;
			nTotalBytes = biDest.getWidth()- Xpos;

			// Negative Ypos is clamped to 0, so the source's top rows land on destination row 0
			// rather than being dropped.
			if(Ypos < 0)
				Ypos = 0;

			// Either branch leaves nTotalBytes equal to the source width; the Xpos < 0 step below
			// then trims it.
			if(nTotalBytes > nWidthSrc){
				nTotalBytes = nWidthSrc;
			}
			else
				nTotalBytes = nWidthSrc;

			// First destination pixel (Xpos, Ypos) as a flat index.
			DestIndex = nWidthDest*Ypos + Xpos;
			int nTempDestIndex = DestIndex;

			// Row end marker, raised by one width before each row, so during row h it equals (Ypos
			// + h + 1) * width.
			int nLastByte = nWidthDest*Ypos;
			int nStartByte = nWidthDest*Ypos;

			// if coming in from the left then reduce source to fit
			if(Xpos<0)
				nTotalBytes = nTotalBytes + Xpos + Xpos;

			// If hitting bottom
			if(SrcHeight+Ypos > nHeightDest)
				SrcHeight = nHeightDest - Ypos;


			// For Xpos < 0 the run was cut by 2 * |Xpos|: source width 100 with Xpos -10 gives 80
			// pixels per row. SrcHeight was clipped to nHeightDest - Ypos, so no row starts below
			// the destination.
			for(int h = 0; h < SrcHeight; h++)
			{

				// For Xpos < 0 the subtraction below cancels both Xpos terms (this one and the one
				// in nTempDestIndex), so the row starts at column 0 of destination row Ypos + h.
				DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
				// if comming in from the left, then move start
				if(Xpos < 0)
					DestIndex = DestIndex - Xpos - Xpos;
				// nLastByte now marks the first pixel of destination row Ypos + h + 1; the row
				// stops once DestIndex exceeds it.
				nLastByte = nLastByte + nWidthDest;
				// Source read restarts at row h; for Xpos -10 it then skips 20 pixels, matching
				// the 2 * |Xpos| cut in the run.
				index = h*nWidthSrc;

				// if comming in from the left, then move start
				if(Xpos < 0)
					index = index - Xpos - Xpos;

				for(int w = 0; w < nTotalBytes; w++){
					// Three stops: the pixel budget is used up, DestIndex passed the row end
					// marker, or DestIndex is within one element of the array end.
					if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DImgData.length))
					{
						index++;
						DestIndex++;
						break; 
					}

					// AND of packed RGB ints: each channel keeps only bits set in both, so a
					// source pixel of 0xFFFFFF leaves the destination as it was and 0x000000
					// clears it.
					DImgData[DestIndex++] &= SImgData[index++];
				}
				nStartByte = nStartByte + nWidthDest;
				DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);
			}
			// RGB pairs never reach the byte-buffer code below.
			return;
		}


		byte[] SrcImgData = null;
		byte[] DestImgData = null;



		// get the raw data of the source and destination image
		SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
		DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
		index = 0;

		// Row sizes taken from buffer lengths before branching; for binary images they include
		// padding bytes.
		SrcHeight = biSrc.getHeight();
		nTotalBytes = SrcImgData.length/SrcHeight;
		nDestTotalBytes = DestImgData.length / biDest.getHeight();


		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// A negative Xpos is reset to 0.
				if(Xpos < 0)
					Xpos=0;

				// Ypos clamped into 0..height; at Ypos equal to the height the start index equals
				// the array length, so every row stops at once.
				if(Ypos < 0)
					Ypos = 0;

				if(Ypos > biDest.getHeight())
					Ypos = biDest.getHeight();

				// Byte offset with the now non-negative Xpos floored to 8 pixels.
				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos/8;
				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos/8;


				// Byte arithmetic wraps: adding 0x80 to 0x80 stores 0, and subtracting likewise
				// wraps below 0.
				if(photometric == 0)
				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							// On a stop index jumps to the start of source row h + 1.
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = (h+1)*nTotalBytes;
								break; 
							}
							// Compound += narrows the sum back to a byte, so a carry out of the
							// top bit is lost.
							DestImgData[DestIndex++] += SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

					}
				}
				else {
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = (h+1)*nTotalBytes;
								break; 
							}
							// Subtraction with the same byte wraparound.
							DestImgData[DestIndex++] -= SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

					}
				}
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){

				int nWidthDest =  biDest.getWidth();
				int nHeightDest =biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				// Ypos is clamped after the first DestIndex, but DestIndex is recomputed below
				// from the clamped value.
				if(Ypos < 0)
					Ypos = 0;

				// Run equals the source width either way, before the Xpos < 0 trim below.
				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}
				else
					nTotalBytes = nWidthSrc;

				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;

				// Row end marker, raised by one width per row as in the RGB branch.
				int nLastByte = nWidthDest*Ypos;
				int nStartByte = nWidthDest*Ypos;

				// if coming in from the left then reduce source to fit
				if(Xpos<0)
					nTotalBytes = nTotalBytes + Xpos + Xpos;

				// If hitting bottom
				if(SrcHeight+Ypos > nHeightDest)
					SrcHeight = nHeightDest - Ypos;


				// Same clipped row walk as the RGB branch: rows start at column 0 when Xpos < 0
				// and stop at the bottom through the clamped SrcHeight.
				for(int h = 0; h < SrcHeight; h++)
				{

					DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
					// if comming in from the left, then move start
					if(Xpos < 0)
						DestIndex = DestIndex - Xpos - Xpos;

					nLastByte = nLastByte + nWidthDest;
					index = h*nWidthSrc;

					// if comming in from the left, then move start
					if(Xpos < 0)
						index = index - Xpos - Xpos;

					for(int w = 0; w < nTotalBytes; w++){
						// Stops at the budget, past the row end marker, or one byte before the
						// array end.
						if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// Source byte -41 leaves the destination byte as it is; a destination byte
						// of -41 takes the source byte; any other pair of bytes is ANDed.
						if(SrcImgData[index] != -41)
							if(DestImgData[DestIndex] != -41){
								DestImgData[DestIndex++] &= SrcImgData[index++];
							}else {
								DestImgData[DestIndex++] = SrcImgData[index++];
							}
						else{
							index++;
							DestIndex++;
						}
					}
					nStartByte = nStartByte + nWidthDest;
					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
			// Binary onto indexed: same bit expansion and AND as MergeImage, with Xpos and Ypos
			// used unclamped.
			int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
			int tempDestPos = DestIndex;
			int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;
			// Valid pixels in each row's last source byte.
			int nPadBits = biSrc.getWidth()%8;


			//Get both colormaps
			int DeColorMap[] = new int[256];
			int SrColorMap[] = new int[2];


			((IndexColorModel)biDest.getColorModel()).getRGBs(DeColorMap);
			((IndexColorModel)biSrc.getColorModel()).getRGBs(SrColorMap);

			// Find the colortable entries that match the two source colors
			int elem1 = 0;
			// elem1 matches source entry 1 and elem2 source entry 0, as in MergeImage; with no
			// match a count reaches 256 and index 0 is written.
			for(int i=0; i < DeColorMap.length && (DeColorMap[i] != SrColorMap[1]); i++)
				elem1++;
			int elem2 = 0;
			for(int i=0; i < DeColorMap.length && (DeColorMap[i] != SrColorMap[0]); i++)
				elem2++;
			DeColorMap = null;
			SrColorMap = null;

			for(int h = 0; h < SrcHeight; h++)
			{
				for(int w = 0; w < nTotalBytes; w++){
					for(int k = 0; k < 8; k++)
					{
						// Stops at the column budget, at the array end, or at padding bits of the
						// last byte.
						if((w*8+k >= DestStartByte) || (DestIndex >= DestImgData.length) ||
								((w == nTotalBytes-1) && (nPadBits != 0) && (k >= nPadBits)))
							break; 

						// A set bit writes elem2 and a clear bit elem1, ANDed into the
						// destination.
						DestImgData[DestIndex++] &= (((SrcImgData[index]&(0x80>>k))>>>(7-k)) > 0) ? (byte)(elem2 & 0xFF): (byte)(elem1 & 0xFF);

					}

					// Advances on every byte so each row consumes nTotalBytes source bytes.
					index++;
				}

				DestIndex = tempDestPos + (h+1)*nDestTotalBytes;

			}
		}


	}

	/**
	 * Like the four-argument MergeTransANN, but unequal xRes and yRes first reshape the source
	 * through Stretch. RGB pairs are ANDed, binary pairs copied or subtracted according to
	 * photometric, and indexed pairs merged under the -41 rule; binary onto indexed makes no
	 * change.
	 */
	static void MergeTransANN(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos, int xRes, int yRes)
	{

		int index = 0;
		int SrcHeight = 0;
		int nTotalBytes = 0;
		int nDestTotalBytes = 0;


		if((biSrc.getType() == BufferedImage.TYPE_INT_RGB)&&(biDest.getType() == BufferedImage.TYPE_INT_RGB)){
			int[] SImgData = null;
			int[] DImgData = null;

			// get the raw data of the source and destination image
			SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
			DImgData = ((DataBufferInt)biDest.getRaster().getDataBuffer()).getData();


			// Scales along the axis with the smaller resolution: xRes 200 and yRes 400 give ratio
			// 2, Stretch24BitImage gets factors 1 and 2, and a 100x50 source is recorded as 100 by
			// (int)(50 * 2) = 100.
			Stretch st = new Stretch();
			if(xRes < yRes)
			{
				double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);

				int[] buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
				SImgData = buff;

				// Only this image's width and height are read afterwards; the stretched pixels
				// stay in buff, which now serves as SImgData.
				biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
			}

			// Horizontal case: xRes 300 and yRes 100 give ratio 3, and the width becomes (int)(w *
			// 3); at most one of the two ifs runs.
			if(xRes > yRes)
			{
				double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);

				int[] buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1);
				SImgData = buff;

				biSrc = new BufferedImage((int)(biSrc.getWidth()*ratio), biSrc.getHeight(), biSrc.getType());
			}

			index = 0;

			SrcHeight = biSrc.getHeight();
			// Row sizes are read after any stretch so they match SImgData.
			nTotalBytes = SImgData.length/SrcHeight;
			nDestTotalBytes = DImgData.length / biDest.getHeight();

			int nWidthDest =  biDest.getWidth();
			int nHeightDest =biDest.getHeight();
			int nWidthSrc = biSrc.getWidth();
			int nHeightSrc = biSrc.getHeight();

			// ASSUMING
			// dest width = total bytes - start position in bytes

			int DestIndex = 0;
			int tempDestPos = DestIndex;


			int DestStartByte = (DImgData.length / biDest.getHeight())-Xpos;
			nTotalBytes = biDest.getWidth()- Xpos;

			if(Ypos < 0)
				Ypos = 0;

			// Run equals the source width either way, then the Xpos < 0 step trims it by 2 *
			// |Xpos|.
			if(nTotalBytes > nWidthSrc){
				nTotalBytes = nWidthSrc;
			}
			else
				nTotalBytes = nWidthSrc;

			DestIndex = nWidthDest*Ypos + Xpos;
			int nTempDestIndex = DestIndex;

			int nLastByte = nWidthDest*Ypos;
			int nStartByte = nWidthDest*Ypos;

			// if coming in from the left then reduce source to fit
			if(Xpos<0)
				nTotalBytes = nTotalBytes + Xpos + Xpos;

			// If hitting bottom
			if(SrcHeight+Ypos > nHeightDest)
				SrcHeight = nHeightDest - Ypos;


			// Same clipped row walk as the four-argument method, with the row end marker at (Ypos
			// + h + 1) * width.
			for(int h = 0; h < SrcHeight; h++)
			{

				DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
				// if comming in from the left, then move start
				if(Xpos < 0)
					DestIndex = DestIndex - Xpos - Xpos;
				nLastByte = nLastByte + nWidthDest;
				index = h*nWidthSrc;

				// if comming in from the left, then move start
				if(Xpos < 0)
					index = index - Xpos - Xpos;

				for(int w = 0; w < nTotalBytes; w++){
					if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DImgData.length))
					{
						index++;
						DestIndex++;
						break; 
					}

					// Per-pixel AND of RGB values.
					DImgData[DestIndex++] &= SImgData[index++];
				}
				nStartByte = nStartByte + nWidthDest;
				DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

			}
			return;
		}

		index = 0;

		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// Binary branch: Xpos is halved unless both coordinates are negative, and 2*Xpos/8
				// below maps it back to bytes; Xpos 40 becomes 20, and 2*20/8 = 5, the same byte
				// as 40/8.
				if((Xpos < 0) &&  (Ypos < 0))
					Xpos=0;
				else
					Xpos=(Xpos)/2;

				if(Ypos < 0)
					Ypos = 0;

				if(Ypos > biDest.getHeight())
					Ypos = biDest.getHeight();


				byte[] SrcImgData = null;
				byte[] DestImgData = null;
				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();

				// Unequal resolutions stretch only the height, by yRes/xRes, and the result is
				// copied into a fresh image's own raster so SrcImgData and biSrc have matching
				// sizes; 99 rows at ratio 1.25 give (int)(123.75 + 0.5) = 124.
				if(xRes != yRes)
				{
					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					byte[] buff = st.Stretch1BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio, 1);
					biSrc = new BufferedImage(biSrc.getWidth(), (int)((biSrc.getHeight()*ratio)+0.5), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}

				SrcHeight = biSrc.getHeight();
				// Row size and strides are re-read after any stretch.
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// With Xpos < 0 the start is column 0 of row Ypos.
				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos +  2*Xpos/8 ;
				if(Xpos < 0)
					DestIndex =(DestImgData.length / biDest.getHeight())*Ypos;

				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())- 2*Xpos /8;
				// test holds the full source row size, since nTotalBytes shrinks below when Xpos <
				// 0.
				int test = nTotalBytes;
				// quarter counts bytes to skip for the halved Xpos: Xpos -40 halves to -20,
				// quarter is -5, the run shrinks by 5 bytes, index starts at 5, and the budget
				// widens to the whole stride.
				int quarter = Xpos/4;

				if(Xpos < 0){
					nTotalBytes = nTotalBytes + Xpos/4;
					index = index - quarter;
					DestStartByte = (DestImgData.length / biDest.getHeight());
				}

				// photometric 0 copies bytes; any other value subtracts them from the destination.
				if(photometric == 0)
				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							// On a stop index resets to h * test, the start of the current source
							// row.
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = h*test;
								break; 
							}
							DestImgData[DestIndex++] = SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

						// For Xpos < 0, after a full row index sits at the next row's start and
						// this skips its first |quarter| bytes; with test 13 and quarter -5, row 1
						// reads from 18.
						if(Xpos < 0)
							index = index - quarter;
					}
				}
				else
				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = h*test;
								break; 
							}
							// Subtract variant, wrapping as byte arithmetic.
							DestImgData[DestIndex++] -= SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

						if(Xpos < 0)
							index = index - quarter;

					}
				}
				return;
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
				// Indexed branch: SrcHeight and nTotalBytes are read before the stretch, and the
				// row loop uses nHeightSrc taken after it.
				byte[] SrcImgData = null;
				byte[] DestImgData = null;
	
				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// Unequal resolutions stretch the height by yRes/xRes; buff replaces SrcImgData
				// and the new image carries the truncated height, so 99 rows at ratio 1.25 give
				// 123.
				if(xRes != yRes)
				{
					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					byte[] buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
					SrcImgData = buff;
						biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
				}

				int nWidthDest = biDest.getWidth();
				int nHeightDest = biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				// Ypos is clamped after the first DestIndex, which is recomputed below.
				if(Ypos < 0)
					Ypos = 0;

				// Run equals the source width either way, then the Xpos < 0 step trims it.
				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}
				else
					nTotalBytes = nWidthSrc;

				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;

				int nLastByte = nWidthDest*Ypos;
				int nStartByte = nWidthDest*Ypos;

				// if coming in from the left then reduce source to fit
				if(Xpos<0)
					nTotalBytes = nTotalBytes + Xpos + Xpos;

				// If hitting bottom
				if(nHeightSrc+Ypos > nHeightDest)
					nHeightSrc = nHeightDest - Ypos;


				// Rows limited by nHeightSrc, clipped to nHeightDest - Ypos.
				for(int h = 0; h < nHeightSrc; h++)
				{

					DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
					// if comming in from the left, then move start
					if(Xpos < 0)
						DestIndex = DestIndex - Xpos - Xpos;

					nLastByte = nLastByte + nWidthDest;
					index = h*nWidthSrc;

					// if comming in from the left, then move start
					if(Xpos < 0)
						index = index - Xpos - Xpos;

					for(int w = 0; w < nTotalBytes; w++){
						if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// -41 rule: a source byte of -41 leaves the destination untouched, a
						// destination byte of -41 takes the source byte, and any other pair is
						// ANDed.
						if(SrcImgData[index] != -41)
							if(DestImgData[DestIndex] != -41){
								DestImgData[DestIndex++] &= SrcImgData[index++];
							}else {
								DestImgData[DestIndex++] = SrcImgData[index++];
							}
						else{
							index++;
							DestIndex++;
						}
					}
					nStartByte = nStartByte + nWidthDest;
					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
		}

	}



	/**
	 * Opaque counterpart of the six-argument MergeTransANN: the same stretching and clipping, but
	 * RGB and indexed pixels overwrite the destination instead of being ANDed. In the binary
	 * branch Xpos is not halved, and the indexed branch still skips source bytes equal to -41.
	 */
	static void SolidMergeTransANN(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos, int xRes, int yRes)
	{

		int index = 0;
		int SrcHeight = 0;
		int nTotalBytes = 0;
		int nDestTotalBytes = 0;


		if((biSrc.getType() == BufferedImage.TYPE_INT_RGB)&&(biDest.getType() == BufferedImage.TYPE_INT_RGB)){
			int[] SImgData = null;
			int[] DImgData = null;

			// get the raw data of the source and destination image
			SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
			DImgData = ((DataBufferInt)biDest.getRaster().getDataBuffer()).getData();


			Stretch st = new Stretch();
			// Vertical stretch by yRes/xRes when xRes is smaller; the new image supplies only
			// dimensions.
			if(xRes < yRes)
			{
				double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);

				int[] buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
				SImgData = buff;

				biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
			}

			// Horizontal stretch by xRes/yRes when xRes is larger, with the width truncated.
			if(xRes > yRes)
			{
				double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);

				int[] buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1);
				SImgData = buff;

				biSrc = new BufferedImage((int)(biSrc.getWidth()*ratio), biSrc.getHeight(), biSrc.getType());
			}

			index = 0;

			SrcHeight = biSrc.getHeight();
			nTotalBytes = SImgData.length/SrcHeight;
			nDestTotalBytes = DImgData.length / biDest.getHeight();

			int nWidthDest =  biDest.getWidth();
			int nHeightDest =biDest.getHeight();
			int nWidthSrc = biSrc.getWidth();
			int nHeightSrc = biSrc.getHeight();

			// ASSUMING
			// dest width = total bytes - start position in bytes

			int DestIndex = 0;
			int tempDestPos = DestIndex;


			int DestStartByte = (DImgData.length / biDest.getHeight())-Xpos;
			nTotalBytes = biDest.getWidth()- Xpos;

			if(Ypos < 0)
				Ypos = 0;

			// Run equals the source width either way, then the Xpos < 0 step trims it by 2 *
			// |Xpos|.
			if(nTotalBytes > nWidthSrc){
				nTotalBytes = nWidthSrc;
			}
			else
				nTotalBytes = nWidthSrc;

			DestIndex = nWidthDest*Ypos + Xpos;
			int nTempDestIndex = DestIndex;

			int nLastByte = nWidthDest*Ypos;
			int nStartByte = nWidthDest*Ypos;

			// if coming in from the left then reduce source to fit
			if(Xpos<0)
				nTotalBytes = nTotalBytes + Xpos + Xpos;

			// If hitting bottom
			if(SrcHeight+Ypos > nHeightDest)
				SrcHeight = nHeightDest - Ypos;


			// Same clipped row walk as MergeTransANN's RGB branch.
			for(int h = 0; h < SrcHeight; h++)
			{

				DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
				// if comming in from the left, then move start
				if(Xpos < 0)
					DestIndex = DestIndex - Xpos - Xpos;
				nLastByte = nLastByte + nWidthDest;
				index = h*nWidthSrc;

				// if comming in from the left, then move start
				if(Xpos < 0)
					index = index - Xpos - Xpos;

				for(int w = 0; w < nTotalBytes; w++){
					if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DImgData.length))
					{
						index++;
						DestIndex++;
						break; 
					}

					// Plain copy: the source pixel replaces the destination pixel.
					DImgData[DestIndex++] = SImgData[index++];
				}
				nStartByte = nStartByte + nWidthDest;
				DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

			}
			return;
		}

		index = 0;

		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// Xpos is zeroed only when both coordinates are negative and is not halved, so
				// 2*Xpos/8 puts Xpos 40 at byte 10.
				if((Xpos < 0) &&  (Ypos < 0))
					Xpos=0;

				if(Ypos < 0)
					Ypos = 0;

				if(Ypos > biDest.getHeight())
					Ypos = biDest.getHeight();


				byte[] SrcImgData = null;
				byte[] DestImgData = null;
				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();

				// Height-only stretch by yRes/xRes, copied into a fresh raster with the height
				// rounded.
				if(xRes != yRes)
				{
					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					byte[] buff = st.Stretch1BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio, 1);
					biSrc = new BufferedImage(biSrc.getWidth(), (int)((biSrc.getHeight()*ratio)+0.5), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}

				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos +  2*Xpos/8 ;
				if(Xpos < 0)
					DestIndex =(DestImgData.length / biDest.getHeight())*Ypos;

				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())- 2*Xpos /8;
				// Full source row size kept before the Xpos < 0 trim.
				int test = nTotalBytes;
				int quarter = Xpos/4;

				// For Xpos < 0 the run shrinks and index starts |Xpos/4| bytes in; DestStartByte
				// keeps stride - 2*Xpos/8, which for Xpos -40 is stride + 10.
				if(Xpos < 0){
					nTotalBytes = nTotalBytes + Xpos/4;
					index = index - quarter;
				}

				// photometric 0 copies bytes; any other value subtracts them from the destination.
				if(photometric == 0)
				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = h*test;
								break; 
							}
							DestImgData[DestIndex++] = SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

						// Skips the same leading source bytes on every row when Xpos < 0.
						if(Xpos < 0)
							index = index - quarter;
					}
				}
				else
				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = h*test;
								break; 
							}
							DestImgData[DestIndex++] -= SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

						if(Xpos < 0)
							index = index - quarter;
					}
				}

				return;
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
				byte[] SrcImgData = null;
				byte[] DestImgData = null;

				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// Height-only stretch; buff replaces the source data and the new image carries the
				// truncated height.
				if(xRes != yRes)
				{
					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					byte[] buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
					SrcImgData = buff;
					biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
				}

				int nWidthDest = biDest.getWidth();
				int nHeightDest = biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				if(Ypos < 0)
					Ypos = 0;

				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}
				else
					nTotalBytes = nWidthSrc;

				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;

				int nLastByte = nWidthDest*Ypos;
				int nStartByte = nWidthDest*Ypos;

				// if coming in from the left then reduce source to fit
				if(Xpos<0)
					nTotalBytes = nTotalBytes + Xpos + Xpos;

				// If hitting bottom
				if(nHeightSrc+Ypos > nHeightDest)
					nHeightSrc = nHeightDest - Ypos;


				// Rows limited by nHeightSrc, clipped at the destination bottom.
				for(int h = 0; h < nHeightSrc; h++)
				{

					DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
					// if comming in from the left, then move start
					if(Xpos < 0)
						DestIndex = DestIndex - Xpos - Xpos;

					nLastByte = nLastByte + nWidthDest;
					index = h*nWidthSrc;

					// if comming in from the left, then move start
					if(Xpos < 0)
						index = index - Xpos - Xpos;

					for(int w = 0; w < nTotalBytes; w++){
						if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// Source bytes equal to -41 are skipped; every other source byte
						// overwrites the destination, whichever side of the inner test runs.
						if(SrcImgData[index] != -41)
							if(DestImgData[DestIndex] != -41){
								DestImgData[DestIndex++] = SrcImgData[index++];
							}else {
								DestImgData[DestIndex++] = SrcImgData[index++];
							}
						else{
							index++;
							DestIndex++;
						}
					}
					nStartByte = nStartByte + nWidthDest;
					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);
				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
		}

	}


	/**
	 * Reshapes by shrinking the axis with the larger resolution: when xRes > yRes the height is
	 * scaled by yRes/xRes, when xRes < yRes the width by xRes/yRes. RGB pairs are ANDed, binary
	 * pairs ORed, and indexed pairs merged under the -41 rule; photometric is not read.
	 */
	static void StampMergeTransANN(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos, int xRes, int yRes)
	{

		int index = 0;
		int SrcHeight = 0;
		int nTotalBytes = 0;
		int nDestTotalBytes = 0;


		if((biSrc.getType() == BufferedImage.TYPE_INT_RGB)&&(biDest.getType() == BufferedImage.TYPE_INT_RGB)){
			int[] SImgData = null;
			int[] DImgData = null;

			// get the raw data of the source and destination image
			SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
			DImgData = ((DataBufferInt)biDest.getRaster().getDataBuffer()).getData();

			int[] buff = null;
			// xRes 400 and yRes 200 give ratio 0.5, so a 99-row source is recorded as (int)(49.5 +
			// 0.5) = 50 rows.
			if(xRes > yRes)
			{

				Stretch st = new Stretch();
				double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);

				buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);

				biSrc = new BufferedImage(biSrc.getWidth(), (int)((biSrc.getHeight()*ratio)+0.5), biSrc.getType());
				SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
				// Copies the stretched pixels into the new image's own buffer so biSrc and
				// SImgData agree; arraycopy throws IndexOutOfBoundsException if buff is longer
				// than that buffer.
				System.arraycopy(buff, 0, SImgData, 0, buff.length);
			}
			else if(xRes < yRes)
			{
				Stretch st = new Stretch();
				// xRes 200 and yRes 400 give ratio 0.5, so width 101 becomes (int)(50.5 + 0.5) =
				// 51.
				double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);

				buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1);

				biSrc = new BufferedImage((int)((biSrc.getWidth()*ratio)+0.5), biSrc.getHeight(), biSrc.getType());
				SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
				System.arraycopy(buff, 0, SImgData, 0, buff.length);
			}

			index = 0;

			SrcHeight = biSrc.getHeight();
			nTotalBytes = SImgData.length/SrcHeight;
			nDestTotalBytes = DImgData.length / biDest.getHeight();

			int nWidthDest =  biDest.getWidth();
			int nHeightDest =biDest.getHeight();
			int nWidthSrc = biSrc.getWidth();
			int nHeightSrc = biSrc.getHeight();

			// ASSUMING
			// dest width = total bytes - start position in bytes

			int DestIndex = 0;
			int tempDestPos = DestIndex;


			int DestStartByte = (DImgData.length / biDest.getHeight())-Xpos;
			nTotalBytes = biDest.getWidth()- Xpos;

			if(Ypos < 0)
				Ypos = 0;

			// Run equals the source width either way, then the Xpos < 0 step trims it.
			if(nTotalBytes > nWidthSrc){
				nTotalBytes = nWidthSrc;
			}
			else
				nTotalBytes = nWidthSrc;

			DestIndex = nWidthDest*Ypos + Xpos;
			int nTempDestIndex = DestIndex;

			int nLastByte = nWidthDest*Ypos;
			int nStartByte = nWidthDest*Ypos;

			// if coming in from the left then reduce source to fit
			if(Xpos<0)
				nTotalBytes = nTotalBytes + Xpos + Xpos;

			// If hitting bottom
			if(SrcHeight+Ypos > nHeightDest)
				SrcHeight = nHeightDest - Ypos;


			// Same clipped row walk as MergeTransANN's RGB branch.
			for(int h = 0; h < SrcHeight; h++)
			{

				DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
				// if comming in from the left, then move start
				if(Xpos < 0)
					DestIndex = DestIndex - Xpos - Xpos;
				nLastByte = nLastByte + nWidthDest;
				index = h*nWidthSrc;

				// if comming in from the left, then move start
				if(Xpos < 0)
					index = index - Xpos - Xpos;

				for(int w = 0; w < nTotalBytes; w++){
					if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DImgData.length))
					{
						index++;
						DestIndex++;
						break; 
					}

					// Per-pixel AND of RGB values.
					DImgData[DestIndex++] &= SImgData[index++];
				}
				nStartByte = nStartByte + nWidthDest;
				DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

			}
			return;
		}

		index = 0;

		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// Xpos is zeroed only when both coordinates are negative; otherwise it is used as
				// given.
				if((Xpos < 0) &&  (Ypos < 0))
					Xpos=0;

				if(Ypos < 0)
					Ypos = 0;

				if(Ypos > biDest.getHeight())
					Ypos = biDest.getHeight();

				byte[] SrcImgData = null;
				byte[] DestImgData = null;
				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();

				// Height shrink by yRes/xRes for the 1-bit source, copied into a fresh raster with
				// the height rounded.
				if(xRes > yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					buff = st.Stretch1BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio, 1);
					biSrc = new BufferedImage(biSrc.getWidth(), (int)((biSrc.getHeight()*ratio)+0.5), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}
				else if(xRes < yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);
					// Width shrink by xRes/yRes, with the width rounded and the row stride of the
					// new raster following from it.
					buff = st.Stretch1BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1, 1);
					biSrc = new BufferedImage((int)((biSrc.getWidth()*ratio)+0.5), biSrc.getHeight(), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}

				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// Byte offset with Xpos floored to 8 pixels; this branch has no separate Xpos < 0
				// handling.
				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos  + Xpos/8;

				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())- Xpos /8;

				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								// On a stop index jumps to the start of source row h + 1.
								index = (h+1)*nTotalBytes;
								break; 
							}
							// OR of packed bytes, independent of photometric.
							DestImgData[DestIndex++] |= SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);
					}
				}
				return;
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
				byte[] SrcImgData = null;
				byte[] DestImgData = null;

				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// xRes > yRes: buff replaces the source data and the height is truncated; xRes <
				// yRes: buff is copied into a new image whose width is rounded.
				if(xRes > yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
					SrcImgData = buff;
					biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
				}
				else if(xRes < yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);
					buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1);
					biSrc = new BufferedImage((int)((biSrc.getWidth()*ratio)+0.5), biSrc.getHeight(), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}

				int nWidthDest = biDest.getWidth();
				int nHeightDest = biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				if(Ypos < 0)
					Ypos = 0;

				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}
				else
					nTotalBytes = nWidthSrc;

				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;

				int nLastByte = nWidthDest*Ypos;
				int nStartByte = nWidthDest*Ypos;

				// if coming in from the left then reduce source to fit
				if(Xpos<0)
					nTotalBytes = nTotalBytes + Xpos + Xpos;

				// If hitting bottom
				if(nHeightSrc+Ypos > nHeightDest)
					nHeightSrc = nHeightDest - Ypos;


				// Rows limited by nHeightSrc, clipped at the destination bottom.
				for(int h = 0; h < nHeightSrc; h++)
				{

					DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
					// if comming in from the left, then move start
					if(Xpos < 0)
						DestIndex = DestIndex - Xpos - Xpos;

					nLastByte = nLastByte + nWidthDest;
					index = h*nWidthSrc;

					// if comming in from the left, then move start
					if(Xpos < 0)
						index = index - Xpos - Xpos;

					for(int w = 0; w < nTotalBytes; w++){
						if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// -41 rule with AND: source -41 skipped, destination -41 replaced, any
						// other pair ANDed.
						if(SrcImgData[index] != -41)
							if(DestImgData[DestIndex] != -41){
								DestImgData[DestIndex++] &= SrcImgData[index++];
							}else {
								DestImgData[DestIndex++] = SrcImgData[index++];
							}
						else{
							index++;
							DestIndex++;
						}
					}
					nStartByte = nStartByte + nWidthDest;
					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
		}



	}

	/**
	 * Overwriting counterpart of StampMergeTransANN for binary and indexed pairs. Its RGB branch
	 * instead scales the height by a whole-number factor from yRes/xRes and 0.48, scales Ypos by
	 * the same constant, and then copies pixels.
	 */
	static void StampSolidMergeTransANN(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos, int xRes, int yRes)
	{

		int index = 0;
		int SrcHeight = 0;
		int nTotalBytes = 0;
		int nDestTotalBytes = 0;


		if((biSrc.getType() == BufferedImage.TYPE_INT_RGB)&&(biDest.getType() == BufferedImage.TYPE_INT_RGB)){
			int[] SImgData = null;
			int[] DImgData = null;

			// get the raw data of the source and destination image
			SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
			DImgData = ((DataBufferInt)biDest.getRaster().getDataBuffer()).getData();


			if(xRes != yRes)
			{
				Stretch st = new Stretch();
				double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);

				// Ratio is divided by 0.48 and truncated to a whole number: xRes 100 and yRes 200
				// give 2/0.48 = 4.17, so 4; xRes 200 and yRes 100 give 0.5/0.48 = 1.04, so 1.
				ratio = (double)(int)(ratio/0.48);

				int[] buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
				SImgData = buff;

				biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
				// Ypos is scaled by the same constant and truncated: 10 becomes (int)20.83 = 20.
				Ypos = (int)(((double)Ypos)/0.48);
			}

			index = 0;

			SrcHeight = biSrc.getHeight();
			nTotalBytes = SImgData.length/SrcHeight;
			nDestTotalBytes = DImgData.length / biDest.getHeight();

			int nWidthDest =  biDest.getWidth();
			int nHeightDest =biDest.getHeight();
			int nWidthSrc = biSrc.getWidth();
			int nHeightSrc = biSrc.getHeight();

			// ASSUMING
			// dest width = total bytes - start position in bytes

			int DestIndex = 0;
			int tempDestPos = DestIndex;


			int DestStartByte = (DImgData.length / biDest.getHeight())-Xpos;
			nTotalBytes = biDest.getWidth()- Xpos;

			if(Ypos < 0)
				Ypos = 0;

			// Run equals the source width either way, then the Xpos < 0 step trims it.
			if(nTotalBytes > nWidthSrc){
				nTotalBytes = nWidthSrc;
			}
			else
				nTotalBytes = nWidthSrc;

			DestIndex = nWidthDest*Ypos + Xpos;
			int nTempDestIndex = DestIndex;

			int nLastByte = nWidthDest*Ypos;
			int nStartByte = nWidthDest*Ypos;

			// if coming in from the left then reduce source to fit
			if(Xpos<0)
				nTotalBytes = nTotalBytes + Xpos + Xpos;

			// If hitting bottom
			if(SrcHeight+Ypos > nHeightDest)
				SrcHeight = nHeightDest - Ypos;


			// Same clipped row walk as the other RGB branches.
			for(int h = 0; h < SrcHeight; h++)
			{

				DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
				// if comming in from the left, then move start
				if(Xpos < 0)
					DestIndex = DestIndex - Xpos - Xpos;
				nLastByte = nLastByte + nWidthDest;
				index = h*nWidthSrc;

				// if comming in from the left, then move start
				if(Xpos < 0)
					index = index - Xpos - Xpos;

				for(int w = 0; w < nTotalBytes; w++){
					if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DImgData.length))
					{
						index++;
						DestIndex++;
						break; 
					}

					// Plain copy of each RGB pixel.
					DImgData[DestIndex++] = SImgData[index++];
				}
				nStartByte = nStartByte + nWidthDest;
				DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

			}
			return;
		}

		index = 0;

		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// Xpos is zeroed only when both coordinates are negative.
				if((Xpos < 0) &&  (Ypos < 0))
					Xpos=0;

				if(Ypos < 0)
					Ypos = 0;

				if(Ypos > biDest.getHeight())
					Ypos = biDest.getHeight();

				byte[] SrcImgData = null;
				byte[] DestImgData = null;
				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();

				// Height shrink by yRes/xRes into a fresh raster with the height rounded.
				if(xRes > yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					buff = st.Stretch1BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio, 1);
					biSrc = new BufferedImage(biSrc.getWidth(), (int)((biSrc.getHeight()*ratio)+0.5), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}
				else if(xRes < yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);
					// Width shrink by xRes/yRes into a fresh raster with the width rounded.
					buff = st.Stretch1BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1, 1);
					biSrc = new BufferedImage((int)((biSrc.getWidth()*ratio)+0.5), biSrc.getHeight(), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}

				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// Byte offset with Xpos floored to 8 pixels.
				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos  + Xpos/8;

				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())- Xpos /8;

				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								// On a stop index jumps to the start of source row h + 1.
								index = (h+1)*nTotalBytes;
								break; 
							}
							// Plain byte copy, independent of photometric.
							DestImgData[DestIndex++] = SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);
					}
				}
				return;
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
				byte[] SrcImgData = null;
				byte[] DestImgData = null;

				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// xRes > yRes: buff replaces the source data; xRes < yRes: buff is copied into a
				// new image's raster.
				if(xRes > yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
					SrcImgData = buff;
					biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
				}
				else if(xRes < yRes)
				{
					byte[] buff = null;

					Stretch st = new Stretch();
					double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);
					buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1);
					biSrc = new BufferedImage((int)((biSrc.getWidth()*ratio)+0.5), biSrc.getHeight(), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}

				int nWidthDest = biDest.getWidth();
				int nHeightDest = biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				if(Ypos < 0)
					Ypos = 0;

				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}
				else
					nTotalBytes = nWidthSrc;

				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;

				int nLastByte = nWidthDest*Ypos;
				int nStartByte = nWidthDest*Ypos;

				// if coming in from the left then reduce source to fit
				if(Xpos<0)
					nTotalBytes = nTotalBytes + Xpos + Xpos;

				// If hitting bottom
				if(nHeightSrc+Ypos > nHeightDest)
					nHeightSrc = nHeightDest - Ypos;


				// Rows limited by nHeightSrc, clipped at the destination bottom.
				for(int h = 0; h < nHeightSrc; h++)
				{

					DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
					// if comming in from the left, then move start
					if(Xpos < 0)
						DestIndex = DestIndex - Xpos - Xpos;

					nLastByte = nLastByte + nWidthDest;
					index = h*nWidthSrc;

					// if comming in from the left, then move start
					if(Xpos < 0)
						index = index - Xpos - Xpos;

					for(int w = 0; w < nTotalBytes; w++){
						if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// Source bytes equal to -41 are skipped; every other source byte
						// overwrites the destination.
						if(SrcImgData[index] != -41)
							if(DestImgData[DestIndex] != -41){
								DestImgData[DestIndex++] = SrcImgData[index++];
							}else {
								DestImgData[DestIndex++] = SrcImgData[index++];
							}
						else{
							index++;
							DestIndex++;
						}
					}
					nStartByte = nStartByte + nWidthDest;
					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
		}



	}

	/**
	 * Same as SolidMergeTransANN for RGB and binary pairs; in the indexed branch a source byte of
	 * -41 writes (byte)0xFF into the destination instead of being skipped.
	 */
	static void SolidTextMergeTransANN(BufferedImage biDest, BufferedImage biSrc, int Xpos, int Ypos, int xRes, int yRes)
	{

		int index = 0;
		int SrcHeight = 0;
		int nTotalBytes = 0;
		int nDestTotalBytes = 0;

		int[] SImgData = null;
		int[] DImgData = null;

		if((biSrc.getType() == BufferedImage.TYPE_INT_RGB)&&(biDest.getType() == BufferedImage.TYPE_INT_RGB)){

			// get the raw data of the source and destination image
			SImgData = ((DataBufferInt)biSrc.getRaster().getDataBuffer()).getData();
			DImgData = ((DataBufferInt)biDest.getRaster().getDataBuffer()).getData();


			Stretch st = new Stretch();
			// Vertical stretch by yRes/xRes when xRes is smaller; only the new image's dimensions
			// are used.
			if(xRes < yRes)
			{
				double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);

				int[] buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
				SImgData = buff;

				biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
			}

			// Horizontal stretch by xRes/yRes when xRes is larger.
			if(xRes > yRes)
			{
				double ratio = (((xRes*1.0)/(yRes*1.0))*1.0);

				int[] buff = st.Stretch24BitImage(SImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1);
				SImgData = buff;

				biSrc = new BufferedImage((int)(biSrc.getWidth()*ratio), biSrc.getHeight(), biSrc.getType());
			}

			index = 0;

			SrcHeight = biSrc.getHeight();
			nTotalBytes = SImgData.length/SrcHeight;
			nDestTotalBytes = DImgData.length / biDest.getHeight();

			int nWidthDest =  biDest.getWidth();
			int nHeightDest =biDest.getHeight();
			int nWidthSrc = biSrc.getWidth();
			int nHeightSrc = biSrc.getHeight();

			// ASSUMING
			// dest width = total bytes - start position in bytes

			int DestIndex = 0;
			int tempDestPos = DestIndex;


			int DestStartByte = (DImgData.length / biDest.getHeight())-Xpos;
			nTotalBytes = biDest.getWidth()- Xpos;

			if(Ypos < 0)
				Ypos = 0;

			// Run equals the source width either way, then the Xpos < 0 step trims it.
			if(nTotalBytes > nWidthSrc){
				nTotalBytes = nWidthSrc;
			}
			else
				nTotalBytes = nWidthSrc;

			DestIndex = nWidthDest*Ypos + Xpos;
			int nTempDestIndex = DestIndex;

			int nLastByte = nWidthDest*Ypos;
			int nStartByte = nWidthDest*Ypos;

			// if coming in from the left then reduce source to fit
			if(Xpos<0)
				nTotalBytes = nTotalBytes + Xpos + Xpos;

			// If hitting bottom
			if(SrcHeight+Ypos > nHeightDest)
				SrcHeight = nHeightDest - Ypos;


			// Same clipped row walk as the other RGB branches.
			for(int h = 0; h < SrcHeight; h++)
			{

				DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
				// if comming in from the left, then move start
				if(Xpos < 0)
					DestIndex = DestIndex - Xpos - Xpos;
				nLastByte = nLastByte + nWidthDest;
				index = h*nWidthSrc;

				// if comming in from the left, then move start
				if(Xpos < 0)
					index = index - Xpos - Xpos;

				for(int w = 0; w < nTotalBytes; w++){
					if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DImgData.length))
					{
						index++;
						DestIndex++;
						break; 
					}

					// Plain copy of each RGB pixel.
					DImgData[DestIndex++] = SImgData[index++];
				}
				nStartByte = nStartByte + nWidthDest;
				DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

			}
			return;
		}

		index = 0;

		if(biSrc.getType() == biDest.getType()){
			if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY))
			{
				// Xpos is zeroed only when both coordinates are negative and is not halved, as in
				// SolidMergeTransANN.
				if((Xpos < 0) &&  (Ypos < 0))
					Xpos=0;

				if(Ypos < 0)
					Ypos = 0;

				if(Ypos > biDest.getHeight())
					Ypos = biDest.getHeight();


				byte[] SrcImgData = null;
				byte[] DestImgData = null;
				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();

				// Height-only stretch by yRes/xRes, copied into a fresh raster with the height
				// rounded.
				if(xRes != yRes)
				{
					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					byte[] buff = st.Stretch1BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio, 1);
					biSrc = new BufferedImage(biSrc.getWidth(), (int)((biSrc.getHeight()*ratio)+0.5), biSrc.getType());
					SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
				}

				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos +  2*Xpos/8 ;
				if(Xpos < 0)
					DestIndex =(DestImgData.length / biDest.getHeight())*Ypos;

				int tempDestPos = DestIndex;
				// dest width = total bytes - start position in bytes
				int DestStartByte = (DestImgData.length / biDest.getHeight())- 2*Xpos /8;
				// Full source row size kept before the Xpos < 0 trim.
				int test = nTotalBytes;
				int quarter = Xpos/4;

				// For Xpos < 0 the run shrinks and index starts |Xpos/4| bytes into each row.
				if(Xpos < 0){
					nTotalBytes = nTotalBytes + Xpos/4;
					index = index - quarter;
				}

				// photometric 0 copies bytes; any other value subtracts them.
				if(photometric == 0)
				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = h*test;
								break; 
							}
							DestImgData[DestIndex++] = SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

						// Skips the same leading source bytes on every row when Xpos < 0.
						if(Xpos < 0)
							index = index - quarter;
					}
				}
				else
				{
					for(int h = 0; h < SrcHeight; h++)
					{
						for(int w = 0; w < nTotalBytes; w++){
							if((w >= DestStartByte) || (DestIndex >= DestImgData.length))
							{
								index = h*test;
								break; 
							}
							DestImgData[DestIndex++] -= SrcImgData[index++];
						}

						DestIndex = tempDestPos + ((h+1)*nDestTotalBytes);

						if(Xpos < 0)
							index = index - quarter;

					}
				}
				return;
			}
			else if ((biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
				byte[] SrcImgData = null;
				byte[] DestImgData = null;

				// get the raw data of the source and destination image
				SrcImgData = ((DataBufferByte)biSrc.getRaster().getDataBuffer()).getData();
				DestImgData = ((DataBufferByte)biDest.getRaster().getDataBuffer()).getData();
				SrcHeight = biSrc.getHeight();
				nTotalBytes = SrcImgData.length/SrcHeight;
				nDestTotalBytes = DestImgData.length / biDest.getHeight();

				// Height-only stretch; buff replaces the source data and the new image carries the
				// truncated height.
				if(xRes != yRes)
				{
					Stretch st = new Stretch();
					double ratio = (((yRes*1.0)/(xRes*1.0))*1.0);
					byte[] buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), 1, ratio);
					SrcImgData = buff;
					biSrc = new BufferedImage(biSrc.getWidth(), (int)(biSrc.getHeight()*ratio), biSrc.getType());
				}

				int nWidthDest = biDest.getWidth();
				int nHeightDest = biDest.getHeight();
				int nWidthSrc = biSrc.getWidth();
				int nHeightSrc = biSrc.getHeight();

				int DestIndex = (DestImgData.length / biDest.getHeight())*Ypos + Xpos;
				int tempDestPos = DestIndex;
				int DestStartByte = (DestImgData.length / biDest.getHeight())-Xpos;

				// ASSUMING
				// dest width = total bytes - start position in bytes
				nTotalBytes = biDest.getWidth()- Xpos;

				if(Ypos < 0)
					Ypos = 0;

				if(nTotalBytes > nWidthSrc){
					nTotalBytes = nWidthSrc;
				}
				else
					nTotalBytes = nWidthSrc;

				DestIndex = nWidthDest*Ypos + Xpos;
				int nTempDestIndex = DestIndex;

				int nLastByte = nWidthDest*Ypos;
				int nStartByte = nWidthDest*Ypos;

				// if coming in from the left then reduce source to fit
				if(Xpos<0)
					nTotalBytes = nTotalBytes + Xpos + Xpos;

				// If hitting bottom
				if(nHeightSrc+Ypos > nHeightDest)
					nHeightSrc = nHeightDest - Ypos;


				// Rows limited by nHeightSrc, clipped at the destination bottom.
				for(int h = 0; h < nHeightSrc; h++)
				{

					DestIndex = nTempDestIndex + (h)*(nWidthDest) + Xpos;
					// if comming in from the left, then move start
					if(Xpos < 0)
						DestIndex = DestIndex - Xpos - Xpos;

					nLastByte = nLastByte + nWidthDest;
					index = h*nWidthSrc;

					// if comming in from the left, then move start
					if(Xpos < 0)
						index = index - Xpos - Xpos;

					for(int w = 0; w < nTotalBytes; w++){
						if((w >= DestStartByte) || (DestIndex > nLastByte) || (DestIndex+1 >= DestImgData.length))
						{
							index++;
							DestIndex++;
							break; 
						}

						// A source byte of -41 becomes 0xFF (-1) in the destination; every other
						// source byte overwrites it directly.
						if(SrcImgData[index] != -41){
							DestImgData[DestIndex++] = SrcImgData[index++];
						}else {
							DestImgData[DestIndex++] = (byte)0xFF;
							index++;
						}
					}
					nStartByte = nStartByte + nWidthDest;
					DestIndex = tempDestPos + (h+1)*(nDestTotalBytes);

				}
			}
		}
		else if((biSrc.getType() == BufferedImage.TYPE_BYTE_BINARY) && (biDest.getType() == BufferedImage.TYPE_BYTE_INDEXED)){
		}



	}


}
