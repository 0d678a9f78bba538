/*
 * Stub decoders that decode nothing and report status -33; errorBytes also writes 0 and -33 into
 * its one-element output arrays.
 */
package Snow;

final class DecodeStatus {
    static int errorStatus(MultiSourceReader file) {
        return -33;
    }

    static int errorStatus(int n, Snowbnd snowbnd, MultiSourceReader file) {
        return -33;
    }

    static byte[] errorBytes(Snowbnd snowbnd, MultiSourceReader file, int n, int[] nArray, int[] nArray2) {
        nArray[0] = 0;
        nArray2[0] = -33;
        return null;
    }
}
