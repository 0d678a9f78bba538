// Stands in for the imaging library's low-level raster routines, which are not in the project. A bilevel
// row is held as runs: entry 0 is the length of the row's entries in bytes, then the columns where the
// spans of set bits start and end in turn, closed by entries at or past the width.
package Snow;

class RasterOps {
    /** Turns a packed bilevel row (most significant bit first) into runs, stored as the bitmap's row. */
    static int decodeRun(byte[] raster, Snowbnd snowbnd, int row, int width, int[] work) {
        int count = 1;
        boolean set = false;
        for (int x = 0; x < width; x++) {
            boolean bit = (raster[x >> 3] & (0x80 >> (x & 7))) != 0;
            if (bit != set) {
                work[count++] = x;
                set = bit;
            }
        }
        if (set)
            work[count++] = width;
        for (int i = 0; i < 3; i++)
            work[count++] = width;
        int[] runs = new int[count];
        System.arraycopy(work, 0, runs, 0, count);
        runs[0] = count * 4;
        snowbnd.dis_runs_ptrs[row] = runs;
        return 0;
    }

    /** Writes the runs of a row as packed bits from byte offset on; a missing row is all clear. */
    static void copyRow(int width, int[] runs, byte[] dst, int offset) {
        int bytes = (width + 7) / 8;
        for (int i = 0; i < bytes; i++)
            dst[offset + i] = 0;
        if (runs == null)
            return;
        for (int i = 1; i + 1 < runs.length && runs[i] < width; i += 2) {
            int end = Math.min(runs[i + 1], width);
            for (int x = runs[i]; x < end; x++)
                dst[offset + (x >> 3)] |= (byte) (0x80 >> (x & 7));
        }
    }

    /** Writes width pixels of a run row as packed bits, from column start on, one step (16.16) a pixel. */
    static void resample(int width, int[] runs, int[] work, byte[] dst, int offset, int step, int limit,
            int start, int unused) {
        int bytes = (width + 7) / 8;
        for (int i = 0; i < bytes; i++)
            dst[offset + i] = 0;
        if (runs == null)
            return;
        for (int x = 0; x < width; x++) {
            int source = start + (int) (((long) x * step) >> 16);
            boolean set = false;
            for (int i = 1; i + 1 < runs.length && runs[i] <= source; i += 2)
                set = source < runs[i + 1];
            if (set)
                dst[offset + (x >> 3)] |= (byte) (0x80 >> (x & 7));
        }
    }

    /** Passes the first count bytes through the table. */
    static void applyLut(byte[] bytes, byte[] lut, int count) {
        for (int i = 0; i < count && i < bytes.length; i++)
            bytes[i] = lut[bytes[i] & 0xff];
    }
}
