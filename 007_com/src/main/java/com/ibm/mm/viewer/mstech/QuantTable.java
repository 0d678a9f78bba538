/*
 * Holds one 64-entry quantization table read in zigzag order and derives two natural-order copies
 * for the inverse DCT: floatTable as doubles and intTable in fixed point, each entry multiplied by
 * the matching aanScale factor. readTable fills rawTable from a BitReader and then calls
 * computeScaled. The scaled tables hold usable values only after that, or after a direct
 * computeScaled call.
 */
package com.ibm.mm.viewer.mstech;

/**
Manages a quantization table and does dequantization. The table
values are scaled for use in the IDCT.
*/

public class QuantTable
{
    /**
     * Entries as read, in zigzag order, each 0..255 from one masked byte.
     */
    public int[] rawTable = null;
    /**
     * Natural-order entries times aanScale times 4096, truncated to int; inverseDctInt removes the
     * 4096 with its final shift by 12.
     */
    public int[] intTable = null;

    // zigzag position of each natural order index
    static int[] zigzagOrder =
        {
            0,
            1,
            5,
            6,
            14,
            15,
            27,
            28,
            2,
            4,
            7,
            13,
            16,
            26,
            29,
            42,
            3,
            8,
            12,
            17,
            25,
            30,
            41,
            43,
            9,
            11,
            18,
            24,
            31,
            40,
            44,
            53,
            10,
            19,
            23,
            32,
            39,
            45,
            52,
            54,
            20,
            22,
            33,
            38,
            46,
            51,
            55,
            60,
            21,
            34,
            37,
            47,
            50,
            56,
            59,
            61,
            35,
            36,
            48,
            49,
            57,
            58,
            62,
            63 };
    /**
     * Set once readTable has filled and scaled the tables.
     */
    boolean ready = false;

    double[] floatTable = null;

    public QuantTable()
    {
        ready = false;
        rawTable = new int[64];
        floatTable = new double[64];
        intTable = new int[64];
        for (int i = 0; i < 64; i++)
            rawTable[i] = 0;

    }

    /**
     * Only index 0 reads 64 bytes. For any other index nothing is consumed and the existing
     * rawTable is rescaled.
     */
    public void readTable(BitReader bitReader, int index)
    {

        // Only precision 0 tables are read.
        // The read table is RAW table and is in zigzag order
        if (index == 0)
        {
            for (int i = 0; i < 64; i++)
                rawTable[i] = (bitReader.readByte()) & 0xff;
        }

        computeScaled();
        ready = true;

    }

    /**
     * Example: a raw entry of 16 at zigzag position 0 with scale 0.125 gives floatTable[0] = 2.0
     * and intTable[0] = 4096 * 0.125 * 16 = 8192.
     */
    public void computeScaled()
    {

        // Reorder the raw table to natural order and scale it
        for (int i = 0; i < 64; i++)
            floatTable[i] = rawTable[zigzag(i)] * aanScale[i];

        // Fixed point version with 12 fraction bits
        for (int i = 0; i < 64; i++)
            intTable[i] =
                (int) ((1 << (8 + 4)) * aanScale[i] * (rawTable[zigzag(i)]));
    }

    /**
     * Maps a natural-order index to its zigzag position. For example, 8 (row 1, column 0) maps to
     * 2, and a negative input gives -1.
     */
    public int zigzag(int x)
    {
        if (x < 0 || x > 64)
            return -1;
        return zigzagOrder[x];
    }

    /**
     * Per-position factors folded into both scaled tables so the transform in InverseDct needs no
     * output scaling of its own; indexed in natural row-major order.
     */
    static double[] aanScale =
        {
            0.125,
            0.0901199777508685,
            0.09567085809127245,
            0.10630376184590706,
            0.125,
            0.15909482257160423,
            0.23096988312782168,
            0.45306372317644383,
            0.0901199777508685,
            0.06497288311853626,
            0.06897484482073576,
            0.07664074121909414,
            0.0901199777508685,
            0.11470097496345076,
            0.1665200058287999,
            0.3266407412190941,
            0.09567085809127245,
            0.06897484482073576,
            0.07322330470336312,
            0.08136137691302557,
            0.09567085809127245,
            0.12176590554643293,
            0.1767766952966369,
            0.3467599613305368,
            0.10630376184590706,
            0.07664074121909414,
            0.08136137691302557,
            0.0904039182607306,
            0.10630376184590706,
            0.13529902503654925,
            0.19642373959677556,
            0.38529902503654917,
            0.125,
            0.0901199777508685,
            0.09567085809127245,
            0.10630376184590706,
            0.125,
            0.15909482257160423,
            0.23096988312782168,
            0.45306372317644383,
            0.15909482257160423,
            0.11470097496345076,
            0.12176590554643293,
            0.13529902503654925,
            0.15909482257160423,
            0.20248930055272185,
            0.29396890060483966,
            0.576640741219094,
            0.23096988312782168,
            0.1665200058287999,
            0.1767766952966369,
            0.19642373959677556,
            0.23096988312782168,
            0.29396890060483966,
            0.42677669529663687,
            0.8371526015321519,
            0.45306372317644383,
            0.3266407412190941,
            0.3467599613305368,
            0.38529902503654917,
            0.45306372317644383,
            0.576640741219094,
            0.8371526015321519,
            1.6421338980680107 };
}
