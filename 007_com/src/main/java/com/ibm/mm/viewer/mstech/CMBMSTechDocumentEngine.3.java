package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;

/**
 * Turns decoded TIFF and JPEG page data into images for display, with annotations, rotation,
 * scaling and inversion.
 */
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
{

	/** thread that turns encoded image bytes into an image of the page */
	ImageThread	m_ImageThread;

	/**
	 * Builds the displayed image of one page. The path is chosen by color depth, enhancement,
	 * annotations and masking. PageObj and IfdBlock sizes and resolutions may be changed as a side
	 * effect.
	 */
	private Image getImage(MSTiff TiffObj, IFDBLOCK IfdBlock, Page PageObj, double scale, int rotation, boolean invert, boolean withAnnotations, boolean enhance, boolean masking) throws Exception, Throwable
	{
		MSGifImage GifObj = null;
		Image img = null;

		ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
		int xres = IfdBlock.unXRes;
		int yres = IfdBlock.unYRes;

		BufferedImage sb1 = null;
		BufferedImage bis = null;

		double tempScale = 1;
		double Scalex = scale, Scaley = scale;

		// for 90 deg and 270 deg rotation
		if (rotation == 1 || rotation == 3)
		{
			// Swaps xres and yres without a temporary, so the scale factors below follow the
			// rotated axes; e.g. 200,100 gives 300, then 200, then 100. Int overflow in the sum
			// still yields the right swap because it wraps.
			xres = xres + yres;
			yres = xres - yres;
			xres = xres - yres;
		}

		// Scales the lower-resolution axis up so pixels come out square; e.g. xres 200, yres 100,
		// scale 0.5 gives Scaley 1.0 and Scalex 0.5.
		if (xres != yres)
		{
			if (xres < yres)
				Scalex = scale * ((yres * 1.0) / xres);
			else
				Scaley = scale * ((xres * 1.0) / yres);
		}

		if (PageObj.ColorDepth == 24 || PageObj.ColorDepth == 16 || PageObj.ColorDepth == 32)
		{
			int ImageHeight_Org = PageObj.ImageHeight;
			int ImageWidth_Org = PageObj.ImageWidth;

			// bIsResDiff when XRes and YRes aren't equal
			boolean bIsResDiff = false;
			// Stretches the lower-resolution axis of the page to match the higher one, rounding to
			// nearest; e.g. height 1000 at X 200, Y 100 becomes 2000. Which axis is stretched
			// depends on whether the rotation is even. Both PageObj and IfdBlock get the new size,
			// and the resolutions are made equal, so a second pass does not stretch again.
			if (PageObj.m_nXResolution > PageObj.m_nYResolution)
			{
				if ((rotation % 2) == 0) // 0 and 180 degrees
				{
					IfdBlock.nHeight = PageObj.ImageHeight = (int) ((PageObj.ImageHeight * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution)) + 0.5);
					PageObj.m_nYResolution = PageObj.m_nXResolution;
				}
				else
				{
					IfdBlock.nWidth = PageObj.ImageWidth = (int) ((PageObj.ImageWidth * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution)) + 0.5);
					PageObj.m_nXResolution = PageObj.m_nYResolution;
				}
				bIsResDiff = true;
			}
			else if (PageObj.m_nYResolution > PageObj.m_nXResolution)
			{
				if ((rotation % 2) == 0)
				{
					IfdBlock.nWidth = PageObj.ImageWidth = (int) ((PageObj.ImageWidth * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution)) + 0.5);
					PageObj.m_nXResolution = PageObj.m_nYResolution;
				}
				else
				{
					IfdBlock.nHeight = PageObj.ImageHeight = (int) ((PageObj.ImageHeight * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution)) + 0.5);
					PageObj.m_nYResolution = PageObj.m_nXResolution;
				}
				bIsResDiff = true;
			}

			MSJpeg MJ;

			// The original size is passed along only when the page was stretched above.
			if (bIsResDiff)
				MJ = new MSJpeg(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, ImageWidth_Org, ImageHeight_Org, PageObj.ColorDepth, IfdBlock.m_isCMYKModel);
			else
			{
				MJ = new MSJpeg(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ColorDepth, IfdBlock.m_isCMYKModel);
			}
			img = MJ.getImage(rotation, invert, scale, PageObj.m_pAnn, withAnnotations, PageObj, masking);

			// If Tiff is Annotated
			if (IfdBlock.tiffAnnotated)
			{
				// Copies the decoded image into an RGB buffer so the TIFF annotations can be drawn
				// over it.
				BufferedImage BI = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);

				Graphics g = BI.getGraphics();
				g.drawImage(img, 0, 0, null);
				if (TiffObj != null && IfdBlock.tiffAnnotated)
					DrawTiffAnnotations(BI, TiffObj, IfdBlock, g, scale, rotation, PageObj, invert);
				return BI;
			}
		}
		else if (enhance && (Scalex < 1.0 || Scaley < 1.0) && PageObj.ColorDepth != 4)
		{
			Stretch stretch = new Stretch();
			BufferedImage sb = null;
			if (PageObj.ColorDepth != 1 && rotation == 0)
			{
				if (xres != yres)
					sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ICM, (float) Scalex, (float) Scaley);
				else
					sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, IfdBlock.nImageWidth, Math.abs(IfdBlock.nImageHeight), PageObj.ICM, (float) scale);
			}
			// 1 Bit Gray Scale Images while viewing without annotations
			else if (!withAnnotations && MSProducer.isGrayScale(PageObj.ICM) && PageObj.ColorDepth == 1)
			{
				if ((IfdBlock.nCompression == 5 && (IfdBlock.nColorDepth == 1) && IfdBlock.t4Option) && xres != yres)
				{
					sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
					byte[] sbByte = (byte[]) ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
					// The copy runs over the whole source array, so the indexed image must hold at
					// least that many bytes.
					for (int i = 0; i < IfdBlock.pu8ImageData.length; i++)
						sbByte[i] = IfdBlock.pu8ImageData[i];
					BufferedImage tempSb;

					// For odd rotations width and height trade places in the target size. Math.abs
					// is used because nImageHeight can be negative.
					if (rotation % 2 == 0)
					{
						tempSb = new BufferedImage((int) Math.abs(IfdBlock.nImageWidth * Scalex), (int) Math.abs(IfdBlock.nImageHeight * Scaley), BufferedImage.TYPE_INT_RGB);
						Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
						g2d.drawImage(sb.getScaledInstance((int) Math.abs(IfdBlock.nImageWidth * Scalex), (int) Math.abs(IfdBlock.nImageHeight * Scaley), Image.SCALE_DEFAULT), null, null);
					}
					else
					{
						tempSb = new BufferedImage((int) Math.abs(IfdBlock.nImageHeight * Scalex), (int) Math.abs(IfdBlock.nImageWidth * Scaley), BufferedImage.TYPE_INT_RGB);
						Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
						g2d.drawImage(sb.getScaledInstance((int) Math.abs(IfdBlock.nImageHeight * Scalex), (int) Math.abs(IfdBlock.nImageWidth * Scaley), Image.SCALE_DEFAULT), null, null);
					}
					sb = tempSb;
				}
				else if (IfdBlock.nCompression == 5)
				{
					sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
					byte[] sbByte = (byte[]) ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
					for (int i = 0; i < IfdBlock.pu8ImageData.length; i++)
						sbByte[i] = IfdBlock.pu8ImageData[i];
					BufferedImage tempSb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
					g2d.drawImage(sb.getScaledInstance(IfdBlock.nWidth, IfdBlock.nHeight, Image.SCALE_DEFAULT), null, null);
					sb = tempSb;
				}
				else
				{
					if (IfdBlock.tiffAnnotated)
					{
						sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
						DataBufferInt db = (DataBufferInt) sb.getRaster().getDataBuffer();
						int[] b = db.getData();
						// Each gray byte is repeated into R, G and B with opaque alpha; e.g. 0x80
						// becomes 0xFF808080. The mask stops sign extension. The source needs at
						// least nWidth*nHeight bytes.
						for (int i = b.length - 1; i >= 0; i--)
							b[i] = 0xFF << 24 | (0xFF & (IfdBlock.pu8ImageData[i])) << 16 | (0xFF & (IfdBlock.pu8ImageData[i])) << 8 | (0xFF & (IfdBlock.pu8ImageData[i]));
					}
					else
					{
						sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_GRAY);
						byte[] b = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
						// Copies the destination length, so a shorter source array throws.
						System.arraycopy(IfdBlock.pu8ImageData, 0, b, 0, b.length);
					}

				}
			}
			else if (withAnnotations && MSProducer.isGrayScale(PageObj.ICM))
			{
				if (IfdBlock.nCompression == 5 && PageObj.nFileType == 2)
				{
					sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
					byte[] sbByte = (byte[]) ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
					for (int i = 0; i < IfdBlock.pu8ImageData.length; i++)
						sbByte[i] = IfdBlock.pu8ImageData[i];
					BufferedImage tempSb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
					Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
					g2d.drawImage(sb.getScaledInstance(IfdBlock.nWidth, IfdBlock.nHeight, Image.SCALE_DEFAULT), null, null);
					sb = tempSb;
				}
				else
				{
					sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
					DataBufferInt db = (DataBufferInt) sb.getRaster().getDataBuffer();
					int[] b = db.getData();
					for (int i = b.length - 1; i >= 0; i--)
						b[i] = 0xFF << 24 | (0xFF & (IfdBlock.pu8ImageData[i])) << 16 | (0xFF & (IfdBlock.pu8ImageData[i])) << 8 | (0xFF & (IfdBlock.pu8ImageData[i]));
				}
			}
			else
			{
				sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ICM, (float) Scalex, (float) Scaley);
			}

			// The page takes the size of the image built here, since the later steps read it from
			// PageObj.
			PageObj.ImageWidth = sb.getWidth();
			PageObj.ImageHeight = sb.getHeight();

			if (withAnnotations || masking)
				DrawAnnotations(sb, PageObj.m_pAnn, sb.getGraphics(), scale, rotation, PageObj, false, masking, false);

			// If Tiff is Annotated
			if (TiffObj != null && IfdBlock.tiffAnnotated)
			{
				Graphics g1 = sb.getGraphics();
				DrawTiffAnnotations(sb, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
			}

			try
			{
				if (invert)
				{
					// sb is already at output size, so it is passed with scale 1.0 and rotation 0.
					MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
					return MJ.getImage(0, invert, 1.0, null, false, PageObj, masking);
				}
				else if (enhance && PageObj.ColorDepth == 8)
				{
					MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
					return MJ.getImage(0, invert, 0.999, null, false, PageObj, masking);
				}
				else
				{
					if (IfdBlock.tiffAnnotated)
					{
						MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
						return MJ.getImage(0, invert, 0.999, null, false, PageObj, false);
					}
					else
						return sb;
				}
			}
			catch (Throwable ex)
			{
				throw ex;
			}
		}
		else if ((withAnnotations && (PageObj.m_pAnn != null)) || masking || IfdBlock.tiffAnnotated)
		{

			BufferedImage biDest = null;
			if (PageObj.ColorDepth == 1)
			{

				// A 1-bit page is packed eight pixels per byte, so the copy length is rows times
				// the rounded-up width in bytes.
				BufferedImage biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_BINARY, IfdBlock.ICM);
				byte[] data = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
				System.arraycopy(IfdBlock.pu8ImageData, 0, data, 0, data.length);
				biDest = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED);
				// Merge the Source Image with the Destination Image i.e MergedImage
				MERGE.MergeImage1(biDest, biSrc, 0, 0);

				// Instantiate the Graphics to draw Annotations
				Graphics g = biDest.getGraphics();
				if (withAnnotations && (PageObj.m_pAnn != null))
					DrawAnnotations(biDest, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, false);

				// If Tiff is Annotated
				if (TiffObj != null && IfdBlock.tiffAnnotated)
				{
					Graphics g1 = biDest.getGraphics();
					DrawTiffAnnotations(biDest, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
				}

				// With invert, the merged image and its palette are stored back into the page so
				// the GIF path below renders them with the annotations in place. Without invert it
				// returns here.
				if (invert)
				{
					PageObj.ImageBuffer = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
					PageObj.ICM = (IndexColorModel) biDest.getColorModel();
				}
				else
					return biDest;

			}

			// A 1-bit page reaches this point only when invert is set.
			if (PageObj.ColorDepth == 1 && invert)
			{
				GifObj = new MSGifImage(PageObj, rotation, scale, enhance, invert, withAnnotations, bAOS);
				GifObj.gdImageGif();
				img = m_ImageThread.getImage(bAOS.toByteArray());
			}
			else if (PageObj.ColorDepth == 4)
			{
				MSProducer ip = new MSProducer(IfdBlock, 0, 1.0, false, invert);
				ip.setAnnotations(true);
				BufferedImage biSrc = ip.getBufferedImage();
				Graphics g1 = biSrc.getGraphics();
				DrawAnnotations(biSrc, PageObj.m_pAnn, g1, scale, rotation, PageObj, false, masking, false);
				// If Tiff is Annotated
				if (TiffObj != null && IfdBlock.tiffAnnotated)
				{
					g1 = biSrc.getGraphics();
					DrawTiffAnnotations(biSrc, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
				}
				if (invert)
				{
					IndexColorModel icm = (IndexColorModel) biSrc.getColorModel();
					byte[] r = new byte[256];
					icm.getReds(r);
					byte[] g = new byte[256];
					icm.getGreens(g);
					byte[] b = new byte[256];
					icm.getBlues(b);
					for (int i = 0; i < 256; i++)
					{
						// XOR with all ones flips every bit of a palette entry, giving 255 minus
						// the value; e.g. 0x30 becomes 0xCF. Only the palette changes and the
						// pixel indices are copied unchanged. Entries past the source palette size
						// start at 0 and become 0xFF.
						r[i] = (byte) (r[i] ^ 0xFFFFFFFF);
						g[i] = (byte) (g[i] ^ 0xFFFFFFFF);
						b[i] = (byte) (b[i] ^ 0xFFFFFFFF);
					}
					icm = new IndexColorModel(8, 256, r, g, b);
					BufferedImage bi = new BufferedImage(biSrc.getWidth(), biSrc.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);
					byte[] data1 = (byte[]) (((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData());
					byte[] data = (byte[]) (((DataBufferByte) bi.getRaster().getDataBuffer()).getData());
					System.arraycopy(data1, 0, data, 0, data.length);
					return bi;
				}
				else
					return biSrc;
			}
			else if (PageObj.ColorDepth == 8)
			{
				MSConsumer ic = new MSConsumer(PageObj, false, false);
				BufferedImage biSrc = ic.getBufferedImage();
				Graphics g1 = biSrc.getGraphics();
				DrawAnnotations(biSrc, PageObj.m_pAnn, g1, scale, rotation, PageObj, false, masking, false);
				// If Tiff is Annotated
				if (TiffObj != null && IfdBlock.tiffAnnotated)
				{
					g1 = biSrc.getGraphics();
					DrawTiffAnnotations(biSrc, TiffObj, IfdBlock, g1, scale, rotation, PageObj, invert);
				}
				if (invert)
				{
					IndexColorModel icm = (IndexColorModel) biSrc.getColorModel();
					byte[] r = new byte[256];
					icm.getReds(r);
					byte[] g = new byte[256];
					icm.getGreens(g);
					byte[] b = new byte[256];
					icm.getBlues(b);
					for (int i = 0; i < 256; i++)
					{
						r[i] = (byte) (r[i] ^ 0xFFFFFFFF);
						g[i] = (byte) (g[i] ^ 0xFFFFFFFF);
						b[i] = (byte) (b[i] ^ 0xFFFFFFFF);
					}
					icm = new IndexColorModel(8, 256, r, g, b);
					BufferedImage bi = new BufferedImage(biSrc.getWidth(), biSrc.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);
					byte[] data1 = (byte[]) (((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData());
					byte[] data = (byte[]) (((DataBufferByte) bi.getRaster().getDataBuffer()).getData());
					System.arraycopy(data1, 0, data, 0, data.length);
					return bi;
				}
				else
					return biSrc;
			}

		}
		else
		{
			// With no annotations, masking or enhancement, 8-bit and 4-bit pages come from
			// MSConsumer. Other depths are written as GIF bytes and decoded by the image thread.
			if (PageObj.ColorDepth == 8)
			{
				MSConsumer ic = new MSConsumer(PageObj, invert, false);
				img = ic.getBufferedImage();
				ic = null; // cleaning
			}
			else if (PageObj.ColorDepth == 4)
			{
				MSConsumer PixelBuffers = new MSConsumer(PageObj, invert, true);
				BufferedImage bi = PixelBuffers.getBufferedImage();
				img = bi;
			}
			else
			{
				GifObj = new MSGifImage(PageObj, rotation, scale, enhance, invert, withAnnotations, bAOS);
				GifObj.gdImageGif();
				img = m_ImageThread.getImage(bAOS.toByteArray());
			}
		}

		return img;

	}

	/**
	 * Inverts R, G and B of each pixel in place. The image must be backed by an int buffer. Alpha
	 * is dropped; e.g. 0xFF102030 becomes 0x00EFDFCF.
	 */
	private BufferedImage doInvert(BufferedImage bi)
	{
		DataBufferInt db1 = (DataBufferInt) bi.getRaster().getDataBuffer();
		db1.getData();
		int temp = 0;
		int nSize = db1.getSize();
		for (int i = 0; i < nSize; i++)
		{
			temp = db1.getElem(i);
			byte r = (byte) ((temp & 0x00FF0000) >> 16);
			byte g = (byte) ((temp & 0x0000FF00) >> 8);
			byte b = (byte) ((temp & 0x000000FF));
			r = (byte) (r ^ 0xFFFFFFFF);
			g = (byte) (g ^ 0xFFFFFFFF);
			b = (byte) (b ^ 0xFFFFFFFF);
			temp = ((0xFF & r) << 16) | ((0xFF & g) << 8) | ((0xFF & b));
			db1.setElem(i, temp);
		}
		return bi;
	}

}
