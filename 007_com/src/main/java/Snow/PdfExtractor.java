/*
 * Renders one PDF page, read through a MultiSourceReader, into a Dib description and hands the
 * result to a Snowbnd target, a ByteStore sink or an AWT Graphics. Each render path positions the
 * reader from the flags word and parses the page into a PDF_PAGE_INFO, rebuilding the
 * cross-reference table and retrying once if parsing fails. It then sizes a Dib header from the
 * crop or media box, builds a PdfDocumentState through PdfRenderer and walks the page's graphic
 * objects. The draw methods reuse the page already held by Snowbnd, shifting its crop box and
 * rotation for the call and restoring them afterwards. Negative results are error codes and 0 is
 * success.
 */
package Snow;

import java.awt.Graphics;

final class PdfExtractor {
/**
 * Stores the path in the shared currentPath with backslashes turned into forward slashes and a
 * trailing slash added if missing, so "a\\b" becomes "a/b/". It returns 0 in every case, and a
 * null path leaves currentPath null.
 */
public static int normalizePath(String path) {
		PdfExtractor.currentPath = path;
		if (PdfExtractor.currentPath == null)
			return 0;

		PdfExtractor.currentPath = PdfExtractor.currentPath.replace('\\', '/');
		if (!PdfExtractor.currentPath.endsWith("/")) {
			PdfExtractor.currentPath = PdfExtractor.currentPath + "/";
		}
		return 0;
	}

	/**
	 * Holds the last value given to normalizePath, in its normalized form; being static, it is
	 * shared by every caller.
	 */
	static String currentPath = null;

	/**
	 * Reports no rendering capability, since it returns false unconditionally.
	 */
	public static boolean canRender() {
		return false;
	}

	/**
	 * Renders a page into a buffer of PdfOutput.bufferSize bytes and returns it, with the used
	 * length in lengthOut[0]. On failure it returns null and puts the negative code in
	 * errorOut[0]. The high bit is forced on, so the low 16 bits of flags pick the page index and
	 * reading starts at the reader's current position; mode 1 turns on text search during parsing.
	 */
	public static byte[] renderPageBytes(MultiSourceReader source, int flags, int resolution, int bitCount,
			int[] lengthOut, int[] errorOut) {
		ByteStore sink = new ByteStore();
		byte[] bytes;
		if (sink == null) {
			errorOut[0] = -1;
			return null;
		}

		// The capacity is set to match the buffer before renderDib writes into the sink.
		sink.buffer = new byte[PdfOutput.bufferSize];
		if (sink.buffer == null) {
			errorOut[0] = -1;
			return null;
		}
		sink.capacity = PdfOutput.bufferSize;

		int renderStatus = renderDib(flags | 0x80000000, null, source, resolution, bitCount, 1, sink);
		if (renderStatus < 0) {
			errorOut[0] = renderStatus;
			return null;
		}

		// The buffer is detached and the length reset, so the returned array belongs to the caller
		// and the sink keeps nothing.
		bytes = sink.buffer;
		lengthOut[0] = sink.length;
		sink.buffer = null;
		sink.length = 0;

		return bytes;
	}

	/**
	 * With flags 0 the offset is 0 and the page index 0. Mode 2 returns straight after parsing, so
	 * this yields only the parse status of that page and builds no bitmap.
	 */
	static final int renderDefault(MultiSourceReader source) {
		return renderDib(0, null, source, 300, 24, 2, null);
	}

	/**
	 * Mode 0 with no sink: the page is rendered for the Snowbnd target only.
	 */
	static final int renderPage(int flags, Snowbnd snowbnd, MultiSourceReader source, int resolution,
			int bitCount) {
		return renderDib(flags, snowbnd, source, resolution, bitCount, 0, null);
	}

