/*
 * Reads the fax width and height at docBase+4, then decompresses data starting 148 bytes past
 * docBase.
 */
package Snow;

final class FaxDecoder2 {
    static final int DATA_OFFSET = 148;

    static final int decodeFax(int docBase, Snowbnd snowbnd, MultiSourceReader file) {
        short widthPels = 0;
        short heightPels = 0;
        file.seek(docBase + 4, 0);
        widthPels = file.readShort();
        heightPels = file.readShort();
        file.seek(docBase + 148, 0);
        // The 0xFFFF masks read the shorts as unsigned, so -1 becomes 65535.
        return snowbnd.decompress_fax(file, widthPels & 0xFFFF, heightPels & 0xFFFF, 3, 0, 146);
    }
}
