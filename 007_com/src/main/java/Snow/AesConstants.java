/*
 * Holds sizes, byte tables and lookup arrays as package-visible fields with no behaviour; each
 * starts at its Java default until assigned elsewhere.
 */
package Snow;

class AesConstants
{
    byte mixFactor;
    int nb;
    int nk;
    int nr;
    int blockSize;
    int keyWords;
    int rconLimit;
    int wordLength;
    byte xtime;
    byte gfMask;
    byte sboxOffset;
    byte invOffset;
    byte[] sbox;
    byte[] invSbox;
    byte rconSeed;
    int roundBase;
    int iterations;
    int tableSize;
    int[] rcon;
    ChunkInfo[] chunkTable;
    GeometryBatch[] blockTable;
}
