/*
 * Draws text, glyph bitmaps, compressed raster rows and filled or outlined rectangles onto the
 * Graphics2D held by an Archive, and turns comma-separated numeric command strings into points,
 * arcs, polygons and line drawings for an ImageView. Most methods read and update fields of the
 * Archive or ImageView passed in, so the pen position, current point, open path, point list and
 * polygon buffer carry state from one call to the next. drawText moves archive.x and archive.y one
 * character at a time, and decodeBitmap draws one record per call before moving archive.top down.
 * Each path builder calls initPath first, so a GeneralPath exists before any segment is appended.
 * The command parsers use readField and parsePoint to split zero-terminated, comma-delimited byte
 * fields.
 */
package Snow;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.awt.geom.Point2D;
import java.awt.Point;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;

/**
 * Has only static methods and no fields of its own, so all state lives in the Archive, ImageView,
 * DrawContext and other objects passed to each call.
 */
class BitmapRenderer {
	// Appends a new entry to the archive's pool; returns -1 once the pool holds 16384 entries.
	static int allocate(Archive archive, int offset, int length, int flags) {
		// The result stays 0 on success, so a caller can tell success from a full pool only by 0
		// versus -1, not by the index of the new entry.
		int result = 0;
		if (archive.pool.size < 16384) {
			// The new entry goes into the slot at the current size. size grows only after all
			// three fields are set. items must hold at least 16384 slots, or the write throws
			// before the limit is reached.
			archive.pool.items[archive.pool.size] = new Entry();
			archive.pool.items[archive.pool.size].offset = offset;
			archive.pool.items[archive.pool.size].length = length;
			archive.pool.items[archive.pool.size].flags = flags;
			archive.pool.size++;
		} else {
			result = -1;
		}
		return result;
	}

    // Puts the font, layout and glyph settings back to their defaults and drops all cached glyphs.
    static int reset(Archive archive) {
	// Only scalar fields are assigned and the glyph cache is emptied; 0 is returned whatever the
	// earlier state was.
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
	// cellSize is computed from defaultMask before defaultMask is reassigned a few lines below, so
	// it uses the value from before this reset. For example, an earlier defaultMask of 40 gives
	// cellSize 10.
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
	// glyphs must have at least 64 slots. For each non-null slot, the 256 pixel and mask entries
	// are cleared before the slot itself is dropped.
	for (int i = 0; i < 64; i++) {
	    if (null != archive.glyphs[i]) {
		for (int slot = 0; slot < 256; slot++) {
		    archive.glyphs[i].pixels[slot] = null;
		    archive.glyphs[i].masks[slot] = null;
		}
		archive.glyphs[i] = null;
	    }
	}
	// status ends at -1 after every reset, and the return value is 0 in every case.
	archive.status = -1;
	return 0;
    }