	/**
	 * Mode 1 marks the parse for text search, mode 2 stops after parsing, and mode 0 renders with
	 * no sink unless one is passed. Any Throwable during parsing or setup becomes -38.
	 */
	static final int renderDib(int flags, Snowbnd snowbnd, MultiSourceReader nMemHandle, int resolution,
			int bitCount, int mode, ByteStore sink) {
		int flag = 0;
		Dib dib = null;
		PDF_PAGE_INFO info = null;
		PdfDocumentState docState = null;
		PdfDocumentState[] states = null;
		boolean bIsBmpHdrOutPut = false;

		// With the high bit set, the low 16 bits hold the page index and reading starts at the current position
		int n;
		int offset;
		// For example, flags 0x80000003 gives page index 3, parsed as page 4 because parsePage
		// takes n + 1. Flags 0x1000 gives byte offset 4096 and page index 0.
		if ((flags & 0X80000000) != 0) {
			n = flags & 0XFFFF;
			offset = nMemHandle.setPosition(0, 1);
		} else {
			offset = flags & 0X7FFFFFFF;
			n = 0;
		}
		nMemHandle.setPosition(offset, 0);
		int[] status = new int[1];

		try {
			info = pdfparse.newPdfPageInfo();
			pdfparse.initPageInfo(info);

			info.nMemHandle = nMemHandle;
			info.bTextSearch = (mode == 1) ? true : false;
			info = pdfparse.parsePage(info, n + 1, status, mode);
			// A negative status triggers one xref rebuild and a second parse. If the rebuild
			// fails, the first status is returned.
			if (status[0] < 0) {
				if (!PDFCommon.rebuildXref(info))
					return status[0];

				info = pdfparse.parsePage(info, n + 1, status, mode);
			}
			// Mode 2 returns the parse status here, even when negative, before any size check.
			if (mode == 2)
				return status[0];

			if (status[0] < 0 || info == null)
				return status[0];

			// A zero or negative media box yields -3 after the page info is freed.
			if ((info.mediabox.width <= 0) || (info.mediabox.height <= 0)) {
				pdfparse.freePageInfo(info);
				return -3;
			}

			dib = new Dib();
			if (dib == null)
				return -1;

			// Palettes have 2^bitCount entries: 1-bit is black then white, and deeper ones set
			// entry i to value i in each channel, so 8 bits gives 0 to 255.
			if (bitCount <= 8) {
				dib.pRgb = new Rgbquad[1 << bitCount];
				for (int i = 0; i < (1 << bitCount); i++) {
					dib.pRgb[i] = new Rgbquad();
				}

				if (bitCount == 1) {
					dib.pRgb[0].rgbRed = 0;
					dib.pRgb[0].rgbGreen = 0;
					dib.pRgb[0].rgbBlue = 0;
					dib.pRgb[0].rgbReserved = 0;
					dib.pRgb[1].rgbRed = (byte) 255;
					dib.pRgb[1].rgbGreen = (byte) 255;
					dib.pRgb[1].rgbBlue = (byte) 255;
					dib.pRgb[1].rgbReserved = 0;
				} else {
					for (int i = 0; i < (1 << bitCount); i++) {
						dib.pRgb[i].rgbRed = (byte) i;
						dib.pRgb[i].rgbGreen = (byte) i;
						dib.pRgb[i].rgbBlue = (byte) i;
					}
				}
			}

			dib.header = new Dib_Head();
			if (dib.header == null)
				return -1;

			// 40 is the byte size of the BITMAPINFOHEADER structure.
			dib.header.biSize = 40;

			// Pixels are points times resolution / 72, since PDF space has 72 units per inch: crop
			// width 612 with x 0 at 300 dpi gives 612*300/72 = 2550. Crop width and height act as
			// right and top edges, while media box sizes are used directly. For other angles, such
			// as 90, width and height swap.
			if ((info.cropbox.width != 0) && (info.cropbox.height != 0)) {
				if ((info.rotation_angle == 0) || (info.rotation_angle == 180) || (info.rotation_angle == -180)) {
					dib.header.biWidth = (int) (((info.cropbox.width - info.cropbox.x) * resolution) / 72);
					dib.header.biHeight = (int) (((info.cropbox.height - info.cropbox.y) * resolution) / 72);
				} else {
					dib.header.biHeight = (int) (((info.cropbox.width - info.cropbox.x) * resolution) / 72);
					dib.header.biWidth = (int) (((info.cropbox.height - info.cropbox.y) * resolution) / 72);
				}
			} else {
				if ((info.rotation_angle == 0) || (info.rotation_angle == 180) || (info.rotation_angle == -180)) {
					dib.header.biWidth = (int) ((info.mediabox.width * resolution) / 72);
					dib.header.biHeight = (int) ((info.mediabox.height * resolution) / 72);
				} else {
					dib.header.biWidth = (int) ((info.mediabox.height * resolution) / 72);
					dib.header.biHeight = (int) ((info.mediabox.width * resolution) / 72);
				}
			}

			// The state is built from the header once its width and height are known; the other
			// header fields are filled in after.
			docState = PdfRenderer.createState(dib.header, bitCount, info, resolution, sink, null, 0, 0, false,
					bIsBmpHdrOutPut);

			dib.header.biPlanes = 1;
			dib.header.biBitCount = (short) bitCount;
			dib.header.biCompression = 0;
			dib.header.biXPelsPerMeter = resolution;
			dib.header.biYPelsPerMeter = resolution;
			dib.header.biClrUsed = 0;
			dib.header.biClrImportant = 0;
			// biSizeImage is the padded row size from RasterUtil times the pixel height.
			dib.header.biSizeImage = RasterUtil.getRowBytes(dib.header.biWidth, dib.header.biBitCount)
					* dib.header.biHeight;

			// The Snowbnd target is offered the header, and a -1 answer leads to one retry at
			// three quarters of the resolution.
			if (snowbnd != null) {
				flag = -1;
				if (flag == -1) {
					flag = snowbnd.set_header(dib);
				} else {
					bIsBmpHdrOutPut = true;
				}

				// The header was refused: retry at three quarters of the resolution
				if (flag == -1) {
					// 300 dpi becomes 225, so a 612-point width gives 612*225/72 = 1912 pixels
					// after truncation.
					int reducedResolution = (int) (resolution * 0.75);
					if ((info.cropbox.width != 0) && (info.cropbox.height != 0)) {
						if ((info.rotation_angle == 0) || (info.rotation_angle == 180) || (info.rotation_angle == -180)) {
							dib.header.biWidth = (int) (((info.cropbox.width - info.cropbox.x) * reducedResolution) / 72);
							dib.header.biHeight = (int) (((info.cropbox.height - info.cropbox.y) * reducedResolution) / 72);
						} else {
							dib.header.biHeight = (int) (((info.cropbox.width - info.cropbox.x) * reducedResolution) / 72);
							dib.header.biWidth = (int) (((info.cropbox.height - info.cropbox.y) * reducedResolution) / 72);
							// In the rotated crop case, cropbox.x is also rewritten to the media
							// width minus the crop width before the state is rebuilt.
							info.cropbox.x = info.mediabox.width - info.cropbox.width;
						}
					} else {
						if ((info.rotation_angle == 0) || (info.rotation_angle == 180) || (info.rotation_angle == -180)) {
							dib.header.biWidth = (int) ((info.mediabox.width * reducedResolution) / 72);
							dib.header.biHeight = (int) ((info.mediabox.height * reducedResolution) / 72);
						} else {
							dib.header.biWidth = (int) ((info.mediabox.height * reducedResolution) / 72);
							dib.header.biHeight = (int) ((info.mediabox.width * reducedResolution) / 72);
						}
					}
					docState = null;
					docState = PdfRenderer.createState(dib.header, bitCount, info, reducedResolution, sink, null, 0,
							0, false, bIsBmpHdrOutPut);
					flag = snowbnd.set_header(dib);
				}
			}

			// A negative answer from set_header is returned as is.
			if (flag < 0) {
				docState = null;
				return flag;
			}
		}

		catch (Throwable e) {
			// Any exception or error during parsing or setup is printed and mapped to -38.
			e.printStackTrace();
			return -38;
		}

		// A null state means createState could not build one, which gives -1.
		if (docState == null) {
			docState = null;
			return -1;
		}

		if (sink != null) {
			// The sink is told the page index, the crop box size and the resolution before any
			// objects are rendered.
			PdfOutput.beginPage(sink, n, (float) info.cropbox.width, (float) info.cropbox.height, resolution);
		}

		// Twenty slots are passed to renderObjects, and slot 0 is seeded with the page's initial
		// graphics state.
		states = new PdfDocumentState[20];

		if (states == null)
			return flag;

		states[0] = PdfRenderer.createGraphicsState(info);

		PdfRenderer.renderObjects(docState, info.pPdfGraphObj, info.nGraphicObjIx, states);
		// When rendering left no content, writeEmptyContent is called on the sink.
		if (docState.content == null)
			PdfOutput.writeEmptyContent(sink);

		// Pending output is flushed before the page info is freed and the Dib is sent out.
		if (docState.pendingCount != 0) {
			PdfRenderer.flushPending(docState, 2, 0);
		}
		pdfparse.freePageInfo(info);

		if (snowbnd != null) {
			PdfRenderer.outputDib(snowbnd, dib, docState, bIsBmpHdrOutPut);
		}
		PdfRenderer.releaseState(docState);

		docState = null;

		for (int i = 0; i < 20; i++)
			states[i] = null;

		states = null;

		info.pPdfGraphObj = null;
		info = null;

		return 0;
	}

