/*
 * Fixed 32- and 1128-byte arrays per entry; next lets entries form a chain.
 */
package Snow;

class FontEntry {
    byte[] key = new byte[32];
    byte[] table = new byte[1128];
    int weight;
    int style;
    int ascent;
    int descent;
    int leading;
    int flags;
    FontEntry next;
}
