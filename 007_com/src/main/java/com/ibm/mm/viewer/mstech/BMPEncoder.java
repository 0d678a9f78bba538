package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * BMPEncoder encodes an image to BMP raw bitmap
 *
 */

public class BMPEncoder extends Encoder {

	/**
	 * The default of 72 is kept only for BufferedImage sources. The IFDBLOCK constructor replaces
	 * both values with scaled resolutions.
	 */
	int m_ixres = 72;
	int m_iyres = 72;
	int m_compression;
	int m_i_bytesinrow;
	int m_i_size;
	int m_i_offset;
	byte[] m_b;
	byte[] m_g;
	byte[] m_r;
	int p;
	int m_tbytes;
	

	int bitsperpixel;
	FileOutputStream m_f;
	int width;
	int height;
	ColorModel icm;
	int pixelsize;
	byte[] ImageData;
	int[] intImageData;
	boolean intdata;
	boolean buffimg;

	/**
	 * Creates a BMP Encoder to encode an image from an IFDBLOCK.
	 * @param IFD the IFDBLOCK to be encoded
	 * @param out the OutputStream of the encoded image
	 */
	public BMPEncoder(IFDBLOCK IFD,OutputStream out) {
		super(IFD,out);
		width = m_IFDBlock.nImageWidth;
		// The source height may be negative. Only its magnitude is used, and rows are always
		// written bottom-up.
		height = Math.abs(m_IFDBlock.nImageHeight);
		// When bits per pixel is 0, the color depth is used instead.
		if (m_IFDBlock.nBitsPerPixel == 0)
			bitsperpixel = m_IFDBlock.nColorDepth;
		else
			bitsperpixel = m_IFDBlock.nBitsPerPixel;
		icm = m_IFDBlock.ICM;
		// These values are written as biXPelsPerMeter and biYPelsPerMeter.
		m_ixres = (int)(m_IFDBlock.unXRes * CSrcFile.METERTOSCALEFACTOR);
		m_iyres = (int)(m_IFDBlock.unYRes * CSrcFile.METERTOSCALEFACTOR);
		ImageData = m_IFDBlock.pu8ImageData;
		intdata = false;
		buffimg = false;
	}
	/**
	 * Creates a BMP Encoder to encode an image from a BufferedImage.
	 * @param bi the BufferedImage to be encoded
	 * @param out the OutputStream of the encoded image
	 */
	public BMPEncoder(BufferedImage bi,OutputStream out) {
		super(bi,out);
		width = m_bi.getWidth();
		height = m_bi.getHeight();
		icm = m_bi.getColorModel();
		bitsperpixel = icm.getPixelSize();
		// 24-bit images must be backed by a DataBufferInt and all others by a DataBufferByte. Any
		// other buffer makes the cast throw in this constructor.
		if (bitsperpixel == 24)	{
			intImageData = ((DataBufferInt)m_bi.getRaster().getDataBuffer()).getData();
			intdata = true;
		} else {
			ImageData = ((DataBufferByte)m_bi.getRaster().getDataBuffer()).getData();
			intdata = false;
		}
		buffimg = true;
	}
	/**
	 * Encode the image with a specified compression type.
	 * @param compression the specified compression type (no compression:0, RLE8:1,
	 * 	RLE4:2, G3:3)
	 * @return Return true if the specified image is successfully encoded.
	 */
	public boolean encode(int compression) {
		if (canCompressed(compression)) {
			m_compression = compression;
		} else {
			// An unsupported type or depth falls back to uncompressed output without any error.
			m_compression = 0;	// No compression.		(Uncompressed) 0
		}
		// Bytes per row round up to whole bytes. Example: 11 pixels at 1 bit are 11 bits, so 2
		// bytes.
		m_i_bytesinrow = width * bitsperpixel/8;
		if (((width * bitsperpixel) % 8) != 0)
			m_i_bytesinrow++;
		// m_tbytes is the row length padded to a multiple of 4 bytes, so 5 becomes 8.
		if ((m_i_bytesinrow % 4) != 0) { //Row length should be a multiple of 4 bytes
			m_tbytes= m_i_bytesinrow + (4 - m_i_bytesinrow % 4);
		}
		else
			m_tbytes = m_i_bytesinrow;
				
		//Calculate BMP File Length
		if (bitsperpixel != 24) {
			// The size is a 14-byte file header, a 40-byte info header, a 4-byte palette entry per
			// color, then the padded rows. Example: 8 bits at 100 by 50 gives 54 + 1024 + 5000 =
			// 6078.
			m_i_size = 14 + 40 + 4 * (1 << bitsperpixel) + m_tbytes * height;
		} else {
			m_i_size = 14 + 40  + m_tbytes * height;
		}	
		try {
			// Compressed data is built first so the file size can use its real length.
			byte[] compresseddata = null;
			if (m_compression != 0) {
				compresseddata = bmpcompression(m_compression);
				m_i_size = 14 + 40 + 4 * (1 << bitsperpixel) + compresseddata.length;
			}
			m_OutputStream.write('B');	// write the header
			m_OutputStream.write('M');
			// All multi-byte header fields are written little-endian, low byte first.
			m_OutputStream.write((byte)m_i_size);	// total size of BMP file
			m_OutputStream.write((byte)(m_i_size >> 8));
			m_OutputStream.write((byte)(m_i_size >> 16));
			m_OutputStream.write((byte)(m_i_size >> 24));
			m_OutputStream.write(0); // -- reserve1 = 0
			m_OutputStream.write(0); // -- reserve1 = 0
			m_OutputStream.write(0); // -- reserve2 = 0
			m_OutputStream.write(0); // -- reserve2 = 0

			//Calculate bitmap data offset
			if (bitsperpixel != 24) {
				// The data offset is the same headers plus the palette. It must match the palette
				// written below.
				m_i_offset = 54 + 4 * (1 << bitsperpixel);
			} else {
				m_i_offset = 54 ;
			} 
			m_OutputStream.write((byte)m_i_offset); // -- offset < Bitmap Data Start >
			m_OutputStream.write((byte)(m_i_offset >> 8)); 	
			m_OutputStream.write((byte)(m_i_offset >> 16)); 	
			m_OutputStream.write((byte)(m_i_offset >> 24)); 	
			m_OutputStream.write(40); // -- bicount = 40 [ information block size] 
			m_OutputStream.write(0); // -- bicount = 40 [ information block size] 
			m_OutputStream.write(0); // -- bicount = 40 [ information block size] 
			m_OutputStream.write(0); // -- bicount = 40 [ information block size] 
			m_OutputStream.write((byte) width); // -- width of bitimage
			m_OutputStream.write((byte)(width>>8));
			m_OutputStream.write((byte)(width>>16));
			m_OutputStream.write((byte)(width>>24));
			m_OutputStream.write((byte) height); // -- height of bitimage
			m_OutputStream.write((byte)(height>>8));
			m_OutputStream.write((byte)(height>>16));
			m_OutputStream.write((byte)(height>>24));
			m_OutputStream.write(1);
			m_OutputStream.write(0); // -- planes = 1
			m_OutputStream.write((byte) bitsperpixel);
			m_OutputStream.write((byte)(bitsperpixel >>8)); // -- bitcount = bitsperpixel
			int comp = m_compression; // 0 means uncompressed. 0
			int dataSize;
			byte imagedata[] = null;
			
			// biCompression and biSizeImage come later in the header; the compressed data was
			// built above and the repacked data is built here to know its size.
			if(!intdata) {
				if (m_compression ==1 || m_compression == 2 || m_compression == 3) {
					imagedata = compresseddata;
					dataSize = imagedata.length;
				}	else {
					dataSize=m_tbytes * height; //= 0 uncompressed, total
				}
			} else { //Unencoded and RGB image
				// Each int pixel is split low byte first: 0x00FF8040 becomes 0x40, 0x80, 0xFF as
				// blue, green, red. The top byte is dropped, and each row is zero-padded to a
				// multiple of 4 bytes.
				int padding = 0;
				if(0 != (m_i_bytesinrow % 4)) {
					padding = 4 - (m_i_bytesinrow % 4);
				}	
				// Write data to array, bottom row first, as blue, green, red
				ByteArrayOutputStream baos  =new ByteArrayOutputStream();
				for (int i = (height-1); i >= 0; i--) {
					for(int j = 0; j < width; j++)
					{
						baos.write( (byte) (intImageData[i*width+j] & 0x000000FF));
						baos.write( (byte) ((intImageData[i*width+j] >> 8) & 0x000000FF));
						baos.write( (byte) ((intImageData[i*width+j] >> 16) & 0x000000FF));
					}
					if (padding != 0) { //multiple of 4 bytes
						for(int padIndex = 0; padIndex < padding; padIndex++) {
							baos.write(0);
						}
					}
				}
				imagedata = baos.toByteArray();
				dataSize = imagedata.length;
			}
			m_OutputStream.write((byte)comp); // -- compression
			m_OutputStream.write(0);
			m_OutputStream.write(0);
			m_OutputStream.write(0);

			m_OutputStream.write((byte)dataSize); // -- bisize_image = total
			m_OutputStream.write((byte)(dataSize>>8));
			m_OutputStream.write((byte)(dataSize>>16));
			m_OutputStream.write((byte)(dataSize>>24));
			
			m_OutputStream.write((byte)m_ixres); // -- biXPelsPerMeter
			m_OutputStream.write((byte)(m_ixres>>8)); 	
			m_OutputStream.write((byte)(m_ixres>>16)); 	
			m_OutputStream.write((byte)(m_ixres>>24)); 	
			
			m_OutputStream.write((byte)m_iyres); // -- biYPelsPerMeter
			m_OutputStream.write((byte)(m_iyres>>8));
			m_OutputStream.write((byte)(m_iyres>>16));
			m_OutputStream.write((byte)(m_iyres>>24));
			m_OutputStream.write(0); // -- biClrUsed = 0 
			m_OutputStream.write(0); // -- biClrUsed = 0 
			m_OutputStream.write(0); // -- biClrUsed = 0 
			m_OutputStream.write(0); // -- biClrUsed = 0 
			m_OutputStream.write(0); // -- biClrImportant = 0
			m_OutputStream.write(0); // -- biClrImportant = 0
			m_OutputStream.write(0); // -- biClrImportant = 0
			m_OutputStream.write(0); // -- biClrImportant = 0

			// The palette has 2^bitsperpixel entries, each written as blue, green, red, zero. It
			// needs an IndexColorModel; any other model throws ClassCastException, and encode
			// returns false.
			p = (1<<bitsperpixel);
			if (bitsperpixel != 24) {
				m_b = new byte[p];
				m_g = new byte[p];
				m_r = new byte[p];
				((IndexColorModel)icm).getGreens(m_g);
				((IndexColorModel)icm).getBlues(m_b);
				((IndexColorModel)icm).getReds(m_r);
				// Only for compression 3 is the palette written in reverse index order, so file
				// entry 0 holds the last map entry.
				if (!intdata && m_compression == 3) {
					for(int i = p-1; i >= 0; i--) {
						m_OutputStream.write(m_b[i]);
						m_OutputStream.write(m_g[i]);
						m_OutputStream.write(m_r[i]);
						m_OutputStream.write(0);
					}
				} else {
					for(int i = 0; i < p; i++) {
						m_OutputStream.write(m_b[i]);
						m_OutputStream.write(m_g[i]);
						m_OutputStream.write(m_r[i]);
						m_OutputStream.write(0);
					}
				}
			}
			if (!intdata) {
				if (m_compression ==1 || m_compression == 2 || m_compression == 3) {
					m_OutputStream.write(imagedata,0,dataSize);
					
				} else {
					// Uncompressed rows go out bottom row first, each padded with zeros to a
					// multiple of 4 bytes.
					for (int i = (height-1); i >= 0; i--) {
						m_OutputStream.write(ImageData,i*m_i_bytesinrow,m_i_bytesinrow);
						if ((m_i_bytesinrow % 4) != 0) { //Row length should be a multiple of 4 bytes
							for(int k = 0; k < (4 - m_i_bytesinrow % 4); k++) {
								m_OutputStream.write(0);
							}
						}
					}
				}
			} else {
					m_OutputStream.write(imagedata,0,dataSize);
			}
		return true;   
		} catch (Exception e) {
			return false;
		}
	}
	
