package Snow;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;

/**
 * Helper class for font loading.
 */
final class BitmapHelper {

    // Scale factor for compressed font rendering
    static int SCALE = 2;
    static int MAX_WEIGHT = 100;
    static int LINE_GAP_BASE = 62;

    /**
     * Builds the font for the current text state and records its descent
     * on the canvas.
     *
     * @param state the current PDF rendering state
     * @return the derived Font
     */
    static final Font loadFontFace(PdfDocumentState state) {
        FontSpec spec = new FontSpec();
        Object face = null;
        Object r = null;
        double angle = 0;
        spec.spare0 = 0;

        // Compute rotation angle from transformation matrix
        double angle1 = state.matrixA * state.matrixB + state.matrixC * state.matrixD;
        double angle2 = state.matrixA * state.matrixE + state.matrixC * state.matrixF;
        double angle3 = state.matrixG * state.matrixB + state.matrixH * state.matrixD;
        double angle4 = state.matrixG * state.matrixE + state.matrixH * state.matrixF;

        double angleDeg = 0;
        // With both cross terms zero the angle stays 0; a tiny or non-positive angle1 snaps to
        // plus or minus 90.
        if (angle2 != 0 || angle3 != 0) {
            if ((angle1 != 0) && !(angle1 < 0.0001)) {
                if (angle2 != 0)
                    angleDeg = 1 / Math.sin(angle1 / angle2 * 3.1415927410125732 / 180);
            } else {
                if (angle2 > angle3)
                    angleDeg = 90;
                else
                    angleDeg = -90;
            }
        }

        state.rotationAngle = angleDeg;
        // An exact 90 becomes a slant of 270, while -90 stays -90.
        if (angleDeg == 90)
            spec.slant = 270;
        else
            spec.slant = (int) angleDeg;

        // Weights 100 and 200 both map to extra light, and 800 falls to regular.
        switch (state.weightClass) {
            case 100 : spec.weight = TextAttribute.WEIGHT_EXTRA_LIGHT; break;
            case 200 : spec.weight = TextAttribute.WEIGHT_EXTRA_LIGHT; break;
            case 300 : spec.weight = TextAttribute.WEIGHT_LIGHT; break;
            case 400 : spec.weight = TextAttribute.WEIGHT_REGULAR; break;
            case 500 : spec.weight = TextAttribute.WEIGHT_MEDIUM; break;
            case 600 : spec.weight = TextAttribute.WEIGHT_DEMIBOLD; break;
            case 700 : spec.weight = TextAttribute.WEIGHT_BOLD; break;
            case 900 : spec.weight = TextAttribute.WEIGHT_ULTRABOLD; break;
            case 0   : spec.weight = TextAttribute.WEIGHT_REGULAR; break;
            default  : spec.weight = TextAttribute.WEIGHT_REGULAR; break;
        }

        spec.posture = state.slantMode;
        spec.underline = 0;
        spec.strikethrough = 0;
        spec.shadow = 0;
        prepareFontName(state, spec.fontName);

        // Select font family based on flags
        if (!PDFCommon.hasFont(state.fontNameRaw, 0x0, -1, "Courier"))
        {
            spec.family = "Courier New";
            state.fontFlags = 0;
        }
        else
            spec.family = "Default";

        // If both bits are set, Serif wins because it is checked last.
        if (state.fontFlags != 0) {
            if ((state.fontFlags & 1) != 0)
                spec.family = "Monospaced";
            if ((state.fontFlags & 2) != 0)
                spec.family = "Serif";
        }

        // The scale and metric pass through both matrices in turn; with identity matrices x2 is
        // scaleFactor and y2 is metricA * metricB.
        double x = state.scaleFactor;
        double y = state.metricA * state.metricB;
        double x1 = state.matrixA * x + state.matrixG * y;
        double y1 = x * state.matrixC + y * state.matrixH;
        double x2 = x1 * state.matrixB + y1 * state.matrixD;
        double y2 = x1 * state.matrixE + y1 * state.matrixF;
        // This keeps the size before the offset scales, and it is what drawText receives.
        double baselineY = y2;
        x2 *= state.offsetScaleX;
        y2 *= state.offsetScaleY;

        // The base offset keeps the size before compression doubles y2 below.
        state.baseOffset = (int) y2;

        // A negative vertical size with no rotation is treated as upside-down text.
        if (y2 < 0 && state.rotationAngle == 0) {
            // FLIP
            state.rotationAngle = 180;
        }

        if (state.fontType == 1 && state.encodingType != 1) {
            // Compression needs no rotation and a doubled size plus base offset at least 20 below
            // the line height; e.g. y2 = 30 gives (10 + 30) * 2 = 80, so lineHeight must be at
            // least 100.
            if (state.rotationAngle == 0 && (((int) (y2 / 3) + (state.baseOffset)) * BitmapHelper.SCALE <= state.canvas.lineHeight - ((int) 20))) {
                y2 *= BitmapHelper.SCALE;
                state.compressFlag = 1;
            } else
                state.compressFlag = 0;
        } else
            state.compressFlag = 0;

        // For quarter turns the horizontal extent becomes the point size.
        if (state.rotationAngle == 90 || state.rotationAngle == -90) {
            y2 = x2;
        }
        spec.kerning = 0;
        spec.pointSize = (int) y2;

        Hashtable hashtable = new Hashtable();
        hashtable.put(TextAttribute.SIZE, new Float(spec.pointSize));

        // Posture: regular, oblique, or the slant value
        if (spec.posture == 0 && spec.slant == 0)
            hashtable.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        else if (spec.posture == 1 && spec.slant == 0)
            hashtable.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        else
            hashtable.put(TextAttribute.POSTURE, new Float(spec.slant));

        hashtable.put(TextAttribute.WEIGHT, spec.weight);

        java.awt.Font font1 = null;
        Object attrs = null;

        Font font = new Font(new String(spec.fontName).trim(), Font.PLAIN, (int) (spec.pointSize));
        // The reference comparison holds because this is the literal assigned above.
        if (spec.family == "Default")
        {
            if (spec.family.compareTo(font.getFamily()) != 0)
                hashtable.put(TextAttribute.FAMILY, font.getFamily());
            else
                hashtable.put(TextAttribute.FAMILY, new String(spec.family));
        }
        else
            hashtable.put(TextAttribute.FAMILY, new String(spec.family));
        hashtable.put(TextAttribute.FONT, new String(spec.fontName));

        if (state.baselineOwner != null) {
            adjustBaseline(state, x2, y2);
        }

        font1 = new Font(hashtable);

        if (spec.slant != 0) {
            AffineTransform at = AffineTransform.getRotateInstance(Math.PI * (-spec.slant) / 180);
            // Concatenating applies the horizontal skew before the rotation; 50 halves the glyph
            // width.
            if (state.skewPercent != 100.0)
            	at.concatenate(new AffineTransform(state.skewPercent/100.0, 0.0, 0.0, 1.0, 0.0, 0.0));
            font1 = font1.deriveFont(at);
        } else
            if (state.skewPercent != 100.0)
                font1 = font1.deriveFont(new AffineTransform(state.skewPercent/100.0, 0.0, 0.0, 1.0, 0.0, 0.0));

        state.renderContext = new FontRenderContext(AffineTransform.getRotateInstance(Math.PI * (-spec.slant) / 180), true, true);
        if (state.drawContext != null) {
            String nameBytes = PDFCommon.newStringNull(state.fontNameRaw);
            int fX = (int) Math.round(baselineY);
            int bold = spec.weight == TextAttribute.WEIGHT_BOLD ? 1 : 0;
            int italic = spec.posture == state.slantMode ? 1 : 0;
            TextRenderer.drawText(state.drawContext, nameBytes, fX, bold, italic, 0);
        }
        // Descent is measured on the final derived font, so it reflects size, rotation and skew.
        FontMetrics fontmetrics = state.canvas.graphics.getFontMetrics(font1);
        state.canvas.descentValue = fontmetrics.getDescent();
        return font1;
    }

}