    // Fetches the image data for the bitmap's size, then releases the archive's buffers and handles.
    static final int loadImage(Snowbnd snowbnd, Archive archive, Dib dib) {
	// Height is passed before width, and the value returned by getImageData is handed back
	// unchanged after the cleanup below.
	int i = archive.imageSource.getImageData(snowbnd,
					     dib.header.biHeight,
					     dib.header.biWidth);
	// imageCache, imageSource and buffer must be non-null on entry or this throws. Afterwards
	// glyphs, buffer and both handles are null, so later calls that read them, such as reset
	// walking glyphs, will find nothing there.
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

    /**
     * Draws a zero-terminated byte string at the pen position. It returns 1 when the text ran to
     * its end and 0 when a form feed (12) stopped it. With no matching font-table entry, each
     * printable byte goes through drawString and the pen moves by a measured or computed step in
     * the direction set by rotation; otherwise drawGlyph draws the byte. In wrapping mode,
     * printable bytes are collected in the spool instead and written a word at a time through
     * TextExport at each line feed and once more at the end.
     */
    static int drawText(DrawContext context, Archive archive, byte[] theText) {
        double text_width = 0.0;
        byte[] spool = null;
        int spoolX = 0;
        int count = 0;

        // Pen x on entry. A line feed restores it when x is nonzero, so following lines start at
        // the same column.
        double ctx_xpos = archive.x;

        /*
         * fill the spool buffer for later wrapping
         */
        if (true == context.isWrapping) {
            // w counts the bytes before the first zero, so the spool has room for every printable
            // byte of the string plus one.
            int w;
            for (w = 0; w < theText.length && 0 != theText[w]; w++) {}
            spool = new byte[w + 1];
        }

        // Ratio used to scale the spacing-based advances. For example, pixelsPerUnit 300 and dpi
        // 150 give 2.0.
        final double unitToInch = (double) archive.pixelsPerUnit / archive.dpi;

        /*
         * look up the selected font in the font table
         */
        int fontSymbolMap;
        // Linear search of the 64 font-table slots for an entry whose id equals fontAny, skipping
        // null slots.
        for (fontSymbolMap = 0; fontSymbolMap < 64
                && (archive.fontNames[fontSymbolMap] == null
                || archive.fontNames[fontSymbolMap].id != archive.fontAny); fontSymbolMap++) {}
        // With no match, fontAny becomes -1, which sends every byte below to the drawString
        // branch. Index 0 is kept only so fontSymbolMap holds a valid index.
        if (fontSymbolMap >= 64) {
            archive.fontAny = -1;
            fontSymbolMap = 0;
        }

        // These base offsets are added to each drawn position but never stored in x or y, so a
        // carriage return can reset x to 0 and still land on the margin.
        int baseX = archive.marginLeft + archive.columnOffset;
        int baseY = archive.marginTop + archive.lineOffset;

        // The cursor state is built once per call and reused by every measureString call below.
        archive.cursorState = createState(context, archive);

        // Metrics come from the graphics' current font. Their ascent raises wrapped text from the
        // baseline to the top of the line for TextExport.
        FontMetrics fm = archive.graphics.getFontMetrics();

        // The loop below runs until the end of the array, the first zero byte, or a form feed that
        // sets status to 0.
        int status = 1;
        int i = 0;
        /*
         * main string loop
         */
        while (i < theText.length && theText[i] != 0 && status == 1) {
            // With a font entry, style 0 prints any unsigned byte of 32 or more, and style 1
            // prints 32 to 127 and 160 to 255. Style 2 compares signed bytes, so it prints
            // everything except 0, 7 through 15 and 27, including every byte from 128 to 255,
            // which is negative here.
            int printit = 0;
            if (-1 != archive.fontAny) {
                if (0 == archive.fontNames[fontSymbolMap].font.style) {
                    if ((theText[i] & 0xff) >= 32) {
                        printit = 1;
                    }
                } else if (1 == archive.fontNames[fontSymbolMap].font.style) {
                    if ((theText[i] & 0xff) >= 32 && (theText[i] & 0xff) <= 127
                            || (theText[i] & 0xff) >= 160 && (theText[i] & 0xff) <= 255) {
                        printit = 1;
                    }
                } else if (2 == archive.fontNames[fontSymbolMap].font.style
                        && theText[i] != 0 && (theText[i] < 7 || theText[i] > 15) && theText[i] != 27) {
                    printit = 1;
                }
            } else if ((theText[i] & 0xff) >= 32) {
                // With no font entry, any unsigned byte of 32 or more is printable. Control bytes
                // fall through to the checks for 13, 12 and 10 below.
                printit = 1;
            }

            if (1 == printit) {
                if (archive.fontAny == -1) {
                    if (false == context.isWrapping) {
                        // The colour is set again before each character, so a colour change in the
                        // archive takes effect from the next byte.
                        archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
                        // Wingdings bullet letters are drawn as a bullet character
                        if (0 <= archive.faceName.indexOf("Wingdings")
                                && (108 == theText[0] || 119 == theText[0])) {
                            // This rewrites theText[0] in the caller's array, so the substitution
                            // persists after the call.
                            theText[0] = -107;
                        }
                        // The single byte is decoded with the platform default charset, and the
                        // position is truncated to int after the base offsets are added.
                        archive.graphics.drawString(new String(new byte[]{theText[i]}),
                                (int) (archive.x + baseX),
                                (int) (archive.y + baseY));
                        // Rotation 90 moves the pen up (y falls), 270 or -90 moves it down, and
                        // any other angle moves it along x.
                        if (90 == archive.rotation) {
                            // Style 0 advances by the measured width of the character. Arial at 9
                            // points or less is the exception: a space after a space advances by
                            // fontSize * 1.667, so fontSize 9 gives 15.003.
                            if (archive.style == 0) {
                                double charWidth = measureString(archive.cursorState,
                                        new String(new byte[]{theText[i]}), archive);
                                // The i > 0 test keeps theText[i - 1] in range; the first
                                // character always takes the measured width.
                                if (i > 0 && i < theText.length) {
                                    if (0 <= archive.faceName.indexOf("Arial")
                                            && 9.0 >= archive.fontSize
                                            && 32 == theText[i] && 32 == theText[i - 1]) {
                                        archive.y -= (float) (archive.fontSize * 1.667);
                                    } else {
                                        archive.y -= charWidth;
                                    }
                                } else {
                                    archive.y -= charWidth;
                                }
                            } else if (0.0 != archive.spacing) {
                                // Spacing is in 1/120-inch steps, rounded to the nearest pixel.
                                // For example, dpi 120, spacing 10 and a ratio of 1 give 10.
                                archive.y -= (int) (archive.dpi * (archive.spacing / 120.0) * unitToInch + 0.5);
                            } else {
                                // With no spacing, the step is dpi / lineHeight, truncated.
                                archive.y -= (int) (archive.dpi / archive.lineHeight);
                            }
                        } else if (270 != archive.rotation && -90 != archive.rotation) {
                            if (archive.style == 0) {
                                double charWidth = measureString(archive.cursorState,
                                        new String(new byte[]{theText[i]}), archive);
                                if (i > 0 && i < theText.length) {
                                    if (0 <= archive.faceName.indexOf("Arial")
                                            && 9.0 >= archive.fontSize
                                            && 32 == theText[i] && 32 == theText[i - 1]) {
                                        archive.x += (float) (archive.fontSize * 1.667);
                                    } else {
                                        archive.x += charWidth;
                                    }
                                } else {
                                    archive.x += charWidth;
                                }
                            } else if (archive.lineHeight != 0.0) {
                                // lineHeight takes priority over spacing for horizontal text,
                                // unlike the rotated branches, which never look at lineHeight
                                // before spacing.
                                archive.x += (float) (archive.pixelsPerUnit / archive.lineHeight * unitToInch);
                            } else if (0.0 != archive.spacing) {
                                // Same 1/120-inch rule as the vertical branches, but without
                                // rounding. For example, dpi 240, spacing 12 and a ratio of 1 give
                                // 24.
                                archive.x += (float) (archive.dpi * archive.spacing * unitToInch) / 120.0F;
                            } else {
                                // With neither lineHeight nor spacing, a spacing of 10 is assumed.
                                archive.x += (float) (archive.dpi * 10 * unitToInch) / 120.0F;
                            }
                        } else if (archive.style == 0) {
                            // Rotation 270 or -90 mirrors the 90 case, with y growing instead of
                            // falling.
                            double charWidth = measureString(archive.cursorState,
                                    new String(new byte[]{theText[i]}), archive);
                            if (i > 0 && i < theText.length) {
                                if (0 <= archive.faceName.indexOf("Arial")
                                        && 9.0 >= archive.fontSize
                                        && 32 == theText[i] && 32 == theText[i - 1]) {
                                    archive.y += (float) (archive.fontSize * 1.667);
                                } else {
                                    archive.y += charWidth;
                                }
                            } else {
                                archive.y += charWidth;
                            }
                        } else if (0.0 != archive.spacing) {
                            // Rounded like the upward case, but y grows.
                            archive.y += (int) (archive.dpi * (archive.spacing / 120.0) * unitToInch + 0.5);
                        } else {
                            archive.y += (int) (archive.dpi / archive.lineHeight);
                        }
                    } else { // wrapping
                        // In wrapping mode nothing is drawn and the pen does not move; it moves
                        // only when spooled words are written at a line feed or at the end.
                        spool[spoolX++] = theText[i];
                    }
                } else {
                    // drawGlyph returns the advance in pixels, which the branches below use as the
                    // step.
                    int glyphWidth = drawGlyph(context, archive,
                            (int) (archive.x + baseX),
                            (int) (archive.y + baseY), theText[i] & 0xff);
                    // In spacing mode 1 a zero advance falls back to measuring the byte, unless
                    // the font family is 15. Both remaining branches add glyphWidth.
                    if (archive.fontNames[fontSymbolMap].font.spacingMode == 1) {
                        if (glyphWidth == 0 && 15 != archive.fontNames[fontSymbolMap].font.family) {
                            double charWidth = measureString(archive.cursorState,
                                    new String(new byte[]{theText[i]}), archive);
                            archive.x += charWidth;
                        } else if (theText[i] == 32
                                && archive.fontNames[fontSymbolMap].font.spaceWidth != 0.0) {
                            archive.x += glyphWidth;
                        } else {
                            archive.x += glyphWidth;
                        }
                    } else if (0.0 != archive.spacing) {
                        // Fixed pitch from spacing, truncated after the multiply. For example, dpi
                        // 300 and spacing 12 give 30.
                        archive.x += (int) (archive.dpi * archive.spacing) / 120;
                    } else {
                        archive.x += glyphWidth;
                    }
                }
            }

            // A carriage return puts x back at 0, which is the margin because baseX is added only
            // when drawing. Wrapping mode leaves x alone because spooled words are positioned
            // later.
            if (theText[i] == 13) {
                if (false == context.isWrapping) {
                    archive.x = 0.0;
                }
                i++;
                continue;
            }
            if (theText[i] == 12) {
                // A form feed ends the call without moving past the byte; status 0 tells the
                // caller that more text remains.
                status = 0;
                continue;
            }
            if (theText[i] == 10) {
                // A line feed first writes the spooled bytes, if there are any, before moving down
                // a line.
                if (true == context.isWrapping && 0 < spoolX) {
                    TextExport.setColor(context.textOutput, archive.colorR, archive.colorG, archive.colorB);
                    // Each word runs from p1 up to and including the next blank, or to the last
                    // spooled byte. For example, a spool of "ab c" gives "ab " and then "c", so
                    // each measured width includes its trailing blank.
                    for (int l = 0; l < spoolX; l++) {
                        int p1 = l;
                        for (; l < spoolX - 1 && spool[l] != 32; l++) {} /* find blanks */
                        double wordWidth = measureString(archive.cursorState,
                                new String(spool, p1, l - p1 + 1), archive);
                        // Positions and widths go from pixels to points, 72 per pixelsPerUnit. y
                        // is raised by the font ascent so the text box starts at the top of the
                        // line.
                        TextExport.writeText(context.textOutput,
                                spool, p1,
                                (float) ((archive.x + baseX) * 72.0 / archive.pixelsPerUnit),
                                (float) ((archive.y + baseY - fm.getAscent()) * 72.0 / archive.pixelsPerUnit),
                                (float) (wordWidth * 72.0 / archive.pixelsPerUnit),
                                (float) archive.fontSize,
                                l - p1 + 1);
                        // After each word the pen moves by the word's width in the direction set
                        // by rotation, as single characters do.
                        if (90 == archive.rotation) {
                            archive.y -= wordWidth;
                        } else if (-90 != archive.rotation && 270 != archive.rotation) {
                            archive.x += wordWidth;
                        } else {
                            archive.y += wordWidth;
                        }
                    }
                    // Emptying the spool means the next line starts with a fresh buffer.
                    spoolX = 0;
                }
                // Line advance, truncated. For example, lineSpacing 4 at dpi 120 moves down 10
                // pixels.
                archive.y += (int) (archive.lineSpacing * archive.dpi / 48.0);
                // x is restored only when it is nonzero, so after a carriage return it stays at 0.
                if (archive.x != 0.0) {
                    archive.x = ctx_xpos;
                }
                i++;
                continue;
            }
            i++;
        }

        // flush what is left in the spool buffer
        if (true == context.isWrapping && 0 < spoolX) {
            // Flushes the bytes still spooled when the text ends without a final line feed, using
            // the same word splitting and pen movement as the line-feed case.
            TextExport.setColor(context.textOutput, archive.colorR, archive.colorG, archive.colorB);
            for (int l = 0; l < spoolX; l++) {
                int p1 = l;
                for (; l < spoolX - 1 && spool[l] != 32; l++) {} /* find blanks */
                double wordWidth = measureString(archive.cursorState,
                        new String(spool, p1, l - p1 + 1), archive);
                TextExport.writeText(context.textOutput,
                        spool, p1,
                        (float) ((archive.x + baseX) * 72.0 / archive.pixelsPerUnit),
                        (float) ((archive.y + baseY - fm.getAscent()) * 72.0 / archive.pixelsPerUnit),
                        (float) (wordWidth * 72.0 / archive.pixelsPerUnit),
                        (float) archive.fontSize,
                        l - p1 + 1);
                if (90 == archive.rotation) {
                    archive.y -= wordWidth;
                } else if (-90 != archive.rotation && 270 != archive.rotation) {
                    archive.x += wordWidth;
                } else {
                    archive.y += wordWidth;
                }
            }
        }
        // 1 if the whole string was consumed, 0 if a form feed stopped it.
        return status;
    }

    /* ============================================================
     * Text width measurement helper
     * ============================================================ */
    static final double measureWidth(Font font,
                                                 String text,
                                                 Archive archive) {
        // The width comes from archive.font and archive.fontRenderContext using the string's
        // logical bounds. The sign is dropped, so the result is never negative.
        double w = archive.font.getStringBounds(text,
                                                 archive.fontRenderContext).getWidth();
        if (w < 0.0) w = -w;
        return w;
    }

    /* ============================================================
     * Bitmap rendering
     * ============================================================ */
    static int decodeBitmap(DrawContext drawContext,
                                        Archive archive,
                                        byte[] pRGBs,
                                        byte[] pixels,
                                        Rgbquad[] rgbquads,
                                        int size) {
        // Decodes one record from pRGBs and draws it at archive.left/top according to the header's
        // planes and bitCount. A record may start with a zero-terminated length field and may use
        // compression scheme 1, 2 or 3. It then copies the decoded bytes into pixels, moves
        // archive.top down by the rows drawn and returns the number of bytes copied. color holds a
        // length field of up to 9 characters plus its terminator.
        byte[] color              = new byte[10];
        int    nStartSrcPos       = 0;  // Position of start of pixel color data.
        int srcPos            = 0;
        int byteVal           = 0;

        // Set the drawing color from the archive's red, green and blue values.
        archive.color = new Color(archive.red, archive.green, archive.blue);
        // The archive colour is also left as the default for callers, although each palette or RGB
        // pixel below sets its own colour.
        archive.graphics.setColor(archive.color);

        // Compute the legal limit of the loop.
        int limit = size;

        // Read the zero-terminated length field that precedes the pixel data.
        if (3 != archive.compression) {
            // For every scheme except 3, the record starts with the length text; nStartSrcPos ends
            // one byte past its terminator.
            int i = 0;

            // Copy the length field up to its terminating zero.
            while ((nStartSrcPos < pRGBs.length) && (i < color.length - 1)
                   && (pRGBs[nStartSrcPos] != 0)) color[i++] = pRGBs[nStartSrcPos++];

            // The terminator is skipped even when the copy stopped at the buffer size instead of
            // at a zero.
            nStartSrcPos++;
            color[i]  = 0;

            // Extract the length of the pixels field.
            int nCount   = PaletteUtil.readLength(color);       // Number of pixels in the pixel array.

            // The end of the pixel data is clamped to the array. For example, "12" plus a zero and
            // then 20 bytes gives a start of 3, a count of 12 and a limit of 15.
            limit     = Math.max(0, Math.min(nCount + nStartSrcPos, pRGBs.length));
            srcPos    = nStartSrcPos;
        }

        // At this point, limit marks the end of the pixel data.

        int dstPos           = (int) archive.left + archive.inset;
        // The row's y is the archive top plus the gap and the whole part of spacing.
        int top           = (int) archive.top  + archive.gap + (int) archive.spacing;
        // The x and y extras add the archive's padding. nRitExtra, the starting column, includes
        // both the left and right pads.
        int nLeftExtra    = dstPos + archive.leftPad;
        int nTopExtra     = top    + archive.topPad;
        int nRitExtra     = nLeftExtra + archive.rightPad;
        // The horizontal scale of one source pixel. The cast to float happens before the division
        // by scale.
        double  fRepeatVert   = ((float) archive.unitWidth)/archive.scale;
        int nRepeatVert_1 = 0;
        int nRepeatVert_2 = 0;

        // Below 1, nRepeatVert_1 becomes a source step and a single row is drawn. For example,
        // 0.25 reads every fourth byte.
        if (1.0 > fRepeatVert) {
            nRepeatVert_1    = (int) (1.0/fRepeatVert);
            nRepeatVert_2    = 1;

            // Sometimes we get a value like 0.5.
            if (0.5 == fRepeatVert) {

                // Select alternating single height and empty lines.
                if (0 == (archive.sequence & 1)) {
                    // At exactly 0.5, records with even sequence draw one row and odd ones draw
                    // none, which halves the height.
                    nRepeatVert_2 = 1;
                } else {
                    nRepeatVert_2 = 0;
                }
            }
        } else {

            // In this case, we can store the integer or truncated height amount in nRepeatVert.

            nRepeatVert_1    = (int) fRepeatVert;
            // At 1 or more, both counts are the truncated factor. For example, 2.7 gives 2 rows
            // per record.
            nRepeatVert_2    = (int) fRepeatVert;

            // At exactly 1.5, records alternate between one and two rows, which averages out to
            // 1.5.
            if (1.5 == fRepeatVert) {

                // Select alternating single and double height lines.
                if (0 == (archive.sequence & 1)) {
                    nRepeatVert_2    = 1;
                    nRepeatVert_1    = 1;
                } else {
                    nRepeatVert_2    = 2;
                    nRepeatVert_1    = 2;
                }
            }
        }

        // sequence is incremented after the choice above, so the alternation flips from one record
        // to the next.
        archive.sequence++;

        // Compression type 2: literal runs and repeated bytes.
        if (2 == archive.compression) {
            // Output is capped at 10000 bytes; decoding stops when either the input or this buffer
            // runs out.
            byte arg[] = new byte[10000];
            int  i = 0;

            while ((srcPos < limit) && (i < arg.length)) {
                byteVal = 0xFF&(int)pRGBs[srcPos++];

                // A control byte below 128 copies the next control + 1 bytes as they are; 128 is
                // skipped with no output.
                if (byteVal < 128) {
                    byteVal++;
                    for (int j=0;(j<byteVal) && (srcPos < limit) && (i < arg.length);j++) {
                        arg[i++] = pRGBs[srcPos++];
                    }
                } else if (byteVal > 128) {
                    // A repeat control at the very end, with no byte to repeat, stops decoding.
                    if (srcPos >= limit) break;

                    // XOR with 255 followed by +2 equals 257 - control. For example, 0xFE writes
                    // the next byte 3 times.
                    byteVal = byteVal ^ 255;

                    byteVal  += 2;
                    for (int j=0;(j<byteVal) && (i < arg.length);j++)  {
                        arg[i++] = pRGBs[srcPos];
                    }

                    srcPos++;
                }
            }

            // Now we can adjust the values.

            srcPos    = 0;
            // From here on the decoded buffer replaces the source, read from index 0 to its
            // decoded length.
            limit = i;
            pRGBs     = arg;
        } else if (1 == archive.compression) {
            byte arg[] = new byte[10000];
            int  i=0;
            int j;

            // We must decompress the thing first: each count byte repeats the following byte count + 1 times.

            while ((srcPos < limit) && (i < arg.length)) {
                // Pairs of bytes, a count and then a value. The do-while writes value count + 1
                // times, so 03 41 gives four 0x41 bytes.
                int nCount = 0xFF & pRGBs[srcPos++];

                // A trailing count with no value after it ends decoding.
                if (srcPos >= limit) break;

                j = 0;
                do {
                    arg[i++] = pRGBs[srcPos];
                } while ((++j <= nCount) && (i < arg.length));

                srcPos++;
            }

            // At this point, limit marks the end of the decompressed data.

            srcPos    = 0;
            limit = i;
            pRGBs     = arg;
        } else if (3 == archive.compression) {
            // run is the index in pixels just past the last copied chunk. Skipped positions keep
            // whatever pixels already held.
            int run = 0;

            int nSrcAddr   = 0;                // Index within pSrc.

            // Read the zero-terminated length field, then decode the chunks that follow it.
            {
                // Unlike the other schemes, the length field here is read straight from index 0 of
                // pRGBs.
                int nIndex = 0;

                while ((nIndex < pRGBs.length) && (nIndex < color.length - 1)
                       && (pRGBs[nIndex] != 0)) {
                    color[nIndex] = pRGBs[nIndex];
                    nSrcAddr++;
                    nIndex++;
                }

                // nSrcAddr now points at the first control byte, just past the terminator.
                nSrcAddr++;
                color[nIndex]  = 0;

                // nPixelCount is the number of source bytes left, as given by the length field.
                // Each control byte, each extension byte and each copied byte reduces it.
                for (int nPixelCount = PaletteUtil.readLength(color);
                     (nPixelCount > 0) && (nSrcAddr < pRGBs.length);) {

                    byte chunkCount = pRGBs[nSrcAddr];

                    // The top three bits hold the number of bytes to copy, minus one.
                    int nChunkCount  = (chunkCount & 0xe0) >> 5;
                    // The top three bits encode chunk size minus one, so a chunk copies 1 to 8
                    // bytes.
                    int nChunkSize   = (nChunkCount
                                    + 1)
                                    & 0xFF;

                    // The low five bits give the number of destination positions to skip before
                    // the copy.
                    nChunkCount      = (int) (chunkCount & 0x1f);  // Pick off the low-order five bits.

                    // A skip of 31 is extended by following bytes until one is not 255.
                    if (31 == nChunkCount) {

                        // A skip of 31 adds each following byte for as long as the added byte is
                        // 255. For example, 31, then 255, then 10 gives a skip of 296.
                        do {
                            nSrcAddr++;
                            nPixelCount--;
                            if (nSrcAddr >= pRGBs.length) break;
                            nChunkCount += (0xFF&(int)pRGBs[nSrcAddr]);
                        }
                        while (255 == (0xFF&(int)pRGBs[nSrcAddr]));
                    }

                    // This moves past the control byte, or past the last extension byte, to the
                    // literal data.
                    nSrcAddr++;        // Skip chunk flag byte.
                    nPixelCount--;        // Decrement the number of pixels remaining by 1.

                    // Copy nChunkSize bytes after skipping nChunkCount positions.

                    int j = nChunkCount + run;

                    // Decoding stops, rather than copying, when the chunk would run past either
                    // array.
                    if ((nSrcAddr + nChunkSize > pRGBs.length) || (j + nChunkSize > pixels.length)) break;

                    // The literal bytes land at the skip offset past the end of the previous
                    // chunk.
                    System.arraycopy(pRGBs, nSrcAddr, pixels, j, nChunkSize);

                    nSrcAddr     +=  nChunkSize;
                    nPixelCount   -=  nChunkSize;
                    run    = j + nChunkSize;
                }

                // size grows to cover the last written position and is then clamped to both
                // arrays, so the copy back cannot overrun either one.
                if (size < run) size = run;
                size = Math.max(0, Math.min(size, Math.min(pixels.length, pRGBs.length)));

                // Now copy the decoded pixels back into source.
                System.arraycopy(pixels, 0, pRGBs, 0, size);

                // From here on pRGBs holds the decoded row, read from 0 to size.
                srcPos          = 0;
                limit   = size;
            }
        }

        // A header with one plane means 4-bit or 8-bit palette data, and three planes mean RGB
        // triplets. Every other case, including a null header, is treated as 1-bit.
        if ((null != archive.header) && (1 == archive.header.planes)) {

            // 4-bit color: each byte holds two indices into the color table.
            if (4 == archive.header.bitCount) {
                int redIndex = 0;                    // Used to select an entry from the index table.
                byte arg[]   = pRGBs;

                int left=nRitExtra;

                // With fillRuns, each row is one drawRun whose length is the byte count times two
                // pixels per byte, scaled.
                if (true == drawContext.fillRuns) {
                    for (int i=0;i<nRepeatVert_2;i++) {
                        drawRun(archive, left, nTopExtra+i, (int) (limit*2*fRepeatVert));
                    }
                } else {
                    // The source step nRepeatVert_1 thins the data when the scale is below 1.
                    for (int rgb = 0;rgb<limit;rgb+=nRepeatVert_1) {
                        int tableIndex = ((arg[rgb])&0xFF);

                        // The high nibble is drawn first and then the low one. For example, 0x3A
                        // uses palette entries 3 and then 10.
                        redIndex         = tableIndex >>4; // Index into first table.
                        redIndex         = redIndex   &0x0f;

                        // rgbquads must have at least 16 entries here, since a nibble can reach
                        // 15.
                        int  red   = 0xff&(int) rgbquads[redIndex].rgbRed;
                        int  green = 0xff&(int) rgbquads[redIndex].rgbGreen;
                        int  blue  = 0xff&(int) rgbquads[redIndex].rgbBlue;

                        archive.graphics.setColor(new Color(red, green, blue));

                        // Expand the number of vertical pixels we draw based on the scale factor.
                        for (int i=0;i<nRepeatVert_2;i++) {
                            // Each drawn segment runs from row nTopExtra + i up to nTopExtra at
                            // column left.
                            archive.graphics.drawLine(left, nTopExtra+i,  left, nTopExtra);
                        }

                        // Each nibble takes its own column, so one byte moves two columns to the
                        // right.
                        left++;
                        redIndex = (arg[rgb]) &0xFF &0x0F;

                        red   = 0xff&(int) rgbquads[redIndex].rgbRed;
                        green = 0xff&(int) rgbquads[redIndex].rgbGreen;
                        blue  = 0xff&(int) rgbquads[redIndex].rgbBlue;

                        archive.graphics.setColor(new Color(red, green, blue));

                        for (int i=0;i<nRepeatVert_2;i++) {
                            archive.graphics.drawLine(left, nTopExtra+i,  left, nTopExtra);
                        }

                        left++;
                    }
                }
            } else if (8 == archive.header.bitCount) {

                // For 8-bit color, there is one byte for each pixel and it is an index into the color table.
                byte arg[] = pRGBs;

                if (true == drawContext.fillRuns) {
                    int left = nRitExtra;
                    for (int i=0;i<nRepeatVert_2;i++) {
                        // One pixel per byte, scaled by fRepeatVert.
                        drawRun(archive, left, nTopExtra+i, (int) (limit*fRepeatVert));
                    }
                } else {
                    int left=nRitExtra;    // Keep track of left edge of the image.

                    for (int c=0;c<limit;c+=nRepeatVert_1) {
                        // Each byte is a direct palette index, so rgbquads must cover every value
                        // present, up to 256 entries.
                        int redIndex     = 0xFF&arg[c]; // Index into table.

                        int red    = 0xff&(int) rgbquads[redIndex].rgbRed;
                        int green  = 0xff&(int) rgbquads[redIndex].rgbGreen;
                        int blue   = 0xff&(int) rgbquads[redIndex].rgbBlue;

                        archive.graphics.setColor(new Color(red, green, blue));

                        // Expand the number of vertical pixels we draw based on the scale factor.
                        for (int i=0;i<nRepeatVert_2;i++) {
                            archive.graphics.drawLine(left, nTopExtra+i,  left, nTopExtra);
                        }

                        left++;
                    }
                }
            }
        } else if ((null != archive.header) && (3 == archive.header.planes)) {

            int nRedPos, nGreenPos, nBluePos;

            byte arg[]  = pRGBs;
            // nRedPos first scans for a zero byte that would end a text prefix.
            nRedPos  = 0;

            // The RGB data occupies 3 bytes per pixel; skip a zero-terminated prefix if one is present.

            while ((nRedPos < limit) && (arg[nRedPos] != 0)) nRedPos++;

            // With no zero before limit, the triplets start at 0. Otherwise the prefix and its
            // zero are skipped and limit shrinks by that length. For example, "48" plus a zero
            // starts the data at index 3 with limit reduced by 3.
            if (nRedPos == limit) {
                nRedPos    = 0;
                nGreenPos  = nRedPos + 1;
                nBluePos   = nRedPos + 2;
            } else {
                limit = limit - (nRedPos + 1);
                nRedPos++;
                nGreenPos  = nRedPos + 1;
                nBluePos   = nRedPos + 2;
            }

            if (true == drawContext.fillRuns) {
                int left  = nRitExtra;
                for (int i=0;i<nRepeatVert_2;i++) {
                    // Three bytes make one pixel, so the run length is limit / 3 scaled.
                    drawRun(archive, left, nTopExtra+i, (int) (limit/3*fRepeatVert));
                }
            } else {
                // Three bytes per pixel; the three indexes move together.
                for (int c = 0; c < limit; c+=3, nRedPos+=3, nGreenPos+=3, nBluePos+=3) {

                    int red    = 0xff&arg[nRedPos];
                    int green  = 0xff&arg[nGreenPos];
                    int blue   = 0xff&arg[nBluePos];

                    archive.graphics.setColor(new Color(red, green, blue));

                    // Expand the number of horizontal pixels we draw based on the scale factor.
                    if (1.5 == fRepeatVert) {
                        // c steps by 3, so its parity alternates with each pixel: at a scale of
                        // 1.5 the pixels are 1, 2, 1, 2 columns wide.
                        if (0 == (c & 1)) {
                            nRepeatVert_1 = 1;
                        } else {
                            nRepeatVert_1 = 2;
                        }
                    }

                    // Each column is a vertical line covering rows nTopExtra through nTopExtra +
                    // nRepeatVert_2, ends included.
                    for (int i=0;i<nRepeatVert_1;i++) {
                        if (0 < nRepeatVert_2) {
                            archive.graphics.drawLine(nRitExtra, nTopExtra,  nRitExtra, (nTopExtra + nRepeatVert_2));
                        }

                        // nRitExtra serves as the column cursor for this RGB row.
                        nRitExtra++;
                    }
                }
            }
        } else {
            // Render 1-bit color bitmap.
            int c = 128;                 // Bit mask within the current source byte.
            // fLeft tracks the x position as a fraction so that scaled run positions do not build
            // up rounding error.
            double fLeft = nRitExtra;

            while (true) {
                if (srcPos >= limit) break;

                // Runs of clear bits (gaps) and set bits (lines) are read in turn, starting with
                // the most significant bit.
                int nWhiteCount = 0;

                // Measure white space gap.
                while ((srcPos < limit) && (0 == (c & pRGBs[srcPos]))) {
                    nWhiteCount++;
                    c >>= 1;

                    // When the mask runs out, it goes back to 128 and the next source byte is
                    // read.
                    if (0 == c) {
                        c = 128;
                        srcPos++;
                    }
                }

                // If reached the end of the record, stop.
                if (srcPos == limit) break;

                // The cursor after the gap, scaled by fRepeatVert.
                int nLeft = nRitExtra + (int) (nWhiteCount*fRepeatVert);
                // For example, fLeft 10 and a 3-pixel gap at scale 1.5 start the line at 14.5.
                double fStart = fLeft + nWhiteCount*fRepeatVert;

                int nBlackCount = 0;

                // Measure length of line that we draw on the bitmap.
                while ((c & pRGBs[srcPos]) != 0 && (srcPos < limit)) {
                    nBlackCount++;      // Increment the count of black space.
                    c >>= 1;

                    if (0 == c) {
                        c = 128;
                        srcPos++;
                    }
                }

                // The line length is scaled and rounded. For example, 5 set bits at 1.5 give 8
                // pixels.
                int nBlackCountShort = (int) (nBlackCount*fRepeatVert + 0.5);

                // Repeat the bitmap lines an integral number of times based on the scale factor.
                if (true == drawContext.fillRuns) {
                    for (int i=0;i<nRepeatVert_2;i++) {

                        // Only draw valid text, not the empty space at beginning of line.
                        if (1 <= archive.sequence) {
                            // drawRun receives the unscaled bit count; only the start x is scaled.
                            drawRun(archive, (int) fStart, nTopExtra+i, nBlackCount);
                        }
                    }
                } else {
                    for (int i=0;i<nRepeatVert_2;i++) {
                        // drawLine includes both ends, so the drawn line is nBlackCountShort + 1
                        // pixels long.
                        archive.graphics.drawLine((int) fStart,  nTopExtra+i,  (int) fStart + nBlackCountShort,  nTopExtra+i);
                    }
                }

                // The next gap is measured from the end of this line in scaled units, which keeps
                // the following runs at their true positions.
                fLeft          = fStart + nBlackCount*fRepeatVert;
                nRitExtra    = nBlackCountShort + nBlackCount;
            }
        }

        // Schemes 1 and 2 copy the decoded buffer back, and scheme 0 copies the raw bytes after
        // the length field. Scheme 3 has already written pixels directly, so size keeps the value
        // set there.
        switch (archive.compression) {
        case 2: case 1:
            // Decompressed data: copy the resulting pixels back out.
            size  = Math.min(limit, pixels.length);
            System.arraycopy(pRGBs, 0, pixels, 0,  size);
            break;
        case 0:
            // For example, a limit of 15 and a start of 3 copy 12 bytes, never more than pixels
            // holds.
            size  = Math.max(0, Math.min(limit - nStartSrcPos, pixels.length));
            System.arraycopy(pRGBs, nStartSrcPos, pixels, 0,  size);
            break;
        default:
            break;
        }

        // Advance the drawing position by the number of lines drawn.
        for (int i=0;i<nRepeatVert_2;i++) archive.top++;

        // The number of bytes now valid in pixels for this record.
        return size;
    }

    // Builds and apply the font based on available attributes
    static final Font createFont(DrawContext context, Archive archive) 
    {
	// Builds a java.awt.Font from the archive's weight, italic, rotation, family and size codes
	// and installs it on archive.component. It then records the component's render context and,
	// when useRenderContext is set, passes the same settings to FontRegistry. boldFlag marks
	// weights of bold or heavier for that last call.
	int boldFlag = 0;
        final FontAttributes attributes = new FontAttributes();

	// Normalize the size here
        Font font = null;
        double scaleFactor;
	// scaleFactor is baseSize per unit inch, used for the unscaled point size below.
	scaleFactor = archive.baseSize / (double)archive.unitsPerInch;

	// Turn the rotation into radians
	if (0 != archive.rotationDegrees)
        {
	    // The angle is measured as 360 minus the degrees. For example, 90 degrees becomes 270,
	    // about 4.712 radians.
	    attributes.rotation = (float)(Math.PI
                 * (360 - archive.rotationDegrees) / 180.0);
        }

        // Tracking stays 0; spacing between characters is handled by the text drawing code, not by
        // the font.
        attributes.tracking = 0;

        // Check the weight of the characters
        if ( archive.weightCode < -7 )
        {
	    // Codes outside -7 to 7 saturate: below -7 gives extra light and above 7 gives bold.
	    attributes.weight = TextAttribute.WEIGHT_EXTRA_LIGHT;
        }
	else if ( archive.weightCode > 7 )
        {
	    attributes.weight = TextAttribute.WEIGHT_BOLD;
	    boldFlag = 1;
        }
	else            // Mapping of weight values to JDK style
        {
	    // Each code from -7 to 7 has its own case, so the default label is reached only through
	    // case 0.
	    switch ( archive.weightCode )
            {
		default:
		case 0:
		    attributes.weight = TextAttribute.WEIGHT_REGULAR;
		    break;
		case -7: case -6:
		    attributes.weight = TextAttribute.WEIGHT_EXTRA_LIGHT;
		    break;
		case -5: case -4: case -3:
		    attributes.weight = TextAttribute.WEIGHT_LIGHT;
		    break;
		case -2: case -1:
		    attributes.weight = TextAttribute.WEIGHT_DEMILIGHT;
		    break;
		case 1:
		    attributes.weight = TextAttribute.WEIGHT_MEDIUM;
		    break;
		case 2:
		    attributes.weight = TextAttribute.WEIGHT_MEDIUM;
		    break;
		case 3:
		    attributes.weight = TextAttribute.WEIGHT_BOLD;
		    boldFlag = 1;
		    break;
		case 4:
		    attributes.weight = TextAttribute.WEIGHT_BOLD;
		    boldFlag = 1;
		    break;
		case 5:
		    attributes.weight = TextAttribute.WEIGHT_HEAVY;
		    boldFlag = 1;
		    break;
		case 6:
		    attributes.weight = TextAttribute.WEIGHT_EXTRABOLD;
		    boldFlag = 1;
		    break;
		case 7:
		    attributes.weight = TextAttribute.WEIGHT_ULTRABOLD;
		    boldFlag = 1;
		    break;
            }
        }

	// Check whether the characters are slanted
	attributes.italic = archive.styleCode; 

	// Reset the transform state
	attributes.flags = 0;
        // ligatures and lineCount are cleared along with flags, so nothing from an earlier call
        // carries over.
        attributes.ligatures = 0;
        attributes.lineCount = 0;

	// Resolve the font name
        applyFontName(archive, attributes.fontName);

        // Courier requests map to Courier New and ignore the style flags
	if (archive.familyName.startsWith("Courier"))
        {
	    // A family name starting with "Courier" clears styleFlags, so the monospace and serif
	    // checks below cannot replace Courier New.
	    attributes.family = "Courier New";
            archive.styleFlags = 0;
	}
        else
        {
	    // "Default" is a marker checked later to decide whether to use the family that the font
	    // name resolves to.
	    attributes.family = "Default";
        }

        // Check the flags
	if (archive.styleFlags != 0)
        {
	    // Monospace
	    if ((archive.styleFlags & 0x001) != 0)
            {
		// Serif is checked after monospace, so a font with both bits set ends up Serif.
		attributes.family = "Monospaced";
            }
	    // Serif
	    if ((archive.styleFlags & 0x002) != 0)
            {
		attributes.family = "Serif";
            }
        }

        // Creates the font and tells what point size actually is
        double sizeFactor = 1.0 * archive.sizeFactor;
	// With scaling on and a nonzero factor, the size is baseSize * 1.66 / scaleFactor, rounded.
	// For example, 12 and 2 give 10.
	if ( archive.scaleEnabled != 0 && archive.scaleFactor != 0.0 )  
        {
	    attributes.pointSize = (int)(archive.baseSize * 1.66
                 / archive.scaleFactor + 0.5);
        } 
        else 
        {
	    // unitsPerInch cancels the divisor in scaleFactor, so this equals pixelBase * baseSize /
	    // 72, rounded. For example, 144 and 10 give 20.
	    attributes.pointSize = (int)(((double)archive.pixelBase) *
                  (scaleFactor) * (double)archive.unitsPerInch / 72.0 + 0.5);
        }

        // pointSizeFloat keeps the unrounded size factor apart from the integer size used to build
        // the font.
        attributes.pointSizeFloat = (float)sizeFactor;

	// Trying to derive the font
        final Hashtable table = new Hashtable();
        // Attribute map for Font(Map); the size is the rounded integer point size.
        table.put(TextAttribute.SIZE, new Float(attributes.pointSize));
        // A posture is set only for unrotated fonts, upright for italic 0 and oblique for italic
        // 1. Rotated fonts get no POSTURE entry.
        if (( 0 == attributes.italic ) && ( 0 == attributes.rotation ))
        {
            table.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        else if (( 1 == attributes.italic ) && ( 0 == attributes.rotation ))  
       {
            table.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        }
        table.put(TextAttribute.WEIGHT, attributes.weight);

        // Try create the font with requested JDK logical names first
        font = null;
	// A plain font built from the requested name lets getFamily report which family that name
	// resolves to.
	font = new Font( new String(attributes.fontName).trim(), 
            Font.PLAIN, (int)attributes.pointSize);

	// See if we can get better results with a different JDK name
	if (attributes.family == "Default")
        {
	    // While the family is still the marker, a resolved family that differs from "Default"
	    // replaces it.
	    if (attributes.family.compareTo(font.getFamily()) != 0) 
            {
		table.put(TextAttribute.FAMILY, font.getFamily());
            }
	    else
            {
		table.put(TextAttribute.FAMILY, new String(attributes.family));
            }
        }
	else
        {
	    table.put(TextAttribute.FAMILY, new String(attributes.family));
        }

        // Store the font name
	table.put(TextAttribute.FONT, new String(attributes.fontName));
        // Built from the collected attributes; missing ones take Font's own defaults.
        font = new Font(table);
	// The font is stored before rotation, so createdFont is always unrotated.
	archive.createdFont = font;

	// Rotate the font if needed
    	if (0 != archive.rotationDegrees)
        {
    	    // Rotation goes into the font transform, so glyphs drawn with the returned font come
    	    // out turned.
    	    final AffineTransform affine = AffineTransform.getRotateInstance(attributes.rotation);
	    font = font.deriveFont(affine);
        }
        
	// Apply the font
	archive.component.setFont(font);
	// The render context is read after setFont, so it matches the new font.
	archive.renderContext = archive.component.getFontRenderContext();

	// Configure the global renderer if needed
	if (context.useRenderContext)
        {
	    // The registry receives the raw pixelBase rather than the computed point size.
	    FontRegistry.configure(context.graphicsTarget, 
                new String(attributes.fontName),
                (int)archive.pixelBase,
                boldFlag,
                attributes.italic,
                attributes.flags);
        }
        
        return font;
    }

    // Copies the archive's font name (or a substitute) into the given buffer.
    static final int writeFontName(Archive archive, byte[] nameBuffer) {
        // A null name writes "Arial" through the old String.getBytes(int, int, byte[], int), which
        // keeps the low byte of each char. Both paths return 0.
        if (archive.fontName == null) {
            "Arial".getBytes(0, 5, nameBuffer, 0);
            return 0;
        } else {
            Object spareObject = null;
            int flag = 1;
            // Hyphens become spaces, and the result is stored back into the archive, so later
            // reads see the changed name.
            archive.fontName = archive.fontName.replace('-', ' ');
            byte[] nameBytes = archive.fontName.getBytes();
            // The lookups below only replace nameBytes; where several match, the last one wins.
            if (archive.fontName.equals("Arial")) {
                byte[] arialBytes = new byte[5];
                nameBytes = "Arial".getBytes();
            }

            // Any name starting with "Times" is written as "Times New Roman".
            if (archive.fontName.startsWith("Times")) {
                byte[] timesBytes = new byte[15];
                nameBytes = "Times New Roman".getBytes();
            }

            // "Wingdings" is written with the same "Times New Roman" bytes.
            if (archive.fontName.equals("Wingdings")) {
                byte[] wingdingsBytes = new byte[9];
                nameBytes = "Times New Roman".getBytes();
            }

            // nameBuffer must be at least as long as the chosen name. No terminator is written, so
            // bytes past a shorter name keep their earlier contents.
            for (int index = 0; index < nameBytes.length; ++index) {
                nameBuffer[index] = nameBytes[index];
            }

            return 0;
        }
    }

    /**
     * Fills and outlines the archive's rectangle by mode. 11000 fills with the archive colour,
     * 11001 fills white, and 11002 fills with a dot pattern, or solid black when shapeSize is 100.
     * 11004 only sets the colour, so it gets the outline alone. The outline goes to the screen
     * graphics, or in points to the print target when printing. Returns 0.
     */
    static int draw(DrawContext context, Archive archive, int mode) {
        // The corner combines the base, the truncated scale fields and the origin.
        int x = archive.baseX + (int) archive.scaleX + archive.originX;
        int y = archive.baseY + (int) archive.scaleY + archive.originY;
        int width = archive.width;
        int height = archive.height;
        TexturePaint paint = null;
        Object spareObject = null;
        Object spareObject2 = null;
        Graphics2D patternGraphics = null;
        if (mode == 11000) {
            archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
        } else if (mode == 11001) {
            archive.graphics.setColor(Color.white);
        } else if (mode == 11002 && archive.shapeSize == 100) {
            archive.graphics.setColor(new Color(0, 0, 0));
            // Changing the mode makes a shapeSize of 100 follow the solid-fill path below, and the
            // printer colour for it then comes from the archive colour.
            mode = 11000;
        } else if (mode == 11002) {
            // Builds a 10x10 tile with a dot whose size grows with shapeSize.
            BufferedImage image = (BufferedImage) (new ImageFactory()).createImage(Viewer.canvas, 10, 10);
            patternGraphics = image.createGraphics();
            patternGraphics.setColor(Color.white);
            patternGraphics.fillRect(0, 0, 10, 10);
            // The dot diameter is the square root of shapeSize, clamped to 1 through 10. For
            // example, 25 gives 5 and 200 gives 10.
            double dotSize = Math.sqrt(archive.shapeSize);
            if (dotSize < 1.0D) {
                dotSize = 1.0D;
            } else if (dotSize > 10.0D) {
                dotSize = 10.0D;
            }

            patternGraphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
            patternGraphics.fillOval(0, 0, (int) dotSize, (int) dotSize);
            Rectangle tile = new Rectangle(0, 0, 10, 10);
            // The 10 by 10 tile repeats across the fill, giving a dot every 10 pixels.
            paint = new TexturePaint(image, tile);
        } else if (mode == 11004) {
            archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
        }

        if (mode == 11000) {
            archive.graphics.fillRect(x, y, width, height);
        } else if (mode == 11001) {
            archive.graphics.fillRect(x, y, width, height);
            // After the white fill, the archive colour is set again so the outline below uses it.
            archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
        } else if (mode == 11002) {
            archive.graphics.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
            archive.graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_DEFAULT);
            archive.graphics.setPaint(paint);
            archive.graphics.fillRect(x, y, width, height);
            // Both paint and colour go back to the archive colour, so the texture does not stay
            // active for later drawing.
            archive.graphics.setPaint(new Color(archive.colorR, archive.colorG, archive.colorB));
            archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
        }

        // On a printer, mode 11002 uses shapeSize for all three channels, a grey level; every
        // other mode uses the archive colour.
        if (context.isPrinter) {
            if (mode == 11002) {
                PrintOutput.setColor(context.target, archive.shapeSize, archive.shapeSize, archive.shapeSize);
            } else {
                PrintOutput.setColor(context.target, archive.colorR, archive.colorG, archive.colorB);
            }

            // Coordinates are converted from device pixels to points (1/72 inch).
            if (mode == 11001) {
                // Only mode 11001 is filled on the print target; the others are outlined. For
                // example, x 150 at dpi 300 becomes 36 points.
                PrintOutput.fillRect(context.target, (float) (x * 72.0 / archive.dpi), (float) (y * 72.0 / archive.dpi), (float) (width * 72.0 / archive.dpi), (float) (height * 72.0 / archive.dpi));
            } else {
                PrintOutput.drawRect(context.target, (float) (x * 72.0 / archive.dpi), (float) (y * 72.0 / archive.dpi), (float) (width * 72.0 / archive.dpi), (float) (height * 72.0 / archive.dpi));
            }
        } else {
            // The screen gets an outline in every mode, on top of any fill above.
            archive.graphics.drawRect(x, y, width, height);
        }

        if (patternGraphics != null) {
            // The pattern's graphics is finalized only when mode 11002 built one.
            patternGraphics.finalize();
        }

        Object spareObject3 = null;
        Object spareObject4 = null;
        Object spareObject5 = null;
        return 0;
    }

    // Sets the speed for preset ids 4036 to 4050; any other id leaves it unchanged.
    static int applySpeedPreset(Archive archive, int presetId) {
        // Steps of 50 from 4036 (50) to 4043 (400), then 500, 600 and 800, then steps of 100 from
        // 900 to 1200. No preset gives 700.
        if (presetId == 4036) {
            archive.speed = 50;
        } else if (presetId == 4037) {
            archive.speed = 100;
        } else if (presetId == 4038) {
            archive.speed = 150;
        } else if (presetId == 4039) {
            archive.speed = 200;
        } else if (presetId == 4040) {
            archive.speed = 250;
        } else if (presetId == 4041) {
            archive.speed = 300;
        } else if (presetId == 4042) {
            archive.speed = 350;
        } else if (presetId == 4043) {
            archive.speed = 400;
        } else if (presetId == 4044) {
            archive.speed = 500;
        } else if (presetId == 4045) {
            archive.speed = 600;
        } else if (presetId == 4046) {
            archive.speed = 800;
        } else if (presetId == 4047) {
            archive.speed = 900;
        } else if (presetId == 4048) {
            archive.speed = 1000;
        } else if (presetId == 4049) {
            archive.speed = 1100;
        } else if (presetId == 4050) {
            archive.speed = 1200;
        }
        return 0;
    }

    /**
     * Draws the cached glyph for byte code from the font entry whose name matches emptyName, and
     * returns its advance in pixels. When the bitmap or cache entry is missing, it returns only an
     * estimated advance. Format 15 entries are decoded and rendered through GlyphDecoder. Other
     * formats are 1-bit bitmaps, which may be run-length encoded or stored rotated.
     */
    static int renderGlyph(DrawContext drawContext,
            Archive archive, int x, int y, int code) {
        BitmapData bitmapData = new BitmapData();
        int nameIndex;
        // Linear search for the first name entry equal to emptyName.
        for (nameIndex = 0; archive.glyphNames[nameIndex].name != archive.emptyName
                && nameIndex < 64; nameIndex++) {
        }
        // The code is masked to 0 to 255 for every table lookup.
        if (archive.glyphNames[nameIndex].bitmaps[code & 0xff] == null) {
            int result;
            // Estimate for a missing bitmap: type fontSize 15 with style 0 uses pixelScale / dpi
            // rounded, and other styles scale size by pixelScale * dpiFactor / 72 / scale. Other
            // types use size / 4, so 48 gives 12.
            if (15 == archive.glyphNames[nameIndex].type.fontSize) {
                if (0 == archive.glyphNames[nameIndex].type.style) {
                    result = (int) (archive.pixelScale / archive.dpi + 0.5);
                } else {
                    result = (int) ((double) archive.pixelScale
                            * archive.glyphNames[nameIndex].type.size
                            * archive.dpiFactor / 72.0
                            / archive.glyphNames[nameIndex].type.scale + 0.5);
                }
            } else {
                result = archive.glyphNames[nameIndex].type.size / 4;
            }
            return result;
        }
        // The same estimate applies when the bitmap exists but its cache entry does not.
        CacheEntry entry = archive.glyphNames[nameIndex].entries[code & 0xff];
        if (null == entry) {
            int result;
            if (15 == archive.glyphNames[nameIndex].type.fontSize) {
                if (0 == archive.glyphNames[nameIndex].type.style) {
                    result = (int) (archive.pixelScale / archive.dpi + 0.5);
                } else {
                    result = (int) ((double) archive.pixelScale
                            * archive.glyphNames[nameIndex].type.size
                            * archive.dpiFactor / 72.0
                            / archive.glyphNames[nameIndex].type.scale + 0.5);
                }
            } else {
                result = archive.glyphNames[nameIndex].type.size / 4;
            }
            return result;
        }
        byte[] rawBytes = archive.glyphNames[nameIndex].bitmaps[code & 0xff];
        int result;
        // Format 15 is the outline path; its result stays 0 unless decoding yields cells.
        if (15 == entry.format) {
            result = 0;
            int cell;
            cell = code & 0xff;
            // Only outlines longer than 10 bytes are decoded; shorter ones draw nothing and return
            // 0.
            if (10 < archive.glyphNames[nameIndex].entries[cell].dataLength) {
                Canvas canvas = new Canvas();
                canvas.width = archive.graphics;
                canvas.height = 1;
                canvas.bounds = new int[2];
                canvas.bounds[0] = 0;
                canvas.bounds[1] = entry.dataLength;
                canvas.depth = entry.dataLength;
                canvas.data = new Object[1];
                // GlyphDecoder.decode fills the canvas from the raw bytes; its return value first
                // serves as the glyph's raw advance.
                canvas.spacing = GlyphDecoder.decode(canvas, 0,
                        archive.glyphNames[nameIndex].bitmaps[cell]);
                canvas.matrix = new double[8];
                canvas.transform = archive.transform;
                canvas.offset = archive.offset;
                canvas.flags = archive.flags;
                canvas.initialTransform = archive.transform;
                canvas.initialOffset = archive.offset;
                canvas.initialFlags = archive.flags;
                canvas.ascent = 1.0;
                canvas.descent = 0.0;
                canvas.leading = 0.0;
                canvas.origin = 1.0;
                canvas.baseline = 0.0;
                canvas.advance = 0.0;
                // left and top share one scale, pixelScale * dpiFactor / 72 / scale.
                canvas.left = archive.pixelScale * archive.dpiFactor / 72.0
                        / archive.glyphNames[nameIndex].type.scale;
                canvas.top = archive.pixelScale * archive.dpiFactor / 72.0
                        / archive.glyphNames[nameIndex].type.scale;
                // margin is pixelScale * dpiFactor / 72, rounded.
                canvas.margin = (int) (archive.dpiFactor * archive.pixelScale / 72.0 + 0.5);
                // Style 0 uses a fixed advance of pixelScale / dpi, rounded; other styles scale
                // the decoded advance by left and round it.
                if (0 == archive.glyphNames[nameIndex].type.style) {
                    canvas.spacing = (int) (archive.pixelScale / archive.dpi + 0.5);
                } else {
                    canvas.spacing = (int) (canvas.spacing
                            * canvas.left + 0.5);
                }
                canvas.rotation = archive.penX
                        + archive.leftMargin
                        + archive.indent;
                // padding is penY minus one and a half margins, with integer halving. For example,
                // margin 10 gives penY - 15, plus verticalShift * shiftFactor / 48.
                canvas.padding = archive.penY
                        - canvas.margin
                        - canvas.margin / 2;
                canvas.padding += (int) (archive.verticalShift
                        * archive.shiftFactor / 48.0);
                // Decoding is expected to put the cells in data[0]; if it is null, nothing is
                // drawn and 0 is returned.
                Cell[] cells = (Cell[]) canvas.data[0];
                if (null != cells) {
                    Cell cell2 = cells[0];
                    GlyphDecoder.render(canvas,
                            archive.penX,
                            archive.penY,
                            cell2);
                    // The advance is the canvas spacing computed above.
                    result = canvas.spacing;
                    if (1 == archive.glyphNames[nameIndex].type.style) {
                        // widen the advance slightly for these font names
                        if (0 == Fonts.fontStyle(archive.glyphNames[nameIndex].type.fontName,
                                0, "Arial", 5)) {
                            // Style 1 adds 10% for names that Fonts.fontStyle compares as 0
                            // against these two names. For example, 40 becomes 44.
                            result += (int) (canvas.spacing * 0.1);
                        } else if (0 == Fonts.fontStyle(archive.glyphNames[nameIndex].type.fontName,
                                0, "Times New Roman", 15)) {
                            result += (int) (canvas.spacing * 0.1);
                        }
                    }
                }
            }
        } else {
            // Bitmap glyphs are 1 bit per pixel, and width and height are read as unsigned 16-bit
            // values.
            bitmapData.format = 0;
            bitmapData.width = entry.width & 0xffff;
            bitmapData.height = entry.height & 0xffff;
            bitmapData.depth = 1;
            bitmapData.bitsPerComponent = 1;
            // Bytes per row, rounded up. For example, a width of 13 needs 2.
            bitmapData.stride = (entry.width + 7) / 8;
            byte[] bitmapBytes = null;
            // Kind 1 is an uncompressed bitmap, copied so that decoding never writes into the
            // cache.
            if (entry.kind == 1) {
                bitmapBytes = new byte[archive.glyphNames[nameIndex].bitmaps[code & 0xff].length];
                System.arraycopy(archive.glyphNames[nameIndex].bitmaps[code & 0xff], 0,
                        bitmapBytes, 0, bitmapBytes.length);
            } else if (entry.kind == 2) {
                // 1000 spare bytes beyond stride * width give room for rows that copy past the
                // nominal size.
                bitmapBytes = new byte[bitmapData.stride * entry.width + 1000];
                Fonts.decode(bitmapBytes, 0, bitmapData.stride * entry.width);
                // run-length encoded rows: alternating set/clear runs, each row
                // followed by a repeat count for identical rows
                int outPos = 0;
                int inPos = 0;
                int column = 0;
                // Layout: a repeat count for the first row, then alternating set-bit and clear-bit
                // run lengths until the row is full, then the next row's repeat count. For
                // example, width 8 with bytes 1, 3, 5 gives row 0 = 11100000, copied once into row
                // 1.
                byte repeat = inPos < rawBytes.length ? rawBytes[inPos++] : 0;
                int mask = 128;
                int row = 0;
                while (row < entry.height && inPos < rawBytes.length) {
                    // Set runs OR the current mask into the output byte; clear runs only move the
                    // mask, because the buffer starts cleared.
                    int setRun = rawBytes[inPos++] & 0xff;
                    for (int bit = 0; bit < setRun; bit++) {
                        if (outPos < bitmapBytes.length) {
                            // Writes past the buffer are dropped while the column and mask still
                            // advance, so the row logic stays in step.
                            bitmapBytes[outPos] |= mask;
                        }
                        mask = (byte) ((mask & 0xff) >> 1);
                        column++;
                        if (mask == 0) {
                            mask = 128;
                            outPos++;
                        }
                    }
                    // A clear run is read only when the row is not yet full, so a row that ends on
                    // a set run has no clear byte.
                    if (column < entry.width && inPos < rawBytes.length) {
                        int clearRun = rawBytes[inPos++] & 0xff;
                        for (int bit = 0; bit < clearRun; bit++) {
                            mask = (byte) ((mask & 0xff) >> 1);
                            column++;
                            if (mask == 0) {
                                mask = 128;
                                outPos++;
                            }
                        }
                    }
                    // A full row moves on, and the finished row is copied repeat more times into
                    // the rows below.
                    if (column >= entry.width) {
                        column = 0;
                        mask = 128;
                        row++;
                        for (int copy = 0; copy < repeat; copy++) {
                            // Copying stops early when the next row would not fit in the buffer.
                            if ((long) (row + 1) * bitmapData.stride > bitmapBytes.length) {
                                break;
                            }
                            System.arraycopy(bitmapBytes,
                                    (row - 1) * bitmapData.stride,
                                    bitmapBytes,
                                    row * bitmapData.stride,
                                    bitmapData.stride);
                            row++;
                        }
                        // The next row's repeat count follows, or 0 when the input has run out.
                        repeat = inPos < rawBytes.length ? rawBytes[inPos++] : 0;
                        // outPos is realigned to the start of the next row, so a partly used byte
                        // is never carried over.
                        outPos = row * bitmapData.stride;
                    }
                }
            }
            int drawY;
            // Flag 1 marks a glyph stored on its side. It is turned so that width and height swap,
            // with the new stride rounded up to an even number of bytes. For example, a height of
            // 10 gives 2 and a height of 20 gives 4.
            if (entry.flag == 1) {
                // rotated glyph: width and height swap
                byte[] bitmapBytes2 = new byte[bitmapData.stride * entry.width + 1000];
                Fonts.decode(bitmapBytes2, 0,
                        ((entry.height + 15) / 8 & 0xfffe) * entry.width);
                rotateBitmap(bitmapBytes, bitmapBytes2,
                        bitmapData.stride,
                        (entry.height + 15) / 8 & 0xfffe,
                        entry.height);
                bitmapData.width = entry.height;
                bitmapData.height = entry.width;
                bitmapData.stride = (entry.height + 15) / 8 & 0xfffe;
                bitmapData.bytes = bitmapBytes2;
                // A rotated glyph uses bearingX as its vertical offset and keeps x. Upright glyphs
                // move up by bearingY and right by bearingX.
                drawY = y + entry.bearingX;
            } else {
                bitmapData.bytes = bitmapBytes;
                drawY = y - entry.bearingY;
                x += entry.bearingX;
            }
            if (drawContext.flagged) {
                // When the context is flagged, the bitmap goes to the Renderer target with the
                // position and width converted to points at 72 per pixelScale.
                Renderer.writeImage(drawContext.target, bitmapData.bytes,
                        bitmapData.stride * bitmapData.height,
                        bitmapData.width,
                        bitmapData.height,
                        bitmapData.bitsPerComponent,
                        Renderer.imageFormat,
                        0);
                Renderer.placeImage(drawContext.target,
                        (float) (x * 72.0 / archive.pixelScale),
                        (float) (drawY * 72.0 / archive.pixelScale),
                        (float) (bitmapData.width
                                * 72.0 / archive.pixelScale),
                        bitmapData.height * 72 / archive.pixelScale);
            } else if (bitmapData.height > 0 && bitmapData.width > 0) {
                // On screen, empty bitmaps are skipped; the rest are drawn in the current
                // foreground and background colours.
                BufferedImage image = createGlyphImage(bitmapData,
                        archive.graphics.getColor(), archive.graphics.getBackground());
                archive.graphics.drawImage(image, x, drawY, null);
            }
            // The stored advance is in quarter pixels. A negative value is read as an unsigned
            // byte, so -8 becomes 248 / 4 = 62.
            if (entry.spacing < 0) {
                result = (entry.spacing & 0xff) / 4;
            } else {
                result = entry.spacing / 4;
            }
        }
        return result;
    }

    // Convert BitmapData to a BufferedImage for display: runs of clear bits
    // are drawn as black lines on a white background
    static BufferedImage renderBitmap(BitmapData bitmap, Color fg, Color bg) {
        // The image matches the bitmap's size; bytesPerRow sets where each row starts in pixels.
        int width = bitmap.width;
        int height = bitmap.height;
        BufferedImage image = (BufferedImage) new ImageFactory()
                .createImage(PaletteUtil.defaultFormat, width, height);
        Graphics2D g2d = image.createGraphics();
        int currentPixel;
        int maxPixel = -128;
        int dataSize = height * bitmap.bytesPerRow;
        byte[] pixels = bitmap.pixels;
        int startX = 0;
        int startY = 0;
        int totalPixels = 0;
        int totalRepeat = 1;
        int runLength = 0;
        // The white background is what clear bits leave; set bits are skipped and clear-bit runs
        // are drawn in black.
        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, width, height);
        g2d.setColor(Color.black);
        currentPixel = 128;
        // Each row starts again at its own byte with mask 128. startX goes back to 0 only when a
        // row reaches the width, so a row that ends early passes its x on to the next one.
        for (int y = 0; y < height; y++) {
            int offset = y * bitmap.bytesPerRow;
            int pixel = 128;
            while (offset < dataSize) {
                if (startX >= width) {
                    startX = 0;
                    break;
                }
                // Set bits are skipped, moving x by totalRepeat, which stays 1.
                while (startX < width && offset < dataSize
                        && (pixel & (pixels[offset] & 0xFF)) != 0) {
                    startX += totalRepeat;
                    pixel = (byte) ((pixel & 0xff) >> 1);
                    if (pixel == 0) {
                        pixel = 128;
                        offset++;
                    }
                }
                // At the end of the data there is no clear run left to draw.
                if (offset == dataSize) {
                    break;
                }
                int repeatCount = 0;
                // Clear bits are counted up to the image width.
                while (offset < dataSize && repeatCount < width
                        && (pixel & (pixels[offset] & 0xFF)) == 0) {
                    repeatCount = repeatCount + 1;
                    pixel = (byte) ((pixel & 0xff) >> 1);
                    if (pixel == 0) {
                        pixel = 128;
                        offset++;
                    }
                }
                int pixelsToFill = repeatCount * totalRepeat;
                if (startX >= width) {
                    startX = 0;
                    break;
                }
                // The run is clipped so it does not pass the right edge.
                if (startX + pixelsToFill > width) {
                    pixelsToFill = width - startX;
                }
                // drawLine includes both ends, so pixelsToFill + 1 pixels are covered.
                g2d.drawLine(startX, y, startX + pixelsToFill, y);
                startX += pixelsToFill;
            }
        }
        g2d.finalize();
        return image;
    }