	private boolean canCompressed(int compression) {
		if (buffimg) {
			return false;
		}
		else if ((m_IFDBlock.nColorDepth == 1 && compression == 3) || (m_IFDBlock.nColorDepth == 4 && compression == 2) || (m_IFDBlock.nColorDepth == 8 && compression == 1)) {
			return true;
		}
		return false;
	}
	/**
	 * Encode the image with no compression.
	 * @return Return true if the specified image is successfully encoded.
	 */
	public boolean encode() {
		return encode(0);
	}
	/**
	 * a helper function to compress the BMP image data.
	 * @param compression the specified compression type
	 * @return Returns the compressed data in a byte array, or null if compression fails.
	 */
	public byte[] bmpcompression(int compression) {
		// i walks the source rows from the bottom while j counts the destination rows from the
		// top.
		int i=0,j=0;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] newimagedata = new byte[ImageData.length];

		int comp = compression;
		try {
			// Copies the rows in reverse order, so the compressors see the bottom row first, as
			// BMP stores it. Rows are copied at the unpadded stride m_i_bytesinrow.
			for(i = height-1; i >= 0; i--) {
				System.arraycopy(ImageData,i*m_i_bytesinrow,newimagedata,j*m_i_bytesinrow,m_i_bytesinrow);
				j++;
			}
			if (comp == 3) {
				G3_compression g3 = new G3_compression();
				g3.G3_Compress(height,width,newimagedata,false,(byte)0);
				return g3.getBufferData();
			} else if (comp == 1) {
				int curr_byte;
				int prev_byte;
				int count_absolute = 0;
				int count_encoded = 0;
				boolean isencoded = false;
				boolean isabsolute = false;
				i=0;

				// Priming reads three bytes, so data shorter than 3 bytes throws. The outer catch
				// then returns null.
				curr_byte = newimagedata[i] & 0xFF;

				if (curr_byte == (newimagedata[i+1] & 0xFF)) {
					if (newimagedata[i+1] == newimagedata[i+2]) {
						isencoded=true;
						isabsolute=false;
						prev_byte = newimagedata[i+2] & 0xFF;
						count_encoded=3;
						count_absolute = 0;
						i=3;  //increment i to 3
					} else {
						isencoded=false;
						isabsolute=true;
						prev_byte = newimagedata[i+2] & 0xFF;
						count_absolute = 3;
						count_encoded = 0;
						i=3;   //increment i to 3
					}
				} else {
					isencoded=false;
					isabsolute=true;
					count_absolute=2;
					prev_byte = newimagedata[i+1] & 0xFF;
					count_encoded = 0;
					i=2;  //increment i to 2
				}
				//end of first three bytes

				while (i < newimagedata.length) {
					curr_byte = newimagedata[i] & 0xFF;
					if (curr_byte == prev_byte) {
						if (isabsolute) {
							try {
								// Two more equal bytes end the literal run. The previous byte
								// leaves the literal run and starts an encoded run of 2, so
								// count_absolute drops by one.
								if (curr_byte== (newimagedata[i+1] & 0xFF)) {
									// write to file  count_absolute-1, if count_absolute is less than 3
									count_absolute--;
									//if count_absolute is greater than 3,additional fields
									count_encoded=2;
									isabsolute=false;
									isencoded=true;
									// Literal runs shorter than 3 bytes go out as count/value
									// pairs, because after a 0 byte the counts 0, 1 and 2 are the
									// end-of-line, end-of-bitmap and delta escapes, so an absolute
									// run needs at least 3 bytes.
									if (count_absolute < 3) {
										if (count_absolute == 1) {
											baos.write(count_absolute);
											baos.write(newimagedata[i-2]);
										} else if (count_absolute == 2) {
											if (newimagedata[i-2] == newimagedata[i-3]) {
												baos.write(count_absolute);
												baos.write(newimagedata[i-2]);
											} else {
												baos.write(1);
												baos.write(newimagedata[i-3]);
												baos.write(1);
												baos.write(newimagedata[i-2]);
											}
										}
									} else {
										//write to file a zero flag
										baos.write(0);
										//write to file count_absolute
										baos.write(count_absolute);
										//count_absolute bytes of image data
										baos.write(newimagedata,i-count_absolute-1,count_absolute);
										//write to file 0-1 filler bytes
										if ((count_absolute % 2) != 0) {
											baos.write(0);
										}
									}
									count_absolute = 0;
								} else {
									// The run is flushed at 254 so the count byte cannot overflow.
									// The slice ends at the current byte, hence the +1.
									if (++count_absolute == 254)
									{
										//write to file a zero flag 0 
										baos.write(0);
										//write to file count_absolute
										baos.write(count_absolute);
										//count_absolute bytes of image data
										baos.write(newimagedata,i-count_absolute + 1,count_absolute);
										count_absolute = 0;
									}
								}
							} catch (Exception e) {
								count_absolute++;
							}
						} else {
							if (++count_encoded == 254) {
								//write to file count_encoded
								baos.write(count_encoded);
								//write to file prev_byte
								baos.write(prev_byte);
								count_encoded = 0;
							}
						}
					} else {
						if (isencoded) {
							//write to file count_encoded
							if(count_encoded!=0)
							{
								baos.write(count_encoded);
								//write to file prev_byte
								baos.write(prev_byte);
							}
							count_encoded = 0;
							isencoded=false;
							if(i+1<newimagedata.length)
							{
								if (curr_byte == newimagedata[i+1]) {
									try{
										//one byte in absolute array and two bytes in encoding array
										if (newimagedata[i+1] == newimagedata[i+2]) {
											count_encoded=1;
											isencoded=true;
											isabsolute=false;
										} else {
											count_absolute=1;
											isabsolute=true;
										}
									}catch (ArrayIndexOutOfBoundsException aioob) {
										//encode two bytes
										baos.write(1);
										baos.write(curr_byte);
										baos.write(1);
										baos.write(newimagedata[i+1]);
										i++;
									}
								} else {
									//one byte in absolute array
									count_absolute=1;
									isabsolute=true;
								}
							} else {
								//one byte in absolute array
								count_absolute=1;
								isabsolute=true;
							}

						} else {
							//currently absolute
							count_absolute++;
							try{
								if (count_absolute==254){
									//write to file a zero flag 0
									baos.write(0);
									//write to file count_absolute
									baos.write(count_absolute);
									//count_absolute bytes of image data
									baos.write(newimagedata,i-count_absolute+ 1,count_absolute);
									count_absolute=0;
								}
							}catch (Exception ae) {
							}
						}
					}
					prev_byte = curr_byte;
					i++;
					// Runs never cross a row. At each row end the pending run is flushed, then the
					// next row is primed with its first two or three bytes, the same way as the
					// first row.
					if (i % m_i_bytesinrow == 0) { // end of row
						if (isencoded) { //if current encoded
							if(count_encoded > 0)
							{
								//write to file count_encoded
								baos.write(count_encoded);
								//write to file prev_byte
								baos.write(prev_byte);
							}
							isencoded=false;	//reset isencoded
							count_encoded=0;	//reset count_encoded
						} else { //if current absolute
							if (count_absolute < 3) {
								if (count_absolute == 1) {
									//write count_absolute
									baos.write(count_absolute);
									//write the last byte of the row
									baos.write(newimagedata[i-1]);
								} else if (count_absolute == 2) {
									if ( newimagedata[i-1] == newimagedata[i-2]) {
										baos.write(count_absolute);
										baos.write(newimagedata[i-1]);
									} else {
										baos.write(1);
										baos.write(newimagedata[i-2]);
										baos.write(1);
										baos.write(newimagedata[i-1]);
									}
								}
							} else {
								//write a zero flag
								baos.write(0);
								//write count_absolute
								baos.write(count_absolute);
								//count_absolute bytes of image data
								try{
									baos.write(newimagedata,i-count_absolute,count_absolute);
								} catch (Exception aioobe) {
								}
								//write 0-1 filler bytes
								if((count_absolute % 2)!=0)
									baos.write(0);
							}
							isabsolute=false;
							count_absolute=0;
						}
						// start new array if data to be written.
						if (i < (newimagedata.length - 1)) {
							baos.write(0);
							baos.write(0);
						}
						if (i<newimagedata.length) { // if there is data to process
							//find three same pixels
							if (newimagedata[i] == newimagedata[i+1]) {
								if (newimagedata[i+1] == newimagedata[i+2]) {
									isencoded=true;	// set current
									isabsolute=false; // = encoded
									prev_byte = newimagedata[i+2] & 0xFF;
									count_encoded=3;	//count= 3
									count_absolute = 0;	//count = 0
									i=i+3; //increment i +3
								} else {
									isencoded=false;
									isabsolute=true;
									prev_byte = newimagedata[i+2] & 0xFF;
									count_absolute = 3;
									count_encoded = 0;
									i=i+3;
								}
							} else {
								isencoded=false;	//set current mode =
								isabsolute=true;	//set absolute
								prev_byte = newimagedata[i+1] & 0xFF;
								count_absolute = 2;
								count_encoded = 0;
								i=i+2;
							}
						}
					}
				}
				//end of bitmap marker
				baos.write(0);		
				baos.write(1);
			} else if (comp == 2) {	//compression 4
				int curr_byte;
				int prev_byte;
				int count_absolute = 0;
				int count_encoded = 0;
				boolean isencoded = false;
				boolean isabsolute = false;
				i=0;
				prev_byte = newimagedata[i] & 0xFF;
				// Priming counts 6 pixels for three matched bytes or 4 pixels for two.
				if (newimagedata[i]==newimagedata[i+1]) { //counts are in pixels, two per byte
					if (newimagedata[i+1] == newimagedata[i+2]) {
						isencoded=true;	//set current
						isabsolute=false; // mode = encoded
						prev_byte = newimagedata[i+2] & 0xFF;
						count_encoded=6;
						count_absolute = 0;
						i=3;	//increment i
					} else {
						isencoded=false;
						isabsolute=true;
						prev_byte = newimagedata[i+2] & 0xFF;
						count_absolute = 6;
						count_encoded = 0;
						i=3;		//increment i
					}
				} else {
					isencoded=false;
					isabsolute=true;
					count_absolute=4;
					prev_byte = newimagedata[i+1] & 0xFF;
					count_encoded = 0;
					i=2;
				}
				//end of first three bytes
				while(i<newimagedata.length) {
					curr_byte = newimagedata[i] & 0xFF;
					if (curr_byte==prev_byte) {
						if (isabsolute) {
							if (i<newimagedata.length-1) {
								if (curr_byte == (newimagedata[i+1] & 0xFF)){
									// In RLE4 the counts are in pixels, two per byte, so each byte
									// adds or removes 2. Example: an absolute run of 6 pixels
									// writes 0, 6, three data bytes and one filler byte.
									count_absolute-=2;
									count_encoded =4;
									isabsolute=false;
									isencoded=true;
									//if count_absolute is less than 5
									if(count_absolute<5) {
										if(count_absolute ==2) {
											//write to file count_absolute
											baos.write(count_absolute);
											//write to file the previous byte
											baos.write(newimagedata[i-2]);
										} else if ( count_absolute == 4) {
											if(newimagedata[i-2] == newimagedata[i-3]) {
												baos.write(count_absolute);
												baos.write(newimagedata[i-2]);
											} else {
												baos.write(2);
												baos.write(newimagedata[i-3]);
												baos.write(2);
												baos.write(newimagedata[i-2]);
											}
										}
									} else { //if count is 5 to 254
										//write to file a zero flag
										baos.write(0);
										//write to file count_absolute
										baos.write(count_absolute);
										//count_absolute bytes of image data
										baos.write(newimagedata, i-(count_absolute/2)-1,count_absolute/2);
										//write to file 0-1 filler bytes
										if((count_absolute/2)%2 !=0)
											baos.write(0);
									}
									count_absolute = 0;
								} else {
									count_absolute += 2;
									// The run is flushed at 254 pixels (127 bytes), so the count
									// fits one byte and stays even.
									if( count_absolute == 254 ) {
										//write to file zero flag  
										baos.write(0);
										//write to file count_absolute
										baos.write(count_absolute);
										//count_absolute bytes of image data
										baos.write(newimagedata,i-(count_absolute/2)+1,count_absolute/2);
										//write to file a filler byte
										baos.write(0);
										count_absolute = 0;
									}
								}
							} else {
								count_absolute += 2;
							}
						} else {
							count_encoded += 2;//increment count_encoded by 2
							if (count_encoded == 254) {
								//write to file count_encoded
								baos.write(count_encoded);
								//write to file prev_byte
								baos.write(prev_byte);
								count_encoded = 0;
							}
						}
					} else {
						if (isencoded) {
							if( count_encoded != 0) {
								//write to file count_encoded
								baos.write(count_encoded);
								//write to file prev_byte
								baos.write(prev_byte);
							}
							count_encoded = 0;
							//reset count encoded
							isencoded=false;		// only absolute mode now
							try {
								if(curr_byte==newimagedata[i+1]) {
									//found two bytes in encoded array
									if(newimagedata[i+1] == newimagedata[i+2]) {
										count_encoded=2;
										isencoded=true;
									} else {
										count_absolute=2;
										isabsolute=true;
									}
								} else {
									//one byte in absolute array
									count_absolute=2;
									isabsolute=true;
								}
							} catch (Exception e){};
						} else {
							count_absolute += 2;
							if(count_absolute == 254) {
								//write to file a zero flag
								baos.write(0);
								//write to file count_absolute
								baos.write(count_absolute);
								//count_absolute bytes of image data
								baos.write(newimagedata,i-(count_absolute/2)+1,count_absolute/2);
								//write to file a filler byte
								baos.write(0);
								count_absolute=0;
							}
						}
					}
					prev_byte = curr_byte;
					i++;
					if (i%m_i_bytesinrow==0) {
						if (isencoded) {
							//if current value is encoded
							if (count_encoded > 0) {
								//write to file count_encoded
								baos.write(count_encoded);
								//write to file prev_byte
								baos.write(prev_byte);
							}
							isencoded=false;
							count_encoded=0;
						} else {
							// At a row end, runs under 5 pixels become encoded pairs. Longer runs
							// become an absolute run of count/2 bytes, padded to an even length.
							if (count_absolute < 5) {
								if (count_absolute == 2) {
									//write to file
									baos.write(count_absolute);
									//write to file the last byte of the row
									baos.write(newimagedata[i-1]);
								} else if (count_absolute == 4) {
									if (newimagedata[i-1] == newimagedata[i-2]) {
										//write to file count_absolute
										baos.write(count_absolute);
										//write to file the last byte of the row
										baos.write(newimagedata[i-1]);
									} else {
										baos.write(2);
										baos.write(newimagedata[i-2]);
										baos.write(2);
										baos.write(newimagedata[i-1]);
									}
								}
							} else {
								baos.write(0);
								//write to file count_absolute
								baos.write(count_absolute);
								//count_absolute bytes of image data
								baos.write(newimagedata,i-(count_absolute/2),count_absolute/2);
								//write to file 0-1 filler bytes
								if (((count_absolute/2)%2) !=0)
									baos.write(0);
							}
							isabsolute=false;	//reset isabsolute
							count_absolute=0; 	//reset count
						}
						//start new array if data to  be written.
						if(i < (newimagedata.length - 1)) {
							//write to file zero zero flag
							baos.write(0);
							baos.write(0);
						}
						//find out if there are still data to be written
						if (i<newimagedata.length-1) {
							//find three same pixels
							if (newimagedata[i]==newimagedata[i+1]) {
								if (newimagedata[i+1]==newimagedata[i+2]) {
									isencoded=true;	//set current mode
									isabsolute=false;		// = encoded
									prev_byte = newimagedata[i+2] & 0xFF;
									count_encoded=6;
									count_absolute=0;
									//increment i
									i=i+3;
								} else {
									isencoded=false;
									isabsolute=true;
									prev_byte = newimagedata[i+2] & 0xFF;
									count_absolute=6;
									count_encoded=0;
									//increment i
									i=i+3;
								}
							} else {
								isencoded=false;	//set current mode =
								isabsolute=true;	// absolute
								prev_byte = newimagedata[i+1] & 0xFF;
								count_absolute=4;
								count_encoded=0;
								//increment i
								i=i+2;

							}
						}
					}
				}
				//end of bitmap marker
				baos.write(0);
				baos.write(1);
			}   //end of compression 4
		} catch(Exception e) {
			return null;
		}
		// Any exception during compression returns null, so encode returns false.
		return baos.toByteArray();
	}
}
