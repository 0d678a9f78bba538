// Stands in for the imaging library's row scaler, which is not in the project: it picks the nearest source
// pixel for each output pixel, stepping by a 16.16 fixed-point factor.
package Snow;

class PixelConverter {
    static void convert24(byte[] src, int start, byte[] dst, int step, int width) {
        scale(src, start, dst, step, width, 3);
    }

    static void convert16(byte[] src, byte[] dst, int step, int width) {
        scale(src, 0, dst, step, width, 2);
    }

    static void convert8(byte[] src, int start, byte[] dst, int step, int width) {
        scale(src, start, dst, step, width, 1);
    }

    private static void scale(byte[] src, int start, byte[] dst, int step, int width, int bytes) {
        for (int x = 0; x < width; x++) {
            int from = (int) ((start + (long) x * step) >> 16) * bytes;
            System.arraycopy(src, from, dst, x * bytes, bytes);
        }
    }
}