	/**
	 * Parses a page and gives only its header and page info to snowbnd.set_header, drawing
	 * nothing. Unlike renderDib, any nonzero parse status triggers the rebuild, only 1-bit gets a
	 * palette, and the size stays in PDF units.
	 */
	static final int renderDibHeader(int flags, Snowbnd snowbnd, MultiSourceReader nMemHandle, int resolution,
			int bitCount) {
		int flag = 0;
		Dib dib = null;
		PDF_PAGE_INFO info = null;

		// With the high bit set, the low 16 bits hold the page index and reading starts at the current position
		int n;
		int offset;
		if ((flags & 0X80000000) != 0) {
			n = flags & 0XFFFF;
			offset = nMemHandle.setPosition(0, 1);
		} else {
			offset = flags & 0X7FFFFFFF;
			n = 0;
		}
		nMemHandle.setPosition(offset, 0);
		int[] status = new int[1];

		try {
			info = pdfparse.newPdfPageInfo();
			pdfparse.initPageInfo(info);
			info.nMemHandle = nMemHandle;
			info = pdfparse.parsePage(info, n + 1, status, 0);
			if (status[0] != 0) {
				if (!PDFCommon.rebuildXref(info))
					return status[0];

				info = pdfparse.parsePage(info, n + 1, status, 0);
			}

			if (status[0] < 0 || info == null)
				return status[0];

			if ((info.mediabox.width <= 0) || (info.mediabox.height <= 0)) {
				pdfparse.freePageInfo(info);
				return -3;
			}

			dib = new Dib();
			if (dib == null)
				return -1;

			if (bitCount == 1) {
				dib.pRgb = new Rgbquad[(1 << 1)];
				if (dib.pRgb == null)
					return -1;

				dib.pRgb[0] = new Rgbquad();
				dib.pRgb[1] = new Rgbquad();

				dib.pRgb[0].rgbRed = 0;
				dib.pRgb[0].rgbGreen = 0;
				dib.pRgb[0].rgbBlue = 0;
				dib.pRgb[0].rgbReserved = 0;
				dib.pRgb[1].rgbRed = (byte) 255;
				dib.pRgb[1].rgbGreen = (byte) 255;
				dib.pRgb[1].rgbBlue = (byte) 255;
				dib.pRgb[1].rgbReserved = 0;
			}

			dib.header = new Dib_Head();
			if (dib.header == null)
				return -1;

			dib.header.biSize = 40;
			// Width and height are the crop box edges minus its origin, unscaled. Resolution only
			// reaches the pels-per-meter fields.
			dib.header.biWidth = (int) (info.cropbox.width - info.cropbox.x);
			dib.header.biHeight = (int) (info.cropbox.height - info.cropbox.y);

			dib.header.biPlanes = 1;
			dib.header.biBitCount = (short) bitCount;
			dib.header.biCompression = 0;
			dib.header.biXPelsPerMeter = resolution;
			dib.header.biYPelsPerMeter = resolution;
			dib.header.biClrUsed = 0;
			dib.header.biClrImportant = 0;
			dib.header.biSizeImage = RasterUtil.getRowBytes(dib.header.biWidth, dib.header.biBitCount)
					* dib.header.biHeight;

			// snowbnd is dereferenced here, so it must not be null.
			flag = snowbnd.set_header(dib, info);

			if (flag < 0) {
				return flag;
			}
		}

		catch (Throwable e) {
			e.printStackTrace();
			return -38;
		}

		// After success, info's reader, offsets, encryption key, xref lists and font fields are
		// cleared rather than passed to freePageInfo.
		info.nMemHandle = null;
		info.nXRefOffset = 0;
		info.pTrailerOffset = null;
		info.pRootOffset = null;
		info.pPagesOffset = null;
		info.pInfoOffset = null;
		info.nContentsOffset = 0;
		info.pPageOffset = null;
		info.nPageId = 0;
		info.nContentsLength = 0;
		info.pResourcesOffset = null;
		info.encrypted = 0;
		info.encrypt_key = null;
		info.encrypt_key_length = 0;
		info.pxrList = null;
		info.pXrefList = null;
		info.font_info = null;
		info.bTextSearch = false;

		info.pFontChain = null;
		info.hFont = null;
		info.new_font = 0;
		info = null;

		return 0;
	}

