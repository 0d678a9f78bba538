/*
 * Writes one page as an IOCA image segment to the given stream in a single pass inside the
 * constructor. It writes the begin codes, the size parameter (resolution, width, height), the
 * encoding and bit-depth parameters, then the pixel bytes in length-prefixed chunks of at most
 * 8188 bytes, then the end codes. The first constructor expands 4- and 8-bit palette images to
 * 24-bit RGB through BIT_CONVERTER. The flag constructor writes ImageBuffer as it is with a fixed
 * RGB colour-space parameter. Both close the stream and swallow any exception after printing it.
 */
package com.ibm.mm.viewer.mstech;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class IOCA_ENCODER 
{
	
	public IOCA_ENCODER(Page pageObj, OutputStream fout)
	{
		try{	
			fout.write(112); // Begin Segment
			fout.write(0);
			fout.write(145); // Begin Image Content
			fout.write(1);
			fout.write(255);
			fout.write(148); // Image Size Parameter
			fout.write(9);
			// With no resolution set, the bytes 3 and -64 form 0x03C0 = 960. This is what the else
			// branch writes for a resolution of 96, since it scales by 10.
			if (pageObj.m_nXResolution == 0)
			{
				// Image Resolution subfield UnitBase(1byte) & ImageXRes (2bytes)
				fout.write(0);
				fout.write(3); fout.write(-64);
				// ImageYRes (2bytes)
				fout.write(3); fout.write(-64);
			}
			else
			{
				int xr, yr;
				xr = pageObj.m_nXResolution;
				yr = pageObj.m_nYResolution;
				fout.write(0);
				// Each resolution is written as a big-endian 16-bit value of ten times the page
				// value. For example, 300 becomes 3000 = 0x0BB8, written as 11 then 184; only the
				// low 16 bits survive.
				xr*=10;
				yr*=10;

				fout.write((byte)(xr >> 8));
				fout.write((byte) xr);
				fout.write((byte)(yr >> 8));
				fout.write((byte) yr);
			}
			// Width and height are each written as two big-endian bytes. For example, 2550 gives 9
			// then 246.
			fout.write((byte)(pageObj.ImageWidth >>> 8));
			fout.write((byte) pageObj.ImageWidth);

			// A negative height is made positive before writing, and the change is stored back
			// into the Page, so the caller sees the new value afterwards.
			pageObj.ImageHeight = Math.abs(pageObj.ImageHeight);
			fout.write((byte)(pageObj.ImageHeight >> 8));
			fout.write((byte) pageObj.ImageHeight);
			fout.write(149); // Image Encoding Parameter
				fout.write(3);   // parameter length
			// Maps the page's compression code 1 to 6 onto the byte written into the encoding
			// parameter.
			switch(pageObj.Compression)
			{
			case 1:
				fout.write(3);
				break;
			case 2:
				fout.write(129);
				break;
			case 3:
				fout.write(128);
				break;
			case 4:
				fout.write(130);
				break;
			case 5:
				fout.write(1);
				break;
			case 6:
				fout.write(131);
				break;
			}
		    fout.write(1);
			fout.write(0);
			fout.write(150); // bits per image data element
			fout.write(1);
			byte[] ImageData = null;
			int datasize =0, index, i, j, remainingbytes;
			int times;
			int bitsperpixel = pageObj.ColorDepth;
			// Only depth 1 is declared as 1 bit; every other depth is declared as 24, matching the
			// RGB expansion done next for 4 and 8.
			if(bitsperpixel == 1) fout.write(1);
			else fout.write(24);
			if(bitsperpixel == 4 || bitsperpixel == 8)	 // palette to RGB conversion
			{	ImageData = BIT_CONVERTER(pageObj);	
			}
			else	// data written as is
			{	ImageData = pageObj.ImageBuffer;	
			}
		
			// After expansion, the depth is treated as 24 so the following parameter block and
			// chunking match the converted buffer.
			if(bitsperpixel == 4 || bitsperpixel == 8)
			bitsperpixel = 24;
			datasize = ImageData.length;		
			// Each data chunk is FE 92 plus a two-byte length, followed by at most 8188 data
			// bytes. The first count is the number of whole chunks and the remainder is what is
			// left over.
			times = datasize/8188;	//saving 4 bytes from 8192 for headers
			remainingbytes = datasize % 8188;
			index = 0;
			if(bitsperpixel == 10)
			{
				fout.write(151);
				fout.write(1);
				fout.write(0);

				fout.write(152);
				fout.write(2);
				fout.write(1);
				fout.write(1);

				fout.write(155);
				fout.write(6);
				fout.write(0);
				fout.write(2);
				fout.write(0);
				fout.write(0);
				fout.write(0);
				fout.write(1);
			}
			else if(bitsperpixel == 8)
			{
				fout.write(152);
				fout.write(2);
				fout.write(1); fout.write(8);

				fout.write(155);
				fout.write(8);
				fout.write(0);
				fout.write(2);
				fout.write(0);
				fout.write(0);
				fout.write(0);
				fout.write(8);
				fout.write(0);
				fout.write(0);
			}
			else if(bitsperpixel == 4)
			{
				fout.write(152);
				fout.write(2);
				fout.write(1); fout.write(4);

				fout.write(155);
				fout.write(8);
				fout.write(0);
				fout.write(2);
				fout.write(0);
				fout.write(0);
				fout.write(0);
				fout.write(4);
				fout.write(0);
				fout.write(0);

			}else if(bitsperpixel == 24)
			{
			fout.write(155);
				fout.write(6);
			fout.write(0);
			fout.write(1);
			fout.write(0);
			fout.write(0);
			fout.write(0);
			fout.write(24);
			}
			// A partial tail adds one more chunk. For example, 20000 bytes gives times 2 and
			// remainder 3624, then times 3: two full chunks and one of 3624. For 16376 bytes,
			// times stays 2 and the last chunk is a full 8188.
			if(datasize > 8188 && datasize%8188 != 0)
			{
				times++;
				remainingbytes = datasize%8188;
			}
			// data that fills the chunks exactly ends with a full chunk
			if(times > 0 && remainingbytes == 0)
				remainingbytes = 8188;
			for(i = 0; i < times; i++)
			{
				fout.write(254);
				fout.write(146);
				if(i == (times-1))
				{
					fout.write(remainingbytes >> 8);
					fout.write(remainingbytes);
					for(j = 0; j < remainingbytes; j++)
						fout.write(ImageData[index++]);
				}
				else{
					// 31 and 252 form 0x1FFC = 8188, the fixed length of every non-final chunk.
					fout.write(31);
					fout.write(252);
					fout.write(ImageData, index, 8188);
					index+=8188;
				}
			}
			// Data shorter than one chunk leaves times at 0, so it is written here as a single
			// chunk. An empty buffer writes no data chunk at all.
			if(times == 0 && ImageData.length != 0)
			{
				fout.write(254);
				fout.write(146);
				fout.write(ImageData.length >> 8);
				fout.write(ImageData.length);
				fout.write(ImageData, 0, ImageData.length);
			}
			fout.write(147); // End Image Content
			fout.write(0);
			fout.write(113); // End Segment
			fout.write(0);
			fout.flush();
			// The caller's stream is closed here, so nothing more can be written to it. On any
			// exception the constructor still returns normally, possibly after writing a partial
			// segment.
			fout.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}	

	/**
	 * Always declares 24 bits with an RGB colour-space parameter and writes ImageBuffer without
	 * palette conversion. Compression 5 is mapped as in the other constructor. A zero resolution
	 * uses unit base 0, as the other constructor does.
	 */
	public IOCA_ENCODER(Page pageObj, OutputStream fout, boolean flag)
	{
		try{	

			fout.write(112); // Begin Segment
			fout.write(0);
			fout.write(145); // Begin Image Content
			fout.write(1);
			fout.write(255);
			fout.write(148); // Image Size Parameter
			fout.write(9);
			if (pageObj.m_nXResolution == 0)
			{
				// Image Resolution subfield UnitBase(1byte) & ImageXRes (2bytes)
				fout.write(0);
				fout.write(3); fout.write(-64);
				// ImageYRes (2bytes)
				fout.write(3); fout.write(-64);
			}
			else
			{
				// Image Resolution subfield UnitBase(1byte) & ImageXRes (2bytes)
				fout.write(0);
				int r = pageObj.m_nXResolution;
				r*=10;
				fout.write((byte)(r >> 8));
				fout.write((byte) r);
				// ImageYRes (2bytes)
				r = pageObj.m_nYResolution;
				r*=10;
				fout.write((byte)(r >> 8));
				fout.write((byte) r);


			}
			fout.write((byte)(pageObj.ImageWidth >>> 8));
			fout.write((byte) pageObj.ImageWidth);

			pageObj.ImageHeight = Math.abs(pageObj.ImageHeight);
			fout.write((byte)(pageObj.ImageHeight >> 8));
			fout.write((byte) pageObj.ImageHeight);
			fout.write(149); // Image Encoding Parameter
				fout.write(3);   // parameter length
			switch(pageObj.Compression)
			{
			case 1:
				fout.write(3);
				break;
			case 2:
				fout.write(129);
				break;
			case 3:
				fout.write(128);
				break;
			case 4:
				fout.write(130);
				break;
			case 5:
				fout.write(1);
				break;
			case 6:
				fout.write(131);
				break;
			}
		    fout.write(1);
			fout.write(0);
			fout.write(150); // bits per image data element
			fout.write(1);
			int bitsperpixel = 24;
			fout.write(24);
			//RGB Color Space Sub. Param.
			fout.write(159); //IDE
			fout.write(10); //Size of IDE
			fout.write(16); //Local ID
			fout.write(0); //Reserved
			fout.write(131); //Defined Profile ID
			fout.write(0); //OID Length
			fout.write(0); //OID Value
			fout.write(0); //OID Value
			fout.write(192); //Red Reference White
			fout.write(0); //Green Reference White
			fout.write(0); //Blue Reference White
			fout.write(0); //Reserved
			int datasize =0, index, i, j, remainingbytes;
			int times;
			
			datasize = pageObj.ImageBuffer.length;
			times = datasize/8188;	//saving 4 bytes from 8192 for headers
			remainingbytes = datasize % 8188;
			index = 0;

			fout.write(155);
			fout.write(8);
			fout.write(0);
			fout.write(18);
			fout.write(0);
			fout.write(0);
			fout.write(0);
			fout.write(8);
			fout.write(8);
			fout.write(8);

			if(datasize > 8188 && (datasize%8188) != 0)
			{
				times++;
				remainingbytes = datasize%8188;
			}
			// data that fills the chunks exactly ends with a full chunk
			if(times > 0 && remainingbytes == 0)
				remainingbytes = 8188;
			for(i = 0; i < times; i++)
			{
				fout.write(254);
				fout.write(146);
				if( i == (times-1))
				{
					fout.write(remainingbytes >> 8);
					fout.write(remainingbytes);
					for(j = 0; j < remainingbytes; j++)
						fout.write(pageObj.ImageBuffer[index++]);
				}
				else{
					fout.write(31);
					fout.write(252);
					fout.write(pageObj.ImageBuffer, index, 8188);
					index+=8188;
				}
			}
			if(times == 0 && pageObj.ImageBuffer.length != 0)
			{
				fout.write(254);
				fout.write(146);
				fout.write((byte)(pageObj.ImageBuffer.length >> 8));
				fout.write((byte)pageObj.ImageBuffer.length);
				fout.write(pageObj.ImageBuffer, 0, pageObj.ImageBuffer.length);
			}
			fout.write(147); // End Image Content
			fout.write(0);
			fout.write(113); // End Segment
			fout.write(0);
			fout.flush();
			fout.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
		/**
		 * Expands palette indices into three bytes each (red, green, blue) by looking every index
		 * up in the page's ICM. For depth 4, each row occupies ceil(width/2) bytes with the high
		 * nibble first. For example, width 5 gives 3 bytes per row and 15 output bytes per row.
		 * Any depth other than 4 or 8 returns an empty array.
		 */
		public static byte[]  BIT_CONVERTER(Page pageObj)
		{
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(10);
			int i,j;
			int temp = 0, RGB = 0;
			int width = pageObj.ImageWidth;
			int height = pageObj.ImageHeight;
			int bytes_per_row = (width/2);
			if((width%2) != 0) bytes_per_row++;
			if(pageObj.ColorDepth == 4)
			{
				for(i = 0; i < height; i++)
				{
					for(j = 0; j < bytes_per_row; j++)
					{
						try{
						// If this index falls outside the buffer, the exception is ignored and
						// temp keeps its previous value.
						temp = (pageObj.ImageBuffer[(bytes_per_row*i)+j] >> 4) & 0xF;
						}catch(Exception e1){}
						RGB = pageObj.ICM.getRGB(temp);
						buffer.write((byte)((RGB >> 16) & 0xFF));
						buffer.write((byte)((RGB >> 8) & 0xFF));
						buffer.write((byte)(RGB & 0xFF));
						// With an odd width, the low nibble of a row's last byte is padding and is
						// skipped.
						if((width%2) != 0 && (j == (bytes_per_row - 1)))break;
						temp = pageObj.ImageBuffer[(bytes_per_row*i)+j] & 0xF;
						RGB = pageObj.ICM.getRGB(temp);
						buffer.write((byte)((RGB >> 16) & 0xFF));
						buffer.write((byte)((RGB >> 8) & 0xFF));
						buffer.write((byte)(RGB & 0xFF));
					}				
				}
			}
			else if(pageObj.ColorDepth == 8)
			{
				// For depth 8, every byte of the buffer is converted, regardless of width and
				// height. If a lookup fails, RGB keeps its previous value.
				for(i = 0; i < pageObj.ImageBuffer.length; i++)
				{
					try{
					temp = pageObj.ImageBuffer[i] & 0xFF;
					RGB = pageObj.ICM.getRGB(temp);
					}catch(Exception e2){}
					buffer.write((byte)((RGB >> 16) & 0xFF));
					buffer.write((byte)((RGB >> 8) & 0xFF));
					buffer.write((byte)(RGB & 0xFF));
				}
			}
			return (buffer.toByteArray());
		}
}
