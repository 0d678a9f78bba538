package Snow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

class BitmapRenderer {

    // Copies the archive's font name (or a substitute) into the given buffer.
    static final int writeFontName(Archive archive, byte[] nameBuffer) {
        if (archive.fontName == null) {
            "Arial".getBytes(0, 5, nameBuffer, 0);
            return 0;
        } else {
            Object spareObject = null;
            int flag = 1;
            archive.fontName.replace('-', ' ');
            byte[] nameBytes = archive.fontName.getBytes();
            if (archive.fontName.equals("Arial")) {
                byte[] arialBytes = new byte[5];
                nameBytes = "Arial".getBytes();
            }

            if (archive.fontName.startsWith("Times")) {
                byte[] timesBytes = new byte[15];
                nameBytes = "Times New Roman".getBytes();
            }

            if (archive.fontName.equals("Wingdings")) {
                byte[] wingdingsBytes = new byte[9];
                nameBytes = "Times New Roman".getBytes();
            }

            // The buffer must hold at least nameBytes.length bytes. No terminator is written.
            for (int index = 0; index < nameBytes.length; ++index) {
                nameBuffer[index] = nameBytes[index];
            }

            return 0;
        }
    }

    static int draw(DrawContext context, Archive archive, int mode) {
        // The scale is truncated before it is added. For example, base 10, scale 2.7 and origin 5
        // give 17.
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
            mode = 11000;
        } else if (mode == 11002) {
            // Builds a 10x10 tile with a dot whose size grows with shapeSize.
            BufferedImage image = (BufferedImage) (new ImageFactory()).createImage(Viewer.canvas, 10, 10);
            patternGraphics = image.createGraphics();
            patternGraphics.setColor(Color.white);
            patternGraphics.fillRect(0, 0, 10, 10);
            // The dot's diameter is the square root of shapeSize, limited to 1 to 10 pixels. For
            // example, 25 gives a 5-pixel dot, 0 gives 1 and 400 gives 10.
            double dotSize = Math.sqrt(archive.shapeSize);
            if (dotSize < 1.0D) {
                dotSize = 1.0D;
            } else if (dotSize > 10.0D) {
                dotSize = 10.0D;
            }

            patternGraphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
            patternGraphics.fillOval(0, 0, (int) dotSize, (int) dotSize);
            Rectangle tile = new Rectangle(0, 0, 10, 10);
            paint = new TexturePaint(image, tile);
        } else if (mode == 11004) {
            archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
        }

        // Mode 11004 sets a colour but gets no fill, only the outline.
        if (mode == 11000) {
            archive.graphics.fillRect(x, y, width, height);
        } else if (mode == 11001) {
            // Mode 11001 clears to white first, then switches to the archive colour for the
            // outline.
            archive.graphics.fillRect(x, y, width, height);
            archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
        } else if (mode == 11002) {
            archive.graphics.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
            archive.graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_DEFAULT);
            archive.graphics.setPaint(paint);
            archive.graphics.fillRect(x, y, width, height);
            // Replaces the texture with the archive colour so the outline and later drawing are
            // not patterned.
            archive.graphics.setPaint(new Color(archive.colorR, archive.colorG, archive.colorB));
            archive.graphics.setColor(new Color(archive.colorR, archive.colorG, archive.colorB));
        }

        if (context.isPrinter) {
            if (mode == 11002) {
                // In pattern mode, shapeSize is sent as an equal grey level on all three channels.
                PrintOutput.setColor(context.target, archive.shapeSize, archive.shapeSize, archive.shapeSize);
            } else {
                PrintOutput.setColor(context.target, archive.colorR, archive.colorG, archive.colorB);
            }

            // Coordinates are converted from device pixels to points (1/72 inch).
            if (mode == 11001) {
                // For example, at 300 dpi an x of 150 pixels becomes 36 points.
                PrintOutput.fillRect(context.target, (float) (x * 72.0 / archive.dpi), (float) (y * 72.0 / archive.dpi), (float) (width * 72.0 / archive.dpi), (float) (height * 72.0 / archive.dpi));
            } else {
                PrintOutput.drawRect(context.target, (float) (x * 72.0 / archive.dpi), (float) (y * 72.0 / archive.dpi), (float) (width * 72.0 / archive.dpi), (float) (height * 72.0 / archive.dpi));
            }
        } else {
            archive.graphics.drawRect(x, y, width, height);
        }

        if (patternGraphics != null) {
            patternGraphics.finalize();
        }

        Object spareObject3 = null;
        Object spareObject4 = null;
        Object spareObject5 = null;
        return 0;
    }
}