	/**
	 * Redraws the page held in snowbnd.dis_pPage into graphForm. The crop box and rotation are
	 * overwritten with display values from snowbnd, the state is built with flags in the
	 * resolution slot, and docState.image is drawn at (dis_xs, dis_ys). Both the -3 path and the
	 * success path restore the saved crop box and rotation.
	 */
	static final int drawDisplay(Snowbnd snowbnd, java.awt.Graphics graphForm, int flags, int bitCount) {
		int flag = 0;
		PdfDocumentState docState = null;

		PdfDocumentState[] states = null;

		Dib dib = new Dib();
		if (dib == null)
			return -1;

		PDF_PAGE_INFO info = snowbnd.dis_pPage;

		double dis_crop_xs = info.cropbox.x;
		double dis_crop_ys = info.cropbox.y;
		double dis_x_size = info.cropbox.width;
		double dis_y_size = info.cropbox.height;
		int dis_rotation_angle = info.rotation_angle;

		// An angle of 360 or more is reduced once, so 450 becomes 90.
		info.rotation_angle = snowbnd.dis_rotate;
		if (info.rotation_angle >= 360)
			info.rotation_angle -= 360;

		int dis_xs = snowbnd.dis_xs;
		int dis_ys = snowbnd.dis_ys;

		int dis_xsize = snowbnd.dis_xsize;
		int dis_ysize = snowbnd.dis_ysize;

		dib.header = new Dib_Head();
		if (dib.header == null)
			return -1;

		dib.header.biWidth = dis_xsize;
		dib.header.biHeight = dis_ysize;

		// Example with original crop y 0, height 792, snowbnd.dis_crop_ys 100 and dis_crop_ye 200:
		// y becomes 0 + 792 - 0 - 300 = 492 and the top edge 492 + 200 = 692. That is a band 200
		// high whose top lies 100 below 792. Width becomes the shifted x plus dis_crop_xe.
		info.cropbox.x += snowbnd.dis_crop_xs;
		info.cropbox.y += dis_y_size - dis_crop_ys - (snowbnd.dis_crop_ye + snowbnd.dis_crop_ys);
		info.cropbox.width = info.cropbox.x + snowbnd.dis_crop_xe;
		info.cropbox.height = info.cropbox.y + snowbnd.dis_crop_ye;

		// Offsets are 0 and the flag is false here, because the image is placed afterwards by
		// drawImage.
		docState = PdfRenderer.createState(dib.header, bitCount, info, flags, null, graphForm, 0, 0, false, false);

		if (docState == null) {
			info.cropbox.x = dis_crop_xs;
			info.cropbox.y = dis_crop_ys;
			info.cropbox.width = dis_x_size;
			info.cropbox.height = dis_y_size;
			info.rotation_angle = dis_rotation_angle;
			return -3;
		}

		states = new PdfDocumentState[20];

		if (states == null)
			return flag;

		states[0] = PdfRenderer.createGraphicsState(info);
		PdfRenderer.renderObjects(docState, info.pPdfGraphObj, info.nGraphicObjIx, states);

		// Restoring before drawing leaves dis_pPage as it was for later calls.
		info.cropbox.x = dis_crop_xs;
		info.cropbox.y = dis_crop_ys;
		info.cropbox.width = dis_x_size;
		info.cropbox.height = dis_y_size;
		info.rotation_angle = dis_rotation_angle;

		graphForm.drawImage(docState.image, dis_xs, dis_ys, null);

		PdfRenderer.releaseState(docState);
		docState = null;

		for (int i = 0; i < 20; i++)
			states[i] = null;

		states = null;

		return 0;
	}

