/*
 * Loads a JPEG into memory and renders it as a scaled, annotated, inverted and rotated 24-bit RGB
 * image, or writes that result back out as JPEG. Input can be a stream, a byte range, a streaming
 * download, or raw RGB, CMYK or grayscale pixels. LoadFile waits for the download, tries
 * JpegDecoder and falls back to an AWT decode through ImageThread and MSConsumer, then fills an
 * IFDBLOCK and reads the JFIF density into xRes and yRes. getImage, writePage and
 * writePage_withAnn share one pipeline: scale, correct non-square resolution, draw annotations,
 * invert, rotate. A null m_bi makes each of them decode m_fileData again, and every constructor
 * starts the ImageThread they rely on.
 */
package com.ibm.mm.viewer.mstech;

import javax.imageio.ImageIO;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MSJpeg {

	InputStream m_is = null;

	/**
	 * Whole compressed file. The fallback decode in LoadFile and the render methods pass it with
	 * m_nFileSize as the length, and JpegDecoder(byte[]) scans it for the JFIF header.
	 */
	byte[] m_fileData = null;

	int m_nFileSize = 0;

	Image img = null;

	double m_dScale;

	boolean m_bInvert;

	/**
	 * Decoded pixel image when one exists. It is TYPE_INT_RGB except in LoadFile's gray case,
	 * which makes it TYPE_BYTE_INDEXED. When it is null, the render methods rebuild the image from
	 * m_fileData through imageThread and an MSConsumer.
	 */
	BufferedImage m_bi;

	int m_ColorDepth = 0;

	StreamingFile streamingFile = null;

	FileDownLoad fileDownLoad = null;

	/**
	 * These three index fields receive the value of count whenever getBufferedImage allocates for
	 * a constructor, a rotation or a final output image.
	 */
	int nConstructorIndex = -1;

	int nRotationIndex = -1;

	int nFinalIndex = -1;

	int units = 0;

	int Xresolution = 0;

	/**
	 * Horizontal and vertical density from the JFIF header. Only JpegDecoder(byte[]) sets them.
	 * While both stay 0 they are equal, so the aspect correction in getImage and writePage_withAnn
	 * is skipped.
	 */
	int xRes = 0;

	int yRes = 0;

	IFDBLOCK m_IfdBlock;

	/**
	 * Started by every constructor. Its getImage supplies the AWT Image for the fallback decode,
	 * and its exception fields are checked first so a failed decode surfaces as an exception
	 * rather than a null image.
	 */
	ImageThread imageThread;

	boolean m_bLoaded = false;

	int m_nDPI = 0;

	/**
	 * Drains the stream to its end in 8192-byte chunks, so the whole file is in memory before any
	 * decoding. Any failure, checked or not, is rethrown wrapped in a RuntimeException.
	 */
	public MSJpeg(InputStream is) {
		try {
			m_is = is;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int nRead;
			while ((nRead = is.read(buf)) != -1) {
				bos.write(buf, 0, nRead);
			}
			m_fileData = bos.toByteArray();
			m_nFileSize = m_fileData.length;
			imageThread = new ImageThread();
			imageThread.start();

		} catch (Exception ee) {
			throw new RuntimeException(ee);
		}
	}

	/**
	 * Copies no bytes. LoadFile must run afterwards, and only this constructor sets the
	 * fileDownLoad that LoadFile waits on.
	 */
	public MSJpeg(StreamingFile streamFile) {
		streamingFile = streamFile;
		fileDownLoad = streamFile.fileDownLoad;
		imageThread = new ImageThread();
		imageThread.start();

	}

	/**
	 * Blocks until the download finishes, then decodes and fills m_IfdBlock, m_bi or the fallback
	 * data, and the resolution fields. m_bLoaded becomes true only if every step succeeds. Errors
	 * recorded by the download thread, the image thread or the consumer are rethrown here.
	 */
	public void LoadFile() throws Exception, Throwable {
		try {
			// Polls rather than blocking for good. The loop also ends if the download thread has
			// died, so a stalled download cannot hang the caller.
			while (!fileDownLoad.bConcatenated) {
				if (!fileDownLoad.isAlive())
					break;
				synchronized (fileDownLoad.m_o2) {
					// The flag is raised under the download's monitor on every pass. A stored
					// memory error is thrown before waiting, and a stored exception after each 10
					// ms wait.
					fileDownLoad.m_o2.m_isCon = true;
					try {
						if (fileDownLoad.outOfMemory) {
							throw (fileDownLoad.m_MemoryError);
						}
						fileDownLoad.m_o2.wait(10);
						if (fileDownLoad.m_isException) {
							throw (fileDownLoad.m_Exception);
						}

					} catch (InterruptedException ee) {
					}
				}
			}

			// nTotBufGot is used as the size rather than the array length, so only the bytes
			// actually received are counted.
			m_fileData = fileDownLoad.TotalFileData;
			m_nFileSize = fileDownLoad.nTotBufGot;
			m_IfdBlock = new IFDBLOCK();
			JpegDecoder jpegDecoder = new JpegDecoder(m_fileData, 0);
			boolean isArith = false;
			// An out-of-range read inside decodeImage leaves isArith false, which routes the data
			// to the AWT fallback below instead of failing the load.
			try {
				isArith = jpegDecoder.decodeImage();
				m_nDPI = jpegDecoder.m_nDPI;
			} catch (ArrayIndexOutOfBoundsException e) {

			}

			if (isArith) // if decoded successfully with JpegDecoder
			{
				m_IfdBlock.pu8ImageData = jpegDecoder.outputBuffer;
				m_IfdBlock.nImageWidth = m_IfdBlock.nWidth = jpegDecoder.imageWidth;
				m_IfdBlock.nImageHeight = m_IfdBlock.nHeight = jpegDecoder.imageHeight;
				// One component is stored as one byte per pixel. An identity palette maps index i
				// to the gray (i, i, i), so the decoder's bytes are copied into the raster
				// unchanged.
				if (jpegDecoder.frameComponentCount == 1) // gray image
				{
					// create Index Color Model for Buffered Image
					byte[] r = new byte[256];

					for (int i = 0; i < 256; i++) {
						r[i] = (byte) i;
					}
					m_IfdBlock.ICM = new IndexColorModel(8, 256, r, r, r);
					m_IfdBlock.nColorDepth = 8;
					m_bi = new BufferedImage(jpegDecoder.imageWidth, jpegDecoder.imageHeight,
							BufferedImage.TYPE_BYTE_INDEXED, m_IfdBlock.ICM);
					byte[] data = ((DataBufferByte) (m_bi.getRaster().getDataBuffer())).getData();
					// Copies exactly width times height bytes, the size of the indexed raster.
					System.arraycopy(jpegDecoder.outputBuffer, 0, data, 0, data.length);
				} else // RGB Image
				{
					m_bi = getBufferedImage(jpegDecoder.imageWidth, jpegDecoder.imageHeight, 24, 0);
					int data[] = ((DataBufferInt) m_bi.getRaster().getDataBuffer()).getData();
					int nUncompByteCount = 0;
					int nCompByteCount = 0;
					for (int ii = 0; ii < jpegDecoder.imageHeight; ++ii) {
						for (int j = 0; j < jpegDecoder.imageWidth; j++) {
							// Three bytes per pixel, in R, G, B order, are packed into 0xRRGGBB.
							// For example, bytes 0x12, 0x34, 0x56 give 0x123456.
							data[nUncompByteCount++] = (((jpegDecoder.outputBuffer[nCompByteCount++] & 0xff) << 16) | ((jpegDecoder.outputBuffer[nCompByteCount++] & 0xff) << 8) | (jpegDecoder.outputBuffer[nCompByteCount++] & 0xff));
						}
					}
					m_IfdBlock.nColorDepth = 24;
				}
				m_IfdBlock.pu8ImageData = jpegDecoder.outputBuffer;
			} else {
				// An error already recorded by the image thread is thrown before its output is
				// used.
				if (imageThread.isThrowable) {
					throw imageThread.throwable;
				}
				// the decoder could not handle the data, so get the image from the image thread
				try {
					img = imageThread.getImage(m_fileData, 0, m_nFileSize);
				} catch (Throwable e) {
					throw e;
				}
				// A null image is only an error once the image thread has ended; it then throws
				// the thread's stored throwable.
				if (img == null) {
					if (!imageThread.isAlive())
						throw imageThread.throwable;
				}

				MSConsumer ic = null;
				try {
					ic = new MSConsumer(false);

					// The bit depth passed to the consumer follows the frame's component count.
					// Counts other than 1 or 3 leave whatever value the new IFDBLOCK already
					// holds.
					if (jpegDecoder.frameComponentCount == 1) {
						m_IfdBlock.nBitsPerPixel = 8;
					} else if (jpegDecoder.frameComponentCount == 3) {
						m_IfdBlock.nBitsPerPixel = 24;
					}
					ic.setBitDepth(m_IfdBlock.nBitsPerPixel);

					ic.getDataOnly();
					img.getSource().startProduction(ic);
					// Waits in 100 ms slices so that a notification sent before the wait cannot
					// hang the loop, and checks the monitor's stored exception after each slice.
					while (!(ic.isDataDone)) {
						synchronized (ic.jpgToICMonitor) {
							if (!(ic.isDataDone))
								ic.jpgToICMonitor.wait(100);
						}
						if (ic.jpgToICMonitor.isJpegException) {
							throw ic.jpgToICMonitor.jpegException;
						}
					}
					m_IfdBlock.pu8ImageData = ic.getData();
					// The consumer decides whether the data is 24-bit. Otherwise its color model
					// is taken as the palette for 8-bit data.
					if (ic.is24Bit()) {
						m_IfdBlock.nColorDepth = 24;
					} else {
						m_IfdBlock.nColorDepth = 8;
						m_IfdBlock.ICM = (IndexColorModel) ic.getColorModel();
					}
					m_IfdBlock.nImageWidth = ic.m_Width;
					m_IfdBlock.nImageHeight = ic.m_Height;
				} catch (Exception ee) {
					throw ee;
				}
			}
			int DEFAULT_JPEG_RES = 96;
			int XResolution = DEFAULT_JPEG_RES, YResolution = DEFAULT_JPEG_RES;
			// Rescans the file header. As a side effect this sets xRes and yRes, which the render
			// methods later use for the aspect correction.
			m_nDPI = JpegDecoder(m_fileData);
			m_IfdBlock.nOriginalXRes = xRes;
			m_IfdBlock.nOriginalYRes = yRes;

			XResolution = xRes;
			YResolution = yRes;

			// The unscaled values are kept as the originals, but the working X and Y resolutions
			// are both set to X. For example, 72 by 144 stores 72 and 144 as originals and 72 in
			// both unXRes and unYRes.
			if (XResolution != YResolution) {
				YResolution = XResolution;
			}

			m_IfdBlock.unXRes = XResolution;
			m_IfdBlock.unYRes = YResolution;
			m_bLoaded = true;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Returns null until LoadFile has built the block.
	 */
	public IFDBLOCK getIfdBlock() {
		return m_IfdBlock;
	}

	/**
	 * A TYPE_INT_RGB input is kept as is. Any other type is read as one gray byte per pixel and
	 * expanded into a new RGB image.
	 */
	public MSJpeg(BufferedImage bi) throws Exception, Throwable {
		try {
			int nType = bi.getType();
			imageThread = new ImageThread();
			imageThread.start();
			if (nType != BufferedImage.TYPE_INT_RGB) {
				m_bi = getBufferedImage(bi.getWidth(), bi.getHeight(), 24, 0);
				int destData[] = ((DataBufferInt) m_bi.getRaster().getDataBuffer()).getData();
				byte srcData[] = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
				int nLength = srcData.length;
				for (int i = 0; i < nLength; i++) {
					int nGray = srcData[i] & 0xff;
					// The gray value is repeated in all three channels. For example, 0x40 becomes
					// 0x404040.
					destData[i] = (nGray << 16) | (nGray << 8) | nGray;
				}
			} else {
				m_bi = bi;
			}

		} catch (Throwable ex) {
			throw ex;
		}

	}

	/**
	 * Keeps a private copy of the byte range. With m_bi left null, rendering always goes through
	 * the image thread and consumer.
	 */
	public MSJpeg(byte[] imageData, int nStartOffset, int nLength) {
		imageThread = new ImageThread();
		imageThread.start();
		m_fileData = new byte[nLength];
		System.arraycopy(imageData, nStartOffset, m_fileData, 0, nLength);
		m_nFileSize = nLength;
	}

	/**
	 * Builds pixels at OrgWidth by OrgHeight, stretches them to Width by Height with Stretch, and
	 * copies the result into m_bi. Every failure is rethrown wrapped in Exception.
	 */
	public MSJpeg(byte[] imgData, int Width, int Height, int OrgWidth, int OrgHeight, int ColorDepth, boolean isCMYKModel)
			throws Exception {
		try {
			int nUncompByteCount = 0;
			int nCompByteCount = 0;
			int nPadAdd = 0;
			imageThread = new ImageThread();
			imageThread.start();
			m_ColorDepth = ColorDepth;
			m_bi = getBufferedImage(Width, Height, 24, 0);
			DataBufferInt dd1 = (DataBufferInt) m_bi.getRaster().getDataBuffer();
			int Data1[] = dd1.getData();

			int ImageData[] = new int[OrgWidth * OrgHeight];

			if (isCMYKModel) {
				int C = 0, M = 0, Y = 0, K = 0;
				int r = 0, g = 0, b = 0;
				double factor = 0;
				int rf = 0, gf = 0, bf = 0;
				for (int ii = 0; ii < OrgHeight; ++ii) {
					for (int j = 0; j < OrgWidth; j++) {
						C = imgData[nCompByteCount++] & 0xff;
						M = imgData[nCompByteCount++] & 0xff;
						Y = imgData[nCompByteCount++] & 0xff;
						K = imgData[nCompByteCount++] & 0xff;

						// CMYK to RGB conversion: each channel is inverted and then darkened by
						// K/255 with truncation. For example, C=0, M=255, Y=0, K=51 gives factor
						// 0.2, r=255-51=204, g=0 and b=204, so 0xCC00CC.
						r = 255 - C;
						g = 255 - M;
						b = 255 - Y;

						factor = K / 255.0;

						rf = (int) (r * factor);
						gf = (int) (g * factor);
						bf = (int) (b * factor);

						r = r - rf;
						g = g - gf;
						b = b - bf;
						ImageData[nUncompByteCount++] = ((r << 16) | (g << 8) | b);
					}
				}
			} else {
				// If imgData holds fewer than three bytes per pixel, the exception ends the loop
				// and the remaining pixels keep 0, which is black.
				try {
					for (int ii = 0; ii < OrgHeight; ++ii) {
						for (int j = 0; j < OrgWidth; j++) {
							ImageData[nUncompByteCount++] = ((((imgData[nCompByteCount++] & 0xff) << 16) | ((imgData[nCompByteCount++] & 0xff) << 8) | (imgData[nCompByteCount++] & 0xff)));
						}
					}
				} catch (Exception e) {
				}
			}

			Stretch st = new Stretch();
			// Each factor maps the original size to the requested size. For example, 200 to 100
			// columns gives Scalex 0.5.
			double Scalex = ((double) (Width)) / ((double) (OrgWidth));
			double Scaley = ((double) (Height)) / ((double) (OrgHeight));
			ImageData = st.Stretch24BitImage(ImageData, OrgWidth, OrgHeight, Scalex, Scaley);
			nUncompByteCount = 0;
			try {
				for (int ii = 0; ii < Height; ++ii) {
					for (int j = 0; j < Width; j++) {
						try {
							// Java evaluates the array index on the left before the increment on
							// the right, so both sides use the same pixel position. Each per-pixel
							// exception is swallowed, so a short stretch result leaves the
							// remaining pixels black.
							Data1[nUncompByteCount] = ImageData[nUncompByteCount++];
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
			}
		} catch (Throwable ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * Same conversions as the scaling constructor, but the pixels are written straight into m_bi
	 * at Width by Height, so imgData must hold that many pixels in the expected layout.
	 */
	public MSJpeg(byte[] imgData, int Width, int Height, int ColorDepth, boolean isCMYKModel) throws Exception {
		try {

			int nUncompByteCount = 0;
			int nCompByteCount = 0;
			int nPadAdd = 0;
			imageThread = new ImageThread();
			imageThread.start();
			m_ColorDepth = ColorDepth;
			m_bi = getBufferedImage(Width, Height, 24, 0);
			DataBufferInt dd1 = (DataBufferInt) m_bi.getRaster().getDataBuffer();
			int Data1[] = dd1.getData();

			if (isCMYKModel) {
				int C = 0, M = 0, Y = 0, K = 0;
				int r = 0, g = 0, b = 0;
				double factor = 0;
				int rf = 0, gf = 0, bf = 0;
				for (int ii = 0; ii < Height; ++ii) {
					for (int j = 0; j < Width; j++) {
						C = imgData[nCompByteCount++] & 0xff;
						M = imgData[nCompByteCount++] & 0xff;
						Y = imgData[nCompByteCount++] & 0xff;
						K = imgData[nCompByteCount++] & 0xff;

						r = 255 - C;
						g = 255 - M;
						b = 255 - Y;

						factor = K / 255.0;

						rf = (int) (r * factor);
						gf = (int) (g * factor);
						bf = (int) (b * factor);

						r = r - rf;
						g = g - gf;
						b = b - bf;
						Data1[nUncompByteCount++] = ((r << 16) | (g << 8) | b);
					}
				}
			} else {
				for (int ii = 0; ii < Height; ++ii) {
					for (int j = 0; j < Width; j++) {
						if (ColorDepth == 32) {
							// Four bytes per pixel in the order blue, green, red, then the top
							// byte. TYPE_INT_RGB ignores the top byte.
							Data1[nUncompByteCount++] = (((imgData[nCompByteCount++] & 0xff) | ((imgData[nCompByteCount++] & 0xff) << 8) | ((imgData[nCompByteCount++] & 0xff) << 16) | ((imgData[nCompByteCount++] & 0xff) << 24)));
						} else
							Data1[nUncompByteCount++] = (((imgData[nCompByteCount++] & 0xff) << 16) | ((imgData[nCompByteCount++] & 0xff) << 8) | (imgData[nCompByteCount++] & 0xff));
					}
				}
			}

		} catch (Throwable e) {
			throw new Exception(e);

		}
	}

	/**
	 * Copies exactly Width times Height ints, the raster size, so imgData must already be packed
	 * 0xRRGGBB and be at least that long.
	 */
	public MSJpeg(int[] imgData, int Width, int Height, double Scale) throws Exception {
		try {
			imageThread = new ImageThread();
			imageThread.start();
			m_bi = getBufferedImage(Width, Height, 24, 0);
			DataBufferInt dd = (DataBufferInt) m_bi.getRaster().getDataBuffer();
			int Data[] = dd.getData();
			System.arraycopy(imgData, 0, Data, 0, Data.length);
		} catch (Throwable ex) {
			throw new Exception(ex);
		}
	}

	public MSJpeg(BufferedImage bi, int Width, int Height, double Scale) {
		imageThread = new ImageThread();
		imageThread.start();
		m_bi = bi;
	}

	/**
	 * Produces the page image. It scales first, corrects for unequal X and Y resolution, draws
	 * annotations, inverts and rotates last, so annotations are inverted and rotated along with
	 * the image. The scale and invert arguments are also stored in m_dScale and m_bInvert.
	 */
	public BufferedImage getImage(int rotation, boolean invert, double scale, MSAnnotation annot, boolean withAnnot, Page page,
			boolean masking) throws Throwable
	{
		BufferedImage bi = null;
		m_dScale = scale;
		m_bInvert = invert;
		try {
			int index = 0, i = 0, j = 0;
			if (m_bi == null) { // m_bi is null when the image comes through the consumer
				if (imageThread.m_isException) {
					throw new CMBDocumentEngineException(imageThread.m_Exception.getMessage(), imageThread.m_Exception);
				}
				// The consumer path decodes m_fileData fresh on every call.
				img = imageThread.getImage(m_fileData, 0, m_nFileSize);

				MSConsumer ic = new MSConsumer(false);
				ic.setBitDepth(page.ColorDepth);
				img.getSource().startProduction(ic);
				while (!(ic.isDataDone)) {
					synchronized (ic.jpgToICMonitor) {
						if (!(ic.isDataDone))
							ic.jpgToICMonitor.wait(100);
					}
				}
				BufferedImage bi1 = ic.m_BufImage;
				Graphics2D g = null;
				int nWidth = bi1.getWidth();
				int nHeight = bi1.getHeight();
				// Adding 0.5 before truncating rounds to the nearest pixel. For example, a width
				// of 101 at scale 0.5 gives 50.5 + 0.5, so 51.
				bi = getBufferedImage((int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), 24, 2);
				g = bi.createGraphics();
				g.drawImage(bi1, 0, 0, (int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), null);
			} else {
				int nWidth = Math.abs(m_bi.getWidth());
				int nHeight = Math.abs(m_bi.getHeight());
				// At scale 1.0 the stored image itself is passed on, so later steps that change
				// pixels in place act on m_bi.
				if (scale != 1.0) {
					Graphics2D gg = null;
					int imgData[] = ((DataBufferInt) m_bi.getRaster().getDataBuffer()).getData();
					Stretch str = new Stretch();
					bi = str.StretchEnhance24(imgData, nWidth, nHeight, (float) scale);

				} else
					bi = m_bi;

			}
			int xres = xRes, yres = yRes;

			// Stretches along one axis so that unequal densities display with square pixels. If
			// xres < yres, the width is multiplied by yres/xres: 96 by 192 doubles the width.
			// Otherwise the height is multiplied by xres/yres: 200 by 100 doubles the height.
			if (xres != yres) {
				int width = (int) ((bi.getWidth(null) * (1d)) + 0.5);
				int height = (int) ((bi.getHeight(null) * (1d)) + 0.5);

				double xratio, yratio;

				if (xres < yres) {
					xratio = (xres * 1d) / (xres * 1d);
					yratio = (yres * 1d) / (xres * 1d);
				} else {
					xratio = (xres * 1d) / (yres * 1d);
					yratio = (yres * 1d) / (yres * 1d);
				}

				width = (int) (width * yratio);
				height = (int) (height * xratio);
				img = bi.getScaledInstance(width, height, Image.SCALE_SMOOTH);
				bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = (Graphics2D) bi.getGraphics();
				g.drawImage(img, 0, 0, null);
			}

			if ((withAnnot) || masking)
			{
				// Rotation 0 is passed because the whole image, annotations included, is rotated
				// afterwards.
				DrawAnnotations(bi, annot, bi.getGraphics(), scale, 0, page, masking);
			}
			if (invert)
			{
				bi = doInvert(bi);
			}

			// Codes 1, 2 and 3 select 90, 180 and 270 degrees. Any other value returns the image
			// unrotated.
			switch (rotation) {
			case 1:
				return Rotate90(bi);
			case 2:
				return Rotate180(bi);
			case 3:
				return Rotate270(bi);
			}

		} catch (CMBDocumentEngineException doc) {
			throw new CMBDocumentEngineException(doc.getMessage(), doc);
		} catch (Exception ee) {
			throw ee;
		} catch (Throwable eee) {
			throw eee;
		}
		return bi;
	}

	/**
	 * Rotates clockwise by a quarter turn into a new image with width and height swapped. It reads
	 * one element per pixel, so the source is expected to be a packed int image.
	 */
	private BufferedImage Rotate90(BufferedImage biSrc) throws Throwable {
		try {
			int nWidth = biSrc.getWidth();
			int nHeight = biSrc.getHeight();
			int index = 0;
			BufferedImage biDest = getBufferedImage(nHeight, nWidth, 24, 1);
			DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
			DataBuffer dbDest = biDest.getRaster().getDataBuffer();
			int nSize = dbSrc.getSize();
			for (int j = 0; j < nWidth; j++) {
				for (int i = 0; i < nHeight; ++i) {
					// Destination row j, column i takes source row nHeight-1-i, column j. For
					// example, with a 3-wide, 2-high source, the first destination row is source
					// elements 3 and 0.
					dbDest.setElem(index++, dbSrc.getElem((nSize - nWidth * (i + 1) + j)));
				}
			}
			return biDest;
		} catch (Throwable ex) {
			throw ex;
		}
	}

	private BufferedImage Rotate180(BufferedImage biSrc) throws Throwable {
		try {
			int nWidth = biSrc.getWidth();
			int nHeight = biSrc.getHeight();
			int index = 0;
			BufferedImage biDest = getBufferedImage(nWidth, nHeight, 24, 1);
			DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
			DataBuffer dbDest = biDest.getRaster().getDataBuffer();
			// Start Reading from Last Pixel
			int dbSize = dbSrc.getSize() - 1;
			// Copying the elements in reverse order turns the picture half a turn, because
			// last-row, last-column becomes first.
			for (int i = dbSize, j = 0; i >= 0; i--, j++) {
				dbDest.setElem(j, dbSrc.getElem(i));
			}
			return biDest;
		} catch (Throwable ex) {
			throw ex;
		}
	}

	private BufferedImage Rotate270(BufferedImage biSrc) throws Throwable {
		try {
			int nWidth = biSrc.getWidth();
			int nHeight = biSrc.getHeight();
			int index = 0;
			BufferedImage biDest = getBufferedImage(nHeight, nWidth, 24, 1);
			DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
			DataBuffer dbDest = biDest.getRaster().getDataBuffer();
			for (int j = 0; j < nWidth; j++) // ROW
			{
				for (int i = 0; i < nHeight; ++i) {
					// Destination row j, column i takes source row i, column nWidth-1-j, which is
					// a counter-clockwise quarter turn. For example, with width 3 the first
					// destination row reads source elements 2, 5 and so on.
					dbDest.setElem(index++, dbSrc.getElem(((nWidth * (i + 1) - 1) - j)));
				}
			}
			return biDest;
		} catch (Throwable ex) {
			throw ex;
		}
	}

	/**
	 * Inverts the pixels of the given image in place and returns the same object. 8-bit gray
	 * images flip each byte, and every other image is treated as packed ints.
	 */
	private BufferedImage doInvert(BufferedImage bi) throws Throwable {
		if (bi.getType() == BufferedImage.TYPE_BYTE_GRAY) {
			DataBufferByte data = (DataBufferByte) bi.getRaster().getDataBuffer();
			byte temp = 0;
			int size = data.getSize();
			for (int i = 0; i < size; i++) {
				temp = (byte) ((255 - data.getElem(i)) & 0xff);
				data.setElem(i, temp);
			}
		} else {
			DataBufferInt db1 = ((DataBufferInt) bi.getRaster().getDataBuffer());
			db1.getData();
			int temp = 0;

			int nSize = db1.getSize();
			for (int i = 0; i < nSize; ++i) {
				temp = db1.getElem(i);
				byte r = (byte) ((temp & 0x00ff0000) >> 16);
				byte g = (byte) ((temp & 0x0000ff00) >> 8);
				byte b = (byte) (temp & 0x000000ff);

				// XOR with all ones flips each channel, v becoming 255-v. The rebuilt pixel drops
				// the top byte. For example, 0x00102030 becomes 0x00EFDFCF.
				r ^= 0xFFFFFFFF;
				g ^= 0xFFFFFFFF;
				b ^= 0xFFFFFFFF;
				temp = (((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff));
				db1.setElem(i, temp);
			}
		}

		return bi;
	}

	private BufferedImage doScale_Invert(BufferedImage bi, double scale, boolean invert) {
		float fScale = (float) scale;
		float fFactor = 1 / fScale;
		// Nearest-neighbour sampling starts half a step into the source and advances by 1/scale.
		// For example, at scale 0.5 the step is 2 and the sampled columns are 1, 3, 5.
		float fStartFactor = fFactor / 2;
		int nImgWidth = bi.getWidth(null), nImgHeight = bi.getHeight(null);
		int nDestWidth = (int) (Math.abs(nImgWidth * fScale) + 0.5), nDestHeight = (int) Math.abs(nImgHeight * fScale + 0.5);
		int nRowBytes = 0, nSrcIndex, nRowIndex, nDestIndex = 0;
		int[] stretchData = new int[nDestWidth * nDestHeight];
		int[] imgData = ((DataBufferInt) bi.getRaster().getDataBuffer()).getData();
		nDestIndex = 0;
		nSrcIndex = (int) fStartFactor;
		nRowIndex = (int) fStartFactor;
		float tempX = fStartFactor, tempY = fStartFactor;
		try {
			if (!invert) {
				for (int i = 0; i < nDestHeight; i++) {
					nSrcIndex = (int) fStartFactor;
					tempX = fStartFactor;
					for (int j = 0; j < nDestWidth; j++) {
						stretchData[nDestIndex++] = imgData[nRowIndex * nRowBytes + nSrcIndex];
						tempX += fFactor;
						nSrcIndex = (int) tempX;
					}
					tempY += fFactor;
					nRowIndex = (int) tempY;
				}// END for loop
			} // END if
			else {
				byte r = (byte) 0, g = (byte) 0, b = (byte) 0;
				int temp = 0;
				for (int i = 0; i < nDestHeight; i++) {
					nSrcIndex = (int) fStartFactor;
					tempX = fStartFactor;
					for (int j = 0; j < nDestWidth; j++) {
						temp = imgData[nRowIndex * nRowBytes + nSrcIndex];
						r = (byte) ((temp & 0x00ff0000) >> 16);
						g = (byte) ((temp & 0x0000ff00) >> 8);
						b = (byte) (temp & 0x000000ff);
						r ^= 0xFFFFFFFF;
						g ^= 0xFFFFFFFF;
						b ^= 0xFFFFFFFF;
						stretchData[nDestIndex++] = (((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff));
						tempX += fFactor;
						nSrcIndex = (int) tempX;
					}
					tempY += fFactor;
					nRowIndex = (int) tempY;
				} // END for loop
			}// END else
		} catch (Exception ee) {
		}
		return null;
	}

	/**
	 * Same steps as getImage without annotations or the aspect correction, then JPEG-encodes the
	 * result to the stream through ImageIO. The stream is neither flushed nor closed here.
	 */
	public void writePage(int rotation, boolean invert, double scale, OutputStream outputstream, int bitDepth) throws Throwable {
		BufferedImage bi = null;

		try {
			int index = 0, i = 0, j = 0;
			if (m_bi == null) {

				if (imageThread.m_isException) {
					throw new CMBDocumentEngineException(imageThread.m_Exception.getMessage(), imageThread.m_Exception);
				}
				img = imageThread.getImage(m_fileData, 0, m_nFileSize);
				MSConsumer ic = new MSConsumer(false);
				ic.setBitDepth(bitDepth);
				ic.getDimensions();
				img.getSource().startProduction(ic);

				// Polls the consumer every 100 ms until it reports the data is done. Interruptions
				// are ignored, so the loop continues.
				while (!(ic.isDataDone)) {
					try {
						Thread.currentThread().sleep(100);
					} catch (Throwable th) {
					}
				}
				Graphics2D g = null;
				int nWidth = ic.m_Width;
				int nHeight = ic.m_Height;
				bi = getBufferedImage((int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), 24, 2);
				g = bi.createGraphics();
				// The AWT image is drawn straight into the scaled target, which scales it in the
				// same step.
				g.drawImage(img, 0, 0, (int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), null);
			} // if end
			else if (scale == 1) {
				bi = m_bi;
			} // else end
			else {
				Graphics2D g = null;
				int nWidth = Math.abs(m_bi.getWidth(null));
				int nHeight = Math.abs(m_bi.getHeight(null));
				int imgData[] = ((DataBufferInt) m_bi.getRaster().getDataBuffer()).getData();
				Stretch str = new Stretch();
				bi = str.StretchEnhance24(imgData, nWidth, nHeight, (float) scale);

			}
			if (invert)
			{
				bi = doInvert(bi);
			}

			switch (rotation) {
			case 1:
				bi = Rotate90(bi);
				break;
			case 2:
				bi = Rotate180(bi);
				break;
			case 3:
				bi = Rotate270(bi);
				break;

			}
			ImageIO.write(bi, "jpeg", outputstream);
		} catch (CMBDocumentEngineException doc) {
			throw new CMBDocumentEngineException(doc.getMessage(), doc);
		} catch (Throwable ee) {
			throw ee;
		}
	}

	/**
	 * Renders like getImage, with annotations drawn when withAnnotations or masking is set, and
	 * writes the result as JPEG. Any throwable that is not an Exception is wrapped in one.
	 */
	public void writePage_withAnn(MSAnnotation m_Ann, Page page, int rotation, boolean invert, double scale,
			OutputStream outputstream, boolean withAnnotations, boolean masking) throws Exception {
		BufferedImage bi = null;
		try {
			int index = 0, i = 0, j = 0;

			int nWidth = 0, nHeight = 0;

			if (m_bi == null) {

				if (imageThread.m_isException) {
					throw new CMBDocumentEngineException(imageThread.m_Exception.getMessage(), imageThread.m_Exception);
				}
				img = imageThread.getImage(m_fileData, 0, m_nFileSize);
				MSConsumer ic = new MSConsumer(false);
				ic.setBitDepth(page.ColorDepth);
				img.getSource().startProduction(ic);
				while (!(ic.isDataDone)) {
					try {
						Thread.currentThread().sleep(100);
					} catch (Throwable th) {
					}
				}
				BufferedImage bi1 = ic.m_BufImage;
				Graphics2D g = null;
				nWidth = bi1.getWidth();
				nHeight = bi1.getHeight();
				bi = getBufferedImage((int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), 24, 2);
				g = bi.createGraphics();
				g.drawImage(bi1, 0, 0, (int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), null);
			}

			else if (scale == 1) {
				bi = m_bi;
				nWidth = bi.getWidth();
				nHeight = bi.getHeight();
			}

			else {

				Graphics2D g = null;
				nWidth = Math.abs(m_bi.getWidth(null));
				nHeight = Math.abs(m_bi.getHeight(null));
				// Enlargement is drawn through Graphics scaling. Reduction uses Stretch's
				// StretchEnhance24 on the packed pixels.
				if (scale >= 1) {
					bi = getBufferedImage((int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), 24, 2);
					g = bi.createGraphics();
					g.drawImage(m_bi, 0, 0, (int) ((nWidth) * scale + 0.5), (int) ((nHeight) * scale + 0.5), null);
				}

				else {
					int imgData[] = ((DataBufferInt) m_bi.getRaster().getDataBuffer()).getData();
					Stretch str = new Stretch();
					bi = str.StretchEnhance24(imgData, nWidth, nHeight, (float) scale);

				}
			}
			int xres = xRes, yres = yRes;

			if (xres != yres) {
				int width = (int) ((bi.getWidth(null) * (1d)) + 0.5);
				int height = (int) ((bi.getHeight(null) * (1d)) + 0.5);

				double xratio, yratio;

				if (xres < yres) {
					xratio = (xres * 1d) / (xres * 1d);
					yratio = (yres * 1d) / (xres * 1d);
				} else {
					xratio = (xres * 1d) / (yres * 1d);
					yratio = (yres * 1d) / (yres * 1d);
				}
				width = (int) (width * yratio);
				height = (int) (height * xratio);
				img = bi.getScaledInstance(width, height, Image.SCALE_SMOOTH);
				bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = (Graphics2D) bi.getGraphics();
				g.drawImage(img, 0, 0, null);
			}

			if (withAnnotations || masking) {

				DrawAnnotations(bi, m_Ann, bi.getGraphics(), scale, 0, page, masking);

			}
			if (invert)

			{
				bi = doInvert(bi);
			}

			switch (rotation) {
			case 1:
				bi = Rotate90(bi);
				break;
			case 2:
				bi = Rotate180(bi);
				break;
			case 3:
				bi = Rotate270(bi);
				break;
			}
			ImageIO.write(bi, "jpeg", outputstream);
		} catch (CMBDocumentEngineException doc) {
			throw new CMBDocumentEngineException(doc.getMessage(), doc);
		} catch (Exception ee) {
			throw ee;
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	/**
	 * Walks the annotation list through m_pNext and draws each annotation onto the image with the
	 * page's size scaled and rounded. Each annotation first receives the file type, resolution and
	 * units it needs for drawing.
	 */
	private void DrawAnnotations(BufferedImage bi, MSAnnotation pAnn, Graphics g, double scale, int nRotation, Page page,
			boolean masking) {
		MSAnnotation annTemp = pAnn;
		while (annTemp != null) {
			// when masking, only annotations of type 2 are drawn
			if (masking && (annTemp.m_nType != 2)) {
				annTemp = annTemp.m_pNext;
				continue;
			}
			annTemp.m_parentFileType = page.nFileType;
			annTemp.xRes = this.xRes;
			annTemp.yRes = this.yRes;
			annTemp.units = this.units;
			if (page.m_StartPoint.x != 0 || page.m_StartPoint.y != 0) {
				// Shifts the annotation by the negated page start point before drawing, and back
				// afterwards, so its stored coordinates end where they began. The two shifts must
				// stay paired.
				annTemp.ShiftAnnotation(-page.m_StartPoint.x, -page.m_StartPoint.y, -page.m_StartPoint.x, -page.m_StartPoint.y);
			}

			annTemp.Draw(bi, g, scale, nRotation, (int) (page.ImageWidth * scale + 0.5), (int) (page.ImageHeight * scale + 0.5),
					false, false);

			if (page.m_StartPoint.x != 0 || page.m_StartPoint.y != 0) {
				annTemp.ShiftAnnotation(page.m_StartPoint.x, page.m_StartPoint.y, page.m_StartPoint.x, page.m_StartPoint.y);
			}

			annTemp = annTemp.m_pNext;
		}
	}

	public int getPageXResolution(IFDBLOCK ifd) {
		return 0;
	}

	public int getPageYResolution(IFDBLOCK ifd) {
		return 0;
	}

	int count = -1;

	/**
	 * Always allocates TYPE_INT_RGB, whatever nColorDepth says. nIndex 0, 1 or 2 stores count in
	 * the constructor, rotation or final index field, and other values store nothing.
	 */
	private BufferedImage getBufferedImage(int nWidth, int nHeight, int nColorDepth, int nIndex) throws Throwable {
		try {
			BufferedImage m_img = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
			switch (nIndex) {
			case 0: // Constructor
				nConstructorIndex = count;
				break;
			case 1: // Rotation
				nRotationIndex = count;
				break;
			case 2: // Final
				nFinalIndex = count;
				break;
			}
			return m_img;
		} catch (Throwable e) {

			throw e;
		}
	}

	/**
	 * Reads the density from the JFIF APP0 segment, stores it in xRes and yRes, and returns the
	 * larger of the two. When no JFIF data is found, 96 is used for both.
	 */
	public int JpegDecoder(byte[] m_fileData) {
		int pointer = 0;
		int nXDPI = 0, nYDPI = 0, nDPI = 0;
		byte[] pch = new byte[8];
		int DEFAULT_JPEG_DPI = 96;
		// Skips the first two bytes unchecked, then reads the marker that follows.
		System.arraycopy(m_fileData, pointer, pch, 0, 2);
		pointer += 2;
		System.arraycopy(m_fileData, pointer, pch, 0, 2);
		pointer += 2;
		// A quantization-table marker (0xDB) directly after the start means there is no APP0
		// header, so 96 is used for both axes.
		if (pch[1] == (byte) 0xdb) {
			nXDPI = nYDPI = DEFAULT_JPEG_DPI;
		} else {

			if ((pch[0] == (byte) 0xFF) && (pch[1] == (byte) 0xe0)) {
				byte[] temp = new byte[14];
				System.arraycopy(m_fileData, pointer, temp, 0, 14);
				pointer += 14;
				// temp holds the segment length, the identifier, the version, the units byte at
				// index 9, and two 16-bit big-endian densities at 10 and 12.
				String str = new String(temp, 2, 4);
				if (str.equals("JFIF")) {
					nXDPI = ((temp[10] & 0xff) << 8) | (temp[11] & 0xff);
					nYDPI = ((temp[12] & 0xff) << 8) | (temp[13] & 0xff);
					// Units 0 give only an aspect ratio, so the smaller axis is set to 96 and the
					// other is scaled to match. For example, densities 1 and 2 give X 96 and Y
					// 192.
					if (temp[9] == 0) {
						if (nXDPI <= nYDPI) {
							nYDPI = (int) ((1.0 * DEFAULT_JPEG_DPI * nYDPI) / (nXDPI));
							nXDPI = DEFAULT_JPEG_DPI;
						} else {
							nXDPI = (int) ((1.0 * DEFAULT_JPEG_DPI * nXDPI) / (nYDPI));
							nYDPI = DEFAULT_JPEG_DPI;
						}
					} else if ((temp[9] == 0x02)) {
						// Units 2 are dots per centimetre, converted by 2.54 with truncation. For
						// example, 118 becomes 299.
						nXDPI = (int) (nXDPI * 2.54);
						nYDPI = (int) (nYDPI * 2.54);
					}
				} else {
					nXDPI = DEFAULT_JPEG_DPI;
					nYDPI = DEFAULT_JPEG_DPI;
				}
			} else {
				int nByteRead = 1;
				boolean bFound = false;
				// Otherwise the bytes are scanned one at a time for 0xFF followed by 0xE0, and
				// that segment is parsed the same way. Comparing with the byte cast works because
				// both sides are the sign-extended value.
				int data = (int) m_fileData[pointer++];
				while (pointer < (m_fileData.length)) {
					if (data == (byte) 0xFF) {
						data = (int) m_fileData[pointer++];
						if (data == (byte) 0xe0) {
							byte[] temp = new byte[14];
							System.arraycopy(m_fileData, pointer, temp, 0, 14);
							pointer += 14;
							String str = new String(temp, 2, 4);
							if (str.equals("JFIF")) {
								nXDPI = ((temp[10] & 0xff) << 8) | (temp[11] & 0xff);
								nYDPI = ((temp[12] & 0xff) << 8) | (temp[13] & 0xff);
								if (temp[9] == 0) {
									if (nXDPI <= nYDPI) {
										nYDPI = (int) ((1.0 * DEFAULT_JPEG_DPI * nYDPI) / (nXDPI));
										nXDPI = DEFAULT_JPEG_DPI;
									} else {
										nXDPI = (int) ((1.0 * DEFAULT_JPEG_DPI * nXDPI) / (nYDPI));
										nYDPI = DEFAULT_JPEG_DPI;
									}
								} else if ((temp[9] == 0x02)) {
									nXDPI = (int) (nXDPI * 2.54);
									nYDPI = (int) (nYDPI * 2.54);
								}
							} else {
								nXDPI = DEFAULT_JPEG_DPI;
								nYDPI = DEFAULT_JPEG_DPI;
							}
							bFound = true;
							break;
						}
					}
					data = (int) m_fileData[pointer++];
				}
				if (!bFound) {
					nXDPI = DEFAULT_JPEG_DPI;
					nYDPI = DEFAULT_JPEG_DPI;
				}
			}
		}

		// Equal densities satisfy both tests and give the same result. Otherwise the larger one is
		// returned.
		if (nXDPI >= nYDPI) {
			nDPI = nXDPI;
		}
		if (nYDPI >= nXDPI) {
			nDPI = nYDPI;
		}

		xRes = nXDPI;
		yRes = nYDPI;

		return nDPI;
	}
}
