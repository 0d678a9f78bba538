package Snow;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

final class BitmapHelper{

	static int currentPage = 0;

	static int aGs = 100;

	static final int DEFAULT_VALUE = 0;

	/**
	 * copies image pixels into the page wherever the 1-bit soft mask is clear
	 */
	static final int applySoftMask(int imageX, int imageY,
			int w, int h,
			PdfDocumentState state_obj,
			Snowbnd image_loader,
			PDF_IMAGE_INFO img_data) {

		Snowbnd al = null;
		byte[] line = img_data.pSMask.stream_data;

		if (img_data.pSMask.compression == 2) {

			al = new Snowbnd();

			decodeSoftMask(img_data.pSMask, al);
		}

		if (img_data.pSMask.compression == 256) {
			al = new Snowbnd();

			al.IMG_decompress_bitmap(new DataInputStream(new ByteArrayInputStream(img_data.pSMask.stream_data)), 0);
		}

		// bytes per page row
		int page_width;
		if (state_obj.bitsPerPixel == 24)
			page_width = state_obj.width * 3;
		else
			page_width = state_obj.width;

		if (w < 0) {
			image_loader.IMG_flip_bitmapx();
			w = -w;
		}

		if (h < 0) {
			image_loader.IMG_flip_bitmapy();
			h = -h;
		}

		if (h == 0)
			h = 1;

		image_loader.IMG_resize_bitmap(w, h);

		final byte[] scanline = new byte[image_loader.dis_rast_size + 20];
		final byte[] maskLine = new byte[Math.max(img_data.pSMask.width, 0)];

		int startY;
		if (imageY < 0) {
			if (imageY + state_obj.height <= 0)
				return 0;
			startY = -imageY;
		} else
			startY = 0;

		final double x_factor = (double) w / img_data.pSMask.width;
		final double y_factor = (double) h / img_data.pSMask.height;

		for (int y = startY; y < h && imageY + y < state_obj.height; y++) {

			image_loader.IMGLOW_get_raster(y, scanline);

			try {
				al.IMGLOW_get_raster((int) Math.round(y / y_factor), maskLine);
			} catch (Exception e) {
				// no usable mask: the mask line stays as it is
			}

			final int row = (imageY + y) * page_width;

			int x;
			if (imageX < 0) {
				if (imageX + state_obj.width <= 0)
					return 0;
				x = -imageX;
			} else
				x = 0;

			int lpos = 0;

			int offset;
			if (state_obj.bitsPerPixel == 24)
				offset = row + (imageX + x) * 3;
			else
				offset = row + (imageX + x);

			int i_pos1;
			if (img_data.bits_per_pixel == 24)
				i_pos1 = x * 3;
			else
				i_pos1 = x;

			for (; x < w && x + imageX < state_obj.width; x++) {

				int sx1 = (int) Math.round(x / x_factor);
				int adjust = sx1 / 8;
				byte v = adjust < 0 || adjust >= maskLine.length ? (byte) 0 : maskLine[adjust];
				int bitClear = 0;

				switch (sx1 % 8) {

				case 0:
					bitClear = (v & 0x80) == 0 ? 1 : 0;
					break;
				case 1:
					bitClear = (v & 0x40) == 0 ? 1 : 0;
					break;
				case 2:
					bitClear = (v & 0x20) == 0 ? 1 : 0;
					break;
				case 3:
					bitClear = (v & 0x10) == 0 ? 1 : 0;
					break;
				case 4:
					bitClear = (v & 0x8) == 0 ? 1 : 0;
					break;
				case 5:
					bitClear = (v & 0x4) == 0 ? 1 : 0;
					break;
				case 6:
					bitClear = (v & 0x2) == 0 ? 1 : 0;
					break;
				case 7:
					bitClear = (v & 0x1) == 0 ? 1 : 0;
					break;
				default:
					break;
				}

				if (bitClear != 0) {
					if (state_obj.bitsPerPixel == 24) {
						if (img_data.bits_per_pixel == 24) {
							state_obj.pixelData[offset] = scanline[i_pos1];
							state_obj.pixelData[offset + 1] = scanline[i_pos1 + 1];
							state_obj.pixelData[offset + 2] = scanline[i_pos1 + 2];
						} else {
							state_obj.pixelData[offset] = scanline[i_pos1];
							state_obj.pixelData[offset + 1] = scanline[i_pos1];
							state_obj.pixelData[offset + 2] = scanline[i_pos1];
						}
					} else {
						int gray;
						if (img_data.bits_per_pixel == 24)
							gray = ((scanline[i_pos1] & 0xff) + (scanline[i_pos1 + 1] & 0xff) + (scanline[i_pos1 + 2] & 0xff)) / 3;
						else
							gray = scanline[i_pos1] & 0xff;
						state_obj.pixelData[offset] = (byte) gray;
					}
				}

				if (img_data.bits_per_pixel == 24)
					i_pos1 += 3;
				else
					i_pos1++;

				if (state_obj.bitsPerPixel == 24)
					offset += 3;
				else
					offset++;
			}

		}

		return (0);

	}

	///////////////////////////////////////////////////////////////////////////
	static void clampClipBounds(final PdfDocumentState state_obj) {
		if (state_obj.graphics == null)
			state_obj.clipBounds = null;
		else {
			state_obj.clipBounds = state_obj.graphics.getClipBounds();
			if (state_obj.clipBounds != null) {
				if (state_obj.clipBounds.x < 0)
					state_obj.clipBounds.x = 0;

				if (state_obj.clipBounds.y < 0)
					state_obj.clipBounds.y = 0;
			}
		}
	}

	static void flushState(PdfDocumentState state_obj) {

		
	}

	final static void applyClip(final PdfDocumentState state_obj, final int mode) {


		if(state_obj.clipCache!=null)
			return;


		state_obj.clipArea = state_obj.clipPath;

		if (state_obj.clipArea != null) {

			state_obj.clipPath.setWindingRule(mode);		

			state_obj.graphics.clip(state_obj.clipArea);

		} else {
			state_obj.graphics.setClip(null);
			state_obj.graphics.setClip(0, 0, state_obj.width, state_obj.height);

		}

		state_obj.clipStatus = 0;

	}

	/**
	 * resets the clip to the whole page, then reapplies the stored clip area
	 */
	final static void restoreClip(final PdfDocumentState state_obj) {


		if(state_obj.clipCache!=null)
			return;


		if (state_obj.graphics != null) {
			state_obj.graphics.setClip(null);
			state_obj.graphics.setClip(0, 0, state_obj.width, state_obj.height);

			if (state_obj.clipArea != null)
				state_obj.graphics.setClip(state_obj.clipArea);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	/**
	 * appends the first 4 bytes of ob<code> to original; the result is sized
	 * by the length of ob
	 * 
	 * @param original
	 *            - original array to append to
	 * @param ob
	 *            - string
	 */
	final static byte[] appendPrefix(final byte[] original,
			final String ob) {

		final byte[] data = ob.getBytes();

		final byte[] result = new byte[original.length + ob.length()];
		System.arraycopy(original, 0, result, 0, original.length);
		System.arraycopy(data, 0, result, original.length, 4);

		return result;
	}
}
