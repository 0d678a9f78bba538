/*
 * Converts a table's list of horizontal pixel runs into 1-bit bitmaps, one per band of adjacent
 * rows, and draws each band through PageRenderer at a position scaled from the table's dpi to
 * points. It also builds the white page image and graphics context that a ColorTable draws into.
 * The other helpers parse byte strings of comma-separated numbers into an ImageView's size table,
 * an Rgbquad array or the next free palette entry. Each parser copies one token at a time into a
 * 32-byte buffer for NumberParser, so tokens must stay under 32 bytes and the scans rely on a 0
 * byte or ';' to stop.
 */
package Snow;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Turns the horizontal runs of a table into 1-bit images and places them on
 * the page, and creates the white page image with its graphics context.
 */
class PaletteUtil {

	/**
	 * Returns 0 on every path; the useful results are the drawn bands and the emptied cell list.
	 * Cells are taken in list order, and a band grows while each next cell's row equals or is one
	 * more than the previous cell's row.
	 */
	static int renderPalette(Context context, ColorTable table)
	{
		int rc = 0;

		if (0 < table.cellList.count) {

			int width = table.cellList.cells[0].width;
			int left = table.cellList.cells[0].left;
			int minX = left;
			int maxX = left + width;
			int row = table.cellList.cells[0].row;
			int bottom = row, top = row;
			int first = 0;
			int last = first;
			int cell = 1;

			// Each pass draws one band, from cell index first through last.
			while (first < table.cellList.count) {
				// collect runs on the same or the next row into one band
				for (; cell < table.cellList.count
						&& (table.cellList.cells[cell].row == row
						|| table.cellList.cells[cell].row - 1 == row); cell++) {
					row = table.cellList.cells[cell].row;
					int cellLeft = table.cellList.cells[cell].left;
					int cellWidth = table.cellList.cells[cell].width;
					last = cell;

					if (cellLeft < minX) {
						minX = cellLeft;
					}

					if (cellLeft + cellWidth > maxX) {
						maxX = cellLeft + cellWidth;
					}

					if (row < top) {
						top = row;
					}

					if (row > bottom) {
						bottom = row;
					}
				}

				// w counts one past the rightmost covered pixel, and pad rounds w up to whole
				// bytes: minX 10 and maxX 23 give w 14 and pad 2.
				int h = bottom - top + 1, w = maxX - minX + 1, pad = (w+7)/8;

				byte []bits = new byte[pad * h];

				// Every bit starts set, and the loop below clears the bits each run covers.
				BufferUtil.fill(bits, 255, pad * h);

				/* clear the bits covered by each run */
				for (int ib = first; ib <= last; ib++)
				{
					int byteX = (table.cellList.cells[ib].left - minX)/8;
					int offset = (table.cellList.cells[ib].row - top)*pad + byteX;
					int remaining = table.cellList.cells[ib].width;
					int bitX = table.cellList.cells[ib].left - minX - byteX*8;
					int pos = offset;

					// Short run: flip from bitX to the byte's end, then flip back the tail. For
					// example, bitX 2 and remaining 3 give overflow -3, so the byte goes 0xFF,
					// then 0xC0, then 0xC7, clearing three bits.
					if (8 > remaining) {
						int overflow = remaining - (8 - bitX);
						int mask = 255;
						bits[pos] ^= mask >> bitX;

						// A positive overflow means the run spills into the next byte, whose top
						// overflow bits are cleared.
						if (0 < overflow) {
							pos++;
							bits[pos] &= mask >> overflow;
						} else if (0 > overflow) {
							bits[pos] ^= mask >> 8 + overflow;
						}
					} else {
						while (0 < remaining) {
							if (8 > remaining) {
								// 255 << (8 - remaining) narrowed to a byte flips the top
								// remaining bits; remaining 3 flips with 0xE0.
								bits[pos] ^= 255 << 8 - remaining;
								remaining = 0;
								continue;
							}

							if (0 == bitX) {
								bits[pos] = 0;
								pos++;
								remaining -= 8;
								if (8 > remaining) {
									bitX = 8 - remaining;
								}
								continue;
							}

							// A run starting mid-byte uses 8 - bitX bits of its first byte, and
							// after that step the run continues byte-aligned.
							bits[pos] &= bits[pos] << 8 - bitX;
							pos++;
							remaining -= 8 - bitX;
							bitX = 0;
						}
					}
				}

				PageRenderer.drawBits(
					context.surface,
					bits,
					pad * h,
					w,
					h,
					1,
					PageRenderer.DEFAULT_MODE,
					0);

				// Pixel positions become points through 72/dpi, so minX 300 at 300 dpi is placed
				// at 72.
				PageRenderer.drawPage(
					context.surface,
					(float)(minX*72.0/table.dpi),
					(float)(top*72.0/table.dpi),
					(float)(w*72.0/table.dpi),
					(float)(h*72.0/table.dpi));

				// Seeds the next band's bounds from the cell that ended the scan; first = cell++
				// then resumes scanning after it.
				if (cell < table.cellList.count) {
					int nextRow = table.cellList.cells[cell].row;
					row = nextRow;
					bottom = nextRow;
					top = nextRow;
					int nextLeft = table.cellList.cells[cell].left;
					maxX = nextLeft + table.cellList.cells[cell].width;
					last = cell;
					minX = nextLeft;
				}

				first = cell++;
			}

			// Empties the list so the same runs are not drawn again.
			table.cellList.count = 0;
			return rc;
		}

		return rc;
	}

