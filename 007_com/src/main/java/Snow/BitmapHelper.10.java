package Snow;

/**
 * glyphCount accumulates across every call and is never reset here.
 */
final class BitmapHelper {
    static int widthDivisor = 2;
    static int glyphCount = 0;
    static int fullScale = 100;
    static int fallbackValue = 62;
    static final int LEVEL_NONE = 0;
    static final int LEVEL_LOW = 1;
    static final int LEVEL_HIGH = 2;

    static final int parseStream(PdfDocumentState state, byte[] data) {
        int lastPos = -1;
        applyOp(state, true);
        if (state.textState.new_font != 0) {
            // A failed page lookup clears pageRoot, which selects the mapped width code and the
            // charWidth fallback below.
            if (state.pageNode == null || resolvePage(state) < 0) {
                state.pageRoot = null;
            }
            state.textState.new_font = 0;
        }

        double[] point = state.matrixA;
        double[] kern = state.matrixB;
        if (state.sectionType == 3 && state.resourceRef == null) {
            return 0;
        }
        if (state.resourceMap != null) {
            switch (state.sectionType) {
                case 0:
                case 2:
                case 4:
                    emitOp(state, state.nameStart, state.nameEnd, state.nameLimit);
                    applyResource(state, state.nameStart, state.nameEnd, state.nameLimit);
                    break;
                default:
                    emitOp(state, state.fontKeyA, state.fontKeyB, state.fontKeyC);
                    applyResource(state, state.fontKeyA, state.fontKeyB, state.fontKeyC);
                    if (state.resourceRef != null) {
                        resetState(state);
                    }
            }
            emitPending(state);
        }
        point[0] = state.bboxX;
        point[1] = state.bboxY;
        transformPoint(state, point, 2);
        double fontScale;
        // Zero, negative and tiny values of scaleA all fall through to the offset-based scale.
        if (state.scaleA != 0.0 && !(state.scaleA < 1.0E-5)) {
            fontScale = state.scaleA * state.scaleB + state.scaleA * state.scaleC;
        }
        else {
            fontScale = state.offsetA * state.scaleB + state.offsetA * state.offsetB;
        }

        double charGap = state.gap * fontScale * state.gapScale;
        double wordGap = state.gapExtra * fontScale * state.gapScale;
        double unitWidth = fontScale * state.gapScale / 1000.0 * state.unitScale;
        // Forcing a positive unitWidth keeps advances moving forward even for a negative
        // unitScale. For example, fontScale 1, gapScale 1 and unitScale -12 give 0.012 rather than
        // -0.012.
        if (state.unitScale < 0.0) {
            unitWidth *= -1.0;
        }
        finishStream(state);
        state.depth = 0;
        state.pos = 0;
        state.charIndex = 0;
        if (data[state.pos] == '[') {
            ++state.pos;
        }
        while (data[state.pos] != ']') {
            // While recording, the cursor is kept across array elements; otherwise each element
            // starts a fresh word.
            if (!state.eof) {
                state.cursor = 0;
            }
            int code;
            while ((code = nextCode(state, data)) > -1) {
                double drawnWidth = 0.0;
                ++glyphCount;
                int charCode = code & 0xffff;
                // Two-byte codes: combine with the next byte when the first is not a known segment
                if (state.kind == 3 && state.glyphMap.getSegment(charCode) == -1) {
                    // If no next code is available, the -1 turns charCode negative, and the
                    // charCode >= 0 checks below then skip writing it.
                    charCode = charCode << 8 & 0xff00 | nextCode(state, data);
                }
                int mapped = state.glyphMap == null ? charCode : state.glyphMap.getEntry(charCode);
                int widthCode;
                if (state.lineMode && state.pageRoot == null || state.lineMode && state.kindAlt == 1) {
                    widthCode = mapped;
                }
                else {
                    widthCode = charCode;
                }
                int width = readNumber(state, widthCode);
                if (state.hScale != 100.0) {
                    // Truncation to int happens here, so fractional scaled widths are lost.
                    width = (int) (width * (state.hScale / 100.0));
                }
                // A doubled carriage return starts a new line: drop by lastCheck, clear both
                // accumulators and recompute the pen position.
                if (mapped == '\r' && data[state.pos - 1] == '\r') {
                    state.bboxY -= state.lastCheck;
                    state.accum = 0.0;
                    state.accumAlt = 0.0;
                    point[0] = state.bboxX;
                    point[1] = state.bboxY;
                    transformPoint(state, point, 2);
                }
                else {
                    // A zero width is replaced only in non-strict mode when a page root exists and
                    // no resource is being recorded.
                    if (width == 0 && !state.strict && state.pageRoot != null && state.resourceRef == null) {
                        width = state.replacement;
                    }

                    double advance = unitWidth * width;
                    // If there is still no usable width, fall back to the per-character width,
                    // which is halved (widthDivisor) in the unrotated rule case.
                    if (width == 0 && (state.pageRoot == null || state.resourceRef != null)) {
                        double charAdvance = charWidth(state, (char) mapped);
                        if (state.ruleFlag == 1 && state.ruleVal != 1 && state.fontSize == 0.0) {
                            charAdvance /= (double) widthDivisor;
                        }

                        advance = charAdvance;
                    }

                    if (state.resourceRef == null) {
                        drawnWidth = parseValue(state, point[0], point[1], charCode, advance);
                        // This undoes the horizontal scaling, because the advance is multiplied by
                        // hScale/100 again below. For example, with hScale 50 a drawn width of 10
                        // becomes 20, and then 10 after scaling.
                        if (state.hScale != 100.0) {
                            drawnWidth /= state.hScale / 100.0;
                        }
                    }
                    else if (!state.eof && state.cursor < state.limit) {
                        byte value = (byte) charCode;
                        if (charCode >= 0) {
                            value = (byte) (state.colorMap == null ? mapped : state.colorMap.getEntry(charCode));
                        }
                        if (value == ' ') {
                            flushWord(state, point);
                        }
                        else {
                            if (state.cursor == 0) {
                                state.lastX = (float) point[0];
                                state.lastY = (float) point[1];
                            }
                            if (charCode >= 0) {
                                writeByte(state, value);
                            }
                        }
                    }

                    if (advance == 0.0) {
                        advance = drawnWidth;
                    }

                    // This adds back the raw width in thousandths, scaled by unitScale, plus gap.
                    // For example, width 500 with unitScale 12 adds 6 plus gap.
                    state.accum += state.unitScale * (advance / (unitWidth * 1000.0)) + state.gap;
                    if (state.fontSize != 0.0) {
                        if (advance < 0.0) {
                            advance = -advance;
                        }

                        advance = advance * state.hScale / 100.0 + charGap;
                        if (mapped == ' ') {
                            advance += wordGap;
                            state.accum += state.gapExtra;
                        }

                        // Rotated text: advance along the baseline direction
                        point[0] += advance * cosine(-state.fontSize);
                        point[1] += advance * sine(-state.fontSize);
                    }
                    else {
                        if (mapped == ' ') {
                            point[0] += (advance + charGap + wordGap) * state.hScale / 100.0;
                            state.accum += state.gapExtra;
                        }
                        else {
                            point[0] += (advance + charGap) * state.hScale / 100.0;
                        }
                    }
                }
            }

            // Each pass of the outer loop must move pos forward; if it did not, stop rather than
            // spin forever on the same element.
            if (state.pos == lastPos) {
                break;
            }

            lastPos = state.pos;
            // Each array element ends the word being recorded.
            if (!state.eof && state.resourceRef != null) {
                flushWord(state, point);
            }

            int bufSize = J2C.pdfBufSize(data);
            state.pos = PDFCommon.skipValue(data, bufSize, state.pos);
            if (PDFCommon.isValid(data, bufSize, state.pos)) {
                double adjustment = PDFCommon.readNumber(data, state.pos);
                if (state.fontSize == 0.0) {
                    kern[0] = unitWidth * adjustment;
                    point[0] -= kern[0];
                    // A positive adjustment moves the pen backwards. For example, 250 with
                    // unitScale 10 lowers accum by 2.5.
                    state.accum -= adjustment * state.unitScale / 1000.0;
                }
                else {
                    double shift = unitWidth * adjustment;
                    point[0] += shift * cosine(state.fontSize);
                    point[1] -= shift * sine(state.fontSize);
                    state.accum -= adjustment * state.unitScale / 1000.0;
                }

                // Consume the number and any trailing separator before looking for ']'.
                state.pos = PDFCommon.readInt(data, bufSize, state.pos);
                state.pos = PDFCommon.skipValue(data, bufSize, state.pos);
            }
        }

        closeStream(state);
        applyOp(state, false);
        return 0;
    }
}
