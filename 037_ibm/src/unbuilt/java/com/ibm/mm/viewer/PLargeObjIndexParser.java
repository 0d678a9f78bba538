package com.ibm.mm.viewer;

/**
 * Description:
 *
 * PLargeObjIndexParser - Parse large object index header.
 */
class PLargeObjIndexParser {

    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
        "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Vendor\n";

    //------------------------------------------------------------------------
    // variables
    //------------------------------------------------------------------------
    private int    numseg               = 0;
    private int    numpages_per_segment = 0;
    private int    numpages_in_last_seg = 0;

    private byte[] array;
    private int    current;

    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------
    /**
     * Constructor.
     */
    public PLargeObjIndexParser() {
    }

    //------------------------------------------------------------------------
    // methods
    //------------------------------------------------------------------------
    /**
     * Parse large object index.
     *
     * @param data - the array to parse.
     */
    public void parseLargeObjectIndex(byte[] data){
        // The array is kept by reference, and the position is reset on every call, so one parser
        // can be reused for several arrays.
        array        = data;
        current      = 0;

        // skip the leading header fields (4, 1 and 4 bytes)
        moveInt();
        // moveInt and moveByte advance only when enough bytes remain; on a short array the
        // position stops moving.
        moveByte();
        moveInt();
        // segment counts, each a big-endian int
        numseg               = readInt();
        numpages_per_segment = readInt();
        numpages_in_last_seg = readInt();
    }

    //------------------------------------------------------------------------
    // getters and setters
    //------------------------------------------------------------------------   

    /**
     * Return number of segments.
     *
     * @return int
     */
    public int getNumSegments() {
        return numseg;
    }

    /**
     * Return number of pages per segment.
     *
     * @return int
     */
    public int getNumPagesPerSeg() {
        return numpages_per_segment;
    }

    /**
     * Return number of pages in last segment.
     *
     * @return int
     */
    public int getNumPagesLastSeg() {
        return numpages_in_last_seg;
    }

    //------------------------------------------------------------------------
    // private methods
    //------------------------------------------------------------------------
    /**
     * Move int.
     */
    private void moveInt() {
        // The position advances only when the whole 4-byte field fits; otherwise it stays where it
        // is.
        if ((current + 4) <= array.length) {
            current += 4;
        }
    }

    /**
     * Move byte.
     */
    private void moveByte() {
        if ((current + 1) <= array.length) {
            current += 1;
        }
    }

    /**
     * Read int.
     *
     * @return int - the int value.
     */
    private int readInt() {
        // The first byte is left unmasked because shifting it by 24 keeps only its low 8 bits, and
        // its top bit becomes the sign of the result. For example, the bytes 00 00 01 2C give 300.
        int j = (((int)array[current + 0]) << 0x18) |
                ((((int)array[current + 1]) & 0xff) << 0x10) |
                ((((int)array[current + 2]) & 0xff) << 0x8) |
                (((int)array[current + 3]) & 0xff);
        moveInt();

        return j;
    }

    //------------------------------------------------------------------------
} // end class