	static ColorTable createPage(
		int width,
		int height,
		int pclMode,
		double pageWidth,
		double pageHeight,
		int pageFlags,
		int resolution,
		ColorTable table,
		Snowbnd snowbnd)
	{
		table.imageFactory = new ImageFactory();
		BufferedImage image;

		// Without a supplied Snowbnd, a new one is set up with resolution and pclMode before the
		// image is created.
		if (null == snowbnd){
			Snowbnd imgLow = new Snowbnd();
			imgLow.IMGLOW_set_pcl_input(resolution, pclMode);

			image =  (BufferedImage)table.imageFactory.createImage(imgLow, width, height);
		}
		else {
			image = (BufferedImage)table.imageFactory.createImage(snowbnd, width, height);
		}

		table.context = image.createGraphics();

		new Rectangle(0, 0, width, height);

		// clear image
		table.context.setColor(Color.white);
		table.context.fillRect(0, 0, width, height);

		// Pixels per point; 300 dpi gives about 4.17.
		table.scaleX = resolution/72.0;
		table.scaleY = resolution/72.0;

		return table;
	}
	
	static void fillTable(
		ImageView view,
		int index)
	{
		for (int i = 0; i < 256; i++)
			view.lookup [i] = index;
	}
	
	// reads "size[,index]"; without an index the size goes to every slot
	static void parseSize (
		ImageView view,
		byte [] data)
	{
		byte [] str = new byte [32];
			
		int i = 0, j = 0;
		
		// An empty or ';' field leaves the table unchanged.
		if (0 == data [i] || ';' == data [i]) return;
		
		while (0 != data [i] && ',' != data [i])
			str [j++] = data [i++];
		str [j] = 0;
		// For example, 10 at 300 dpi gives 76.2 + 0.5, truncated to 76.
		int size = (int) ((float) NumberParser.parseFloat (str) * 0.0254 * view.dpi + 0.5);	// scale by dpi and round
		if (2 > size) size = 2;
		
		if (0 == data [i] || ';' == data [i])
			fillTable (view, size);
		else {
		
			i++;
			j = 0;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			
			int index = NumberParser.parseInt (str);
			// Only one slot is set, so index must lie within the lookup array.
			view.lookup [index] = size;
		}
	}
	
	// reads "index[,red,green,blue]"; missing colour values give black
	static void parseRgb (
		Rgbquad [] quads,
		byte [] data)
	{
		byte [] str = new byte [32];
		
		int i = 0, j = 0, k = 1;
		byte v1, v2, v3;
		
		if (',' == data [i]) {
			return;
		}
		
		while (0 != data [i] && ',' != data [i])
			str [j++] = data [i++];
		str [j] = 0;
		int index = NumberParser.parseInt (str);

		// With no colour after the index, k becomes 0 and the entry is set to black.
		if (0 == data [i] || ';' == data [i]) k = 0;
		if (1 == k) {
			j = 0;
			i++;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			// The cast keeps the low 8 bits, so 255 is stored as -1 with the same bit pattern.
			v1 = (byte) NumberParser.parseInt (str);

			j = 0;
			i++;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			v2 = (byte) NumberParser.parseInt (str);

			j = 0;
			i++;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			v3 = (byte) NumberParser.parseInt (str);
		} else v1 = v2 = v3 = 0;
		
		quads [index].rgbRed = v1;
		quads [index].rgbGreen = v2;
		quads [index].rgbBlue = v3;
	}
	
	// fills the first free entry from "red,green,blue,pixel,pixel,...;"
	public static void parseEntries (
		ImageView view,
		byte [] data)
	{
		int i = 0, j = 0, n;
		byte [] str = new byte [32];
		
		// Needs at least one null slot in entries, or the scan runs past the array.
		for (n = 0; null != view.entries [n]; n++)
			;
		
		if (0 == data [i] || ';' == data [i]) return;
		view.entries [n] = new PaletteEntry ();
			
		while (0 != data [i] && ',' != data [i]) str [j++] = data [i++];
		str [j] = 0;
		i++;
		view.entries [n].red = NumberParser.parseInt (str);
			
		// data[i - 1] being 0 means the red token ended at the terminator, so parsing stops before
		// reading past it.
		if (0 == data [i - 1] || 0 == data [i] || ';' == data [i]) return;
		j = 0;
		while (0 != data [i] && ',' != data [i]) str [j++] = data [i++];
		str [j] = 0;
		i++;
		view.entries [n].green = NumberParser.parseInt (str);
			
		j = 0;
		while (0 != data [i] && ',' != data [i]) str [j++] = data [i++];
		str [j] = 0;
		i++;
		view.entries [n].blue = NumberParser.parseInt (str);
			
		if (0 == data [i] || ';' == data [i]) return;
		boolean done = false;
		int k = 0;
		// The pixel array has green * blue bytes, filled in order from index 0.
		view.entries [n].pixels = new  byte [view.entries [n].green * view.entries [n].blue];
		while (!done) {
			j = 0;
			while (0 != data [i] && ',' != data [i] && ';' != data [i]) str [j++] = data [i++];
			str [j] = 0;
			// A 0 or ';' marks the last pixel value, which is still stored.
			if (0 == data [i] || ';' == data [i]) done = true;
			i++;
			view.entries [n].pixels [k++] = (byte) NumberParser.parseInt (str);
		}
	}
}
