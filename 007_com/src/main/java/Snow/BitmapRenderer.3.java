package Snow;

import java.awt.Color;
import java.awt.FontMetrics;

/**
 * Draws a byte string at the archive's position and moves that position by each character's
 * advance, or collects the text for word-wrapped export.
 */
class BitmapRenderer {

    /**
     * Stops at the first 0 byte or the array end and returns 1, or returns 0 when a form feed (12)
     * ends the text early; the archive's x and y are left at the final pen position.
     */
    static int drawText(DrawContext context, Archive archive, byte[] theText) {
        double text_width = 0.0;
        byte[] spool = null;
        int spoolX = 0;
        int count = 0;

        double ctx_xpos = archive.x;

        /*
         * fill the spool buffer for later wrapping
         */
        if (true == context.isWrapping) {
            int w;
            // The spool is sized to the text up to its first 0 byte plus one, and each printable
            // byte adds at most one entry, so it cannot fill up.
            for (w = 0; w < theText.length && 0 != theText[w]; w++) {}
            spool = new byte[w + 1];
        }

        final double unitToInch = (double) archive.pixelsPerUnit / archive.dpi;

        /*
         * look up the selected font in the font table
         */
        int fontSymbolMap;
        // Searches at most 64 font table entries for an id equal to fontAny. If none matches,
        // fontAny becomes -1 and only the plain drawString path runs, so index 0 is never read.
        for (fontSymbolMap = 0; fontSymbolMap < 64
                && (archive.fontNames[fontSymbolMap] == null
                || archive.fontNames[fontSymbolMap].id != archive.fontAny); fontSymbolMap++) {}
        if (fontSymbolMap >= 64) {
            archive.fontAny = -1;
            fontSymbolMap = 0;
        }

        int baseX = archive.marginLeft + archive.columnOffset;
        int baseY = archive.marginTop + archive.lineOffset;

        archive.cursorState = createState(context, archive);

        FontMetrics fm = archive.graphics.getFontMetrics();

        int status = 1;
        int i = 0;
        /*
         * main string loop
         */
        while (i < theText.length && theText[i] != 0 && status == 1) {
            // Style 0 prints any unsigned byte from 32 up, and style 1 also skips 128 to 159.
            // Style 2 compares signed bytes, so bytes of 128 and over pass and only 7 to 15 and 27
            // are dropped.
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
                printit = 1;
            }

            if (1 == printit) {
                if (archive.fontAny == -1) {
                    if (false == context.isWrapping) {
                        archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
                        // Wingdings bullet letters are drawn as a bullet character
                        if (0 <= archive.faceName.indexOf("Wingdings")
                                && (108 == theText[0] || 119 == theText[0])) {
                            // This writes into the caller's array and tests only its first byte.
                            theText[0] = -107;
                        }
                        archive.graphics.drawString(new String(new byte[]{theText[i]}),
                                (int) (archive.x + baseX),
                                (int) (archive.y + baseY));
                        // Rotation 90 moves the pen up (y falls), 270 or -90 moves it down, and
                        // any other angle moves it along x.
                        if (90 == archive.rotation) {
                            if (archive.style == 0) {
                                double charWidth = measureString(archive.cursorState,
                                        new String(new byte[]{theText[i]}), archive);
                                // The check i > 0 keeps theText[i - 1] in range. For a double
                                // space in Arial at 9 points or less, the advance is fontSize *
                                // 1.667 instead of the measured width.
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
                                // Rounds to the nearest whole unit, e.g. dpi 300, spacing 120 and
                                // unitToInch 1 give 300.
                                archive.y -= (int) (archive.dpi * (archive.spacing / 120.0) * unitToInch + 0.5);
                            } else {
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
                                archive.x += (float) (archive.pixelsPerUnit / archive.lineHeight * unitToInch);
                            } else if (0.0 != archive.spacing) {
                                archive.x += (float) (archive.dpi * archive.spacing * unitToInch) / 120.0F;
                            } else {
                                archive.x += (float) (archive.dpi * 10 * unitToInch) / 120.0F;
                            }
                        } else if (archive.style == 0) {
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
                            archive.y += (int) (archive.dpi * (archive.spacing / 120.0) * unitToInch + 0.5);
                        } else {
                            archive.y += (int) (archive.dpi / archive.lineHeight);
                        }
                    } else { // wrapping
                        // While wrapping nothing is drawn here; the pen moves only when the spool
                        // is flushed.
                        spool[spoolX++] = theText[i];
                    }
                } else {
                    int glyphWidth = drawGlyph(context, archive,
                            (int) (archive.x + baseX),
                            (int) (archive.y + baseY), theText[i] & 0xff);
                    if (archive.fontNames[fontSymbolMap].font.spacingMode == 1) {
                        // Under spacing mode 1 a zero-width glyph falls back to the measured
                        // width, except for family 15.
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
                        // Integer arithmetic, e.g. dpi 300 and spacing 12 give 3600 / 120 = 30.
                        archive.x += (int) (archive.dpi * archive.spacing) / 120;
                    } else {
                        archive.x += glyphWidth;
                    }
                }
            }

            if (theText[i] == 13) {
                if (false == context.isWrapping) {
                    archive.x = 0.0;
                }
                i++;
                continue;
            }
            // Leaves i unchanged and ends the loop with status 0; the spool is still flushed
            // below.
            if (theText[i] == 12) {
                status = 0;
                continue;
            }
            if (theText[i] == 10) {
                if (true == context.isWrapping && 0 < spoolX) {
                    TextExport.setColor(context.textOutput, archive.colorR, archive.colorG, archive.colorB);
                    for (int l = 0; l < spoolX; l++) {
                        int p1 = l;
                        // Each word runs through its trailing blank, so the blank's width counts.
                        // The last word ends at the final spooled byte.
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
                    spoolX = 0;
                }
                // E.g. lineSpacing 12 at dpi 96 moves down 24.
                archive.y += (int) (archive.lineSpacing * archive.dpi / 48.0);
                // An x already reset to 0 by a carriage return stays at 0; otherwise the line
                // restarts at the call's starting x.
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
        return status;
    }
}
