/*
 * Each method returns without reading the reader or option: detect and check give -33, and extract
 * gives null.
 */
package Snow;

public
class RtfExtractor {

    static int detect(MultiSourceReader list) {
        return -33;
    }

    static byte[] extract(MultiSourceReader list,
                          int option, int[] fixed, int[] errp) {
        byte[] result = null;
        // Either output array may be null and is then skipped; otherwise fixed[0] becomes 0 and
        // errp[0] becomes -33.
        if (fixed != null) {
            fixed[0] = 0;
        }
        if (errp != null) {
            errp[0] = -33;
        }
        return result;
    }

    static int check(int option, Snowbnd aid, MultiSourceReader list) {
        return -33;
    }
}