	/**
	 * Follows drawDisplay, but hands dis_xs, dis_ys and true to createState and makes no drawImage
	 * call of its own.
	 */
	static final int drawDisplayNoImage(Snowbnd snowbnd, java.awt.Graphics graphForm, int flags, int bitCount) {
		int flag = 0;
		PdfDocumentState docState = null;

		PdfDocumentState[] states = null;

		Dib dib = new Dib();
		if (dib == null)
			return -1;

		PDF_PAGE_INFO info = snowbnd.dis_pPage;

		double dis_crop_xs = info.cropbox.x;
		double dis_crop_ys = info.cropbox.y;
		double dis_x_size = info.cropbox.width;
		double dis_y_size = info.cropbox.height;
		int dis_rotation_angle = info.rotation_angle;

		info.rotation_angle = snowbnd.dis_rotate;
		if (info.rotation_angle >= 360)
			info.rotation_angle -= 360;

		int dis_xs = snowbnd.dis_xs;
		int dis_ys = snowbnd.dis_ys;

		int dis_xsize = snowbnd.dis_xsize;
		int dis_ysize = snowbnd.dis_ysize;

		dib.header = new Dib_Head();
		if (dib.header == null)
			return -1;

		dib.header.biWidth = dis_xsize;
		dib.header.biHeight = dis_ysize;

		info.cropbox.x += snowbnd.dis_crop_xs;
		info.cropbox.y += dis_y_size - dis_crop_ys - (snowbnd.dis_crop_ye + snowbnd.dis_crop_ys);
		info.cropbox.width = info.cropbox.x + snowbnd.dis_crop_xe;
		info.cropbox.height = info.cropbox.y + snowbnd.dis_crop_ye;

		docState = PdfRenderer.createState(dib.header, bitCount, info, flags, null, graphForm, dis_xs, dis_ys, true, false);

		if (docState == null) {
			info.cropbox.x = dis_crop_xs;
			info.cropbox.y = dis_crop_ys;
			info.cropbox.width = dis_x_size;
			info.cropbox.height = dis_y_size;
			info.rotation_angle = dis_rotation_angle;
			return -3;
		}

		states = new PdfDocumentState[20];

		if (states == null)
			return flag;

		states[0] = PdfRenderer.createGraphicsState(info);
		PdfRenderer.renderObjects(docState, info.pPdfGraphObj, info.nGraphicObjIx, states);

		info.cropbox.x = dis_crop_xs;
		info.cropbox.y = dis_crop_ys;
		info.cropbox.width = dis_x_size;
		info.cropbox.height = dis_y_size;
		info.rotation_angle = dis_rotation_angle;

		PdfRenderer.releaseState(docState);
		docState = null;

		for (int i = 0; i < 20; i++)
			states[i] = null;

		states = null;

		return 0;
	}
}
