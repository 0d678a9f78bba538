// Stands in for the imaging library's JBIG decoding core, which is not in the project: it takes no data and
// yields no plane, so a JBIG page is reported as a bad format.
package Snow;

class JbigCore {
    static void init(DecoderState state) {
    }

    static void setup(DecoderState state, int maxWidth, int maxHeight) {
    }

    static int decodeChunk(DecoderState state, byte[] data, int length, int[] used) {
        return -7;
    }

    static byte[] readPlane(DecoderState state, int plane) {
        return null;
    }

    static void release(DecoderState state) {
    }
}