    /**
     * Splits each 8-bit source pixel over eight bit planes spaced dstBitpane bytes apart, most
     * significant bit first. Source rows are read from the bottom up. Eight output rows share a
     * byte, so pixel (x, y) plane p lands at index (y >> 3) + (8x + p) * dstBitpane, bit 0x80 >>
     * (y & 7). dstBitplanes must start cleared, since bits are only ORed in. Returns 0.
     */
    static int packPixels(byte[] srcPixels, byte[] dstBitplanes,
                          int width, int dstBitpane, int height) {

        int srcOffset = 0;
        int dstOffset = 0;
        // -128 is the byte 0x80, the bit for the first row of each group of eight.
        int bit = -128;
        for (int y = 0; y < height; y++) {
            // Row y of the output reads source row height - y - 1, which flips the image
            // vertically.
            int srcRow = width * (height - y - 1);
            // dstRow then moves by dstBitpane for each plane of each pixel, so all planes of a
            // column sit together.
            int dstRow = y >> 3;
            for (int x = 0; x < width; x++) {
                byte pixel = srcPixels[srcRow + x];
                // Clearing the low seven bits leaves bit 7, which is the sign bit of the byte.
                if ((pixel & ~0x7f) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 6)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 5)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 4)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 3)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 2)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 1)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
            }
            // The row bit shifts right for each row and wraps back to 0x80 after eight rows, when
            // y >> 3 moves to the next byte.
            bit = (byte) ((bit & 0xFF) >> 1);
            if (bit == 0)
                bit = -128;
        }
        return 0;
    }

    /**
     * Adds the transformed current point to points only when pointCount is 0 and there is room;
     * otherwise nothing changes.
     */
    static void addTransformedPoint(ImageView imageView) {
        Point2D source;
        source = new Point2D.Double();
        if (0 == imageView.pointCount
                && imageView.index < imageView.points.length) {
            source = transformPoint(imageView);
            imageView.points[imageView.index].x = (int) source.getX();
            imageView.points[imageView.index].y = (int) source.getY();
            imageView.index++;
        }
    }

    /**
     * Only kind 0 is shifted, and only in x by offsetX.
     */
    static void applyOffset(ImageView imageView, IMG_POINT value) {
        if (0 == imageView.kind) {
            value.x += imageView.offsetX;
        }
    }

    /**
     * Parses "x,y" from pos with PaletteUtil.parseNumber and returns the index after a trailing
     * comma, or the index of the terminator. For example, "10,20,30,40" from 0 sets 10 and 20 and
     * returns 6. Digits past 31 per field are dropped but still consumed.
     */
    static int parsePoint(byte[] text, IMG_POINT value, int pos) {
        byte[] buffer = text;
        byte[] xDigits = new byte[32];
        byte[] yDigits = new byte[32];
        int m = 0;
        int n = 0;
        int k = pos;
        // When the input is empty or already ended, pos is returned and value is left as it was.
        if (pos >= buffer.length || 0 == buffer[pos]) {
            return pos;
        }
        value.x = 0;
        value.y = 0;
        while (k < buffer.length && (0 != buffer[k]) && (buffer[k] != ',')) {
            if (m < xDigits.length - 1) {
                xDigits[m] = buffer[k];
                m++;
            }
            k++;
        }
        // The buffer is zero-terminated so the parser sees only the copied digits.
        xDigits[m] = 0;
        value.x = PaletteUtil.parseNumber(xDigits);
        // A value with no comma sets only x; y stays 0 from the reset above.
        if (k >= buffer.length || 0 == buffer[k]) {
            return k;
        }
        n = 0;
        k++;
        for (; k < buffer.length && (buffer[k] != 0) && (buffer[k] != ','); k++) {
            if (n < yDigits.length - 1) {
                yDigits[n] = buffer[k];
                n++;
            }
        }
        yDigits[n] = 0;
        value.y = PaletteUtil.parseNumber(yDigits);
        // Skipping the comma leaves the returned index at the next pair.
        if (k < buffer.length && ',' == buffer[k]) {
            k++;
        }
        return k;
    }

    /**
     * Reads every pair in a zero-terminated list, scales each one, records it and passes it on
     * according to mode. Each point becomes the base for the next one.
     */
    static void readPoints(ImageView imageView, byte[] text) {
        IMG_POINT value = new IMG_POINT();
        byte[] buffer = text;
        int j = 0;
        while (j < buffer.length && buffer[j] != 0) {
            // parsePoint always moves past a nonzero byte, so this loop always ends.
            j = parsePoint(buffer, value, j);
            // x and y are both scaled by srcWidth / dstWidth, then by their own scale; y also gets
            // offsetY.
            value.x = (int) (value.x * imageView.srcWidth
                    / imageView.dstWidth * imageView.scaleX);
            value.y = (int) (value.y * imageView.srcWidth
                    / imageView.dstWidth * imageView.scaleY + imageView.offsetY);

            applyOffset(imageView, value);
            if (1 == imageView.kind) {
                // Kind 1 points are scaled by 0.19 and taken as offsets from the previous point.
                // For example, 100 adds 19 to baseX.
                value.x = (int) (value.x * 0.19);
                value.y = (int) (value.y * 0.19);
                value.x = (int) (imageView.baseX) + value.x;
                value.y = (int) (imageView.baseY) + value.y;
            }
            // Points are stored only while pointCount is 0 and there is room.
            if (imageView.pointCount == 0
                    && imageView.index < imageView.points.length) {
                imageView.points[imageView.index].x = value.x;
                imageView.points[imageView.index].y = value.y;
                imageView.index++;
            }
            // Mode 0 treats the view as an Archive, so it must be one; mode 1 passes the point to
            // applyPlanar.
            if (imageView.mode == 0) {
                applyArchive((Archive) (imageView));
            } else if (imageView.mode == 1) {
                applyPlanar(imageView, value.x, value.y);
            }
            // Storing the point as the new base makes kind-1 points relative to the one before.
            imageView.baseX = value.x;
            imageView.baseY = value.y;
        }
    }

    /**
     * Sets pointCount from text. A count of 0 resets the list to the base point alone. A count of
     * 2 repeats the first point at the end, which closes the shape.
     */
    static void initPoints(ImageView imageView, byte[] text) {
        imageView.pointCount = PaletteUtil.parseNumber(text);
        // Entries 1 to index - 1 are zeroed and index becomes 1, so only the base point stays.
        if (0 == imageView.pointCount) {
            imageView.points[0].x = (int) imageView.baseX;
            imageView.points[0].y = (int) imageView.baseY;
            for (int i = 1; i < imageView.index; i++) {
                imageView.points[i].x = 0;
                imageView.points[i].y = 0;
            }
            imageView.index = 1;
        } else if (2 == imageView.pointCount
                && imageView.index < imageView.points.length) {
            // Appended only while there is room in points.
            imageView.points[imageView.index].x = imageView.points[0].x;
            imageView.points[imageView.index].y = imageView.points[0].y;
            imageView.index++;
        }
    }
	/**
	 * Opens a new GeneralPath at the current point unless one is already open (state 1) or flag is
	 * 1. Setting state to 1 makes later segments go into the same path.
	 */
	static final void initPath(Archive invA)
	{
		if (invA.state == 1) return;
		if (invA.flag == 1) return;
		// not in a path, so create a new path
		invA.path = new GeneralPath();
		// count starts again at 0 for each new path.
		invA.count = 0;
		invA.state = 1;
		// A new path starts from the current point, the point that moveTo and the line methods
		// also use.
		invA.startX = invA.currentX;
		invA.startY = invA.currentY;
	}

	/**
	 * Stores the current point as the start point, makes sure a path is open, then moves the path
	 * to that point. Returns 0.
	 */
	static final int moveTo(Archive invA)
	{
		// store the current point as the start point in the archive
		double 	params[] = new double[2];		// dummy array to hold start point
		invA.startX = invA.currentX;		// store startX and Y in the archive
		invA.startY = invA.currentY;
		// make sure the appropriate state is started.
		initPath(invA);
		// copy the current point.
		params[0] = invA.currentX;
		params[1] = invA.currentY;
		// The coordinates are narrowed to float, as GeneralPath.moveTo takes them.
		invA.path.moveTo((float)params[0], (float)params[1]);
		return 0;
	}

	/**
	 * Adds a line from the current point to (x, y). The current point itself is not moved here, so
	 * the caller must update it before the next segment.
	 */
	static final int lineTo(Archive invA, double x, double y)
	{
		double params[] = new double[8];
		initPath(invA);
		// the segment runs from the current point to (x, y).
		params[0] = invA.currentX;
		params[1] = invA.currentY;
		params[2] = x;
		params[3] = y;
		// Appending with connect true turns the segment's own start into a lineTo from the path's
		// last point, so the path stays connected.
		Line2D.Double newSeg = new Line2D.Double(params[0], params[1], params[2], params[3]);
		// connect the new segment to the path.
		invA.path.append(newSeg,true);
		return 0;
	}

	/**
	 * Appends a quadratic curve from (x1, y1) through control (x2, y2) to (x3, y3). Connecting it
	 * joins the curve to the path's previous end.
	 */
	static final int addQuad(Archive invA, double x1, double y1, double x2, double y2, double x3, double y3)
	{
		Point		tP[]	= new Point[4];
		double		vals[]	= new double[8];
		// fill the local point storage array
		initPath(invA);
		vals[0] = x1;
		vals[1] = y1;
		vals[2] = x2;
		vals[3] = y2;
		vals[4] = x3;
		vals[5] = y3;
		tP[0] = new Point();
		tP[1] = new Point();
		tP[0].x = (int)vals[2];
		tP[0].y = (int)vals[3];
		tP[1].x = (int)vals[4];
		tP[1].y = (int)vals[5];
		// A double-precision curve keeps fractional coordinates until the path is drawn.
		QuadCurve2D.Double newSeg = new QuadCurve2D.Double(x1, y1, x2, y2, x3, y3);
		// connect the new segment to the path.
		invA.path.append(newSeg,true);
		return 0;
	}

	/**
	 * Appends a cubic curve from (x1, y1) with controls (x2, y2) and (x3, y3) to (x4, y4), joined
	 * to the previous end. Returns 0.
	 */
	static final int addCubic(Archive invA, double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4)
	{
		double	vals[] = new double[8];
		// fill the local point storage array
		initPath(invA);
		vals[0] = x1;
		vals[1] = y1;
		vals[2] = x2;
		vals[3] = y2;
		vals[4] = x3;
		vals[5] = y3;
		vals[6] = x4;
		vals[7] = y4;

        CubicCurve2D.Double newSeg = new CubicCurve2D.Double(vals[0], vals[1], vals[2], vals[3], vals[4], vals[5], vals[6], vals[7]);
		// connect the new segment to the path.
		invA.path.append(newSeg,true);
		return 0;
	}

	/**
	 * Adds a closed rectangle from (x, y) to (x + w, y + h) as four joined lines, top, right,
	 * bottom and left. Its corner becomes the start point. Returns 0.
	 */
	static final int rect(Archive invA,
                                 double x, double y, double w, double h)
	{
		double vals[] = new double[8];
		initPath(invA);
		invA.startX = x;			// store startX and Y in the archive
		invA.startY = y;
		vals[0] = x;
		vals[1] = y;
		vals[2] = x + w;
		vals[3] = y + h;
		// moveTo first means the first joined side starts at the corner and not at the path's
		// previous end.
		invA.path.moveTo((float)vals[0], (float)vals[1]);				// moveTo start point
		Line2D.Double top = new Line2D.Double(vals[0], vals[1], vals[2], vals[1]);
		Line2D.Double right = new Line2D.Double(vals[2], vals[1], vals[2], vals[3]);
		Line2D.Double bottom = new Line2D.Double(vals[2], vals[3], vals[0], vals[3]);
		Line2D.Double left = new Line2D.Double(vals[0], vals[3], vals[0], vals[1]);
		invA.path.append(top, true);
		invA.path.append(right, true);
		invA.path.append(bottom, true);
		invA.path.append(left, true);

		return 0;
	}

	// transform the points listed in the array vals with the current set of coordinate transformations,
	// then map them into the bitmap and clamp them to its bounds.

	static final void transform(Archive invA, double[] vals, int maxVals)
	{
		// Works on pairs, so maxVals must be even and no larger than vals.length.
		for (int i = 0; i < maxVals; i += 2)
		{
			double x, y;
			x = vals[i];
			y = vals[i + 1];

			// The archive's affine matrix is applied first, from user space to device space.
			vals[i] = (invA.m00 * x + invA.m01 * y + invA.m02);
			vals[i + 1] = (invA.m10 * x + invA.m11 * y + invA.m12);

			// shift, scale and flip vertically into bitmap space
			vals[i] -= invA.originX;
			// Origin subtraction comes before scaling, so the origin is in unscaled units.
			vals[i + 1] -= invA.originY;
			vals[i] *= invA.scaleX;
			vals[i + 1] *= invA.scaleY;
			// y is flipped so it grows upward. For example, with height 100 and the identity
			// setup, y 10 becomes 89.
			vals[i + 1] = invA.height - vals[i + 1] - 1;

			// Results are clamped to 0 through width - 1 and 0 through height - 1, so out-of-range
			// points sit on the edge.
			if (vals[i] >= invA.width)
				vals[i] = invA.width - 1;
			if (vals[i + 1] >= invA.height)
				vals[i + 1] = invA.height - 1;
			if (vals[i] < 0)
				vals[i] = 0;
			if (vals[i + 1] < 0)
				vals[i + 1] = 0;

		}
	}

    /**
     * Reads "x,y,sweep[,extra]" and scales x and y by dWidth / ZOOM_RATIO. It then builds an open
     * arc centred on that point, with a radius equal to its distance from the view centre, and
     * appends the arc's segment coordinates to ptPolygon until the buffer is full. Nothing happens
     * when sniperImage is null.
     */
    static void drawArcCommand(ImageView view, byte[] data) {
        IMG_POINT point = new IMG_POINT();
        int cx, cy;      // start point of the arc
        double dMajor = 0;
        double dA = 5;
        double dSweep;
        double dst;
        int i_x = 0, i_y = 0;

        Arc2D.Double arc = new Arc2D.Double();
        double[] coords = new double[6];

        // step 0: is sniperImage ready?
        if (null == view.sniperImage)
            return;

        byte[] buf = new byte[16];
        int nRadius = 0;
        int i = 0;

        // readField stops on the comma, and ++i moves past it to the next field.
        i = readField(data, i, buf);
        point.x = NumberParser.atoi(buf);
        ++i;

        i = readField(data, i, buf);
        point.y = NumberParser.atoi(buf);
        ++i;

        nRadius = 0;

        //step 1: 坐标转换
        point.x = point.x * view.dWidth / view.ZOOM_RATIO;
        // y is scaled by dWidth as well, so both axes use the same factor.
        point.y = point.y * view.dWidth / view.ZOOM_RATIO;
        drawPoint(view, point);

        // sweep angle
        i = readField(data, i, buf);
        // The sweep is narrowed to float precision before it is used.
        dSweep = (float) NumberParser.atof(buf);

        // optional value after the sweep angle, parsed but not used
        if (i < data.length && data[i] != '\0') {
            i = readField(data, i, buf);
            dst = (float) NumberParser.atof(buf);
        }

        // The centre is truncated to int before the quadrant test.
        cx = (int) view.centerX;
        cy = (int) view.centerY;

        // the start angle depends on the quadrant of the start point
        if (cx <= point.x && cy < point.y) {
            // The radius is the truncated distance, so a point at (30, 40) around (0, 0) gives 50.
            // The start angle (90, 180, 270 or 360) depends on where the point lies. When the
            // point equals the centre, no branch matches and the arc stays empty.
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 90, -dSweep, arc.OPEN);
        } else if (cx < point.x && cy <= point.y) {
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 180, -dSweep, arc.OPEN);
        } else if (cx >= point.x && cy > point.y) {
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 270, -dSweep, arc.OPEN);
        } else if (cx > point.x && cy <= point.y) {
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 360, -dSweep, arc.OPEN);
        }
        // No transform is applied; the arc is iterated in view coordinates.
        PathIterator path = arc.getPathIterator(null);

        // append the flattened arc's points to the view's polygon
        while (path.isDone() == false) {
            int op = path.currentSegment(coords);
            int N;

            // The number of coordinate pairs in each segment type; a closing segment is treated
            // like a cubic.
            switch (op) {
                case PathIterator.SEG_LINETO:
                case PathIterator.SEG_MOVETO:
                    N = 1;
                    break;
                case PathIterator.SEG_QUADTO:
                    N = 2;
                    break;
                case PathIterator.SEG_CUBICTO:
                    N = 3;
                    break;
                default:
                    N = 3;
            }

            // i moves twice per point, once in the body and once in the header, and the loop stops
            // when ptPolygon is full.
            for (i = 0; i < N * 2 && view.nPolygon < view.ptPolygon.length; i++) {
                view.ptPolygon[view.nPolygon].x = (int) coords[i++];
                view.ptPolygon[view.nPolygon].y = (int) coords[i];
                view.nPolygon++;
            }
            path.next();
        }
    }

    /**
     * Copies one field into buf, up to buf.length - 1 bytes, and stops at a zero or a comma.
     * Longer fields are cut short but still consumed, and the return value is the index of the
     * delimiter or data.length.
     */
    private static int readField(byte[] data, int i, byte[] buf) {
        int n = 0;
        while (i < data.length && data[i] != '\0' && data[i] != ',') {
            if (n < buf.length - 1) buf[n++] = data[i];
            i++;
        }
        // The terminator lets the number parsers read buf as a zero-terminated string.
        buf[n] = 0;
        return i;
    }

    static void drawArc(Graphics2D g, int x0, int y0, int w, double startAngle, double degree) {
    }

    /**
     * Copies the first count points and fills the polygon for style 1, otherwise outlines it, on
     * sniperImage. pt must have at least count entries.
     */
    static void drawPolygon(ImageView view, Point pt[], int count, int style) {
        int x[] = new int[count];
        int y[] = new int[count];

        // A missing image or an empty polygon draws nothing.
        if (null == view.sniperImage || count <= 0)
            return;

        for (int i = 0; i < count; i++) {
            x[i] = pt[i].x;
            y[i] = pt[i].y;
        }

        if (null != view.sniperImage) {
            if (1 == style)
                view.sniperImage.fillPolygon(x, y, count);
            else view.sniperImage.drawPolygon(x, y, count);
        }
    }

    /**
     * Fills the points gathered so far in ptPolygon; nPolygon is not reset, so later points keep
     * adding to the same polygon.
     */
    static void fillCurrentPolygon(ImageView view) {
        drawPolygon(view, view.ptPolygon, view.nPolygon, 1);
    }

    /**
     * The first field is the radius, scaled like the coordinates, and a circle of that radius is
     * drawn at the view centre. A missing sniperImage does nothing.
     */
    static void drawEllipseCommand(ImageView view, byte[] data) {
        int i = 0;
        byte[] buf = new byte[16];
        int nRadius;
        double dMajor = 0, dA = 5;

        if (null == view.sniperImage)
            return;

        // The same index walks data and buf, so the field length is limited by buf as well.
        while (i < data.length && i < buf.length - 1 && data[i] != '\0' && data[i] != ',') {
            buf[i] = data[i];
            i++;
        }
        buf[i] = 0;
        // radius, scaled like the coordinates
        nRadius = NumberParser.atoi(buf) * view.dWidth / view.ZOOM_RATIO;

        if (i < data.length && data[i] != '\0') {
            int p = 0;
            while (p < buf.length - 1 && p + 1 < data.length && data[p] != '\0' && data[p] != ',') buf[p++] = data[p];
            buf[p] = 0;
            dA = (float) NumberParser.atof(buf);
        }

        // The radius is passed as both sizes, so the shape is a circle.
        drawEllipse(view, (int) view.centerX, (int) view.centerY, nRadius, nRadius);
    }

    /**
     * Adds an ellipse inside the box at (x, y), w by h. Because connect is false, it starts a
     * separate subpath rather than joining the last one.
     */
    static void appendEllipse(Archive pDC, int x, int y, int w, int h) {
        Ellipse2D.Double e = new Ellipse2D.Double(x, y, w, h);
        pDC.path.append(e, false);
    }

    /**
     * Reads one point, scales it, and draws a rectangle from the view centre. view.style chooses
     * the geometry, while the style argument chooses fill or outline for the polygon.
     */
    static void drawRectCmd(ImageView view, byte[] data, int style) {
        IMG_POINT point = new IMG_POINT();
        Point ptPolygon[] = new Point[4];
        int offset = 0;

        for (int i = 0; i < 4; i++) ptPolygon[i] = new Point();

        parsePoint(data, point, offset);
        // Besides the zoom factor, each axis gets its own resize ratio.
        point.x = (int) (point.x * view.dWidth / view.ZOOM_RATIO * view.RESIZE_RATIO_X);
        point.y = (int) (point.y * view.dWidth / view.ZOOM_RATIO * view.RESIZE_RATIO_Y);

        // Style 0 treats the point as the opposite corner, and the lines trace centre-y, then the
        // corner, then centre-x, then back to the centre.
        if (0 == view.style) {
            drawLine(view, view.centerX, point.y);
            ptPolygon[0].x = (int) view.centerX;
            ptPolygon[0].y = point.y;
            drawLine(view, point.x, point.y);
            ptPolygon[1].x = point.x;
            ptPolygon[1].y = point.y;
            drawLine(view, point.x, view.centerY);
            ptPolygon[2].x = point.x;
            ptPolygon[2].y = (int) view.centerY;
            drawLine(view, view.centerX, view.centerY);
            ptPolygon[3].x = (int) view.centerX;
            ptPolygon[3].y = (int) view.centerY;
        } else {
            // Other styles treat the point as a width and height from the centre. For example,
            // centre (10, 10) and (5, 8) give (10, 18), (15, 18), (15, 10), (10, 10).
            ptPolygon[0].x = (int) view.centerX;
            ptPolygon[0].y = (int) view.centerY + point.y;
            drawLine(view, ptPolygon[0].x, ptPolygon[0].y);
            ptPolygon[1].x = ptPolygon[0].x + point.x;
            ptPolygon[1].y = ptPolygon[0].y;
            drawLine(view, ptPolygon[1].x, ptPolygon[1].y);
            ptPolygon[2].x = ptPolygon[1].x;
            ptPolygon[2].y = (int) view.centerY;
            drawLine(view, ptPolygon[2].x, ptPolygon[2].y);
            ptPolygon[3].x = (int) view.centerX;
            ptPolygon[3].y = (int) view.centerY;
            drawLine(view, ptPolygon[3].x, ptPolygon[3].y);
        }
        // The four corners are also drawn as one polygon, filled when style is 1.
        drawPolygon(view, ptPolygon, 4, style);
    }

    /**
     * Reads "radius,start,extent[,extra]", with the radius scaled by scaleNum / scaleDen. It
     * builds a pie-type arc (type 2) around the current point and appends each segment's
     * coordinates to points from pointCount onward. storePoints is then called.
     */
    static void readArc(ImageView imageView, byte[] instr, int long1) {
        AffineTransform trans = null;
        int size = 64;
        Point[] ip = new Point[size];

        int kpnt = 0;
        byte[] array = new byte[16];
        int n = 0;
        int k = 0;

        double d1 = 0.0;
        double d5 = 5.0;
        double[] seg = new double[6];

        Arc2D.Double arc = new Arc2D.Double();
        // 44 is the comma that ends each field.
        while (n < array.length - 1 && k < instr.length && 44 != instr[k]) {
            array[n++] = instr[k++];
        }

        array[n] = 0;
        // The radius is scaled before the arc is built, so it uses the same units as the scaled
        // coordinates.
        int num = NumberParser.parseInt(array) * imageView.scaleNum / imageView.scaleDen;
        n = 0;
        k++;
        while (n < array.length - 1 && k < instr.length && 44 != instr[k]) {
            array[n++] = instr[k++];
        }

        array[n] = 0;
        // Start angle and extent are in degrees, as Arc2D.setArcByCenter takes them.
        double d2 = (float) NumberParser.parseFloat(array);
        n = 0;
        k++;
        while (n < array.length - 1 && k < instr.length && (0 != instr[k]) && (44 != instr[k])) {
            array[n++] = instr[k++];
        }

        array[n] = 0;
        double d3 = (float) NumberParser.parseFloat(array);
        double d4;
        if (0 != instr[0]) {
            n = 0;
            k++;
            while (n < array.length - 1 && k < instr.length && (0 != instr[k]) && (44 != instr[k])) {
                array[n++] = instr[k++];
            }

            array[n] = 0;
            d4 = (float) NumberParser.parseFloat(array);
        }
        // The arc is centred on the current point, not on a point read from the command.
        arc.setArcByCenter(imageView.currentX, imageView.currentY, num, d2, d3, 2);

        PathIterator pi = arc.getPathIterator(trans);
        while (!pi.isDone()) {
            int segType = pi.currentSegment(seg);
            int pointNr;
            // Segment types 0 and 1 have one point, 2 has two, and the rest have three.
            if ((0 == segType) || (1 == segType)) {//MoveTo LineTo
                pointNr = 1;
            } else {
                if (2 == segType) {//QuadTo
                    pointNr = 2;
                } else {
                    pointNr = 3;//CubicTo
                }
            }
            int m = 0;
            // Each pair is stored until points is full.
            while (m < pointNr * 2 && imageView.pointCount < imageView.points.length) {
                imageView.points[imageView.pointCount].x = (int) seg[m++];
                imageView.points[imageView.pointCount].y = (int) seg[m++];
                imageView.pointCount++;
            }
            pi.next();
        }
        storePoints(imageView, ip, kpnt, long1);
    }

    static Point2D currentPoint(ImageView imageView) {
        // GeneralPath returns null when the path has no points yet.
        return imageView.path.getCurrentPoint();
    }

    static void readSize(Archive archive, byte[] instr) {
        IMG_POINT imgPoint = new IMG_POINT();
        parsePoint(instr, imgPoint, 0);
        // The parsed x is divided by 1016. For example, 2032 gives 2.0.
        archive.width = imgPoint.x / 1016.0;
        // A y of 0 makes the size square, with height equal to width.
        if (0 == imgPoint.y) {
            archive.height = imgPoint.x / 1016.0;
        } else {
            archive.height = imgPoint.y / 1016.0;
        }
    }

    /**
     * Runs an encoded move list until ';' (59) or the end. Bytes below 63 are commands and other
     * bytes encode coordinates. Each x,y pair is relative to the running position, is scaled, may
     * be recorded in points, and is drawn from the current point unless the pen was lifted.
     * Nothing happens without graphics.
     */
    static void parseCommands(ImageView imageView, byte[] instr) {
        int offs = 0;
        int max = 63;
        int step = 0;
        // The digit bytes are offset by blkadj, and the last byte of a number is at least blkmax.
        // Command '7' lowers blkmax to 95 for the rest of the string.
        int blkadj = 63;
        int blkmax = 191;
        int[] bscale = new int[3];
        boolean draw = true;
        double dx = imageView.currentX;
        double dy = imageView.currentY;
        int end = 59;
        bscale[0] = 1;
        bscale[1] = 32;
        bscale[2] = 1024;
        if (null == imageView.graphics) {
            return;
        }
        while (offs < instr.length && end != (instr[offs] & 0xff)) {
            if (max > (instr[offs] & 0xff)) {
                // '7' changes the encoding, '<' lifts the pen for the next pair, and '=' makes the
                // next pair absolute by zeroing the running position.
                if (55 == (instr[offs] & 0xff)) {//7
                    blkadj = 63;
                    blkmax = 95;
                } else if (60 == (instr[offs] & 0xff)) {//<
                    draw = false;
                } else if (61 == (instr[offs] & 0xff)) {//=
                    dx = 0.0;
                    dy = 0.0;
                } else if (62 == (instr[offs] & 0xff)) {//>
                    step = 1;
                } else if (58 == (instr[offs] & 0xff)) {//: skips the following byte
                    // ':' skips the byte after it; the offs++ at the bottom of the loop then moves
                    // past that byte.
                    offs++;
                }
            } else {//it's argument
                // Numbers use base-32 digits, least significant first. Bytes below blkmax add (b -
                // 63) * 32^k, and the final byte adds (b - blkmax) * 32^k. For example, 65 then
                // 194 give 2 + 96 = 98.
                double inputX = 0.0;
                int i_1 = 0;
                // At most three bytes per number, and the final byte must exist inside the array.
                while (i_1 < bscale.length - 1 && offs < instr.length - 1 && (instr[offs] & 0xff) < blkmax) {
                    inputX += ((instr[offs] & 0xff) - blkadj) * bscale[i_1];
                    offs++;
                    i_1++;
                }
                inputX += ((instr[offs] & 0xff) - blkmax) * bscale[i_1];

                // The low bit is the sign: odd v gives (v - 1) / -2 and even v gives v / 2. So 98
                // gives 49 and 3 gives -1.
                if (0 != (int) inputX % 2) {//negative
                    inputX = (inputX - 1.0) / -2.0;
                } else {//positive
                    inputX /= 2;
                }
                offs++;
                // An x with no y after it ends the parsing.
                if (offs >= instr.length) {
                    break;
                }

                double inputY = 0.0;
                int i_2 = 0;
                while (i_2 < bscale.length - 1 && offs < instr.length - 1 && (instr[offs] & 0xff) < blkmax) {
                    inputY += ((instr[offs] & 0xff) - blkadj) * bscale[i_2];
                    offs++;
                    i_2++;
                }
                inputY += ((instr[offs] & 0xff) - blkmax) * bscale[i_2];

                if (0 != (int) inputY % 2) {
                    inputY = (inputY - 1.0) / -2.0;
                } else {
                    inputY /= 2;
                }
                // Both coordinates are scaled by scaleNum / scaleDen after decoding.
                inputX = inputX * (double) imageView.scaleNum / imageView.scaleDen;
                inputY = inputY * (double) imageView.scaleNum / imageView.scaleDen;
                // Points are recorded only when recording is 0 and there is room.
                if (0 == imageView.recording && imageView.pointCount < imageView.points.length) {
                    imageView.points[imageView.pointCount].x = (int) inputX;//for path
                    imageView.points[imageView.pointCount].y = (int) inputY;
                    imageView.pointCount++;
                }
                // The line starts at the current point and ends at the running position plus this
                // pair.
                if (draw) {
                    imageView.graphics.drawLine((int) imageView.currentX, (int) imageView.currentY, (int) (dx + inputX), (int) (dy + inputY));
                }
                dx = dx + inputX;
                dy = dy + inputY;
                imageView.currentX = (int) dx;
                imageView.currentY = (int) dy;
                // The pen goes down again after each pair, so '<' lifts it for one move only.
                draw = true;
            }
            // This moves past the command byte or past the last byte of y.
            offs++;
        }
        // The final position is stored truncated to int, as each step does.
        imageView.currentX = (int) dx;
        imageView.currentY = (int) dy;
    }

    static void parseAbsolute(ImageView imageView, byte[] instr) {
        IMG_POINT imgPoint = new IMG_POINT();
        parsePoint(instr, imgPoint, 0);
        // Both axes are scaled by scaleNum / scaleDen and then by their own scale, and the result
        // is truncated.
        imageView.currentX = (int) (imgPoint.x * imageView.scaleNum / imageView.scaleDen * imageView.scaleX);
        imageView.currentY = (int) (imgPoint.y * imageView.scaleNum / imageView.scaleDen * imageView.scaleY);
    }

    /**
     * The first pair fills startPoint.x and endPoint.x and the second fills startPoint.y and
     * endPoint.y. When the string ends after these pairs, scaleDen becomes endPoint.x -
     * startPoint.x; for example, "0,1016" gives 1016.
     */
    static void parseRelative(ImageView imageView, byte[] instr) {
        IMG_POINT imgPoint = new IMG_POINT();
        int num = 0;
        // An empty string changes nothing.
        if (0 != instr[num]) {
            num = parsePoint(instr, imgPoint, num);
            imageView.startPoint.x = imgPoint.x;
            imageView.endPoint.x = imgPoint.y;
            // A comma that parsePoint left behind is skipped before the second pair.
            if (0 != instr[num]) {
                if (44 == instr[num]) {
                    num++;
                }
                num = parsePoint(instr, imgPoint, num);
                imageView.startPoint.y = imgPoint.x;
                imageView.endPoint.y = imgPoint.y;
            }
            if (0 == instr[num]) {
                imageView.scaleDen = imageView.endPoint.x - imageView.startPoint.x;
            }
        }
    }

    /**
     * Reads "type,value" and sets the fill paint of fillTarget. Type 10 is a dot pattern, or plain
     * colour when the value is 100. Type 11 uses a pattern from the view's table that matches the
     * value. Other types and empty input leave fillTarget unchanged.
     */
    public static void applyFillSpec( ImageView imageView,
                                      Rgbquad rgbquads[],
                                      byte fillSpec[] )
    {
        int i = 0;
        int k = 0;
        int l = 0;
        byte field[] = new byte[32];
        Object obj = null;
        Object obj1 = null;
        Graphics2D g2D = null;
        // An empty spec, or one that starts with ';', changes nothing.
        if( (l >= fillSpec.length) || (0 == fillSpec[l]) || (';' == fillSpec[l]) )
        {
            return;
        }
        l = readField( fillSpec, l, field );
        l++;
        int i1 = NumberParser.parseInt( field );
        // A type with no value after it changes nothing.
        if( (l >= fillSpec.length) || (0 == fillSpec[l]) || (';' == fillSpec[l]) )
        {
            return;
        }
        switch( i1 )
        {
        case 10:
            // dotted fill: the dot size follows the value, 100 means a plain colour
            l = readField( fillSpec, l, field );
            l++;
            int j1 = NumberParser.parseInt( field );
            BufferedImage bufferedimage = (BufferedImage)(new ImageFactory()).createImage( NumberParser.DEFAULT_FORMAT, 10, 10 );
            g2D = bufferedimage.createGraphics();
            g2D.setColor( Color.white );
            g2D.fillRect( 0, 0, 10, 10 );
            // The dot diameter is value / 10, clamped to 1 through 10. For example, 45 gives a
            // 4-pixel dot.
            double d = (double)j1 / 10D;
            if( d < 1.0D )
                d = 1.0D;
            else
            if( d > 10D )
                d = 10D;
            g2D.setColor( new Color( imageView.colorRed & 0xff, imageView.colorGreen & 0xff, imageView.colorBlue & 0xff ) );
            g2D.fillOval( 0, 0, (int)d, (int)d );
            Rectangle rectangle = new Rectangle( 0, 0, 10, 10 );
            TexturePaint texturepaint = new TexturePaint( bufferedimage, rectangle );
            // A value of 100 sets a plain colour; the tile built above is then not used.
            if( 100 == j1 )
                imageView.fillTarget.setColor( new Color( imageView.colorRed & 0xff, imageView.colorGreen & 0xff, imageView.colorBlue & 0xff ) );
            else
                imageView.fillTarget.setPaint( texturepaint );
            break;

        case 11:
            // pattern fill: the value is the id of a pattern in the view's pattern table
            l = readField( fillSpec, l, field );
            l++;
            int i2 = NumberParser.parseInt( field );
            i1 = 0;
            i = 0;
            // The search stops at the first empty slot or a slot with no bits, so later entries
            // are never checked.
            while( (0 == i) && (i1 < imageView.patterns.length) && (null != imageView.patterns[i1]) && (null != imageView.patterns[i1].bits) )
            {
                if( i2 == imageView.patterns[i1].id )
                    i = 1;
                else
                    i1++;
            }
            if( 0 == i )
                break;

            BufferedImage bufferedimage1 = (BufferedImage)(new ImageFactory()).createImage( NumberParser.DEFAULT_FORMAT, imageView.patterns[i1].width, imageView.patterns[i1].height );
            i = 0;
            // The bits are read column by column, x outside and y inside, so with a height of 2
            // bits[1] is pixel (0, 1).
            for( int j2 = 0; j2 < imageView.patterns[i1].width; j2++ )
            {
                for( int k2 = 0; k2 < imageView.patterns[i1].height; k2++ )
                {
                    // An entry of 0 or less, or one past the palette, gives white; any other entry
                    // n uses palette index n - 1.
                    int l1 = 0;
                    // entry 0 is white, any other entry is an index into the palette plus one
                    if( (i >= imageView.patterns[i1].bits.length)
                        || (imageView.patterns[i1].bits[i] <= 0)
                        || (imageView.patterns[i1].bits[i] - 1 >= rgbquads.length) )
                        l1 = Color.white.getRGB();
                    else
                        l1 = rgbquads[imageView.patterns[i1].bits[i] - 1].rgbRed << 16 | rgbquads[imageView.patterns[i1].bits[i] - 1].rgbGreen << 8 | rgbquads[imageView.patterns[i1].bits[i] - 1].rgbBlue;
                    bufferedimage1.setRGB( j2, k2, l1 );
                    i++;
                }

            }

            // The tile matches the pattern's size, so the pattern repeats at that interval.
            Rectangle rectangle1 = new Rectangle( 0, 0, imageView.patterns[i1].width, imageView.patterns[i1].height );
            TexturePaint texturepaint1 = new TexturePaint( bufferedimage1, rectangle1 );
            imageView.fillTarget.setPaint( texturepaint1 );
            break;

        default:
            break;
        }
        // Only type 10 created this graphics, so it alone needs finalizing.
        if( g2D != null )
            g2D.finalize();
        g2D = null;
        obj = null;
        obj1 = null;
    }
}
