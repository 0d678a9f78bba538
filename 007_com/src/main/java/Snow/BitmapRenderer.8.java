package Snow;
import java.awt.image.BufferedImage;

// Glyph rendering for the current font: reads glyph metrics and bitmap data,
// draws the glyph and returns its advance.
class BitmapRenderer {

    static int renderGlyph(DrawContext drawContext,
            Archive archive, int x, int y, int code) {
        BitmapData bitmapData = new BitmapData();
        int nameIndex;
        for (nameIndex = 0; archive.glyphNames[nameIndex].name != archive.emptyName
                && nameIndex < 64; nameIndex++) {
        }
        if (archive.glyphNames[nameIndex].bitmaps[code & 0xff] == null) {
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
        if (15 == entry.format) {
            result = 0;
            int cell;
            cell = code & 0xff;
            if (10 < archive.glyphNames[nameIndex].entries[cell].dataLength) {
                Canvas canvas = new Canvas();
                canvas.width = archive.graphics;
                canvas.height = 1;
                canvas.bounds = new int[2];
                canvas.bounds[0] = 0;
                canvas.bounds[1] = entry.dataLength;
                canvas.depth = entry.dataLength;
                canvas.data = new Object[1];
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
                canvas.left = archive.pixelScale * archive.dpiFactor / 72.0
                        / archive.glyphNames[nameIndex].type.scale;
                canvas.top = archive.pixelScale * archive.dpiFactor / 72.0
                        / archive.glyphNames[nameIndex].type.scale;
                canvas.margin = (int) (archive.dpiFactor * archive.pixelScale / 72.0 + 0.5);
                if (0 == archive.glyphNames[nameIndex].type.style) {
                    canvas.spacing = (int) (archive.pixelScale / archive.dpi + 0.5);
                } else {
                    canvas.spacing = (int) (canvas.spacing
                            * canvas.left + 0.5);
                }
                canvas.rotation = archive.penX
                        + archive.leftMargin
                        + archive.indent;
                canvas.padding = archive.penY
                        - canvas.margin
                        - canvas.margin / 2;
                canvas.padding += (int) (archive.verticalShift
                        * archive.shiftFactor / 48.0);
                Cell[] cells = (Cell[]) canvas.data[0];
                if (null != cells) {
                    Cell cell2 = cells[0];
                    GlyphDecoder.render(canvas,
                            archive.penX,
                            archive.penY,
                            cell2);
                    result = canvas.spacing;
                    if (1 == archive.glyphNames[nameIndex].type.style) {
                        // widen the advance slightly for these font names
                        if (0 == Fonts.fontStyle(archive.glyphNames[nameIndex].type.fontName,
                                0, "Arial", 5)) {
                            result += (int) (canvas.spacing * 0.1);
                        } else if (0 == Fonts.fontStyle(archive.glyphNames[nameIndex].type.fontName,
                                0, "Times New Roman", 15)) {
                            result += (int) (canvas.spacing * 0.1);
                        }
                    }
                }
            }
        } else {
            bitmapData.format = 0;
            bitmapData.width = entry.width & 0xffff;
            bitmapData.height = entry.height & 0xffff;
            bitmapData.depth = 1;
            bitmapData.bitsPerComponent = 1;
            bitmapData.stride = (entry.width + 7) / 8;
            byte[] bitmapBytes = null;
            if (entry.kind == 1) {
                bitmapBytes = new byte[archive.glyphNames[nameIndex].bitmaps[code & 0xff].length];
                System.arraycopy(archive.glyphNames[nameIndex].bitmaps[code & 0xff], 0,
                        bitmapBytes, 0, bitmapBytes.length);
            } else if (entry.kind == 2) {
                bitmapBytes = new byte[bitmapData.stride * entry.width + 1000];
                Fonts.decode(bitmapBytes, 0, bitmapData.stride * entry.width);
                // run-length encoded rows: alternating set/clear runs, each row
                // followed by a repeat count for identical rows
                int outPos = 0;
                int inPos = 0;
                int column = 0;
                byte repeat = inPos < rawBytes.length ? rawBytes[inPos++] : 0;
                int mask = 128;
                int row = 0;
                while (row < entry.height && inPos < rawBytes.length) {
                    int setRun = rawBytes[inPos++] & 0xff;
                    for (int bit = 0; bit < setRun; bit++) {
                        if (outPos < bitmapBytes.length) {
                            bitmapBytes[outPos] |= mask;
                        }
                        mask = (byte) ((mask & 0xff) >> 1);
                        column++;
                        if (mask == 0) {
                            mask = 128;
                            outPos++;
                        }
                    }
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
                    if (column >= entry.width) {
                        column = 0;
                        mask = 128;
                        row++;
                        for (int copy = 0; copy < repeat; copy++) {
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
                        repeat = inPos < rawBytes.length ? rawBytes[inPos++] : 0;
                        outPos = row * bitmapData.stride;
                    }
                }
            }
            int drawY;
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
                drawY = y + entry.bearingX;
            } else {
                bitmapData.bytes = bitmapBytes;
                drawY = y - entry.bearingY;
                x += entry.bearingX;
            }
            if (drawContext.flagged) {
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
                BufferedImage image = createGlyphImage(bitmapData,
                        archive.graphics.getColor(), archive.graphics.getBackground());
                archive.graphics.drawImage(image, x, drawY, null);
            }
            if (entry.spacing < 0) {
                result = (entry.spacing & 0xff) / 4;
            } else {
                result = entry.spacing / 4;
            }
        }
        return result;
    }

}
