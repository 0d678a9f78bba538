package Snow;

import java.awt.geom.GeneralPath;
import java.util.Iterator;
import java.util.TreeMap;

final class CFFEncodingReader {
    static String[] keys;
    static int[] values;
    static int cursor = 0;
    static int KIND_1 = 1;
    static int KIND_2B = 2;
    static int KIND_3B = 3;
    static final int MARKER_A = 55665;
    static final int MARKER_B = 4330;
    static final int KIND_4 = 4;
    static final int KIND_2 = 2;
    static final int KIND_3 = 3;
    static final int KIND_5 = 5;
    static final int KIND_6 = 6;
    static final int KIND_7 = 7;
    static final int KIND_13 = 13;
    static final int KIND_5B = 5;
    static final int KIND_15 = 15;
    static final int KIND_16 = 16;
    static final int KIND_17 = 17;
    static final int KIND_18 = 18;
    static final int KIND_19 = 19;
    static final int KIND_20 = 20;
    static final int KIND_21 = 21;
    static final int KIND_30 = 30;
    static final int KIND_31 = 31;
    static final int KIND_32 = 32;
    static final int KIND_33 = 33;
    static final int KIND_34 = 34;
    static final int KIND_35 = 35;
    static final int KIND_36 = 36;
    static final int KIND_37 = 37;
    static final int KIND_38 = 38;

    public static CffDict createDict() {
        return new CffDict();
    }

    public static CFF_TOPINDEX createTopIndex() {
        return new CFF_TOPINDEX();
    }

    public static void setValue(PdfDocumentState state, Object value) {
        (state.dict).entry = value;
    }

    public static void setPath(Canvas canvas, Object path) {
        // The cast throws ClassCastException for anything that is neither a GeneralPath nor null.
        canvas.path = (GeneralPath)path;
    }

    /**
     * Values must go in as Integer, because readEncoding casts each map value back to Integer.
     */
    public static void putInt(TreeMap map, String key, int value) {
        map.put(key, new Integer(value));
    }

    /**
     * Fills the shared static keys and values tables, so each call replaces whatever the last call
     * of either overload left there.
     */
    static void readEncoding(PdfDocumentState state, Canvas canvas, byte[] data, int offset, int length) {
        TreeMap map = new TreeMap();
        collectEntries(state, data, offset, length, map);
        Iterator keyIterator = map.keySet().iterator();
        Iterator valueIterator = map.values().iterator();
        // One extra slot holds the end sentinel, so an empty map still gives arrays of length 1.
        int size = map.size() + 1;
        keys = new String[size];
        values = new int[size];

        int index;
        // TreeMap walks keys in ascending order and values in the matching order, so keys[i] and
        // values[i] stay paired and keys come out sorted.
        for(index = 0; keyIterator.hasNext(); ++index) {
            keys[index] = (String)keyIterator.next();
            values[index] = ((Integer)valueIterator.next()).intValue();
        }

        // both tables end with a sentinel entry
        keys[index] = null;
        values[index] = 0;
        J2C.pdfFree(map);
    }

    /**
     * Builds the same tables as the other overload, but the entries are collected through the
     * canvas instead of the document state.
     */
    static void readEncoding(byte[] data, int offset, int length, Canvas canvas) {
        TreeMap map = new TreeMap();
        collectEntries(data, offset, length, canvas, map);
        Iterator keyIterator = map.keySet().iterator();
        Iterator valueIterator = map.values().iterator();
        int size = map.size() + 1;
        keys = new String[size];
        values = new int[size];

        int index;
        for(index = 0; keyIterator.hasNext(); ++index) {
            keys[index] = (String)keyIterator.next();
            values[index] = ((Integer)valueIterator.next()).intValue();
        }

        // both tables end with a sentinel entry
        keys[index] = null;
        values[index] = 0;
        J2C.pdfFree(map);
    }

    static Canvas createCanvas(PdfDocumentState state) {
        Canvas canvas = CanvasFactory.createCanvas(state);
        canvas.buffer = J2C.allocateBuffer(65536);
        canvas.objectTable = J2C.allocateBuffer(48);
        canvas.nameTable = J2C.allocateArray(65536);
        canvas.intTable = J2C.allocateBuffer(65536);
        canvas.floatTable = J2C.allocateArray(65536);
        canvas.nullTable = J2C.allocateBuffer(65536);
        canvas.intArray = J2C.allocateArray(65536);
        canvas.whileTable = J2C.allocateBuffer(8);
        canvas.forTable = J2C.allocateBuffer(8);
        canvas.segments = new SparseArray(1);
        canvas.segments.setSegment(0);
        canvas.segments.setStartValue(0);
        canvas.segments.setEndValue(1024);
        canvas.segments.newSegment();

        // codes 31..1023 map to entries starting at 0
        int index;
        // Code 31 lands in entry 0 and code 1023 in entry 992. Codes below 31 get no entry here.
        for(index = 31; index < 1024; ++index) {
            canvas.segments.setEntry(index, index - 31);
        }

        for(index = 0; index < 65536; ++index) {
            canvas.intArray[index] = null;
        }

        for(index = 0; index < 65536; ++index) {
            canvas.nameTable[index] = null;
        }

        for(index = 0; index < 65536; ++index) {
            canvas.floatTable[index] = null;
        }

        return canvas;
    }
}
