package Snow;
import java.awt.Graphics;

final class BitmapHelper {
	static int threshold;

	static {
		threshold = 100;
	}

	static final void fillPalette(final FontFileReader fontFileReader,
			final int red, final int green, final int blue) {
		// Any full channel sets entries 0 to 9 of all three tables to -1; entry 9 is then set to
		// the colour.
		if (red == 255 || green == 255 || blue == 255) {
			for (int i = 0; i < 10; ++i) {
				fontFileReader.table.red[i] = -1;
				fontFileReader.table.green[i] = -1;
				fontFileReader.table.blue[i] = -1;
			}
		} else if (red <= 128 && green <= 128 && blue <= 128) {
			// Dark colours ramp down from the inverse: for red 0, entry 1 is 255*8/9 = 226 and
			// entry 8 is 28. Entry 0 is left unchanged.
			for (int k = 1; k < 10; ++k) {
				fontFileReader.table.red[k] = (byte) ((255 - red) * (9 - k) / 9);
				fontFileReader.table.green[k] = (byte) ((255 - green) * (9 - k) / 9);
				fontFileReader.table.blue[k] = (byte) ((255 - blue) * (9 - k) / 9);
			}
		} else {
			for (int j = 1; j < 10; ++j) {
				fontFileReader.table.red[j] = 0;
				fontFileReader.table.green[j] = 0;
				fontFileReader.table.blue[j] = 0;
			}
			// Other colours get shades from 70% to 100% of each channel: red 200 gives 140, 140,
			// 150, 150, 160, 160, 180, 200.
			fontFileReader.table.red[1] = (byte) (int) (red * 0.7);
			fontFileReader.table.red[2] = (byte) (int) (red * 0.7);
			fontFileReader.table.red[3] = (byte) (int) (red * 0.75);
			fontFileReader.table.red[4] = (byte) (int) (red * 0.75);
			fontFileReader.table.red[5] = (byte) (int) (red * 0.8);
			fontFileReader.table.red[6] = (byte) (int) (red * 0.8);
			fontFileReader.table.red[7] = (byte) (int) (red * 0.9);
			fontFileReader.table.red[8] = (byte) red;
			fontFileReader.table.green[1] = (byte) (int) (green * 0.7);
			fontFileReader.table.green[2] = (byte) (int) (green * 0.7);
			fontFileReader.table.green[3] = (byte) (int) (green * 0.75);
			fontFileReader.table.green[4] = (byte) (int) (green * 0.75);
			fontFileReader.table.green[5] = (byte) (int) (green * 0.8);
			fontFileReader.table.green[6] = (byte) (int) (green * 0.8);
			fontFileReader.table.green[7] = (byte) (int) (green * 0.9);
			fontFileReader.table.green[8] = (byte) green;
			fontFileReader.table.blue[1] = (byte) (int) (blue * 0.7);
			fontFileReader.table.blue[2] = (byte) (int) (blue * 0.7);
			fontFileReader.table.blue[3] = (byte) (int) (blue * 0.75);
			fontFileReader.table.blue[4] = (byte) (int) (blue * 0.75);
			fontFileReader.table.blue[5] = (byte) (int) (blue * 0.8);
			fontFileReader.table.blue[6] = (byte) (int) (blue * 0.8);
			fontFileReader.table.blue[7] = (byte) (int) (blue * 0.9);
			fontFileReader.table.blue[8] = (byte) blue;
		}
		fontFileReader.table.red[9] = (byte) red;
		fontFileReader.table.green[9] = (byte) green;
		fontFileReader.table.blue[9] = (byte) blue;
	}

	static int drawBitmap(final Snowbnd snowbnd,
			final Graphics graphics, final int dis_xs, final int dis_ys,
			final int dis_xsize, final int dis_ysize) {
		snowbnd.dis_xs = dis_xs;
		snowbnd.dis_ys = dis_ys;
		snowbnd.dis_xsize = dis_xsize;
		snowbnd.dis_ysize = dis_ysize;
		// a negative size mirrors the image while it is drawn
		if (dis_xsize < 0) {
			snowbnd.IMG_flip_bitmapx();
			snowbnd.dis_xsize = -dis_xsize;
		}

		if (dis_ysize < 0) {
			snowbnd.IMG_flip_bitmapy();
			snowbnd.dis_ysize = -dis_ysize;
		}

		int r;

		// Anything thrown while painting becomes return code -38.
		try {
			r = snowbnd.display.paint(graphics, snowbnd, 0, 0);
		} catch (Throwable t) {
			return -38;
		}

		// These undo the flips made before painting, so the bitmap keeps its orientation. The
		// arguments are tested because the fields now hold the absolute sizes.
		if (dis_xsize < 0) {
			snowbnd.IMG_flip_bitmapx();
		}
		if (dis_ysize < 0) {
			snowbnd.IMG_flip_bitmapy();
		}
		return r;
	}
}
