package Snow;
import java.awt.geom.GeneralPath;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

final class BitmapHelper {
    static int LIMIT = 100;

    final static int STATE_IDLE = 0;
    final static int STATE_DRAWING = 2;

    /**
     *  Create a new path unless one is already in use or a fill is pending
     *
     *  @param state Snow state object
     */
    final static void beginPath(final PdfDocumentState state) {
        /**
         * if path is being used (pathState==1) just ignore
         */
        if (state.pathState == 1) {
            return;
        }
        /**
         * ignore if fill pending
         */
        if (state.fillPending == 1) {
            return;
        }

        /**
         * create new path and datastore
         */
        state.currentPath = new GeneralPath();
        state.pathCount = 0;
        state.pathState = 1;
        // Mode and style are recorded as they stand when the path starts.
        state.savedMode = state.mode;
        state.savedStyle = state.style;
    }

    /**
     * makes path state as idle to allow a new path to be
     * created.
     */
    final static void resetPath(final PdfDocumentState state) {
        // Clearing pathState lets the next beginPath build a fresh path, but fillPending is left
        // untouched, so a pending fill still blocks it.
        state.pathState = 0;
        state.currentPath = null;
    }

    /**
     * decodes Fax image data
     *
     *  @param snowbnd class with decoder logic
     *
     * @param info Variable used to hold information from PDF image
     * object as read
     *
     */
    static int decodeFaxImage(final PDF_IMAGE_INFO info,
            final Snowbnd snowbnd) {
        int result = 0;

        // decode mode picked from the K factor, padding and end-of-line flags
        int decodeParm = -1;

        if (info.k_factor == -1) {
            if (info.padding == 1) {
                decodeParm = 8;
            } else {
                decodeParm = 4;
            }
        }
        else if (info.k_factor == 0) {
            // For k_factor 0 the end-of-line flag takes precedence over padding when both are set.
            if (info.eofline == 1) {
                decodeParm = 3;
            } else if (info.padding == 1) {
                decodeParm = 9;
            } else {
                decodeParm = 7;
            }

        }
        else if (info.k_factor > 0) {
            decodeParm = 2;
        }

        // Any k_factor below -1 leaves decodeParm at -1, so no decoding runs and 0 is returned.
        if (decodeParm != -1) {
            result = snowbnd.IMG_decompress_fax(
                    new DataInputStream(
                            new ByteArrayInputStream(info.stream_data)),
                    info.width, info.height, decodeParm, info.fill_order, 0);
        }
        return result;
    }
}
