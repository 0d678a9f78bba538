package com.ibm.mm.viewer;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * ImageFilter class to apply brightness and contrast changes
 */
class PBrightnessContrastFilter extends RGBImageFilter {
	float brightness = 100f;

	float contrast = 100f;

	/**
	 * Creates a filter for the given brightness and contrast percentages. The
	 * filter may be applied to the color table of indexed images.
	 */
	public PBrightnessContrastFilter(float bright, float contr) {
		// The filter ignores x and y, so it can be applied once to each palette entry of an
		// indexed image.
		canFilterIndexColorModel = true;
		brightness = bright;
		contrast = contr;
	}

	/**
	 * Filters one sample in a pixel. Processing occurs in terms of the default
	 * RGB ColorModel, regardless of the ColorModel being used by the ImageProducer.
	 * 
	 * @param x
	 *            X coordinate of pixel
	 * @param y
	 *            Y coordinate of pixel
	 * @param rgb
	 *            Pixel value in the default RGB color model
	 * @return filtered pixel value
	 */
	@Override
	public int filterRGB(int x, int y, int rgb) {
		int newRgb = 0;
		int h = 255;
		int r = (rgb & 0x00FF0000) >> 16;
		int g = (rgb & 0x0000FF00) >> 8;
		int b = (rgb & 0x000000FF);

		// Apply the contrast value to rgb color values
		float contFactor = contrast / 100.0f;
		if (contFactor != 1.0f) {
			int l = 127;
			// Contrast scales each channel's distance from 127, then clamps to 0..255. At 150, 200
			// becomes 236 and 50 becomes 12. At 0, every channel becomes 127.
			r = (int) (((float) r - (double) l) * contFactor) + l;
			if (r > h) {
				r = h;
			}
			if (r < 0) {
				r = 0;
			}
			g = (int) (((float) g - (double) l) * contFactor) + l;
			if (g > h) {
				g = h;
			}
			if (g < 0) {
				g = 0;
			}
			b = (int) (((float) b - (double) l) * contFactor) + l;
			if (b > h) {
				b = h;
			}
			if (b < 0) {
				b = 0;
			}
		}

		// Apply the brightness value to rgb color values
		float[] hsb = Color.RGBtoHSB(r, g, b, null);
		// Only HSB brightness is scaled, capped at 1; hue and saturation are kept.
		float brightFactor = (float) (brightness / 100.0);
		hsb[2] *= brightFactor;
		if (hsb[2] > 1.0f) {
			hsb[2] = 1.0f;
		}
		// HSBtoRGB always returns an opaque pixel; input alpha is dropped.
		newRgb = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);

		return newRgb;
	}
}
