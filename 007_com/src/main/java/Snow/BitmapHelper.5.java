package Snow;

final class BitmapHelper {
    static int LIMIT = 100;
    static int STATE_SLOT = 62;
    static final int PATH_FLAG = 2;

    /**
     * Always returns 0 and does nothing while state.current is set. Only the last three points
     * reach the path: x1 and y1 are stored and pushed but not drawn.
     */
    static final int quadTo(
            PdfDocumentState state,
            double x1,
            double y1,
            double x2,
            double y2,
            double x3,
            double y3,
            double x4,
            double y4) {
        if (state.current != null) {
            return 0;
        } else {double[] coords = state.coords;
            prepareState(state);
            coords[0] = x1;
            coords[1] = y1;
            coords[2] = x2;
            coords[3] = y2;
            coords[4] = x3;
            coords[5] = y3;
            coords[6] = x4;
            coords[7] = y4;
            pushValues(
                    state,
                    coords,
                    8);
            // These are read back after pushValues, so the path gets the array contents as they
            // stand after that call, not the arguments.
            double coords_0 = coords[0];
            double coords_1 = coords[1];
            double coords_2 = coords[2];
            double coords_3 = coords[3];
            double coords_4 = coords[4];
            double coords_5 = coords[5];
            double coords_6 = coords[6];
            double coords_7 = coords[7];
            state.path.curveTo((float) coords_2, (float) coords_3, (float) coords_4, (float) coords_5, (float) coords_6, (float) coords_7);

            return 0;
        }
    }

    static final int cubicTo(
            PdfDocumentState state,
            double x1,
            double y1,
            double x2,
            double y2,
            double x3,
            double y3) {
        double[] coords = state.coords;
        prepareState(state);
        coords[0] = x1;
        coords[1] = y1;
        coords[2] = x2;
        coords[3] = y2;
        coords[4] = x3;
        coords[5] = y3;
        pushValues(state, coords, 6);
        // This runs whether or not state.current is set, and the arguments go straight to the
        // path.
        state.path.curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3);
        return 0;
    }

    /**
     * Returns 0 and leaves the path unchanged while state.current is non-null.
     */
    static final int lineTo(
            PdfDocumentState state,
            final double x,
            final double z) {
        if (state.current != null) {
            return 0;
        } else {
            prepareState(state);
            double[] coords = state.coords;
            coords[0] = x;
            coords[1] = z;
            pushValues(state, coords, 4);
            state.path.lineTo((float) coords[0], (float) coords[1]);

            return 0;
        }
    }

    /**
     * Saves the pen as lastX/lastY, then starts the subpath at the pen position.
     */
    static final int beginSubpath(
            PdfDocumentState state) {
        double[] coords = state.coords;
        state.lastX = state.penX;
        state.lastY = state.penY;
        prepareState(state);
        coords[0] = state.penX;
        coords[1] = state.penY;
        pushValues(state, coords, 2);
        state.path.moveTo((float) coords[0], (float) coords[1]);
        return 0;
    }
}
