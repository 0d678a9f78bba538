package Snow;

class BitmapRenderer {

    // Puts the font, layout and glyph settings back to their defaults and drops all cached glyphs.
    static int reset(Archive archive) {
	archive.escapement = 0;
	archive.orientation = 0;
	archive.weight = 0;
	archive.italic = 0;
	archive.underline = 0;
	archive.strikeOut = 0;
	archive.charSet = 0;
	archive.outPrecision = 0.0;
	archive.clipPrecision = 0.0;
	archive.quality = 0;
	archive.pitchAndFamily = 0;
	archive.fontFamily = 1;
	archive.reserved = 0;
	archive.flags = 0;
	archive.spacing = 7.0;
	archive.pointSize = 12.0;
	archive.faceName = "Courier";
	archive.flagsB = 0;
	archive.padding = 0;
	archive.resolution = 150;
	archive.margin = 60;
	archive.stride = 0;
	// This reads defaultMask before it is reset below, so cellSize is a quarter of the previous
	// mask; a mask of 40 gives 10.
	archive.cellSize = (int) (archive.defaultMask * 0.25);
	archive.gap = 0;
	archive.lineGap = 0;
	archive.textFlag = 0;
	archive.baseline = 0;
	archive.shift = 0;
	archive.scaleX = 10.0;
	archive.scaleY = 8.0;
	archive.cellWidth = 10.0;
	archive.cellHeight = 0;
	archive.baseline = 0;
	archive.defaultGlyph = FontDefaults.defaultGlyph;
	archive.defaultMask = FontDefaults.defaultMask;
	archive.emptyMask = FontDefaults.defaultMask;
	archive.rowCount = 0;
	archive.colCount = 0;
	// Requires glyphs to be non-null with at least 64 entries, which no longer holds after
	// loadImage. Empty entries are skipped.
	for (int i = 0; i < 64; i++) {
	    if (null != archive.glyphs[i]) {
		for (int slot = 0; slot < 256; slot++) {
		    archive.glyphs[i].pixels[slot] = null;
		    archive.glyphs[i].masks[slot] = null;
		}
		archive.glyphs[i] = null;
	    }
	}
	archive.status = -1;
	return 0;
    }

    // Fetches the image data for the bitmap's size, then releases the archive's buffers and handles.
    static final int loadImage(Snowbnd snowbnd, Archive archive, Dib dib) {
	// This must run before the releases below, which null imageSource. Height is passed before
	// width.
	int i = archive.imageSource.getImageData(snowbnd,
					     dib.header.biHeight,
					     dib.header.biWidth);
	archive.imageCache.finalize();
	archive.imageCache = null;
	archive.imageSource = null;
	archive.glyphs = null;
	archive.fontHandle = null;
	archive.dcHandle = null;
	archive.buffer.dib_ptr = null;
	archive.buffer.pRgb = null;
	archive.buffer = null;
	return i;
    }
}
