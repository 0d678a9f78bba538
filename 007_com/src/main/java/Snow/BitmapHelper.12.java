package Snow;

final class BitmapHelper {

    static int PIVOT_MODE = 2;
    static int PERCENT_BASE = 100;
    static int DEFAULT_SIZE = 62;

    static final double computeWidth(
        FontFileReader reader,
        double x,
        double y,
        int batchCount,
        double pfData
    ) {
        if (reader.fontType == 1
            && reader.fontObject != null) {
            if (reader.flagBits
                == 0) {
                return GlyphScalerA.scaleGlyph(
                    reader,
                    x,
                    y,
                    batchCount,
                    reader.metricsA,
                    pfData
                );
            }

            // The y argument is scaleA * PIVOT_MODE + 20, so scaleA 10 gives 40.
            double w = GlyphScalerA.scaleGlyph(
                reader,
                20.0,
                reader.scaleA
                * PIVOT_MODE
                + 20,
                batchCount,
                reader.fontMetrics.baseline,
                pfData
                * 2.0
            );
            // A non-positive pfData is replaced with the measured result divided by PIVOT_MODE, so
            // with PIVOT_MODE 2 a result of 30 gives 15.
            if (pfData <= 0.0)
                pfData = w / PIVOT_MODE;
            // When w is 0, no later branch matches a non-null fontObject, so the method returns
            // pfData unchanged rather than 0.0.
            if (w != 0.0) {
                // x, y and w are cast to int, which truncates toward zero, so 3.9 becomes 3.
                scaleGlyph(
                    reader,
                    pfData,
                    reader.scaleA,
                    (int) x,
                    (int) y,
                    (int) w
                );
                return pfData;
            }
        }

        // Map through the encoding table, if any
        int glyphIdx = reader.entryTable == null
            ? batchCount : reader.entryTable.getEntry(batchCount);

        if (reader.fontType == 0
            && reader.fontObject != null) {
            if (reader.flagBits
                == 0) {
                return GlyphScalerB.scaleGlyph(
                    reader,
                    x,
                    y,
                    glyphIdx,
                    reader.metricsA,
                    pfData
                );
            }

            double pdex = GlyphScalerB.scaleGlyph(
                reader,
                20.0,
                reader.scaleA
                * PIVOT_MODE
                + 20,
                glyphIdx,
                reader.fontMetrics.baseline,
                pfData
                * PIVOT_MODE
            );
            // Retry with the unmapped code when the mapped one gives a negative result
            if (pdex < 0.0
                && reader.fontKind.variant == 1)
                pdex = GlyphScalerB.scaleGlyph(
                    reader,
                    20.0,
                    reader.scaleA
                    * PIVOT_MODE
                    + 20,
                    batchCount,
                    reader.fontMetrics.baseline,
                    pfData
                    * PIVOT_MODE
                );
            // Unlike the type-1 branch, a zero result here returns 0.0, not pfData.
            if (pdex == 0.0)
                return 0.0;

            if (pfData <= 0.0)
                pfData = pdex / PIVOT_MODE;
            scaleGlyph(
                reader,
                pfData,
                reader.scaleA,
                (int) x,
                (int) y,
                (int) pdex
            );
            return pfData;
        }

        // Type-3 fonts only apply flags for the mapped index and return pfData unscaled.
        if (reader.fontType == 3) {
            applyFontFlags(reader, glyphIdx);
            return pfData;
        }

        if (reader.fontObject == null) {
            if (reader.kindTag != null) {
                // Type 1 looks up kindTag by the mapped index, and every other type by the raw
                // code.
                int resLookup =
                    reader.fontType
                        == 1 ? glyphIdx : batchCount;
                glyphIdx = reader.kindTag
                    .getEntry(resLookup);
            }

            // Scale by the percentage setting when it differs from 100
            double eoffs = pfData;
            // For example, 150 multiplies pfData by 1.5, so 12 becomes 18.
            if (reader.unitsPerEm
                != 100.0)
                eoffs *= reader.unitsPerEm
                    / 100.0;

            return renderGlyph(
                reader,
                glyphIdx,
                eoffs,
                x,
                y
            );
        }

        return pfData;
    }

    /**
     * Returns null when the base table cannot be created. hasOutlines is set only for supported
     * names and is otherwise left as the base table had it.
     */
    static CffFontData createCffTable(
        FontFileReader reader
    ) {
        CffFontData table = createTableBase();
        if (table == null)
            return null;

        table.buffer = J2C
            .newByteArray(100);
        table.stackSize = J2C
            .newStack(8);
        table.isCompact = false;
        if (PDFCommon.isSupported(
            reader.nameField))
            table.hasOutlines = true;
        return table;
    }

}
