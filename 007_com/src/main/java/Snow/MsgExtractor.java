/*
 * Every method ignores its arguments and reports -33; extract also sets lenOut[0] to 0, stores -33
 * in statusOut[0] and returns null.
 */
package Snow;

final class MsgExtractor {

    static int accepts(int type) {
        return -33;
    }

    static int check(int mode, Snowbnd anchor, MultiSourceReader source) {
        return -33;
    }

    static byte[] extract(MultiSourceReader source, int mode, int[] lenOut, int[] statusOut) {
        lenOut[0] = 0;
        statusOut[0] = -33;
        return null;
    }

    static int detect(MultiSourceReader source) {
        return -33;
    }
}
